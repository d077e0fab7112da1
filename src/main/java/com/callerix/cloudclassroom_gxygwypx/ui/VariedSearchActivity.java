/*
 * Search screen that first shows a grid of hot keywords and, after a search, up to four result
 * sections for courses, subjects, classes and lecturers. The keyword request and the search
 * request share one onNetSuccess, told apart by CODE_KEYWORD and CODE_SEARCH. A search starts when
 * the user taps the search button, presses the keyboard's search action or taps a hot keyword. Its
 * reply goes to showResult, which hides the hot keywords and shows either the sections that have
 * data or the empty view.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.adapter.ClassListAdapter;
import com.callerix.cloudclassroom_gxygwypx.adapter.LecturerSearchAdapter;
import com.callerix.cloudclassroom_gxygwypx.adapter.SubjectAdapter;
import com.callerix.cloudclassroom_gxygwypx.bean.CourseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JSearchResourceBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JSearchwordBean;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtil;
import com.callerix.cloudclassroom_gxygwypx.util.ToastUtil;
import com.callerix.cloudclassroom_gxygwypx.util.net.HttpClient;
import com.callerix.cloudclassroom_gxygwypx.util.net.NetResult;
import com.callerix.cloudclassroom_gxygwypx.util.net.RequestFactory;

import java.util.List;

/**
 * 搜索：热门关键词，按关键词搜索课程、专题、班级和讲师
 */
public class VariedSearchActivity extends BaseActivity {

    /**
     * Request codes come back in NetResult so that onNetSuccess knows which reply it received.
     */
    private static final int CODE_KEYWORD = 1;
    private static final int CODE_SEARCH = 2;

    private EditText etSearch;
    /**
     * Hot keyword area; once a search result arrives, nothing here shows it again.
     */
    private View llHot;
    /**
     * Result container and empty view; showResult makes exactly one of them visible.
     */
    private View svResult;
    private View tvEmpty;
    /**
     * Hot keyword grid; the four adapters below each fill one result section.
     */
    private BaseQuickAdapter<JSearchwordBean.KeywordBean, BaseViewHolder> keywordAdapter;
    private BaseQuickAdapter<CourseBean, BaseViewHolder> courseAdapter;
    private SubjectAdapter subjectAdapter;
    private ClassListAdapter classAdapter;
    private LecturerSearchAdapter lecturerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_varied_search;
    }

    @Override
    public void initViewData() {
        etSearch = findViewById(R.id.et_search);
        llHot = findViewById(R.id.ll_hot);
        svResult = findViewById(R.id.sv_result);
        tvEmpty = findViewById(R.id.tv_empty);

        // Each adapter starts with null data and is filled by setNewData when a reply arrives.
        keywordAdapter = new BaseQuickAdapter<JSearchwordBean.KeywordBean, BaseViewHolder>(R.layout.item_keyword, null) {
            @Override
            protected void convert(BaseViewHolder helper, JSearchwordBean.KeywordBean item) {
                helper.setText(R.id.tv_keyword, item.keyword_name);
            }
        };
        keywordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped keyword is copied into the box so the shown text matches the search.
                String keyword = keywordAdapter.getItem(position).keyword_name;
                etSearch.setText(keyword);
                search(keyword);
            }
        });
        // Keywords are laid out in three columns.
        setupList(R.id.rv_keyword, keywordAdapter, new GridLayoutManager(this, 3));

        courseAdapter = new BaseQuickAdapter<CourseBean, BaseViewHolder>(R.layout.item_search_course, null) {
            @Override
            protected void convert(BaseViewHolder helper, CourseBean item) {
                helper.setText(R.id.tv_course_name, item.course_name);
                helper.setText(R.id.tv_lecturer, item.lecturer);
            }
        };
        courseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the course detail using the course id alone.
                CourseDetailActivity.startCourseById(VariedSearchActivity.this, courseAdapter.getItem(position).course_id);
            }
        });
        setupList(R.id.rv_course, courseAdapter, new LinearLayoutManager(this));
        subjectAdapter = new SubjectAdapter(null);
        setupList(R.id.rv_subject, subjectAdapter, new LinearLayoutManager(this));
        classAdapter = new ClassListAdapter(R.layout.item_new_class, null);
        setupList(R.id.rv_clazz, classAdapter, new LinearLayoutManager(this));
        lecturerAdapter = new LecturerSearchAdapter(R.layout.item_lecturer_search, null);
        setupList(R.id.rv_lecturer, lecturerAdapter, new LinearLayoutManager(this));

        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no check for empty text, so a blank keyword is sent to the server as it
                // is.
                search(etSearch.getText().toString());
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(etSearch.getText().toString());
                    // Returning true consumes the search action; other actions fall through to
                    // default handling.
                    return true;
                }
                return false;
            }
        });
        initRetrievingData();
    }

    /**
     * Shared setup for all five lists, each with nested scrolling turned off.
     */
    private void setupList(int id, BaseQuickAdapter adapter, RecyclerView.LayoutManager layoutManager) {
        RecyclerView recyclerView = findViewById(id);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    // 热门关键词
    @Override
    public void initRetrievingData() {
        HttpClient.getInstance().request(CODE_KEYWORD, RequestFactory.build(interfacesBean.search_keyword), this);
    }

    void search(String keyword) {
        showWaitingDialog();
        HttpClient.getInstance().request(CODE_SEARCH, RequestFactory.build(interfacesBean.search_resource, "keyword", keyword), this);
    }

    void showResult(JSearchResourceBean result) {
        // Hidden first so the hot keywords never appear alongside results.
        llHot.setVisibility(View.GONE);
        // |= does not short-circuit, so every section is refreshed even after an earlier one found
        // data. With || the later sections would keep their old results.
        boolean found = showSection(R.id.ll_course, courseAdapter, result.course);
        found |= showSection(R.id.ll_subject, subjectAdapter, result.subject);
        found |= showSection(R.id.ll_clazz, classAdapter, result.clazz);
        found |= showSection(R.id.ll_lecturer, lecturerAdapter, result.lecturer);
        // 没有任何结果时显示空视图
        svResult.setVisibility(found ? View.VISIBLE : View.GONE);
        tvEmpty.setVisibility(found ? View.GONE : View.VISIBLE);
    }

    private boolean showSection(int sectionId, BaseQuickAdapter adapter, List data) {
        // Null and empty lists both hide the section. For example, a reply with three courses and
        // no lecturers shows only the course section.
        boolean show = data != null && !data.isEmpty();
        findViewById(sectionId).setVisibility(show ? View.VISIBLE : View.GONE);
        // Called even when the section is hidden, so the previous search's results are replaced.
        adapter.setNewData(data);
        return show;
    }

    @Override
    public void onNetSuccess(NetResult.SuccessResult result) {
        super.onNetSuccess(result);
        // Replies with any other request code are ignored after the base handling.
        if (result.requestCode == CODE_KEYWORD) {
            keywordAdapter.setNewData(GsonUtil.getGson().fromJson(result.body, JSearchwordBean.class).keyword);
        } else if (result.requestCode == CODE_SEARCH) {
            showResult(GsonUtil.getGson().fromJson(result.body, JSearchResourceBean.class));
        }
    }

    @Override
    public void onNetError(NetResult.ErrorResult result) {
        // Errors from either request surface only as a toast, and the current screen state is
        // kept.
        super.onNetError(result);
        ToastUtil.show(result.message);
    }
}
