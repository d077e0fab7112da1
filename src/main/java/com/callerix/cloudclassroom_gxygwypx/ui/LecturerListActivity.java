/*
 * Loads the lecturers of one category, named by the lecturerType extra, and shows them in a
 * three-column grid under the title extra. Each lecturer is wrapped in a MySection held in a list
 * shared with the adapter. Tapping one opens LecturerDetailActivity with that lecturer.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.adapter.MainLecturerAdapter;
import com.callerix.cloudclassroom_gxygwypx.bean.JLecturerBean;
import com.callerix.cloudclassroom_gxygwypx.bean.LecturerBean;
import com.callerix.cloudclassroom_gxygwypx.bean.MySection;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtil;
import com.callerix.cloudclassroom_gxygwypx.util.net.HttpClient;
import com.callerix.cloudclassroom_gxygwypx.util.net.NetResult;
import com.callerix.cloudclassroom_gxygwypx.util.net.RequestFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 讲师列表：extras 中的 title 与 lecturerType（讲师分类 id），讲师打开讲师详情
 */
public class LecturerListActivity extends BaseActivity {

    private MainLecturerAdapter lecturerAdapter;
    /**
     * The adapter receives this same list, so a click position can index it directly.
     */
    private List<MySection> sections = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public void initViewData() {
        tvTitleBar.setText(getIntent().getStringExtra("title"));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // The grid has three columns.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        lecturerAdapter = new MainLecturerAdapter(R.layout.item_lecturer, R.layout.layout_main_lecturer, sections);
        lecturerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(LecturerListActivity.this, LecturerDetailActivity.class);
                // t is the LecturerBean wrapped when the section was built, sent under the key
                // LecturerDetailActivity reads.
                intent.putExtra("LecturerBean", sections.get(position).t);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(lecturerAdapter);
        initRetrievingData();
    }

    @Override
    public void initRetrievingData() {
        // The lecturerType extra is sent as category_id.
        HttpClient.getInstance().request(0, RequestFactory.build(interfacesBean.teacher,
                "category_id", getIntent().getStringExtra("lecturerType")), this);
    }

    @Override
    public void onNetSuccess(NetResult.SuccessResult result) {
        super.onNetSuccess(result);
        // Clearing first makes a repeated load replace the grid instead of appending to it.
        sections.clear();
        for (LecturerBean lecturerBean : GsonUtil.getGson().fromJson(result.body, JLecturerBean.class).lecturer) {
            // Every lecturer of the response becomes one MySection item.
            sections.add(new MySection(lecturerBean));
        }
        lecturerAdapter.setNewData(sections);
        if (sections.isEmpty()) {
            showNoData();
        }
    }

    @Override
    public void onNetError(NetResult.ErrorResult result) {
        super.onNetError(result);
        showError(result.message);
    }
}
