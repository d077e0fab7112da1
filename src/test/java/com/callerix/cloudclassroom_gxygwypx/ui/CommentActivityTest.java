/*
 * Robolectric tests of the course comment screen against the seeded server. For course 1, the
 * screen lists two comments and says there is no comment of the user's yet. The tests then open
 * SubmitCommentActivity for a result, rate the first item with the fourth star, submit a text, and
 * pass RESULT_OK back to the list, which must reload with the new comment first. For course 2, the
 * screen shows that joining is needed and hides the write button.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.TestApp;
import com.callerix.cloudclassroom_gxygwypx.bean.CourseBean;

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
public class CommentActivityTest {

    @Rule
    public TestApp app = new TestApp();

    @Test
    public void sentCommentAppearsInTheList() throws Exception {
        final CommentActivity comments = open(1);
        final RecyclerView list = comments.findViewById(R.id.recyclerView);
        waitForRows(list, 2);
        assertEquals("您还没有评价该课程", text(comments, R.id.tv_my_comment));
        assertEquals(View.VISIBLE, comments.findViewById(R.id.tv_write).getVisibility());

        comments.findViewById(R.id.tv_write).performClick();
        // The Intent started for a result is kept so receiveResult can answer that same request.
        Intent next = shadowOf(comments).getNextStartedActivityForResult().intent;
        final SubmitCommentActivity submit = Robolectric.buildActivity(SubmitCommentActivity.class, next).setup().get();
        final RecyclerView ratings = submit.findViewById(R.id.recyclerView);
        waitForRows(ratings, 3);
        // maxScore is static on SubmitCommentActivity; the scale is 10 points.
        assertEquals(10, SubmitCommentActivity.maxScore);
        // 第一项点第四颗星：10 分制得 8 分，前四颗点亮
        View row = ratings.findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.star4).performClick();
        // The click may rebind the row, so after a layout the row is looked up again before its
        // score and stars are read.
        layout(ratings);
        row = ratings.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("8分", ((TextView) row.findViewById(R.id.tv_score)).getText().toString());
        assertTrue(row.findViewById(R.id.star4).isSelected());
        assertTrue(!row.findViewById(R.id.star5).isSelected());

        ((EditText) submit.findViewById(R.id.et_comment)).setText("讲得很好");
        submit.findViewById(R.id.tv_submit).performClick();
        // Submitting ends with the screen finishing; only then is its result code final.
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return submit.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(submit).getResultCode());

        // Robolectric passes the result to the comment screen's onActivityResult, which must
        // reload the list to three rows.
        shadowOf(comments).receiveResult(next, Activity.RESULT_OK, null);
        waitForRows(list, 3);
        assertEquals("我的评价：讲得很好", text(comments, R.id.tv_my_comment));
        assertEquals("修改评价", text(comments, R.id.tv_write));
        // The user's own comment is expected in the first row, with a rating text starting with
        // the item and its 8 points.
        View mine = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("讲得很好", ((TextView) mine.findViewById(R.id.tv_comment)).getText().toString());
        assertTrue(((TextView) mine.findViewById(R.id.tv_rating)).getText().toString().startsWith("课程内容 8分"));
    }

    @Test
    public void courseNotJoinedCannotBeCommented() throws Exception {
        final CommentActivity comments = open(2);
        // The prompt is filled only after loading, so the test waits for non-empty text before
        // checking it.
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(comments, R.id.tv_my_comment).length() > 0;
            }
        });
        assertEquals("加入课程后才能评价", text(comments, R.id.tv_my_comment));
        assertEquals(View.GONE, comments.findViewById(R.id.tv_write).getVisibility());
    }

    /**
     * Only course_id is set on the CourseBean passed as "coursebean"; moduleName is passed too.
     */
    private static CommentActivity open(int courseId) {
        CourseBean course = new CourseBean();
        course.course_id = courseId;
        Intent intent = new Intent(MyApplication.getAppContext(), CommentActivity.class)
                .putExtra("coursebean", course).putExtra("moduleName", "评论");
        return Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
    }

    private static void waitForRows(final RecyclerView list, final int count) throws Exception {
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Laying out on each poll means rows exist as holders once the count matches.
                layout(list);
                return list.getAdapter().getItemCount() == count;
            }
        });
    }

    private static void layout(RecyclerView list) {
        // Idling the main looper runs posted callbacks; measure with 0, 0 is UNSPECIFIED mode, and
        // the fixed 1080 by 4000 bounds leave room for rows to be created.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
