/*
 * Shows the child categories of the category passed as the item extra in a two-column grid.
 * Tapping a child opens CourseListActivity with type 8 and that child's id. A null or empty child
 * list shows the no-data view.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.JCategoryBean;

/**
 * 下级分类：列出所选分类的子分类，点击进入该子分类的课程列表
 */
public class CategoryChildObjectActivity extends BaseActivity {

    public static final int CATEGORY_TYPE_OBJECT = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_category_child;
    }

    @Override
    public void initViewData() {
        JCategoryBean.CategoryGroupBean.CategoryBean item = (JCategoryBean.CategoryGroupBean.CategoryBean) getIntent().getSerializableExtra("item");
        // The item extra is required: its category_name titles the screen and its category list
        // feeds the grid.
        tvTitleBar.setText(item.category_name);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        BaseQuickAdapter<JCategoryBean.CategoryGroupBean.CategoryBean, BaseViewHolder> adapter =
                new BaseQuickAdapter<JCategoryBean.CategoryGroupBean.CategoryBean, BaseViewHolder>(R.layout.item_category_child, item.category) {
                    @Override
                    protected void convert(BaseViewHolder helper, JCategoryBean.CategoryGroupBean.CategoryBean bean) {
                        helper.setText(R.id.tv_category, bean.category_name);
                    }
                };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                JCategoryBean.CategoryGroupBean.CategoryBean child = (JCategoryBean.CategoryGroupBean.CategoryBean) adapter.getItem(position);
                // Type 8 makes CourseListActivity list the courses under this child's id.
                CourseListActivity.start(CategoryChildObjectActivity.this, child.category_name, 8, child.id);
            }
        });
        recyclerView.setAdapter(adapter);
        // Runs after setAdapter, so the grid is set up even when the no-data view is shown.
        if (item.category == null || item.category.isEmpty()) {
            showNoData();
        }
    }
}
