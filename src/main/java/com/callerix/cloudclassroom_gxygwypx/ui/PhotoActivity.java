package com.callerix.cloudclassroom_gxygwypx.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.adapter.PhotoAdapter;
import com.callerix.cloudclassroom_gxygwypx.bean.JPhotosBean;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtil;
import com.callerix.cloudclassroom_gxygwypx.util.net.HttpClient;
import com.callerix.cloudclassroom_gxygwypx.util.net.NetResult;
import com.callerix.cloudclassroom_gxygwypx.util.net.RequestFactory;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.a.i;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

/**
 * 班级相册：照片网格，下拉刷新，点开照片详情
 */
public class PhotoActivity extends BaseActivity {

    private static final int CODE_DETAIL = 0x301;

    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.eas_refresh)
    i refreshLayout;

    private PhotoAdapter adapter;
    private String clazzId;

    public static void start(Context context, String clazzId) {
        Intent intent = new Intent(context, PhotoActivity.class);
        intent.putExtra("clazz_id", clazzId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo;
    }

    @Override
    public void initViewData() {
        clazzId = getIntent().getStringExtra("clazz_id");
        tvTitleBar.setText(R.string.tv_class_photo);
        adapter = new PhotoAdapter(new ArrayList<JPhotosBean.Photo>());
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 好友可见的照片（type 1）：可点赞、保存、删除自己的
                startActivityForResult(PhotoDetailActivity.createIntent(PhotoActivity.this,
                        getString(R.string.tv_class_photo), new ArrayList<JPhotosBean.Photo>(adapter.getData()), position, 1), CODE_DETAIL);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(i refreshLayout) {
                initRetrievingData();
            }
        });
        initRetrievingData();
    }

    @Override
    public void initRetrievingData() {
        HttpClient.getInstance().request(0, RequestFactory.build(interfacesBean.toolbox_album, "clazz_id", clazzId), this);
    }

    @OnClick({R.id.iv_back, R.id.iv_right})
    public void onViewClicked(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onNetSuccess(NetResult.SuccessResult result) {
        super.onNetSuccess(result);
        refreshLayout.finishRefresh();
        JPhotosBean bean = GsonUtil.getGson().fromJson(result.body, JPhotosBean.class);
        adapter.setNewData(bean.photo);
        if (bean.photo == null || bean.photo.isEmpty()) {
            showNoData();
        }
    }

    @Override
    public void onNetError(NetResult.ErrorResult result) {
        super.onNetError(result);
        refreshLayout.finishRefresh();
        showError(result.message);
    }

    // 详情页返回 256：点赞、删除后的照片列表
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_DETAIL && resultCode == 256) {
            adapter.setNewData((ArrayList<JPhotosBean.Photo>) data.getSerializableExtra("images"));
        }
    }
}
