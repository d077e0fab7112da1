/*
 * Lists the user's notes with their time and content; the note and delete icons on each row are
 * passed to the owning screen as child clicks rather than handled here.
 */
package com.callerix.cloudclassroom_gxygwypx.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.JNoteBean;

import java.util.List;

/**
 * 功能：展示我的笔记数据.
 */

public class NoteAdapter extends BaseQuickAdapter {

    public NoteAdapter(@Nullable List data) {
        super(R.layout.item_note, data);
    }

    /**
     * 展示笔记记录.
     */
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindNote(helper, (JNoteBean.NoteBean) item);
    }

    /**
     * 绑定笔记记录.
     */
    protected void bindNote(BaseViewHolder helper, JNoteBean.NoteBean bean) {
        // Registering on each bind wires both icons to the adapter's item-child-click listener,
        // where the owner tells them apart by view id.
        helper.addOnClickListener(R.id.iv_note).addOnClickListener(R.id.iv_del);
        helper.setText(R.id.tv_note_time, bean.create_time);
        helper.setText(R.id.tv_content, bean.notes);
    }
}
