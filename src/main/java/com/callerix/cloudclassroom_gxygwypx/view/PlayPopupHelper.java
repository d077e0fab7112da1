/*
 * Shows a narrow list in a PopupWindow below or over an anchor view and reports the tapped row's
 * index. The whole popup is built in the constructor via init(). The window is a fixed 60 dp wide,
 * the activity window is not dimmed, and the dismiss listener does nothing. showAtPosition() moves
 * the popup upward in steps of 40 dp per position, while show() drops it straight below the
 * anchor.
 */
package com.callerix.cloudclassroom_gxygwypx.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.adapter.ListPopupPlayAdapter;
import com.callerix.cloudclassroom_gxygwypx.util.ScreenUtil;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.List;

public class PlayPopupHelper {
    private PopupWindow popupWindow;
    private RecyclerView recyclerView;
    private ListPopupPlayAdapter adapter;
    private OnPlayItemSelectListener listener;
    private View anchorView;
    private List<String> items;
    private Activity activity;

    //当item被点击是否将该item设置为选中（切换Adapter的选择状态）
    private boolean selectOnClick = true;

    public PlayPopupHelper(Activity activity, List<String> items, View anchorView, OnPlayItemSelectListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.items = items;
        this.anchorView = anchorView;
        init();
    }

    private void init() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_play_popupwindow, null);
        // More than five items fix the height at 240 dp; five or fewer wrap their content.
        int mHeight = (items != null && items.size() > 5) ? ScreenUtil.dp2px(240) : ViewGroup.LayoutParams.WRAP_CONTENT;
        int width = ScreenUtil.dp2px(60);
        popupWindow = new PopupWindow(contentView, width, mHeight);
        popupWindow.setContentView(contentView);

        recyclerView = contentView.findViewById(R.id.rl_list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new Y_DividerItemDecoration(activity) {
            @Override
            public Y_Divider getDivider(int position) {
                // A bottom line is drawn on every row except the last, since items.size() is read
                // on each call. With 3 items, rows 0 and 1 get a line and row 2 does not.
                return new Y_DividerBuilder().setBottomSideLine(position < items.size() - 1, 0, 2, 0, 0).create();
            }
        });
        recyclerView.setOnKeyListener(new android.view.View.OnKeyListener() {

            // Any key event closes the popup, and returning false passes the event on.
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                dismiss();
                return false;
            }
        });

        adapter = new ListPopupPlayAdapter(items, 0);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Closes before marking the row and notifying, so a listener can reopen the popup
                // without show()'s isShowing check blocking it.
                dismiss();
                if (selectOnClick) {
                    PlayPopupHelper.this.adapter.setSelectedPosition(position);
                }

                if (listener != null) {
                    listener.onItemSelected(position);
                }
            }
        });
        adapter.openLoadAnimation();
        recyclerView.setAdapter(adapter);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        popupWindow.setFocusable(true);

        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void show() {
        if (null != popupWindow && !popupWindow.isShowing()) {
            showAtAnchor();
        }
    }

    /**
     * position counts rows, not pixels, and the call is ignored while the popup is already open.
     */
    public void showAtPosition(int position){
        if(null!=popupWindow&&!popupWindow.isShowing()){
            showAtOffset(position);
        }
    }
    public void dismiss() {
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void showAtOffset(int position){
        // The y offset is -(position × 40 dp) minus the anchor height, which puts the popup's top
        // edge position × 40 dp above the anchor's top. Position 2 with a 50 px anchor at density
        // 2 gives -160 - 50 = -210 px. The anchor must already be laid out, or getHeight() returns
        // 0.
        popupWindow.showAsDropDown(anchorView, 0, -ScreenUtil.dp2px(position*40)-anchorView.getHeight());
    }
    private void showAtAnchor() {
        // A plain drop-down with no offset, aligned to the anchor's bottom-left corner.
        popupWindow.showAsDropDown(anchorView, 0, 0);
    }

    /**
     * Marks the row as selected and scrolls to it, whether or not the popup is currently showing.
     */
    public void scrollToItem(int position) {
        adapter.setSelectedPosition(position);
        recyclerView.scrollToPosition(position);
    }

    public interface OnPlayItemSelectListener {
        public void onItemSelected(int position);
    }

}
