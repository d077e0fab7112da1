/*
 * Builds the filter header of a course list, with a latest tab, a hot tab and a year picker, and
 * reports each change to an OnFilterListener as an (order, year) pair. createView must run before
 * any click, because it binds the views and fills the year list the popup shows. order and year
 * are kept in fields, so changing one resends the other unchanged.
 */
package com.callerix.cloudclassroom_gxygwypx.ui.Helper;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.util.TextHelper;
import com.callerix.cloudclassroom_gxygwypx.view.ListPopupHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import butterknife.ButterKnife;

/**
 * 课程列表的筛选头：最新、最热、按年份筛选
 */
public class CourseListNewheadHelper {

    TextView tvA;
    TextView tvB;
    TextView tvC;
    RelativeLayout rlTabC;
    View splitView;

    private final Activity activity;
    private final OnFilterListener listener;
    /**
     * Index 0 is the "all years" label; index i is the current year minus (i - 1), six entries in
     * all.
     */
    private final List<String> years = new ArrayList<>();
    /**
     * Built on the first tap of the year tab and reused afterwards.
     */
    private ListPopupHelper yearPopup;
    private String order = "";
    private String year = "";

    public CourseListNewheadHelper(Activity activity, OnFilterListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public View createView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_course_list_head, null);
        ButterKnife.bind(this, view);
        // 全部年份，然后最近五年
        years.add(MyApplication.getResString(R.string.tv_year_all));
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // For a current year Y this adds Y, Y-1, Y-2, Y-3 and Y-4 after the "all" entry.
        for (int i = 0; i < 5; i++) {
            years.add(TextHelper.formatString(R.string.tv_year, thisYear - i));
        }
        // The latest tab is highlighted at first, matching the initial order "".
        setSelected(tvA);
        return view;
    }

    void onViewClicked(View view) {
        // Each label and its surrounding tab share one case, so a tap on either one does the same
        // thing.
        switch (view.getId()) {
            case R.id.tv_A:
            case R.id.rl_tabA:
                order = "";
                setSelected(tvA);
                // The current year is sent along, so switching the sort keeps any year filter
                // already chosen.
                listener.onFilter(order, year);
                break;
            case R.id.tv_B:
            case R.id.rl_tabB:
                order = "hot";
                setSelected(tvB);
                listener.onFilter(order, year);
                break;
            case R.id.tv_C:
            case R.id.rl_tabC:
                if (yearPopup == null) {
                    yearPopup = new ListPopupHelper(activity, years, splitView, new ListPopupHelper.OnItemSelectListener() {
                        @Override
                        public void onItemSelected(int position) {
                            // Reverses the list layout: position p gives current year - p + 1, so
                            // p = 1 gives the current year and p = 3 the year two before it;
                            // position 0 clears the filter to "".
                            year = position == 0 ? "" : String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - position + 1);
                            // The tab shows the chosen year, or returns to the generic filter
                            // label when "all" is picked.
                            tvC.setText(position == 0 ? MyApplication.getResString(R.string.tv_filter) : years.get(position));
                            listener.onFilter(order, year);
                        }
                    });
                }
                yearPopup.show();
                break;
        }
    }

    private void setSelected(TextView selected) {
        // Only the two sort tabs are recoloured; the year tab shows its state through its text.
        tvA.setTextColor(MyApplication.getResColor(selected == tvA ? R.color.colorMainTone : R.color.colorGrey));
        tvB.setTextColor(MyApplication.getResColor(selected == tvB ? R.color.colorMainTone : R.color.colorGrey));
    }

    public interface OnFilterListener {
        // order：""最新，"hot"最热；year：""为全部
        void onFilter(String order, String year);
    }
}
