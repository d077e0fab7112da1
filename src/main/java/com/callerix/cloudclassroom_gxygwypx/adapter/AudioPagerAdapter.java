/*
 * Supplies the two pages of the audio panel. Page 0 is the course introduction and page 1 is the
 * catalogue opened at the current index. The course and index are fixed at construction, and each
 * getItem call builds a new fragment from them.
 */
package com.callerix.cloudclassroom_gxygwypx.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.callerix.cloudclassroom_gxygwypx.bean.CourseBean;
import com.callerix.cloudclassroom_gxygwypx.fragment.CourseCatalogFragment;
import com.callerix.cloudclassroom_gxygwypx.fragment.CourseIntroFragment;

/**
 * 音频面板的两页：课程信息、目录
 */
public class AudioPagerAdapter extends FragmentStatePagerAdapter {

    private final CourseBean course;
    private final int currentIndex;

    public AudioPagerAdapter(FragmentManager fm, CourseBean course, int currentIndex) {
        super(fm);
        this.course = course;
        this.currentIndex = currentIndex;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 gives the catalogue; the trailing 3 differs from the 0 that
        // CoursePagerAdapter passes to the same fragment.
        return position == 0 ? CourseIntroFragment.newInstance(course) : CourseCatalogFragment.newInstance(course, currentIndex, 3);
    }

    @Override
    public int getCount() {
        return 2;
    }
}
