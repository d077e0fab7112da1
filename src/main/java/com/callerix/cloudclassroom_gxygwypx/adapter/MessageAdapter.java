/*
 * Lists notices with title, type and time. Tapping a row marks its notice read in place, redraws
 * that row, then opens the detail screen with the same notice object. The unread marker is handled
 * only for one app code; other builds leave view_read as the layout defines it.
 */
package com.callerix.cloudclassroom_gxygwypx.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.JMessageBean;
import com.callerix.cloudclassroom_gxygwypx.ui.MessageDetailActivity;
import com.callerix.cloudclassroom_gxygwypx.util.AppConfig;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter {

    public MessageAdapter(List data) {
        super(R.layout.item_message, data);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((JMessageBean.NoticeBean) adapter.getItem(position)).read = 1;
                // The read flag is set on the list's own bean before this redraw, so the rebind
                // hides the unread dot and the detail screen receives read = 1.
                notifyItemChanged(position);
                Intent intent = new Intent(view.getContext(), MessageDetailActivity.class);
                intent.putExtra("message", (JMessageBean.NoticeBean) adapter.getItem(position));
                view.getContext().startActivity(intent);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindMessage(helper, (JMessageBean.NoticeBean) item);
    }

    protected void bindMessage(BaseViewHolder helper, JMessageBean.NoticeBean bean) {
        helper.setText(R.id.tv_title, bean.title);
        helper.setText(R.id.tv_type, bean.type);
        helper.setText(R.id.tv_time, bean.create_time);
        // The check compares against one fixed app code; for any other code this method never
        // touches the marker's visibility.
        if (AppConfig.getAppCode().equals("ccr_jlyjgl")) {
            // The dot shows for any read value other than 1, including 0.
            helper.setVisible(R.id.view_read, bean.read == 1 ? false : true);
        }
    }
}
