/*
 * Exercises the combined search screen. open() waits for the keyword list to load, search() types
 * a keyword, taps search and waits for the keyword area to hide, and data() reads a result list's
 * backing data. The first test checks the course and lecturer results, then follows the lecturer
 * row into LecturerDetailActivity; the second test checks the empty view.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.TestApp;
import com.callerix.cloudclassroom_gxygwypx.bean.CourseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.LecturerBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VariedSearchActivityTest {

    @Rule
    public TestApp app = new TestApp();

    /**
     * Set by open(), which each test must call before search() or data().
     */
    private VariedSearchActivity activity;

    @Test
    public void searchShowsMatchingCoursesAndLecturersAndALecturerOpensWithHisCourses() throws Exception {
        open();
        search("孙悦");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sv_result).getVisibility());
        List<String> courses = new ArrayList<>();
        for (Object course : data(R.id.rv_course)) {
            courses.add(((CourseBean) course).course_name);
        }
        // This is list equality, so the courses must also arrive in this order.
        assertEquals(Arrays.asList("应急管理与危机应对", "数字政府建设概论"), courses);
        assertEquals(1, data(R.id.rv_lecturer).size());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_clazz).getVisibility());

        RecyclerView lecturers = activity.findViewById(R.id.rv_lecturer);
        // A RecyclerView creates no child views until it has been measured and laid out, so
        // without these calls getChildAt(0) would be null.
        lecturers.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        lecturers.layout(0, 0, 1080, 1920);
        assertEquals("孙悦", ((TextView) lecturers.getChildAt(0).findViewById(R.id.tv_lecturer)).getText().toString());
        lecturers.getChildAt(0).performClick();
        // Under Robolectric, tapping the row only records the started intent, so the detail screen
        // is then built from that intent by hand.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(LecturerDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("孙悦", ((LecturerBean) detail.getSerializableExtra("LecturerBean")).lecturer_name);

        LecturerDetailActivity lecturer = Robolectric.buildActivity(LecturerDetailActivity.class, detail).setup().get();
        final RecyclerView lecturerCourses = lecturer.findViewById(R.id.recyclerView);
        // The detail screen loads its courses asynchronously, so the test polls until two have
        // arrived.
        TestApp.waitFor(() -> lecturerCourses.getAdapter().getItemCount() == 2);
        assertEquals("孙悦", ((TextView) lecturer.findViewById(R.id.tv_title_bar)).getText().toString());
    }

    @Test
    public void keywordMatchingNothingShowsTheEmptyView() throws Exception {
        open();
        search("量子力学");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_empty).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.sv_result).getVisibility());
    }

    private void open() throws Exception {
        activity = Robolectric.buildActivity(VariedSearchActivity.class).setup().get();
        final RecyclerView keywords = activity.findViewById(R.id.rv_keyword);
        // Waiting here makes sure the screen's first load has finished before any search starts.
        TestApp.waitFor(() -> keywords.getAdapter().getItemCount() == 4);
    }

    private void search(String keyword) throws Exception {
        ((EditText) activity.findViewById(R.id.et_search)).setText(keyword);
        activity.findViewById(R.id.tv_search).performClick();
        // The test takes the hiding of the keyword area as the sign that the search has finished.
        TestApp.waitFor(() -> activity.findViewById(R.id.ll_hot).getVisibility() == View.GONE);
    }

    private List<?> data(int listId) {
        // The raw adapter cast means the list comes back untyped, so callers cast each item.
        return ((BaseQuickAdapter) ((RecyclerView) activity.findViewById(listId)).getAdapter()).getData();
    }
}
