/*
 * Shows a course passed as argument by filling three text views with its name, a lecturer line and
 * its introduction.
 */
package com.callerix.cloudclassroom_gxygwypx.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.CourseBean;

/**
 * 课程简介页
 */
public class CourseIntroFragment extends BaseFragment {

    public static CourseIntroFragment newInstance(CourseBean course) {
        CourseIntroFragment fragment = new CourseIntroFragment();
        Bundle args = new Bundle();
        // The "course" key is read back in initViewData; the fragment needs this argument.
        args.putSerializable("course", course);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_intro;
    }

    @Override
    public void initViewData() {
        CourseBean course = (CourseBean) getArguments().getSerializable("course");
        ((TextView) getContentView().findViewById(R.id.tv_course_name)).setText(course.course_name);
        ((TextView) getContentView().findViewById(R.id.tv_lecturer)).setText(getString(course.courseware_type == 1 ? R.string.tv_course_lecturer : R.string.tv_mirco_lecturer, course.lecturer));
        ((TextView) getContentView().findViewById(R.id.tv_introduction)).setText(course.introduction);
    }
}
