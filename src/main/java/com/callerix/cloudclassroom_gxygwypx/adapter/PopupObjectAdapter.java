/*
 * A string popup list whose look comes from a theme fixed at construction: 0 for the play screen,
 * 1 for the normal screen. bindItem applies the theme's text layout and background, then colours
 * the row at selectedPosition differently from the rest. A theme other than 0 or 1 gets the normal
 * layout but no background or text colour from this code.
 */
package com.callerix.cloudclassroom_gxygwypx.adapter;

import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;

import java.util.List;

public class PopupObjectAdapter extends BaseAdapter {
    /**
     * Layout position of the highlighted row; there is no setter, so it keeps the value given to
     * the constructor.
     */
    private int selectedPosition;
    private int theme;  //0：播放页配色，1：普通配色

    /**
     * Theme 0 uses the playback row layout and any other theme the normal one.
     */
    protected PopupObjectAdapter(List<String> data, int selectedPosition, int theme) {
        super(theme == 0 ? R.layout.item_popupwindow_play : R.layout.item_popupwindow, data);
        this.selectedPosition = selectedPosition;
        this.theme = theme;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (String) item);
    }

    protected void bindItem(BaseViewHolder helper, String item) {
        TextView tv = helper.getView(R.id.tv_name);
        LinearLayout llTv = helper.getView(R.id.ll_tv);
        // These settings are reapplied on every bind; since the theme never changes, no other
        // branch needs to undo them.
        if (theme == 1) {
            tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            // Padding is in pixels while the text size is in dip, so the left inset does not scale
            // with screen density but the text does.
            tv.setPadding(16, 0, 0, 0);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }

        if (theme == 0) {
            llTv.setBackgroundColor(MyApplication.getResColor(R.color.bg_tv_play));
        } else if (theme == 1) {
            llTv.setBackgroundColor(MyApplication.getResColor(R.color.colorActionBg));
        }

        tv.setText(item);
        // Each theme sets a colour in both branches, so recycled rows lose an old highlight; under
        // theme 1 the selected row uses the darker grey.
        if (helper.getLayoutPosition() == selectedPosition) {
            if (theme == 0) {
                tv.setTextColor(MyApplication.getResColor(R.color.bg_select_play));
            } else if (theme == 1) {
                tv.setTextColor(MyApplication.getResColor(R.color.colorDarkGrey));
            }
        } else {
            if (theme == 0) {
                tv.setTextColor(MyApplication.getResColor(R.color.bg_white));
            } else if (theme == 1) {
                tv.setTextColor(MyApplication.getResColor(R.color.colorLightGrey));
            }
        }
    }
}
