/*
 * Tests the category tab of MainActivity. openCategoryTab builds the screen, selects the tab
 * titled 分类 and finds the CategoryObjectFragment among the fragments. It waits until the left list
 * holds the three groups from the server's answer. Tapping a left group refills the right list.
 * Tapping a right row starts CourseListActivity or CategoryChildObjectActivity, and the test reads
 * the started intent from the shadow. Rows are read with getChildAt, so each list must be laid out
 * again after its data changes.
 */
package com.callerix.cloudclassroom_gxygwypx.fragment;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.TestApp;
import com.callerix.cloudclassroom_gxygwypx.bean.MySectionCategoryBean;
import com.callerix.cloudclassroom_gxygwypx.ui.CategoryChildObjectActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.CourseListActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.MainActivity;
import com.callerix.cloudclassroom_gxygwypx.util.net.NetResult;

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
public class CategoryObjectFragmentTest {

    @Rule
    public TestApp app = new TestApp();

    private MainActivity main;
    private RecyclerView left;
    private RecyclerView right;

    @Test
    public void categoryTabShowsTheGroupsAndAGroupsItems() throws Exception {
        openCategoryTab();
        assertEquals(Arrays.asList("政治理论", "业务能力", "综合素养"), texts(left));
        assertEquals(Arrays.asList("理论学习", "党史党建"), texts(right));

        // 类型 2 的分组：每个分类是一个标题，后面跟它的子分类
        left.getChildAt(1).performClick();
        layout(right);
        assertEquals(Arrays.asList("依法行政", "法治政府", "行政执法", "公共管理", "应急管理", "数字政府"), texts(right));
        // Reads isHeader from the adapter's data rather than the views. Two titles, each followed
        // by two subcategories, give true, false, false, true, false, false.
        List<Boolean> headers = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter) right.getAdapter()).getData()) {
            headers.add(((MySectionCategoryBean) item).isHeader);
        }
        assertEquals(Arrays.asList(true, false, false, true, false, false), headers);
    }

    @Test
    public void typeOneItemOpensTheCourseListAndAnotherTheChildCategories() throws Exception {
        openCategoryTab();
        // Row 1 of the first group (党史党建) opens the course list with title 党史党建 and id "102".
        right.getChildAt(1).performClick();
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("党史党建", list.getStringExtra("title"));
        assertEquals("102", list.getStringExtra("id"));

        // In group 2 the first right row opens CategoryChildObjectActivity. That screen is titled
        // 文化修养, lists two child categories, and its second row opens the course list with id
        // "132".
        left.getChildAt(2).performClick();
        layout(right);
        right.getChildAt(0).performClick();
        Intent child = shadowOf(main).getNextStartedActivity();
        assertEquals(CategoryChildObjectActivity.class.getName(), child.getComponent().getClassName());

        CategoryChildObjectActivity childScreen = Robolectric.buildActivity(CategoryChildObjectActivity.class, child).setup().get();
        assertEquals("文化修养", ((TextView) childScreen.findViewById(R.id.tv_title_bar)).getText().toString());
        RecyclerView children = childScreen.findViewById(R.id.recyclerView);
        layout(children);
        assertEquals(Arrays.asList("传统文化", "身心健康"), texts(children));
        children.getChildAt(1).performClick();
        Intent childList = shadowOf(childScreen).getNextStartedActivity();
        assertEquals(CourseListActivity.class.getName(), childList.getComponent().getClassName());
        assertEquals("132", childList.getStringExtra("id"));
    }

    @Test
    public void anAnswerWithNoGroupsEmptiesTheLeftList() throws Exception {
        openCategoryTab();
        ((CategoryObjectFragment) category()).onNetSuccess(new NetResult.SuccessResult(4097, "{\"status\":1,\"category_group\":[]}"));
        layout(left);
        assertEquals(0, left.getAdapter().getItemCount());
    }

    private void openCategoryTab() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final TabLayout tabs = main.findViewById(R.id.tl_main);
        // The tabs are only added after the screen's data arrives, so the test waits before
        // searching them by text.
        TestApp.waitFor(() -> tabs.getTabCount() > 0);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("分类".equals(tabs.getTabAt(i).getText().toString())) {
                tabs.getTabAt(i).select();
            }
        }
        TestApp.waitFor(() -> category() != null && category().getView() != null);
        left = category().getView().findViewById(R.id.recyclerViewLeft);
        right = category().getView().findViewById(R.id.recyclerView);
        // A count of 3 shows that the group answer has arrived and been bound, not just that the
        // adapter exists.
        TestApp.waitFor(() -> left.getAdapter().getItemCount() == 3);
        layout(left);
        layout(right);
    }

    /**
     * Returns null until the fragment has been added. waitFor polls this until the fragment and
     * its view exist.
     */
    private Fragment category() {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CategoryObjectFragment) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Fixed 1080 by 1920 size. Only rows that fit are laid out as children, so texts() sees only
     * those rows.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The texts of the list's rows (each row's first TextView). */
    static List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A row that is itself a TextView is read directly. Any other row is read from its
            // tv_category child, which must exist or the cast and read fail.
            TextView text = row instanceof TextView ? (TextView) row : (TextView) row.findViewById(R.id.tv_category);
            texts.add(text.getText().toString());
        }
        return texts;
    }
}
