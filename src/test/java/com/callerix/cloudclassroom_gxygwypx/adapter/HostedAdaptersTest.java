/*
 * Tests five list adapters by hosting each one in a RecyclerView inside a bare Activity. Each test
 * parses its bean with GsonUtil from a JSON string, passes the bean's list to an adapter, and lays
 * the list out so that rows are bound. It then reads row views by adapter position. Click tests
 * record what the adapter does through the host Activity's shadow or a child click listener. setUp
 * runs before every test and signs in user "1", which the student test depends on.
 */
package com.callerix.cloudclassroom_gxygwypx.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.TestApp;
import com.callerix.cloudclassroom_gxygwypx.bean.JMessageBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JNoteBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JScheduleBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JStudentBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JTeacherBean;
import com.callerix.cloudclassroom_gxygwypx.bean.PersonalBean;
import com.callerix.cloudclassroom_gxygwypx.ui.MessageDetailActivity;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The adapters whose screens lie outside this code, each hosted in a RecyclerView as such a screen
 * would, with beans parsed from answers shaped like the server's.
 */
@RunWith(RobolectricTestRunner.class)
public class HostedAdaptersTest {

    /**
     * Rebuilt for each test, so intents started by a tap in one test never show up in another.
     */
    private Activity screen;
    private RecyclerView list;

    @Before
    public void setUp() {
        // Writes the userbean preference with user_id "1". StudentAdapter is expected to colour
        // the row with that id differently.
        TestApp.signIn();
        // setup() runs create, start and resume. The Activity supplies the context for the list
        // and captures startActivity calls for shadowOf(screen).
        screen = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(screen);
        list.setLayoutManager(new LinearLayoutManager(screen));
        screen.setContentView(list);
    }

    /**
     * Measures at exactly 1080 by 4000 px and lays out, so the RecyclerView binds holders for
     * every row that fits. Without the layout pass, findViewHolderForAdapterPosition returns null
     * and row() throws.
     */
    private void host(RecyclerView.Adapter adapter) {
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    /**
     * Only positions bound by the last layout have a holder. Any other position gives null here
     * and a NullPointerException on itemView.
     */
    private View row(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    private int visibility(int position, int id) {
        return row(position).findViewById(id).getVisibility();
    }

    @Test
    public void messageRowsShowTheNoticeAndATapMarksItReadAndOpensIt() {
        // Two notices, both unread. The adapter gets bean.notice itself, so the later asserts on
        // bean.notice see the same objects the tap changes.
        JMessageBean bean = GsonUtil.getGson().fromJson("{\"status\":1,\"message\":\"\",\"data\":{\"notice_num\":2},"
                + "\"notice\":[{\"id\":\"7\",\"title\":\"开班通知\",\"content\":\"请于周一报到\",\"create_time\":\"2019-03-01 09:00\",\"type\":\"班级通知\",\"read\":0},"
                + "{\"id\":\"8\",\"title\":\"考试安排\",\"content\":\"周五考试\",\"create_time\":\"2019-03-05 10:00\",\"type\":\"系统通知\",\"read\":0}]}",
                JMessageBean.class);
        host(new MessageAdapter(bean.notice));

        assertEquals("考试安排", text(1, R.id.tv_title));
        assertEquals("系统通知", text(1, R.id.tv_type));
        assertEquals("2019-03-05 10:00", text(1, R.id.tv_time));

        // Tapping row 1 should set read to 1 on that notice only and start MessageDetailActivity.
        // The intent is taken from the host's shadow.
        row(1).performClick();
        assertEquals(1, bean.notice.get(1).read);
        assertEquals(0, bean.notice.get(0).read);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), opened.getComponent().getClassName());

        // Builds the detail screen from the captured intent, so the title, time and content
        // checked here come from the extras the adapter put in.
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, opened).setup().get();
        assertEquals("考试安排", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("2019-03-05 10:00", ((TextView) detail.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("周五考试", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void noteRowsHandTheirNoteAndDeleteTapsToTheChildClickListener() {
        JNoteBean bean = GsonUtil.getGson().fromJson("{\"status\":1,\"note_size\":\"2\",\"note\":["
                + "{\"id\":\"1\",\"notes\":\"第一条笔记\",\"create_time\":\"2019-03-01\"},"
                + "{\"id\":\"2\",\"notes\":\"第二条笔记\",\"create_time\":\"2019-03-02\"}]}", JNoteBean.class);
        NoteAdapter adapter = new NoteAdapter(bean.note);
        final List<String> taps = new ArrayList<>();
        // Records "note" or "delete" followed by the reported position. The expected ["note1",
        // "delete0"] shows that each child view reports the position of its own row.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                taps.add((view.getId() == R.id.iv_note ? "note" : "delete") + position);
            }
        });
        host(adapter);
        assertEquals("第二条笔记", text(1, R.id.tv_content));
        assertEquals("2019-03-02", text(1, R.id.tv_note_time));

        row(1).findViewById(R.id.iv_note).performClick();
        row(0).findViewById(R.id.iv_del).performClick();
        assertEquals(Arrays.asList("note1", "delete0"), taps);
    }

    @Test
    public void teacherSectionsShowTheirHeadersWithoutADividerAboveTheFirst() {
        JTeacherBean bean = GsonUtil.getGson().fromJson("{\"status\":1,\"staff\":["
                + "{\"staff_type\":1,\"type_name\":\"班主任\",\"user\":[{\"user_id\":\"5\",\"realname\":\"刘老师\",\"position\":\"处长\"}]},"
                + "{\"staff_type\":2,\"type_name\":\"授课教师\",\"user\":[{\"user_id\":\"6\",\"realname\":\"陈老师\",\"position\":\"教授\"}]}]}",
                JTeacherBean.class);
        // Flattens the sections. Each staff group adds a header bean (isHeader true, with
        // teach_header set), followed by its users. Here that gives [班主任 header, 刘老师, 授课教师 header,
        // 陈老师] at positions 0 to 3.
        List<PersonalBean> rows = new ArrayList<>();
        for (JTeacherBean.StaffBean staff : bean.staff) {
            PersonalBean header = new PersonalBean(true, staff.type_name);
            header.teach_header = staff.type_name;
            rows.add(header);
            rows.addAll(staff.user);
        }
        host(new TeachersAdapter(R.layout.item_teacher, R.layout.item_teacher_head, rows));

        assertEquals("班主任", text(0, R.id.tv_type));
        // The divider is hidden only above the first header. The header at position 2 must show
        // it.
        assertEquals(View.GONE, visibility(0, R.id.head_division));
        assertEquals("刘老师", text(1, R.id.tv_realname));
        assertEquals("处长", text(1, R.id.tv_introduction));
        assertEquals("授课教师", text(2, R.id.tv_type));
        assertEquals(View.VISIBLE, visibility(2, R.id.head_division));
        assertEquals("陈老师", text(3, R.id.tv_realname));
    }

    @Test
    public void theSignedInStudentIsInTheMainToneAndAnEmptyRoleHidesItsBrackets() {
        JStudentBean bean = GsonUtil.getGson().fromJson("{\"status\":1,\"student\":[{\"group_no\":\"1\",\"user\":["
                + "{\"user_id\":\"1\",\"realname\":\"张晓明\",\"position\":\"科员\",\"avatar\":\"\",\"class_committee\":\"班长\"},"
                + "{\"user_id\":\"2\",\"realname\":\"李华\",\"position\":\"副科长\",\"avatar\":\"\",\"class_committee\":\"\"}]}]}",
                JStudentBean.class);
        // Students are flattened from all groups with no header rows, so position equals the
        // user's index.
        List<PersonalBean> rows = new ArrayList<>();
        for (JStudentBean.StudentBean group : bean.student) {
            rows.addAll(group.user);
        }
        host(new StudentAdapter(rows));

        // Row 0 has user_id "1", which matches the signed-in user, and is drawn in colorMainTone.
        // Row 1 is drawn in colorDarkGrey.
        int mainTone = ContextCompat.getColor(screen, R.color.colorMainTone);
        assertEquals(mainTone, ((TextView) row(0).findViewById(R.id.tv_name)).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(screen, R.color.colorDarkGrey), ((TextView) row(1).findViewById(R.id.tv_name)).getCurrentTextColor());
        assertEquals("班长", text(0, R.id.tv_leader));
        assertEquals(View.VISIBLE, visibility(0, R.id.left_kuohao));
        // Row 1's class_committee is empty, so both brackets and the role text must be GONE, not
        // just blank.
        assertEquals(View.GONE, visibility(1, R.id.left_kuohao));
        assertEquals(View.GONE, visibility(1, R.id.right_kuohao));
        assertEquals(View.GONE, visibility(1, R.id.tv_leader));
        assertEquals("副科长", text(1, R.id.tv_post));
    }

    @Test
    public void scheduleRowsNumberThemselvesAndShowSignedAndUnsignedIcons() throws Exception {
        JScheduleBean bean = GsonUtil.getGson().fromJson("{\"status\":1,\"course\":[{\"course_date\":\"2019-03-01\",\"sort\":1,\"course_info\":["
                + "{\"course_name\":\"开班动员\",\"begin_time\":\"09:00\",\"end_time\":\"10:00\",\"lecturer\":\"刘老师\",\"introduction\":\"开班\",\"location\":\"一号楼\",\"sign\":1},"
                + "{\"course_name\":\"公文写作\",\"begin_time\":\"10:30\",\"end_time\":\"12:00\",\"lecturer\":\"陈老师\",\"introduction\":\"写作\",\"location\":\"二号楼\",\"sign\":0}]}]}",
                JScheduleBean.class);
        // Row text is begin_time + "-" + end_time, for example "10:30" and "12:00" give
        // "10:30-12:00". The number icon follows position: row 0 gets schedule_no_1. The sign icon
        // follows sign: 1 gives schedule_signin and 0 gives schedule_no_sign.
        host(new ScheduleAdapter(bean.course.get(0).course_info));

        assertEquals("公文写作", text(1, R.id.tv_course_name));
        assertEquals("10:30-12:00", text(1, R.id.tv_time));
        assertEquals("二号楼", text(1, R.id.tv_address));
        assertEquals(R.mipmap.schedule_no_1, requested(0, R.id.iv_num));
        assertEquals(R.mipmap.schedule_no_2, requested(1, R.id.iv_num));
        assertEquals(R.mipmap.schedule_signin, requested(0, R.id.iv_sign));
        assertEquals(R.mipmap.schedule_no_sign, requested(1, R.id.iv_sign));

        // 只有 20 个序号：第 21 行不显示序号
        List<JScheduleBean.OfflineCourseBean.OfflineCourseBeanInfoBean> rows = new ArrayList<>();
        // Builds 21 rows at positions 0 to 20 by alternating the two parsed courses (i % 2).
        for (int i = 0; i < 21; i++) {
            rows.add(bean.course.get(0).course_info.get(i % 2));
        }
        host(new ScheduleAdapter(rows));
        // Not all 21 rows are bound in one 4000 px layout. The list scrolls to the end, and host
        // is re-run with the same adapter so a new layout binds rows 19 and 20.
        list.scrollToPosition(20);
        host(list.getAdapter());
        assertEquals(R.mipmap.schedule_no_20, requested(19, R.id.iv_num));
        assertEquals(View.INVISIBLE, visibility(20, R.id.iv_num));
    }

    /**
     * The picture a row's image view asked Glide for. Glide's resource loads do not finish on this
     * host (its file-descriptor fetcher needs java.io opened), so the request's model is read.
     */
    private Object requested(int position, int id) throws Exception {
        // The image view's tag holds the request. getDeclaredField searches only the tag's own
        // class, so this throws NoSuchFieldException if "model" is declared anywhere else.
        Object request = row(position).findViewById(id).getTag();
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }
}
