/*
 * The photo album of one class, set by the clazz_id extra: photos are loaded into a three-column
 * grid with pull-to-refresh, a tapped photo opens PhotoDetailActivity, and the right icon opens an
 * action sheet to add a photo from the camera or the gallery. List loads and uploads share one
 * network callback and are told apart by request code; a successful upload triggers a fresh list
 * load. The detail screen's result replaces the grid's data directly, without a network call.
 */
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

import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.adapter.PhotoAdapter;
import com.callerix.cloudclassroom_gxygwypx.bean.JPhotosBean;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtil;
import com.callerix.cloudclassroom_gxygwypx.util.ToastUtil;
import com.callerix.cloudclassroom_gxygwypx.util.net.HttpClient;
import com.callerix.cloudclassroom_gxygwypx.util.net.NetResult;
import com.callerix.cloudclassroom_gxygwypx.util.net.RequestFactory;
import com.callerix.cloudclassroom_gxygwypx.view.ActionSheet;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.devio.takephoto.model.TResult;

import java.util.ArrayList;

/**
 * 班级相册：照片网格，下拉刷新，点开照片详情，右上角拍照或从相册添加照片
 */
public class PhotoActivity extends BasePhotoActivity {

    /**
     * Request code of the detail screen, checked again in onActivityResult.
     */
    private static final int CODE_DETAIL = 0x301;
    /**
     * Differs from the list request's code 0, so onNetSuccess can tell an upload from a list load.
     */
    private static final int CODE_UPLOAD = 1;

    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.eas_refresh)
    RefreshLayout refreshLayout;

    private PhotoAdapter adapter;
    /**
     * Taken from the intent and sent with both the list request and the upload.
     */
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
        ivRight.setImageResource(R.mipmap.iv_add_photo);
        ivRight.setVisibility(View.VISIBLE);
        // The grid starts empty and is filled by setNewData.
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
        // Pull-to-refresh repeats the normal load; both network callbacks end the refresh
        // animation.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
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
        // Only the back icon closes the screen; the other bound view, the right icon, opens the
        // action sheet.
        if (v.getId() == R.id.iv_back) {
            finish();
        } else {
            showActionSheet();
        }
    }

    @Override
    public ActionSheet createActionSheet() {
        // Item order sets the index tested below: 0 camera, 1 gallery, 2 cancel.
        ActionSheet.ActionSheetItem[] items = new ActionSheet.ActionSheetItem[]{
                ActionSheet.ActionSheetItem.create(this).setText(MyApplication.getResString(R.string.pop_item_camera)),
                ActionSheet.ActionSheetItem.create(this).setText(MyApplication.getResString(R.string.pop_item_photo)),
                ActionSheet.ActionSheetItem.create(this).setText(MyApplication.getResString(R.string.btn_cancel)).setType(ActionSheet.ActionSheetItem.TYPE_CANCEL)
        };
        return ActionSheet.create(this, mContentView).setItems(items, new ActionSheet.ActionSheetListener() {
            @Override
            public void onItemClick(ActionSheet.ActionSheetItem item) {
                // The sheet is closed before the camera or gallery opens.
                dismissActionSheet();
                // Index 0 opens the camera; any other index leads to the gallery.
                if (item.getIndex() == 0) {
                    takeFromCamera();
                } else {
                    pickFromGallery(1);
                }
            }

            @Override
            public void onCancelClick(ActionSheet.ActionSheetItem item) {
            }
        });
    }

    // 选好的照片上传到本班相册，成功后重新加载
    @Override
    public void onTakeSuccess(TResult result) {
        // Only the first image of the result is uploaded, by its original path, together with the
        // class id.
        HttpClient.getInstance().request(CODE_UPLOAD, RequestFactory.createUploadRequest(interfacesBean.toolbox_album_upload,
                result.getImages().get(0).getOriginalPath(), "clazz_id", clazzId), this);
    }

    @Override
    public void onTakeFail(TResult result, String msg) {
        ToastUtil.show(getString(R.string.hint_select_photo_error));
    }

    @Override
    public void onTakeCancel() {
    }

    @Override
    public void onNetSuccess(NetResult.SuccessResult result) {
        super.onNetSuccess(result);
        // An upload success is not parsed; the list reload that follows shows the new photo.
        if (result.requestCode == CODE_UPLOAD) {
            initRetrievingData();
            return;
        }
        // Also runs for loads not started by a pull, where it simply has no running refresh to
        // end.
        refreshLayout.finishRefresh();
        JPhotosBean bean = GsonUtil.getGson().fromJson(result.body, JPhotosBean.class);
        // The photo list is handed to the adapter as it comes, and the no-data view covers both
        // null and empty.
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
        // Other request or result codes are ignored, and the returned list is read only when both
        // match.
        if (requestCode == CODE_DETAIL && resultCode == 256) {
            adapter.setNewData((ArrayList<JPhotosBean.Photo>) data.getSerializableExtra("images"));
        }
    }
}
