/*
 * Builds the four tabs of the course detail screen, with titles read from resources when the
 * adapter is created. Only positions 0 and 1 return real content, the intro and the catalogue. The
 * last two return empty fragments so the tab strip still shows four titles. getCount follows the
 * titles array, so a title added without a matching getItem case yields another empty page.
 */
package com.callerix.cloudclassroom_gxygwypx.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.CourseBean;
import com.callerix.cloudclassroom_gxygwypx.fragment.CourseCatalogFragment;
import com.callerix.cloudclassroom_gxygwypx.fragment.CourseIntroFragment;

/**
 * 课程详情页签：简介、目录为页面；考试、相关课程由页签打开其它页面，这里只占位
 */
public class CoursePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Resolved at construction through MyApplication, so the application must already be created.
     */
    private final String[] titles = {
            MyApplication.getResString(R.string.tab_course_intro),
            MyApplication.getResString(R.string.tv_catalog),
            MyApplication.getResString(R.string.tab_course_exam),
            MyApplication.getResString(R.string.tab_course_related)};
    private final CourseBean course;
    private final int currentIndex;

    public CoursePagerAdapter(FragmentManager fm, CourseBean course, int currentIndex) {
        super(fm);
        this.course = course;
        this.currentIndex = currentIndex;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return CourseIntroFragment.newInstance(course);
            case 1:
                // Passes 0 where the audio panel passes 3 to the same fragment.
                return CourseCatalogFragment.newInstance(course, currentIndex, 0);
            default:
                // Positions 2 and 3, the exam and related-course tabs, land here.
                return new Fragment();
        }
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
