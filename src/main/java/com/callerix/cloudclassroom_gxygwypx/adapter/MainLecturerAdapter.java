/*
 * Shows lecturers grouped under section headers. The section base class routes header entries to
 * convertHead and ordinary entries to convert, and both receive a MySection whose header holds the
 * group title and whose t holds an item row's LecturerBean. No click handling is set here.
 */
package com.callerix.cloudclassroom_gxygwypx.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.LecturerBean;
import com.callerix.cloudclassroom_gxygwypx.bean.MySection;
import com.callerix.cloudclassroom_gxygwypx.util.ImageUtil;
import com.callerix.cloudclassroom_gxygwypx.view.CornerStyle;

import java.util.List;

/**
 * 功能：分组讲师列表的adapter
 */

public class MainLecturerAdapter extends BaseSectionQuickAdapter {

    public MainLecturerAdapter(int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindLecturer(helper, (MySection) item);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionEntity item) {
        bindHeader(helper, (MySection) item);
    }

    protected void bindHeader(BaseViewHolder helper, MySection bean) {
        helper.setText(R.id.tv_main_branch_title, bean.header);
        // The header text colour is set to the main tone on every header bind.
        helper.setTextColor(R.id.tv_main_branch_title, MyApplication.getResColor(R.color.colorMainTone));
    }

    protected void bindLecturer(BaseViewHolder helper, MySection bean) {
        // Item rows carry their lecturer in t; header entries never reach this method because they
        // go through convertHead.
        LecturerBean lecturerBean = bean.t;

        helper.setText(R.id.tv_lecturer, lecturerBean.lecturer_name);
        helper.setText(R.id.tv_hint, lecturerBean.total_course);
        // Item rows show the full position_title.
        helper.setText(R.id.tv_lecturer_info, lecturerBean.position_title);
        ImageView imageView = helper.getView(R.id.iv_lecturer);
        ImageUtil.ImageLoader.loadRoundImage(lecturerBean.avatar, imageView,
                R.mipmap.default_tearch, R.mipmap.default_tearch, 5, CornerStyle.CornerMode.ALL);
    }
}
