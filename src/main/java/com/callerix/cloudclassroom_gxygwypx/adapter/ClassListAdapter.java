/*
 * Binds each ClazzBean to a row showing the class name, status text and a rounded logo, and opens
 * the class detail screen when a row is tapped. A single flag controls whether the status label is
 * visible on every row.
 */
package com.callerix.cloudclassroom_gxygwypx.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.ClazzBean;
import com.callerix.cloudclassroom_gxygwypx.ui.ClassDetailActivity;
import com.callerix.cloudclassroom_gxygwypx.util.ImageUtil;
import com.callerix.cloudclassroom_gxygwypx.view.CornerStyle;

import java.util.List;

/**
 * 班级列表，点击进入班级详情
 */
public class ClassListAdapter extends BaseQuickAdapter<ClazzBean, BaseViewHolder> {

    /**
     * Starts as true, so status labels show until setShowStatus(false) is called.
     */
    private boolean showStatus = true;

    public ClassListAdapter(int layoutResId, @Nullable List<ClazzBean> data) {
        super(layoutResId, data);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem(position) reads the bean from the adapter's current data, so the detail
                // screen receives the object shown in the tapped row.
                ClassDetailActivity.start(view.getContext(), getItem(position));
            }
        });
    }

    public void setShowStatus(boolean showStatus) {
        this.showStatus = showStatus;
        // A full refresh is needed because the flag affects every visible row, not a single item.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ClazzBean item) {
        helper.setText(R.id.tv_class_name, item.class_name);
        helper.setText(R.id.tv_class_status, item.status_name);
        // Set on each bind so a recycled row always matches the current flag.
        helper.setVisible(R.id.tv_class_status, showStatus);
        ImageView imageView = helper.getView(R.id.iv_class);
        ImageUtil.ImageLoader.loadRoundImage(item.class_logo, imageView,
                R.mipmap.default_course, R.mipmap.default_course, 5, CornerStyle.CornerMode.ALL);
    }
}
