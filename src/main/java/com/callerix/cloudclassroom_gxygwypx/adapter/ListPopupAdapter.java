/*
 * Lists plain strings in a popup, drawing the row at the selected position in the main tone colour
 * and every other row in dark grey. The selection lives only in selectedPosition, and callers
 * change it through setSelectedPosition, which redraws every row.
 */
package com.callerix.cloudclassroom_gxygwypx.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;

import java.util.List;

public class ListPopupAdapter extends BaseAdapter {

    /**
     * Layout position of the highlighted row; a value that matches no row, such as -1, leaves
     * every row grey.
     */
    private int selectedPosition;

    public ListPopupAdapter(List<String> data, int selectedPosition) {
        super(R.layout.item_popupwindow, data);
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (String) item);
    }

    protected void bindItem(BaseViewHolder helper, String item) {
        TextView tv = helper.getView(R.id.tv_name);
        tv.setText(item);
        // Both branches set a colour, so a recycled view never keeps the highlight of the row it
        // showed before.
        if (helper.getLayoutPosition() == selectedPosition) {
            tv.setTextColor(MyApplication.getResColor(R.color.colorMainTone));
        } else {
            tv.setTextColor(MyApplication.getResColor(R.color.colorDarkGrey));
        }
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // All rows are rebound because both the old and the new highlighted row need repainting.
        notifyDataSetChanged();
    }
}
