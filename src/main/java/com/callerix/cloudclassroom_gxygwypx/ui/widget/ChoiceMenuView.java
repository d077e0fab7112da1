/*
 * Builds a vertical list of text rows in code, one per item, coloring the selected row with the
 * main tone and the rest dark grey. It is not a View itself: callers place getContentView() where
 * the menu should appear. They call setData to fill it and receive taps through the optional
 * listener.
 */
package com.callerix.cloudclassroom_gxygwypx.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;

import java.util.List;

/**
 * 下拉单选菜单：一列选项，选中的高亮
 */
public class ChoiceMenuView {

    private final Context context;
    private final LinearLayout contentView;
    /**
     * Must be set through setData before refresh runs; a null list throws there.
     */
    private List<String> items;
    /**
     * A position outside the list, such as -1, leaves every row grey.
     */
    private int selectedPosition;
    private OnChoiceSelectedListener listener;

    public ChoiceMenuView(Context context) {
        this.context = context;
        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
    }

    public void setData(List<String> items, int selectedPosition) {
        this.items = items;
        this.selectedPosition = selectedPosition;
        refresh();
    }

    public void setOnChoiceSelectedListener(OnChoiceSelectedListener listener) {
        this.listener = listener;
    }

    public View getContentView() {
        return contentView;
    }

    private void refresh() {
        // Every refresh rebuilds all rows, so the highlight always matches selectedPosition.
        contentView.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_choice_menu, contentView, false);
            textView.setText(items.get(i));
            textView.setTextColor(MyApplication.getResColor(i == selectedPosition ? R.color.colorMainTone : R.color.colorDarkGrey));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPosition = position;
                    // The rows are rebuilt before the listener runs, so the listener already sees
                    // the new highlight.
                    refresh();
                    if (listener != null) {
                        listener.onChoiceSelected(position, items.get(position));
                    }
                }
            });
            contentView.addView(textView);
        }
    }

    public interface OnChoiceSelectedListener {
        void onChoiceSelected(int position, String text);
    }
}
