/*
 * Robolectric tests that start MainActivity against the seeded server held by the TestApp rule,
 * wait for its first fragment to fill the home list, then check which blocks appear, each block's
 * heading and row count, and the Intent each tap starts. Some tests edit the JSON seed in
 * app.server.db before calling openHome or loadData, so the fragment's next load reads the edited
 * data; every read or write of the seed locks on that db. openHome must run before any helper that
 * touches the home list. block scrolls a row into view and re-lays the list so its view holder
 * exists. courseNames and tagged both return sorted names, so shown courses are compared with the
 * seed regardless of display order. next takes the most recent started Intent off the activity
 * shadow, so each tap is checked against its own Intent.
 */
package com.callerix.cloudclassroom_gxygwypx.fragment;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.TestApp;
import com.callerix.cloudclassroom_gxygwypx.adapter.HomeAdapter;
import com.callerix.cloudclassroom_gxygwypx.bean.ClazzBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JHomeBean;
import com.callerix.cloudclassroom_gxygwypx.bean.LecturerBean;
import com.callerix.cloudclassroom_gxygwypx.bean.Multipleitem;
import com.callerix.cloudclassroom_gxygwypx.ui.BaseWebActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.ClassDetailActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.CourseDetailActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.CourseListActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.HomeSubjectActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.LecturerDetailActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.LecturerListActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.MainActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.NewsInfoActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.WeekCourseActivity;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Gives each test the seeded server; its db is the seed the home screen loads from.
     */
    @Rule
    public TestApp app = new TestApp();

    /**
     * Both fields are set by openHome and reused by the helpers below.
     */
    private MainActivity activity;
    private RecyclerView home;

    @Test
    public void homeTabShowsEveryBlockOfTheSeed() throws Exception {
        openHome();
        // Item types in adapter order; type 3 appears twice, so block(3) finds only the first of
        // the two rows.
        assertEquals(Arrays.asList(0, 12, 14, 1, 2, 3, 3, 4, 13, 5, 11, 10, 9, 6, -1), types());
        assertEquals("首页", ((TextView) activity.findViewById(R.id.tv_title_bar)).getText().toString());
        // Block 0 holds the banner, whose pager has four pages.
        assertEquals(4, pager(block(0)).getAdapter().getCount());
        // Each triple is an item type, the heading that block must show, and the row count of the
        // block's inner list.
        String[][] titled = {{"12", "每周一课", "2"}, {"14", "独家好课", "2"}, {"1", "推荐班级", "2"}, {"2", "课程推荐", "3"},
                {"3", "政治理论", "2"}, {"4", "学习方向", "2"}, {"13", "公开好课", "2"}, {"5", "热门专题", "4"},
                {"11", "资源链接", "2"}, {"10", "培训风采", "2"}, {"9", "培训基地", "2"}, {"6", "名师风采", "6"}};
        for (String[] t : titled) {
            View view = block(Integer.parseInt(t[0]));
            assertEquals(t[1], text(view, R.id.tv_main_course_title));
            // The heading is the failure message, so a wrong count names the block.
            assertEquals(t[1], Integer.parseInt(t[2]), list(view).getAdapter().getItemCount());
        }
        TabLayout subjectTabs = block(4).findViewById(R.id.tab_layout);
        assertEquals("专题", subjectTabs.getTabAt(0).getText().toString());
        assertEquals("系列课", subjectTabs.getTabAt(1).getText().toString());
        assertEquals(3, ((TabLayout) block(2).findViewById(R.id.tab_layout)).getTabCount());
    }

    @Test
    public void bannersOpenACourseOrAClass() throws Exception {
        openHome();
        ViewPager pager = pager(block(0));
        // Page 0 is found by its left offset, not by child index.
        page(pager, 0).performClick();
        Intent course = next();
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(1, course.getIntExtra("course_id", 0));

        // The pager jumps without animation, and re-laying the home list puts page 1 at left =
        // width so page() can find it.
        pager.setCurrentItem(1, false);
        layout(home);
        page(pager, 1).performClick();
        Intent clazz = next();
        assertEquals(ClassDetailActivity.class.getName(), clazz.getComponent().getClassName());
        assertEquals("301", ((ClazzBean) clazz.getSerializableExtra("clazz")).id);
    }

    @Test
    public void recommendationTabShowsItsCoursesAndSurvivesARebind() throws Exception {
        openHome();
        View view = block(2);
        TabLayout tabs = view.findViewById(R.id.tab_layout);
        // Before any tab is chosen, block 2 shows the courses tagged "-1".
        assertEquals(tagged("-1"), courseNames(list(view)));

        // 最多学习 (-11)：显示学完人数
        tabs.getTabAt(1).select();
        // The tab change is only visible to the holder lookups after a fresh layout.
        layout(home);
        List<String> mostLearned = tagged("-11");
        assertEquals(mostLearned, courseNames(list(view)));
        assertEquals(View.VISIBLE, list(view).getChildAt(0).findViewById(R.id.tv_completed_count).getVisibility());

        // A full rebind may hand block 2 a different view, so it is fetched again before checking
        // that tab 1 and its "-11" courses are kept.
        home.getAdapter().notifyDataSetChanged();
        layout(home);
        view = block(2);
        assertEquals(1, ((TabLayout) view.findViewById(R.id.tab_layout)).getSelectedTabPosition());
        assertEquals(mostLearned, courseNames(list(view)));
    }

    @Test
    public void refreshShowsTheNextCoursesThenStartsOver() throws Exception {
        // Adding tag "0" to every seeded course gives the first type-3 block more courses than one
        // page holds: four are shown and rest must be non-empty.
        synchronized (app.server.db) {
            for (JsonElement course : app.server.db.list("courses")) {
                JsonArray tags = course.getAsJsonObject().getAsJsonArray("recommend");
                if (!tags.contains(new JsonPrimitive("0"))) {
                    tags.add("0");
                }
            }
        }
        openHome();
        View view = block(3);
        assertEquals("政治理论", text(view, R.id.tv_main_course_title));
        List<String> first = courseNames(list(view));
        List<String> rest = tagged("0");
        rest.removeAll(first);
        assertEquals(4, first.size());
        assertFalse(rest.isEmpty());

        view.findViewById(R.id.ll_refresh).performClick();
        // waitFor polls until the refreshed rows are exactly the courses not shown on the first
        // page; a second refresh must bring back the first four.
        TestApp.waitFor(() -> courseNames(list(block(3))).equals(rest));
        // 没有下一页时回到第一页
        block(3).findViewById(R.id.ll_refresh).performClick();
        TestApp.waitFor(() -> courseNames(list(block(3))).equals(first));
    }

    @Test
    public void lecturerOpensItsDetailAndHeaderMoreTheLecturerList() throws Exception {
        openHome();
        RecyclerView lecturers = list(block(6));
        // The row at position 1 opens the lecturer detail, carrying the whole LecturerBean.
        lecturers.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = next();
        assertEquals(LecturerDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("陈立新", ((LecturerBean) detail.getSerializableExtra("LecturerBean")).lecturer_name);

        // The row at position 3 holds its own tv_more, which opens the lecturer list with a title
        // and a lecturerType.
        lecturers.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_more).performClick();
        Intent more = next();
        assertEquals(LecturerListActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("高校专家", more.getStringExtra("title"));
        assertEquals("2", more.getStringExtra("lecturerType"));

        // The list screen is built from the captured Intent, so it reads those same extras.
        LecturerListActivity listActivity = Robolectric.buildActivity(LecturerListActivity.class, more).setup().get();
        RecyclerView list = listActivity.findViewById(R.id.recyclerView);
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Rows must be laid out before getChildAt can return one.
        layout(list);
        assertEquals("孙悦", text(list.getChildAt(1), R.id.tv_lecturer));
        list.getChildAt(1).performClick();
        // The Intent started from the list screen is still read through next(), which uses the
        // home activity's shadow.
        assertEquals("孙悦", ((LecturerBean) next().getSerializableExtra("LecturerBean")).lecturer_name);
    }

    @Test
    public void newsItemOpensTheWebPageAndMoreTheNewsList() throws Exception {
        openHome();
        // In block 9, the first row opens the web screen at the news page under the test server's
        // base URL.
        View view = block(9);
        list(view).getChildAt(0).performClick();
        Intent web = next();
        assertEquals(BaseWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("市委党校教学基地", web.getStringExtra("title"));
        assertEquals(app.server.getBaseUrl() + "files/news/1.html", web.getStringExtra("url"));

        view.findViewById(R.id.tv_more).performClick();
        Intent more = next();
        assertEquals(NewsInfoActivity.class.getName(), more.getComponent().getClassName());
        NewsInfoActivity news = Robolectric.buildActivity(NewsInfoActivity.class, more).setup().get();
        // The news list screen takes its title from the extras set by the block's tv_more.
        assertEquals("培训基地", text(news.findViewById(android.R.id.content), R.id.tv_title_bar));
        RecyclerView list = news.findViewById(R.id.recyclerView);
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 2);
        layout(list);
        list.getChildAt(1).performClick();
        assertEquals("红色教育实践基地", next().getStringExtra("title"));
    }

    @Test
    public void moreOpensTheSubjectAndWeekCourseLists() throws Exception {
        openHome();
        // Block 13's tv_more opens the subject list and block 12's opens the weekly course list;
        // each list must load two rows.
        block(13).findViewById(R.id.tv_more).performClick();
        HomeSubjectActivity subjects = Robolectric.buildActivity(HomeSubjectActivity.class, next()).setup().get();
        RecyclerView subjectList = subjects.findViewById(R.id.recyclerView);
        TestApp.waitFor(() -> subjectList.getAdapter().getItemCount() == 2);
        layout(subjectList);
        assertTrue(text(subjectList.getChildAt(0), R.id.tv_subject_name).startsWith("应急管理系列课"));

        block(12).findViewById(R.id.tv_more).performClick();
        WeekCourseActivity week = Robolectric.buildActivity(WeekCourseActivity.class, next()).setup().get();
        RecyclerView weekList = week.findViewById(R.id.recyclerView);
        TestApp.waitFor(() -> weekList.getAdapter().getItemCount() == 2);
        assertEquals("每周一课", text(week.findViewById(android.R.id.content), R.id.tv_title_bar));
    }

    @Test
    public void everyMoreInABlockHeadingOpensAScreen() throws Exception {
        openHome();
        // Goes through every item type in order; a repeated type reaches only its first row,
        // because block returns the first match.
        for (int type : types()) {
            View top = block(type).findViewById(R.id.rl_top_view);
            View more = top == null ? null : top.findViewById(R.id.tv_more);
            // A block whose heading has no tv_more, or hides it, is skipped; any visible one must
            // start some screen.
            if (more != null && more.getVisibility() == View.VISIBLE) {
                more.performClick();
                assertNotNull("更多 of block " + type, next());
            }
        }
    }

    @Test
    public void aSubjectsCourseListHoldsTheCoursesItsCountCounts() throws Exception {
        openHome();
        // 学习方向的“专题”页签：理论武装专题、法治政府建设专题和含这两者的综合素养提升
        block(4).findViewById(R.id.tv_more).performClick();
        HomeSubjectActivity subjects = Robolectric.buildActivity(HomeSubjectActivity.class, next()).setup().get();
        RecyclerView subjectList = subjects.findViewById(R.id.recyclerView);
        TestApp.waitFor(() -> subjectList.getAdapter().getItemCount() == 3);
        for (int i = 0; i < 3; i++) {
            // Scrolling and re-laying first lets the holder exist for rows that start off-screen.
            subjectList.scrollToPosition(i);
            layout(subjectList);
            View row = subjectList.findViewHolderForAdapterPosition(i).itemView;
            // The label minus its suffix is the expected row count, e.g. "5门课程" gives 5.
            String count = text(row, R.id.tv_course_num).replace("门课程", "");
            row.performClick();
            // The Intent comes from the subject screen's own shadow, because that screen started
            // it.
            RecyclerView courseList = (RecyclerView) Robolectric.buildActivity(CourseListActivity.class,
                    shadowOf(subjects).getNextStartedActivity()).setup().get().findViewById(R.id.recyclerView);
            TestApp.waitFor(() -> courseList.getAdapter().getItemCount() == Integer.parseInt(count));
        }
    }

    @Test
    public void aBlockTheBeanLacksIsNotShown() throws Exception {
        // Removing these three keys from the home seed must drop the rows of types 0, 13 and 6 and
        // leave the other rows in order.
        synchronized (app.server.db) {
            JsonObject seed = app.server.db.object("home");
            seed.remove("open_course");
            seed.remove("recommend_lecturer");
            seed.remove("recommend_big");
        }
        openHome();
        assertEquals(Arrays.asList(12, 14, 1, 2, 3, 3, 4, 5, 11, 10, 9, -1), types());
    }

    @Test
    public void twoRecommendationBlocksEachShowTheirOwnCourses() throws Exception {
        synchronized (app.server.db) {
            // Appending a second recommend_course_list entry with category_type -2 adds a second
            // type-2 row after the first.
            app.server.db.object("home").getAsJsonArray("recommend_course_list").add(
                    GsonUtil.getGson().fromJson("{\"recommend_category\":[{\"category\":\"精品课程\",\"category_type\":-2}]}", JsonObject.class));
        }
        openHome();
        // The first block's data is taken before scrolling, since scrolling may recycle its view.
        List<?> first = ((BaseQuickAdapter) list(block(2)).getAdapter()).getData();
        int second = types().lastIndexOf(2);
        home.scrollToPosition(second);
        layout(home);
        assertEquals(tagged("-2"), courseNames(list(home.findViewHolderForAdapterPosition(second).itemView)));
        // The first block must keep its own "-1" courses, so the two blocks do not share one
        // course list.
        assertEquals(tagged("-1"), names(first));
    }

    @Test
    public void reloadedSubjectGroupsReplaceTheTabs() throws Exception {
        openHome();
        ((TabLayout) block(4).findViewById(R.id.tab_layout)).getTabAt(1).select();
        synchronized (app.server.db) {
            JsonArray groups = app.server.db.object("home").getAsJsonArray("recommend_subject");
            groups.remove(1);
            groups.get(0).getAsJsonObject().addProperty("subject_name", "精品专题");
        }
        ((HomeFragment) activity.getSupportFragmentManager().getFragments().get(0)).loadData();
        TestApp.settle();
        layout(home);
        TabLayout tabs = block(4).findViewById(R.id.tab_layout);
        assertEquals(1, tabs.getTabCount());
        assertEquals("精品专题", tabs.getTabAt(0).getText().toString());
    }

    /**
     * Builds MainActivity, waits for its first fragment, checks that fragment is HomeFragment and
     * that tab 0 is labeled home, then waits until the home list has at least one item.
     */
    private void openHome() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.waitFor(() -> activity.getSupportFragmentManager().getFragments().size() > 0);
        Fragment first = activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(first instanceof HomeFragment);
        assertEquals("首页", ((TabLayout) activity.findViewById(R.id.tl_main)).getTabAt(0).getText().toString());
        home = first.getView().findViewById(R.id.recyclerView);
        TestApp.waitFor(() -> home.getAdapter().getItemCount() > 0);
        layout(home);
    }

    /**
     * Item types in adapter data order, one per home row, duplicates kept.
     */
    private List<Integer> types() {
        List<Integer> types = new ArrayList<>();
        for (Object item : ((HomeAdapter) home.getAdapter()).getData()) {
            types.add(((Multipleitem) item).getItemType());
        }
        return types;
    }

    /** The home row of the type, scrolled into view. */
    private View block(int type) {
        for (int i = 0; i < home.getAdapter().getItemCount(); i++) {
            if (home.getAdapter().getItemViewType(i) == type) {
                home.scrollToPosition(i);
                layout(home);
                return home.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no block " + type);
    }

    private static RecyclerView list(View block) {
        // The search starts inside the block, so it returns the block's nested list rather than
        // the home list with the same id.
        return block.findViewById(R.id.recyclerView);
    }

    /** The names of the courses shown, sorted. */
    private static List<String> courseNames(RecyclerView list) {
        // The inner adapter's data must hold JHomeBean.CourseBean items, or the cast in names
        // fails.
        return names(((BaseQuickAdapter) list.getAdapter()).getData());
    }

    /**
     * Sorting lets a shown list be compared with tagged() without relying on display order.
     */
    private static List<String> names(List<?> courses) {
        List<String> names = new ArrayList<>();
        for (Object course : courses) {
            names.add(((JHomeBean.CourseBean) course).course_name);
        }
        Collections.sort(names);
        return names;
    }

    /** The names of the seeded courses carrying the list tag, sorted. */
    private List<String> tagged(String tag) {
        List<String> names = new ArrayList<>();
        synchronized (app.server.db) {
            for (JsonElement course : app.server.db.list("courses")) {
                // A course matches when its recommend array holds the tag as a JSON string equal
                // to it.
                if (course.getAsJsonObject().getAsJsonArray("recommend").contains(new JsonPrimitive(tag))) {
                    names.add(course.getAsJsonObject().get("course_name").getAsString());
                }
            }
        }
        Collections.sort(names);
        return names;
    }

    private static ViewPager pager(View banner) {
        // The banner's first child is taken to be its ViewPager.
        return (ViewPager) ((ViewGroup) banner.findViewById(R.id.banner)).getChildAt(0);
    }

    /** The page of the pager showing the position (pages are laid out side by side). */
    private static View page(ViewPager pager, int position) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // A page's left edge is its position times the pager width, e.g. with a width of 1080,
            // position 1 is the child whose left is 1080.
            if (pager.getChildAt(i).getLeft() == position * pager.getWidth()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page " + position);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private Intent next() {
        // Robolectric removes the Intent it returns, so each call gives the next one, or null when
        // none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void layout(View view) {
        // Measures at the view's current size in EXACTLY mode and lays it out in place, so a
        // RecyclerView creates holders for rows just scrolled to without changing its bounds.
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }
}
