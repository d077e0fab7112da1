/*
 * Lists the week_course subjects under a title taken from the subject_name extra. One request is
 * sent; its reply refills the list or, if the list is empty, shows the no-data state, and errors
 * go to showError.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.adapter.MainSubjectAdapter;
import com.callerix.cloudclassroom_gxygwypx.bean.JRecommend;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtil;
import com.callerix.cloudclassroom_gxygwypx.util.net.HttpClient;
import com.callerix.cloudclassroom_gxygwypx.util.net.NetResult;
import com.callerix.cloudclassroom_gxygwypx.util.net.RequestFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 每周一课：extras 中的 subject_name 为标题，列出 week_course 的专题
 */
public class WeekCourseActivity extends BaseActivity {

    private MainSubjectAdapter subjectAdapter;
    /**
     * The same list instance the adapter is built with; it is handed to the adapter again through
     * setNewData.
     */
    private List<JRecommend.SubjectBean> subjects = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public void initViewData() {
        tvTitleBar.setText(getIntent().getStringExtra("subject_name"));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        subjectAdapter = new MainSubjectAdapter(subjects);
        recyclerView.setAdapter(subjectAdapter);
        initRetrievingData();
    }

    @Override
    public void initRetrievingData() {
        // There is only one request, so its code 0 is never checked in onNetSuccess.
        HttpClient.getInstance().request(0, RequestFactory.build(interfacesBean.week_course), this);
    }

    @Override
    public void onNetSuccess(NetResult.SuccessResult result) {
        super.onNetSuccess(result);
        // Cleared first so that calling initRetrievingData again replaces the items rather than
        // appending to them.
        subjects.clear();
        subjects.addAll(GsonUtil.getGson().fromJson(result.body, JRecommend.class).subject);
        subjectAdapter.setNewData(subjects);
        // Checked after the adapter update, so an empty reply clears old rows before the no-data
        // state shows.
        if (subjects.isEmpty()) {
            showNoData();
        }
    }

    @Override
    public void onNetError(NetResult.ErrorResult result) {
        super.onNetError(result);
        showError(result.message);
    }
}
