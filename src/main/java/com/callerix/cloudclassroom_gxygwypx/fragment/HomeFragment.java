/*
 * Builds the home list: loadData requests smart_index, and setHomeData turns each module in the
 * response into Multipleitem rows in a fixed order for HomeAdapter. A refresh control on a
 * category row pages course_list four courses at a time and replaces that row's courses in place.
 * Two request codes tell the responses apart in the shared network callbacks, and refreshPosition
 * and refreshPage carry state from a refresh request to its response.
 */
package com.callerix.cloudclassroom_gxygwypx.fragment;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.adapter.HomeAdapter;
import com.callerix.cloudclassroom_gxygwypx.bean.JHomeBean;
import com.callerix.cloudclassroom_gxygwypx.bean.Multipleitem;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtil;
import com.callerix.cloudclassroom_gxygwypx.util.net.HttpClient;
import com.callerix.cloudclassroom_gxygwypx.util.net.NetResult;
import com.callerix.cloudclassroom_gxygwypx.util.net.RequestFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：smart_index 的各个模块，按 HomeAdapter 注册的类型排成一列，数据里没有的模块不显示
 */
public class HomeFragment extends BaseFragment {

    /**
     * Request codes echoed back in result.requestCode to tell the two responses apart.
     */
    private static final int REQUEST_HOME = 1;
    private static final int REQUEST_REFRESH = 2;
    // 换一换每次取的课程数，与首页模块一样
    private static final int REFRESH_SIZE = 4;

    private HomeAdapter homeAdapter;
    private List<Multipleitem> items = new ArrayList<>();
    // 换一换：正在刷新的模块位置和页码
    private int refreshPosition;
    /**
     * One counter for every category row: after row 3 has reached page 2, a tap on row 5 asks for
     * page 3.
     */
    private int refreshPage = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initViewData() {
        // Relies on fragment_home having the title bar; the optional bindings leave these fields
        // null otherwise.
        ivBack.setVisibility(View.INVISIBLE);
        tvTitleBar.setText(R.string.tab_home);
        RecyclerView recyclerView = getContentView().findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter gets the same list instance that setHomeData later clears and refills.
        homeAdapter = new HomeAdapter(context, items, null);
        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_refresh) {
                    // position is the adapter position, and refreshCategory casts that row's
                    // object to RecommendCategoryBean, so only category rows may hold ll_refresh.
                    refreshCategory(position, refreshPage + 1);
                } else if (view.getId() == R.id.ll_more) {
                    // 更多：切到右边的分类标签页
                    ((TabLayout) getActivity().findViewById(R.id.tl_main)).getTabAt(1).select();
                }
            }
        });
        recyclerView.setAdapter(homeAdapter);
    }

    @Override
    public void loadData() {
        // interfacesBean is already set, because BaseFragment reads it before calling loadData.
        HttpClient.getInstance().request(REQUEST_HOME, RequestFactory.build(interfacesBean.smart_index), this);
    }

    // 换一换：按模块的 category_type 取下一页课程，取完后回到第一页
    private void refreshCategory(int position, int page) {
        // Position and page are stored before the request so the response knows which row and page
        // it answers.
        JHomeBean.RecommendCategoryBean category = (JHomeBean.RecommendCategoryBean) items.get(position).object;
        refreshPosition = position;
        refreshPage = page;
        // Parameters are given as alternating name and value pairs.
        HttpClient.getInstance().request(REQUEST_REFRESH, RequestFactory.build(interfacesBean.course_list,
                "category_type", category.category_type, "page", page, "page_size", REFRESH_SIZE), this);
    }

    @Override
    public void onNetSuccess(NetResult.SuccessResult result) {
        super.onNetSuccess(result);
        // Both responses parse as JHomeBean; a refresh reads its courses from the first
        // recommend_category entry.
        JHomeBean bean = GsonUtil.getGson().fromJson(result.body, JHomeBean.class);
        if (result.requestCode == REQUEST_HOME) {
            setHomeData(bean);
        } else if (result.requestCode == REQUEST_REFRESH) {
            List<JHomeBean.CourseBean> course = bean.recommend_category.get(0).course;
            // An empty page past page 1 wraps to page 1; an empty page 1 stops without another
            // request, so the loop ends and the row keeps its courses. For example, with two pages
            // of data, a tap on page 2 asks for page 3, gets nothing and refetches page 1.
            if (course.isEmpty()) {
                if (refreshPage > 1) {
                    refreshCategory(refreshPosition, 1);
                }
                return;
            }
            ((JHomeBean.RecommendCategoryBean) items.get(refreshPosition).object).course = course;
            homeAdapter.notifyItemChanged(refreshPosition);
        }
    }

    @Override
    public void onNetError(NetResult.ErrorResult result) {
        super.onNetError(result);
        // Only a failed home load shows the retry overlay, whose tap calls loadData again; a
        // failed refresh just closes the dialog through super.
        if (result.requestCode == REQUEST_HOME) {
            showError(result.message);
        }
    }

    /**
     * Row order here is the display order, and each number is the row type used by HomeAdapter.
     * exclusive_course, recommend_course_list and recommend_category add one row per entry;
     * recommend_big and recommend_subject are also skipped when empty, the other modules only when
     * null.
     */
    void setHomeData(JHomeBean bean) {
        // Clearing first keeps a reload from appending a second copy of every module.
        items.clear();
        if (bean.recommend_big != null && bean.recommend_big.size() > 0) {
            items.add(new Multipleitem(0, bean.recommend_big));
        }
        if (bean.week_course != null) {
            items.add(new Multipleitem(12, bean.week_course));
        }
        if (bean.exclusive_course != null) {
            for (JHomeBean.ExclusiveCourse exclusiveCourse : bean.exclusive_course) {
                items.add(new Multipleitem(14, exclusiveCourse));
            }
        }
        if (bean.class_list != null) {
            items.add(new Multipleitem(1, bean.class_list));
        }
        if (bean.recommend_course_list != null) {
            for (JHomeBean.RecommendCourseListBean courseList : bean.recommend_course_list) {
                items.add(new Multipleitem(2, courseList));
            }
        }
        if (bean.recommend_category != null) {
            for (JHomeBean.RecommendCategoryBean category : bean.recommend_category) {
                items.add(new Multipleitem(3, category));
            }
        }
        if (bean.recommend_subject != null && bean.recommend_subject.size() > 0) {
            items.add(new Multipleitem(4, bean.recommend_subject));
        }
        if (bean.open_course != null) {
            items.add(new Multipleitem(13, bean.open_course));
        }
        if (bean.recommend_ts_topics != null) {
            items.add(new Multipleitem(5, bean.recommend_ts_topics));
        }
        if (bean.sourceLink != null) {
            items.add(new Multipleitem(11, bean.sourceLink));
        }
        if (bean.trainingStyle != null) {
            items.add(new Multipleitem(10, bean.trainingStyle));
        }
        if (bean.trainingBase != null) {
            items.add(new Multipleitem(9, bean.trainingBase));
        }
        if (bean.recommend_lecturer != null) {
            items.add(new Multipleitem(6, bean.recommend_lecturer));
        }
        // A type -1 row with a null object is always appended last, even when no module is
        // present.
        items.add(new Multipleitem(-1, null));
        homeAdapter.setNewData(items);
    }

}
