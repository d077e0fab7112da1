/*
 * Shows the subjects returned by the subject interface in a vertical list, filtered by subject_id
 * and, when given, by categoryType. initViewData sets the title and binds the adapter to the
 * subjects list before sending the request. A success replaces the list content and shows the
 * no-data view when nothing comes back; an error shows its message.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.adapter.SubjectAdapter;
import com.callerix.cloudclassroom_gxygwypx.bean.JSubjectBean;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtil;
import com.callerix.cloudclassroom_gxygwypx.util.net.HttpClient;
import com.callerix.cloudclassroom_gxygwypx.util.net.NetResult;
import com.callerix.cloudclassroom_gxygwypx.util.net.RequestFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题列表：extras 中的 subject_name（标题）、subject_id（所属专题）与 categoryType（专题类型），
 * 每个专题打开它的课程列表
 */
public class HomeSubjectActivity extends BaseActivity {

    private SubjectAdapter subjectAdapter;
    /**
     * The same list instance is given to the adapter and refilled in place on each load.
     */
    private List<JSubjectBean.SubjectBean> subjects = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public void initViewData() {
        tvTitleBar.setText(getIntent().getStringExtra("subject_name"));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        subjectAdapter = new SubjectAdapter(subjects);
        recyclerView.setAdapter(subjectAdapter);
        initRetrievingData();
    }

    @Override
    public void initRetrievingData() {
        // 没有 categoryType 时不按类型筛选
        String type = getIntent().hasExtra("categoryType") ? String.valueOf(getIntent().getIntExtra("categoryType", 0)) : "";
        HttpClient.getInstance().request(0, RequestFactory.build(interfacesBean.subject,
                "subject_id", getIntent().getStringExtra("subject_id"), "type", type), this);
    }

    @Override
    public void onNetSuccess(NetResult.SuccessResult result) {
        super.onNetSuccess(result);
        // Clearing first makes a repeated load replace the list instead of appending to it.
        subjects.clear();
        subjects.addAll(GsonUtil.getGson().fromJson(result.body, JSubjectBean.class).subject);
        subjectAdapter.setNewData(subjects);
        // The empty check runs after the adapter update, so the cleared list is already shown
        // under the no-data view.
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
