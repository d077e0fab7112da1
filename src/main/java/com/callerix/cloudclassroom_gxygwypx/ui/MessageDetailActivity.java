/*
 * Shows one notice received as the Serializable "message" extra, with the title bar fixed to the
 * message-detail string and the notice's title, creation time and content in three text views.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.widget.TextView;

import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.JMessageBean;

/**
 * 通知详情：传入的通知 message 的标题、时间和内容
 */
public class MessageDetailActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    @Override
    public void initViewData() {
        JMessageBean.NoticeBean notice = (JMessageBean.NoticeBean) getIntent().getSerializableExtra("message");
        tvTitleBar.setText(R.string.tv_message_detail);
        ((TextView) findViewById(R.id.tv_title)).setText(notice.title);
        ((TextView) findViewById(R.id.tv_time)).setText(notice.create_time);
        ((TextView) findViewById(R.id.tv_content)).setText(notice.content);
    }
}
