/*
 * Works like the plain string popup but uses the play-screen row layout, where the selected row
 * takes the play highlight colour and the others white. setSelectedPosition stores the new index
 * and rebinds the whole list so the old highlight clears.
 */
package com.callerix.cloudclassroom_gxygwypx.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;

import java.util.List;

public class ListPopupPlayAdapter extends BaseAdapter {

    /**
     * Compared with each row's layout position; an out-of-range value highlights nothing.
     */
    private int selectedPosition;

    public ListPopupPlayAdapter(List<String> data, int selectedPosition) {
        super(R.layout.item_popupwindow_play, data);
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (String) item);
    }

    protected void bindItem(BaseViewHolder helper, String item) {
        TextView tv = helper.getView(R.id.tv_name);
        tv.setText(item);
        // The colour is set in both branches, so recycled views cannot carry a stale highlight.
        if (helper.getLayoutPosition() == selectedPosition) {
            tv.setTextColor(MyApplication.getResColor(R.color.bg_select_play));
        } else {
            tv.setTextColor(MyApplication.getResColor(R.color.bg_white));
        }
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }
}
