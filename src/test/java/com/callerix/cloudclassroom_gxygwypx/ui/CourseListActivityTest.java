/*
 * Robolectric tests for the course list screen, backed by the TestApp rule's server and its
 * subject 201. open() builds the activity and keeps its RecyclerView in a field. waitForRows()
 * runs the main looper and lays the list out inside each poll, so rows are bound before name() and
 * rowText() read them. tap() sends real down and up events through the window, so a view that
 * another view covers gets no click, unlike with performClick.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.TestApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CourseListActivityTest {

    @Rule
    public TestApp app = new TestApp();

    private CourseListActivity activity;
    private RecyclerView list;

    @Test
    public void subjectListOpensACourse() throws Exception {
        // 专题 201：课程 1（2019-03-01）和 4（2018-12-01），最新在前
        CourseListActivity.start(MyApplication.getAppContext(), "专题", 8, "201");
        // start launches from the application context, so the intent is taken from the
        // application's shadow.
        open(shadowOf(MyApplication.getInstance()).getNextStartedActivity());
        waitForRows(2);
        assertEquals("专题", ((TextView) activity.findViewById(R.id.tv_title_bar)).getText().toString());
        assertEquals("新时代公务员职业素养", name(0));
        // The right-hand text of a row shows the course date.
        assertEquals("2019-03-01", rowText(0, R.id.tv_course_right));

        // Row 1 is course 4, since the newest course comes first.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("course_id", 0));
    }

    @Test
    public void yearFilterKeepsOnlyThatYear() throws Exception {
        open(new Intent(MyApplication.getAppContext(), CourseListActivity.class)
                .putExtra("title", "专题").putExtra("type", 8).putExtra("id", "201"));
        waitForRows(2);
        // Filters by year alone; only course 4 is left in 2018.
        activity.onFilter("", "2018");
        waitForRows(1);
        assertEquals("党史中的重要会议", name(0));
    }

    @Test
    public void emptyListShowsNoData() throws Exception {
        open(new Intent(MyApplication.getAppContext(), CourseListActivity.class)
                .putExtra("title", "x").putExtra("type", 8).putExtra("id", "201"));
        waitForRows(2);
        // Nothing matches year 2000, so the list empties and the no-data text shows.
        activity.onFilter("hot", "2000");
        waitForRows(0);
        TextView state = activity.findViewById(R.id.tv_state);
        assertEquals(MyApplication.getResString(R.string.tv_no_data), state.getText().toString());

        // 提示只盖住列表区：头部的“最新”和返回键仍能点到
        tap(activity.findViewById(R.id.rl_tabA));
        // Tapping tab A loads both courses again, and the no-data state must hide.
        waitForRows(2);
        assertEquals(View.GONE, state.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        // The back key must still get the tap while the list area was covered.
        tap(activity.findViewById(R.id.iv_back));
        assertTrue(activity.isFinishing());
    }

    // 按下、抬起经窗口分发，被盖住的视图收不到
    private void tap(View view) {
        // Lays the decor view out at 1080 by 1920 so getLocationInWindow gives real coordinates.
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        // Down and up at the view's centre; both events use time 0.
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void open(Intent intent) {
        activity = Robolectric.buildActivity(CourseListActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.recyclerView);
    }

    private void waitForRows(final int count) throws Exception {
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idle();
                // Layout inside the poll binds the rows that were just counted.
                list.measure(0, 0);
                list.layout(0, 0, 1080, 4000);
                return list.getAdapter().getItemCount() == count;
            }
        });
    }

    private String name(int position) {
        return rowText(position, R.id.tv_course_name);
    }

    private String rowText(int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
