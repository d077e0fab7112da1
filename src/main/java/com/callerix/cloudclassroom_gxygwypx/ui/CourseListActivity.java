/*
 * Pages through courses from course_list for the type and id passed in extras, ten per page, using
 * the order and year filters from the header helper. The page number of a request also serves as
 * its request code. A response with code 1 therefore replaces the list, and any higher code
 * appends to it. Scrolling to the bottom asks for the next page only when the last page was full
 * and no request is in flight. A failed later page moves the page counter back, so the next scroll
 * retries it.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.adapter.MainCourseAdapter;
import com.callerix.cloudclassroom_gxygwypx.bean.JRecommend;
import com.callerix.cloudclassroom_gxygwypx.ui.Helper.CourseListNewheadHelper;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtil;
import com.callerix.cloudclassroom_gxygwypx.util.net.HttpClient;
import com.callerix.cloudclassroom_gxygwypx.util.net.NetResult;
import com.callerix.cloudclassroom_gxygwypx.util.net.RequestFactory;

import org.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程列表：某分类、专题或列表类型的课程
 */
public class CourseListActivity extends BaseActivity implements CourseListNewheadHelper.OnFilterListener {

    /**
     * A page shorter than this ends paging: 10 results keep hasMore true, 7 set it false.
     */
    private static final int PAGE_SIZE = 10;

    private String id;
    private int type;
    private final List<JRecommend.RecommendCategoryBean.CourseBean> courses = new ArrayList<>();
    private RecyclerView recyclerView;
    private String order = "";
    private String year = "";
    /**
     * Also the request code of the current request; initRetrievingData resets it to 1.
     */
    private int page = 1;
    private boolean hasMore;
    /**
     * Set when a request starts and cleared on either response, so scroll events cannot stack up
     * requests.
     */
    private boolean loading;

    // type 8：按 id（分类或专题）列出
    public static void start(Context context, String title, int type, String id) {
        Intent intent = new Intent(context, CourseListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    public static void startWithId(Context context, String title, int type, String id) {
        start(context, title, type, id);
    }

    // 首页板块的“更多”：categoryType 为板块的列表标记
    public static void startWithCategory(Context context, String title, int type, int categoryType, String id) {
        Intent intent = new Intent(context, CourseListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("category_type", categoryType);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_list;
    }

    @Override
    public void initViewData() {
        tvTitleBar.setText(getIntent().getStringExtra("title"));
        // Defaults to 8 when the caller passed no type.
        type = getIntent().getIntExtra("type", 8);
        id = getIntent().getStringExtra("id");
        CourseListNewheadHelper headHelper = new CourseListNewheadHelper(this, this);
        ((FrameLayout) findViewById(R.id.fl_head)).addView(headHelper.createView());
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new MainCourseAdapter(courses, 1));
        // 滑到底部加载下一页
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // canScrollVertically(1) is false once the list cannot move further down, so the
                // bottom has been reached.
                if (hasMore && !loading && !view.canScrollVertically(1)) {
                    page++;
                    requestCourses();
                }
            }
        });
        initRetrievingData();
    }

    @Override
    public void initRetrievingData() {
        page = 1;
        requestCourses();
    }

    @Override
    public void onFilter(String order, String year) {
        this.order = order;
        this.year = year;
        // 最热时显示完成人数
        recyclerView.setAdapter(new MainCourseAdapter(courses, order.equals("hot") ? 2 : 1));
        initRetrievingData();
    }

    void requestCourses() {
        loading = true;
        // A null id is sent as an empty string; order and year stay empty until onFilter sets
        // them.
        RequestParams params = RequestFactory.build(interfacesBean.course_list, "type", type, "id", id == null ? "" : id,
                "order", order, "year", year, "page", page, "page_size", PAGE_SIZE);
        // category_type is added only when the caller used startWithCategory, so other lists leave
        // it out.
        if (getIntent().hasExtra("category_type")) {
            params.addBodyParameter("category_type", String.valueOf(getIntent().getIntExtra("category_type", 0)));
        }
        HttpClient.getInstance().request(page, params, this);
    }

    @Override
    public void onNetSuccess(NetResult.SuccessResult result) {
        super.onNetSuccess(result);
        loading = false;
        JRecommend recommend = GsonUtil.getGson().fromJson(result.body, JRecommend.class);
        // Courses come from the first recommend_category entry, which must be present.
        List<JRecommend.RecommendCategoryBean.CourseBean> found = recommend.recommend_category.get(0).course;
        if (result.requestCode == 1) {
            courses.clear();
        }
        courses.addAll(found);
        // Exactly PAGE_SIZE results keep paging open even if no more exist; the next page, coming
        // back empty, then closes it.
        hasMore = found.size() == PAGE_SIZE;
        recyclerView.getAdapter().notifyDataSetChanged();
        if (courses.isEmpty()) {
            showNoData();
        }
    }

    @Override
    public void onNetError(NetResult.ErrorResult result) {
        super.onNetError(result);
        loading = false;
        if (result.requestCode == 1) {
            showError(result.message);
        } else {
            // Only later pages roll back: if page 3 fails, page returns to 2, and the next scroll
            // asks for 3 again.
            page--;
        }
    }
}
