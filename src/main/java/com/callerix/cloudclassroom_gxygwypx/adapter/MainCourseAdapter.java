/*
 * Binds course cards for the home lists: title, lecturer, rounded cover, and a right-hand field
 * whose content depends on mode. A tap looks the course up by position and opens its detail screen
 * by course id. Mode is fixed at construction, so every row in one adapter shows the same kind of
 * figure.
 */
package com.callerix.cloudclassroom_gxygwypx.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.JRecommend;
import com.callerix.cloudclassroom_gxygwypx.ui.CourseDetailActivity;
import com.callerix.cloudclassroom_gxygwypx.util.ImageUtil;
import com.callerix.cloudclassroom_gxygwypx.util.TextHelper;
import com.callerix.cloudclassroom_gxygwypx.view.CornerStyle;

import java.util.List;

/**
 * 功能：课程列表的adapter.
 */

public class MainCourseAdapter extends BaseQuickAdapter {
    private int mode = 1;  //为2时显示完成人数，否则显示上线日期

    /**
     * Mode 2 selects the completed-count display; any other value shows the online date.
     */
    public MainCourseAdapter(@Nullable List<JRecommend.RecommendCategoryBean.CourseBean> data, int mode) {
        super(R.layout.item_home_course, data);
        this.mode = mode;
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                JRecommend.RecommendCategoryBean.CourseBean course = (JRecommend.RecommendCategoryBean.CourseBean) adapter.getItem(position);
                // Only the course id is handed on, not the bean.
                CourseDetailActivity.startCourseById(view.getContext(), course.id);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindCourse(helper, (JRecommend.RecommendCategoryBean.CourseBean) item);
    }

    protected void bindCourse(BaseViewHolder helper, JRecommend.RecommendCategoryBean.CourseBean bean) {
        helper.setText(R.id.tv_course_name, bean.course_name);
        helper.setText(R.id.tv_lecturer, bean.lecturer);
        TextHelper.styleTextView(helper.getView(R.id.tv_course_name));
        // Both branches set the count view's visibility, so its state never depends on what a
        // recycled view last showed.
        if (mode == 2) {
            helper.setVisible(R.id.tv_completed_count, true);
            // completed_count must be a decimal integer string for parseInt. Integer division
            // counts in units of ten thousand: "123456" gives 12, and the formatted count text is
            // shown; "9999" gives 0, and the raw string is shown instead.
            int count = Integer.parseInt(bean.completed_count) / 10000;
            if (count > 0) {
                helper.setText(R.id.tv_completed_count, TextHelper.formatString(R.string.tv_course_completed_count, count + ""));
            } else {
                helper.setText(R.id.tv_completed_count, bean.completed_count);
            }
            // In this mode the right-hand field holds a fixed label from resources rather than a
            // per-course value.
            helper.setText(R.id.tv_course_right, MyApplication.getResString(R.string.course_completed_count));
        } else {
            // In every other mode the course's online date fills the right-hand field and the
            // count view is hidden.
            helper.setText(R.id.tv_course_right, bean.online_date);
            helper.setVisible(R.id.tv_completed_count, false);
        }

        ImageView imageView = helper.getView(R.id.iv_course);
        ImageUtil.ImageLoader.loadRoundImage(bean.cover_image, imageView,
                R.mipmap.default_course, R.mipmap.default_course, 5, CornerStyle.CornerMode.ALL);
    }
}
