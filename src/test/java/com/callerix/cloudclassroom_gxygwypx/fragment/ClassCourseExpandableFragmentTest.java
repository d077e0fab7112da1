/*
 * Tests the class screens. One is the 班级 tab of MainActivity, where CelaThematicClassFragment
 * lists classes for the selected top tab. The other is ClassDetailActivity, where
 * ClassCourseExpandableFragment shows modules as groups and courses as children. openClass starts
 * the detail screen with a ClazzBean that has only an id. It waits for the expandable list and the
 * expected number of groups, then calls TestApp.settle() so no earlier answer can replace data
 * later. Every controller built is recorded and torn down in closeScreens after each test.
 */
package com.callerix.cloudclassroom_gxygwypx.fragment;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.TestApp;
import com.callerix.cloudclassroom_gxygwypx.bean.ClazzBean;
import com.callerix.cloudclassroom_gxygwypx.bean.CourseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.ModuleCourseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.ScormStudy;
import com.callerix.cloudclassroom_gxygwypx.ui.ClassDetailActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.MainActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClassCourseExpandableFragmentTest {

    @Rule
    public TestApp app = new TestApp();

    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private ExpandableListView expandList;

    @After
    public void closeScreens() {
        // 班级课程页注册了 EventBus，关掉以免收到后面测试的事件
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void classTabListsMyClassesAndSwitchesToEnrolment() throws Exception {
        // Kept in controllers so the main screen's fragments are also destroyed after the test.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controllers.add(controller);
        final MainActivity main = controller.get();
        final TabLayout tabs = main.findViewById(R.id.tl_main);
        TestApp.waitFor(() -> tabs.getTabCount() > 0);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("班级".equals(tabs.getTabAt(i).getText().toString())) {
                tabs.getTabAt(i).select();
            }
        }
        TestApp.waitFor(() -> classFragment(main) != null && classFragment(main).getView() != null);
        View view = classFragment(main).getView();
        final RecyclerView list = view.findViewById(R.id.recyclerView);
        // Three classes means the 我的班级 answer has been bound. Before that, the adapter exists but
        // is empty.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("2019年春季处级干部进修班", "依法行政专题培训班", "2019年秋季公务员初任培训班"), classNames(list));

        ((TabLayout) view.findViewById(R.id.tl_top_indicator)).getTabAt(1).select();
        TestApp.waitFor(() -> classNames(list).equals(Arrays.asList("2019年秋季公务员初任培训班", "公共管理能力提升班")));
        // “我的班级”的请求晚到：列表仍是所选标签的班级
        ((CelaThematicClassFragment) classFragment(main)).loadClasses(0);
        // settle() waits until the HTTP pool is idle and the main looper has run. The late reload
        // for tab 0 has therefore answered, and the list must still hold tab 1's two classes.
        TestApp.settle();
        assertEquals(Arrays.asList("2019年秋季公务员初任培训班", "公共管理能力提升班"), classNames(list));

        layout(list);
        // After the switch, row 1 is 公共管理能力提升班. Its tap must start ClassDetailActivity with a
        // ClazzBean whose id is "304".
        list.getChildAt(1).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ClassDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("304", ((ClazzBean) detail.getSerializableExtra("clazz")).id);
    }

    @Test
    public void typeOneClassListsItsModulesAndTheOptionalTabReloadsThem() throws Exception {
        // Class "301" has two modules. Its title and the rl_tl_top tab bar come from the server's
        // answer, not from the id-only bean, and group 0 starts expanded.
        ClassDetailActivity detail = openClass("301", 2);
        assertEquals("2019年春季处级干部进修班", ((TextView) detail.findViewById(R.id.tv_title_bar)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_tl_top).getVisibility());
        assertEquals(Arrays.asList("第一单元 理论武装: 新时代公务员职业素养", "第二单元 能力提升: 依法行政实务"), modules());
        assertEquals(true, expandList.isGroupExpanded(0));

        ((TabLayout) detail.findViewById(R.id.tl_top_indicator)).getTabAt(1).select();
        TestApp.waitFor(() -> modules().equals(Arrays.asList("第一单元 理论武装: 党史中的重要会议", "第二单元 能力提升: 应急管理与危机应对")));
    }

    @Test
    public void typeTwoClassFiltersByCompletionThroughTheMenu() throws Exception {
        // Class "302" shows the rl_customized_two bar instead. Each module reads "unit: course,
        // course".
        ClassDetailActivity detail = openClass("302", 2);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_customized_two).getVisibility());
        assertEquals(Arrays.asList("依法行政: 依法行政实务", "应急与历史: 应急管理与危机应对"), modules());

        // 直接调用点击处理：ButterKnife 的防抖开关是静态的，会被前面测试里没执行完的点击留在关闭状态
        ((ClassCourseExpandableFragment) detail.getSupportFragmentManager().findFragmentById(R.id.fl_class_course))
                .onViewClicked(detail.findViewById(R.id.rl_tabB));
        ViewGroup menu = detail.findViewById(R.id.rl_main);
        // Takes the menu's second option by its place under rl_main (child 1 of child 0). Changing
        // the menu layout breaks this lookup.
        TextView completed = (TextView) ((ViewGroup) menu.getChildAt(0)).getChildAt(1);
        assertEquals("已完成", completed.getText().toString());
        completed.performClick();
        TestApp.waitFor(() -> modules().equals(Arrays.asList("应急与历史: 党史中的重要会议")));
        assertEquals("已完成", ((TextView) detail.findViewById(R.id.tv_B)).getText().toString());
        // After choosing 已完成, the modules reload with only completed courses, tv_B shows the
        // choice and rl_content is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.rl_content).getVisibility());
    }

    @Test
    public void classNotOpenForLearningShowsItsMessageInsteadOfTheCourse() throws Exception {
        ClassDetailActivity detail = openClass("303", 1);
        // Taps flat position 1 of the list for class "303". The screen should show its toast text
        // and start no activity.
        expandList.performItemClick(new View(detail), 1, 0);
        assertEquals("报名审核中，通过后才能学习", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void syncAnswerUpdatesTheCourseCompletion() throws Exception {
        ClassDetailActivity detail = openClass("301", 2);
        ((TabLayout) detail.findViewById(R.id.tl_top_indicator)).getTabAt(1).select();
        TestApp.waitFor(() -> modules().contains("第二单元 能力提升: 应急管理与危机应对"));
        // Before the sync, the first course of module 2 is not completed.
        assertEquals(0, course(1, 0).is_completed);

        // 在课程页学完了剩下的两节，回到班级页
        for (String sco : new String[]{"3002", "3003"}) {
            // Saves one study record for each of sco 3002 and 3003 in course 3 (user course 5002,
            // user 1), each marked status 1 with 300 seconds.
            ScormStudy study = new ScormStudy();
            study.user_id = Integer.parseInt(TestApp.USER_ID);
            study.course_id = 3;
            study.user_course_id = 5002;
            study.sco_id = sco;
            study.last_learn_time = "2019-06-01 10:00:00";
            study.scorm_status = 1;
            study.session_time = 300;
            study.save();
        }
        // The last controller is the detail screen from openClass. Cycling it through pause, stop,
        // restart, start and resume triggers the sync on its return.
        ActivityController<?> controller = controllers.get(controllers.size() - 1);
        controller.pause().stop().restart().start().resume();
        TestApp.waitFor(() -> course(1, 0).is_completed == 1);
        // study_duration "1500" is shown as 25 minutes (1500 / 60), which gives "已完成 · 已学25分钟".
        assertEquals("1500", course(1, 0).study_duration);
        expandList.expandGroup(1);
        layout(expandList);
        // Group 1 is expanded and laid out, and its course's state is read from the last laid-out
        // row.
        TextView state = (TextView) expandList.getChildAt(expandList.getChildCount() - 1).findViewById(R.id.tv_course_state);
        assertEquals("已完成 · 已学25分钟", state.getText().toString());
    }

    private ClassDetailActivity openClass(String id, int modules) throws Exception {
        ClazzBean clazz = new ClazzBean();
        clazz.id = id;
        ActivityController<ClassDetailActivity> controller = Robolectric.buildActivity(ClassDetailActivity.class,
                new Intent(MyApplication.getAppContext(), ClassDetailActivity.class).putExtra("clazz", clazz)).setup();
        controllers.add(controller);
        ClassDetailActivity detail = controller.get();
        // The list is only found once the fragment's view exists, so the test waits for the view
        // before waiting for data.
        TestApp.waitFor(() -> detail.findViewById(R.id.expand_list) != null);
        expandList = detail.findViewById(R.id.expand_list);
        TestApp.waitFor(() -> expandList.getExpandableListAdapter().getGroupCount() == modules);
        // 课程列表加载了两次（粘性班级事件和 loadData），等两次都回来再切换
        TestApp.settle();
        layout(expandList);
        return detail;
    }

    /**
     * Reads the bean from the adapter, so it works for collapsed groups that have no row views.
     */
    private CourseBean course(int group, int child) {
        return (CourseBean) expandList.getExpandableListAdapter().getChild(group, child);
    }

    /** Each module as "unit: course, course". */
    private List<String> modules() {
        // For a group "第一单元 理论武装" with one course "新时代公务员职业素养", this yields "第一单元 理论武装:
        // 新时代公务员职业素养". More courses are joined with ", ".
        ExpandableListAdapter adapter = expandList.getExpandableListAdapter();
        List<String> modules = new ArrayList<>();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            StringBuilder text = new StringBuilder(((ModuleCourseBean) adapter.getGroup(g)).unit_name).append(": ");
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                text.append(c > 0 ? ", " : "").append(((CourseBean) adapter.getChild(g, c)).course_name);
            }
            modules.add(text.toString());
        }
        return modules;
    }

    private static Fragment classFragment(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CelaThematicClassFragment) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Reads the adapter's data instead of the views, so waits can poll it without laying out the
     * list.
     */
    private static List<String> classNames(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Object clazz : ((BaseQuickAdapter) list.getAdapter()).getData()) {
            names.add(((ClazzBean) clazz).class_name);
        }
        return names;
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
