/*
 * Bottom popup menu built in code. setItems places each item's TextView in a vertical LinearLayout
 * inside a full-width PopupWindow and wires every click to one listener; show displays the window
 * at the bottom of the parent's window. The call order is create, setItems, then show, because
 * getItem and the clicks depend on setItems. Ordinary items leave the sheet open, so the listener
 * dismisses it when needed, while the cancel item closes the sheet before its callback.
 */
package com.callerix.cloudclassroom_gxygwypx.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.util.ScreenUtil;

/**
 * 底部弹出的选项菜单；type 为 10 的条目是取消项
 */
public class ActionSheet {

    private View parent;
    private LinearLayout container;
    private PopupWindow popupWindow;
    private ActionSheetItem[] items;

    private ActionSheet(Context context, View parent) {
        this.parent = parent;
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        // This color shows through the margins between rows, which makes the gaps look like
        // dividers.
        container.setBackgroundColor(MyApplication.getResColor(R.color.colorBg));
        popupWindow = new PopupWindow(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable window with a non-null transparent background closes on an outside touch or
        // the back key.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setAnimationStyle(R.style.AnimList);
    }

    public static ActionSheet create(Context context, View parent) {
        return new ActionSheet(context, parent);
    }

    public ActionSheet setItems(ActionSheetItem[] items, final ActionSheetListener listener) {
        this.items = items;
        // Clearing first detaches the views from an earlier call, so the same items can be passed
        // again without a view having two parents.
        container.removeAllViews();
        for (int i = 0; i < items.length; i++) {
            final ActionSheetItem item = items[i];
            // The index is overwritten with the position in this array, so an item reused in
            // another sheet reports its latest position.
            item.index = i;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(48));
            // The cancel row sits 8dp below the rest. Other rows keep a 1px gap, including above
            // the first row.
            params.topMargin = item.type == ActionSheetItem.TYPE_CANCEL ? ScreenUtil.dp2px(8) : 1;
            container.addView(item.view, params);
            item.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.type == ActionSheetItem.TYPE_CANCEL) {
                        // 取消项：关闭菜单
                        dismiss();
                        listener.onCancelClick(item);
                    } else {
                        listener.onItemClick(item);
                    }
                }
            });
        }
        return this;
    }

    public ActionSheetItem getItem(int index) {
        // Throws if setItems has not run or if index is outside the array.
        return items[index];
    }

    public void show() {
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public interface ActionSheetListener {
        void onItemClick(ActionSheetItem item);

        void onCancelClick(ActionSheetItem item);
    }

    /**
     * 菜单条目
     */
    public static class ActionSheetItem {
        public static final int TYPE_CANCEL = 10;

        private TextView view;
        private int index;
        /**
         * Defaults to 0, which makes an ordinary option; only TYPE_CANCEL changes click handling.
         */
        private int type;

        private ActionSheetItem(Context context) {
            view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            view.setTextColor(MyApplication.getResColor(R.color.colorDarkGrey));
            view.setBackgroundColor(MyApplication.getResColor(R.color.colorActionBg));
        }

        public static ActionSheetItem create(Context context) {
            return new ActionSheetItem(context);
        }

        public ActionSheetItem setText(CharSequence text) {
            view.setText(text);
            return this;
        }

        public ActionSheetItem setType(int type) {
            this.type = type;
            return this;
        }

        public int getIndex() {
            return index;
        }

        public View getView() {
            return view;
        }
    }
}
