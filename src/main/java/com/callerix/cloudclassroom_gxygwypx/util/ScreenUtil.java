/*
 * Screen helpers for dp-to-pixel conversion, screen width and orientation, tab spacing, and
 * placing a state page over the list part of a layout. addStateView relies on findListArea, a
 * depth-first search for the last visible list.
 */
package com.callerix.cloudclassroom_gxygwypx.util;

import android.content.res.Configuration;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.callerix.cloudclassroom_gxygwypx.MyApplication;

public class ScreenUtil {

    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 15 dp at density 1.5 gives 22.5
        // + 0.5 = 23 px.
        return (int) (dp * MyApplication.getAppContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return MyApplication.getAppContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isLandscape() {
        return MyApplication.getAppContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 让指示线与文字等宽：给每个标签左右留出间距
     */
    public static void adjustTabLayout(final TabLayout tabLayout) {
        // Posted so it runs after the tab views exist and have layout params.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // The first child is taken as the tab strip. Each tab's params must be
                // LinearLayout params, or the cast fails.
                ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
                int margin = dp2px(10);
                for (int i = 0; i < strip.getChildCount(); i++) {
                    View tab = strip.getChildAt(i);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.getLayoutParams();
                    params.leftMargin = margin;
                    params.rightMargin = margin;
                    tab.setLayoutParams(params);
                }
            }
        });
    }

    /**
     * 状态页（无数据、加载失败）放在页面列表区的位置，标题栏、头部、页签和筛选仍可用；
     * 没有列表时铺满 root。返回列表区，状态页显示时隐藏它
     */
    public static View addStateView(ViewGroup root, View stateView) {
        View list = findListArea(root);
        if (list == null) {
            root.addView(stateView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return null;
        }
        ViewGroup parent = (ViewGroup) list.getParent();
        // Inserted right after the list with the list's own params. With children [header, list],
        // the state view lands at index 2 with the same size as the list.
        parent.addView(stateView, parent.indexOfChild(list) + 1, list.getLayoutParams());
        return list;
    }

    // 最后一个可见的列表（不进入列表内部）；下拉刷新中的列表取刷新布局
    private static View findListArea(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof RecyclerView || view instanceof AbsListView) {
            // The search does not go inside lists. A list placed directly in a SwipeRefreshLayout
            // yields the refresh layout, so the state page stands in for both.
            return view.getParent() instanceof SwipeRefreshLayout ? (View) view.getParent() : view;
        }
        View found = null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View list = findListArea(((ViewGroup) view).getChildAt(i));
                // Later matches overwrite earlier ones, so the last visible list in child order
                // wins.
                if (list != null) {
                    found = list;
                }
            }
        }
        return found;
    }
}
