/*
 * Shows lecturer search results: each row binds a LecturerBean's name, course count, short title
 * and rounded avatar, and a tap opens the lecturer detail screen with that bean. The list holds
 * raw objects, so every item must be a LecturerBean or the casts in convert and in the click
 * listener fail.
 */
package com.callerix.cloudclassroom_gxygwypx.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.LecturerBean;
import com.callerix.cloudclassroom_gxygwypx.ui.LecturerDetailActivity;
import com.callerix.cloudclassroom_gxygwypx.util.ImageUtil;
import com.callerix.cloudclassroom_gxygwypx.util.TextHelper;
import com.callerix.cloudclassroom_gxygwypx.view.CornerStyle;

import java.util.List;

public class LecturerSearchAdapter extends BaseQuickAdapter {

    public LecturerSearchAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
        // The listener is installed once in the constructor and shared by all rows; it looks up
        // the tapped bean by adapter position when the tap happens.
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // The whole bean travels under the "LecturerBean" key, and the detail screen must
                // read it back by that same key.
                intent.putExtra("LecturerBean", (LecturerBean) adapter.getItem(position));
                intent.setClass(view.getContext(), LecturerDetailActivity.class);
                view.getContext().startActivity(intent);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindLecturer(helper, (LecturerBean) item);
    }

    protected void bindLecturer(BaseViewHolder helper, LecturerBean bean) {
        helper.setText(R.id.tv_lecturer, bean.lecturer_name);
        // Concatenating with "" turns total_course into text for the format argument, whatever the
        // field's type.
        helper.setText(R.id.tv_course_num, TextHelper.formatString(R.string.tv_lecture_course_count, bean.total_course + ""));
        helper.setText(R.id.tv_lecturer_info, bean.position_title_short);
        ImageView iv = helper.getView(R.id.iv_lecturer);
        // The default teacher image serves as both placeholder and error image, with all four
        // corners rounded by 5.
        ImageUtil.ImageLoader.loadRoundImage(bean.avatar, iv,
                R.mipmap.default_tearch, R.mipmap.default_tearch, 5, CornerStyle.CornerMode.ALL);
        // Set on every bind, so each row's background is transparent whatever the layout or a
        // recycled view had before.
        helper.setBackgroundColor(R.id.cl_view, Color.TRANSPARENT);
        TextHelper.styleTextView(helper.getView(R.id.tv_lecturer));
        TextHelper.styleTextView(helper.getView(R.id.tv_lecturer_info));
    }
}
