/*
 * Lists all comments on the course from the coursebean extra and shows the user's own evaluation
 * state. The write button opens SubmitCommentActivity, and a RESULT_OK return reloads the list.
 * The single code 1 serves as both the list request code and the submit screen's request code.
 * Each response updates the own-comment text, the write button's visibility and label, the total
 * count and the adapter data together.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.CourseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JEvaluateBean;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtil;
import com.callerix.cloudclassroom_gxygwypx.util.ImageUtil;
import com.callerix.cloudclassroom_gxygwypx.util.TextHelper;
import com.callerix.cloudclassroom_gxygwypx.util.net.HttpClient;
import com.callerix.cloudclassroom_gxygwypx.util.net.NetResult;
import com.callerix.cloudclassroom_gxygwypx.util.net.RequestFactory;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 课程评论：全部评论和我的评价
 */
public class CommentActivity extends BaseActivity {

    private CourseBean course;
    private TextView tvMyComment;
    private TextView tvWrite;
    private TextView tvCommentSize;
    /**
     * Created with no data; each response replaces its list through setNewData.
     */
    private BaseQuickAdapter<JEvaluateBean.CommentBean, BaseViewHolder> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment;
    }

    @Override
    public void initViewData() {
        course = (CourseBean) getIntent().getSerializableExtra("coursebean");
        tvTitleBar.setText(getIntent().getStringExtra("moduleName"));
        tvMyComment = findViewById(R.id.tv_my_comment);
        tvWrite = findViewById(R.id.tv_write);
        tvCommentSize = findViewById(R.id.tv_comment_size);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<JEvaluateBean.CommentBean, BaseViewHolder>(R.layout.item_comment, null) {
            @Override
            protected void convert(BaseViewHolder helper, JEvaluateBean.CommentBean item) {
                helper.setText(R.id.tv_name, item.realname);
                helper.setText(R.id.tv_time, item.create_time);
                helper.setText(R.id.tv_comment, item.comment);
                // Joins each rating as a formatted name-and-score pair followed by two spaces;
                // trim drops the trailing spaces, and a null rating list leaves the line empty.
                StringBuilder rating = new StringBuilder();
                if (item.rating != null) {
                    for (JEvaluateBean.Rating r : item.rating) {
                        rating.append(TextHelper.formatString(R.string.comment_score, r.rating_name, r.score)).append("  ");
                    }
                }
                helper.setText(R.id.tv_rating, rating.toString().trim());
                ImageUtil.ImageLoader.loadAvatar(item.avatar, helper.getView(R.id.iv_avatar));
            }
        };
        recyclerView.setAdapter(adapter);
        tvWrite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CommentActivity.this, SubmitCommentActivity.class);
                intent.putExtra("coursebean", course);
                // onActivityResult matches request code 1 to reload the list after a submit.
                startActivityForResult(intent, 1);
            }
        });
        initRetrievingData();
    }

    @Override
    public void initRetrievingData() {
        // Uses the fixed code 1, so onNetSuccess treats every response as the full comment list.
        HttpClient.getInstance().request(1, RequestFactory.build(interfacesBean.course_comment_list, "course_id", course.course_id), this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 提交评价后刷新
        if (requestCode == 1 && resultCode == RESULT_OK) {
            initRetrievingData();
        }
    }

    @Override
    public void onNetSuccess(NetResult.SuccessResult result) {
        super.onNetSuccess(result);
        JEvaluateBean bean = GsonUtil.getGson().fromJson(result.body, JEvaluateBean.class);
        // comment_message 不为空时不能评价（未加入课程）
        boolean canComment = TextUtils.isEmpty(bean.comment_message);
        // There are three cases: a blocking message is shown as it is; otherwise, with no own
        // comment, the none text is shown; otherwise the own comment is formatted into the text.
        if (!canComment) {
            tvMyComment.setText(bean.comment_message);
        } else if (TextUtils.isEmpty(bean.my_comment)) {
            tvMyComment.setText(R.string.comment_mine_none);
        } else {
            tvMyComment.setText(TextHelper.formatString(R.string.comment_mine, bean.my_comment));
        }
        tvWrite.setVisibility(canComment ? View.VISIBLE : View.GONE);
        // The label switches to edit once the user has a comment, even when the button is hidden.
        tvWrite.setText(TextUtils.isEmpty(bean.my_comment) ? R.string.comment_write : R.string.comment_edit);
        tvCommentSize.setText(TextHelper.formatString(R.string.comment_all, bean.comment_size));
        // Replacing the data, rather than appending, means a reload after a submit shows the fresh
        // list.
        adapter.setNewData(bean.comment);
    }

    @Override
    public void onNetError(NetResult.ErrorResult result) {
        super.onNetError(result);
        // Any failed load, including a reload after a submit, shows the error view.
        showError(result.message);
    }
}
