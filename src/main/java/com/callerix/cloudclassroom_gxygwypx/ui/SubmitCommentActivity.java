/*
 * Lets the user score a course on each rating option and write a comment, then sends both to the
 * server. On start it sends request 1, and the reply sets maxScore, fills the ratings list and
 * prefills the comment box. Star taps change the in-memory ratings shared with the adapter, and
 * submit sends request 2. Any successful reply other than request 1 is treated as the submit
 * reply: it shows the server message, returns RESULT_OK and closes.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.adapter.RatingAdapter;
import com.callerix.cloudclassroom_gxygwypx.bean.BaseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.CourseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JEvaluateBean;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtil;
import com.callerix.cloudclassroom_gxygwypx.util.ToastUtil;
import com.callerix.cloudclassroom_gxygwypx.util.net.HttpClient;
import com.callerix.cloudclassroom_gxygwypx.util.net.NetResult;
import com.callerix.cloudclassroom_gxygwypx.util.net.RequestFactory;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 提交课程评价：每个评分项打星，加上评价内容
 */
public class SubmitCommentActivity extends BaseActivity {

    // 评分项满分，来自服务器
    public static int maxScore = 5;

    /**
     * Star view ids in order; a star's index plus one is the number of stars it stands for.
     */
    private static final int[] STARS = {R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5};

    private CourseBean course;
    private EditText etComment;
    /**
     * The same list instance the adapter displays, so it is refilled in place and the adapter is
     * then notified.
     */
    private final List<JEvaluateBean.Rating> ratings = new ArrayList<>();
    private RatingAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_submit_comment;
    }

    @Override
    public void initViewData() {
        // The extra key is lowercase coursebean; course must be non-null because both requests
        // read its course_id.
        course = (CourseBean) getIntent().getSerializableExtra("coursebean");
        tvTitleBar.setText(R.string.submit_comment_title);
        etComment = findViewById(R.id.et_comment);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RatingAdapter(ratings);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // 第 n 颗星得 n/5 的满分
                for (int i = 0; i < STARS.length; i++) {
                    if (STARS[i] == view.getId()) {
                        // Integer division scales stars onto maxScore. With maxScore 10 the third
                        // star (i = 2) gives 3 * 10 / 5 = 6; with maxScore 3 one star gives 3 / 5
                        // = 0.
                        ratings.get(position).score = (i + 1) * maxScore / 5;
                    }
                }
                // A tap on a child that is not a star leaves the score unchanged but still redraws
                // the row.
                adapter.notifyItemChanged(position);
            }
        });
        recyclerView.setAdapter(adapter);
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        initRetrievingData();
    }

    // 评分项和我已有的评价
    @Override
    public void initRetrievingData() {
        HttpClient.getInstance().request(1, RequestFactory.build(interfacesBean.course_comment_list, "course_id", course.course_id), this);
    }

    void submit() {
        String comment = etComment.getText().toString().trim();
        // An empty or whitespace-only comment stops here with a hint and sends no request.
        if (TextUtils.isEmpty(comment)) {
            ToastUtil.show(getString(R.string.hint_comment_input));
            return;
        }
        List<Map<String, Integer>> scores = new ArrayList<>();
        for (JEvaluateBean.Rating rating : ratings) {
            // LinkedHashMap keeps rating_option before score, so the JSON reads like
            // [{"rating_option":3,"score":4}].
            Map<String, Integer> score = new LinkedHashMap<>();
            score.put("rating_option", rating.rating_option);
            score.put("score", rating.score);
            scores.add(score);
        }
        showWaitingDialog();
        HttpClient.getInstance().request(2, RequestFactory.build(interfacesBean.course_comment_send, "course_id", course.course_id,
                "comment", comment, "rating", GsonUtil.getGson().toJson(scores)), this);
    }

    @Override
    public void onNetSuccess(NetResult.SuccessResult result) {
        super.onNetSuccess(result);
        if (result.requestCode == 1) {
            JEvaluateBean bean = GsonUtil.getGson().fromJson(result.body, JEvaluateBean.class);
            // Replaces the static default of 5 before the list is redrawn, so stars tapped
            // afterwards scale to the server's maximum.
            maxScore = bean.user_comment.max_score;
            ratings.clear();
            ratings.addAll(bean.user_comment.rating);
            adapter.notifyDataSetChanged();
            etComment.setText(bean.user_comment.comment);
        } else {
            ToastUtil.show(GsonUtil.getGson().fromJson(result.body, BaseBean.class).message);
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onNetError(NetResult.ErrorResult result) {
        super.onNetError(result);
        ToastUtil.show(result.message);
    }
}
