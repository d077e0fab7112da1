/*
 * Shows a list of strings in a PopupWindow tied to an anchor view and reports the tapped row by
 * its index. The constructor builds the whole popup through init(), so show() and dismiss() only
 * open and close it. show() dims the activity window to 0.6 alpha. The popup's dismiss listener
 * restores alpha 1.0 and then notifies the optional dismiss callback. Tapping a row closes the
 * popup, marks that row as selected in the adapter and then calls the item listener.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.adapter.ListPopupAdapter;
import com.callerix.cloudclassroom_gxygwypx.util.ScreenUtil;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.List;

public class ListPopupHelper {
    private Activity activity;
    private OnItemSelectListener itemListener;
    private OnDismissCallback dismissCallback;
    private PopupWindow popupWindow;
    private RecyclerView recyclerView;
    private ListPopupAdapter adapter;
    private View anchorView;
    private List<String> items;
    //当item被点击是否将该item设置为选中（切换Adapter的选择状态）
    private boolean selectOnClick = true;

    /**
     * Chooses both the inflated layout and the offset that show() uses; only the six-argument
     * constructor can set it.
     */
    private boolean useLeftLayout = false;

    /**
     * Leaves dismissCallback null and uses the default layout below the anchor.
     */
    public ListPopupHelper(Activity activity, List<String> items, View anchorView, OnItemSelectListener listener) {
        this.activity = activity;
        this.itemListener = listener;
        this.items = items;
        this.anchorView = anchorView;
        init();
    }

    public ListPopupHelper(Activity activity, boolean useLeftLayout, List<String> items, View anchorView, OnItemSelectListener listener, OnDismissCallback dismissCallback) {
        this.activity = activity;
        this.itemListener = listener;
        this.dismissCallback = dismissCallback;
        this.items = items;
        this.anchorView = anchorView;
        this.useLeftLayout = useLeftLayout;
        init();
    }

    private void init() {
        View contentView = useLeftLayout ? createLeftView() : createView();
        // Lists of more than five rows are capped at 240 dp tall and scroll, while shorter lists
        // wrap their content. For example, 6 items get a fixed 240 dp and 5 items size to fit.
        int mHeight = (items != null && items.size() > 5) ? ScreenUtil.dp2px(240) : ViewGroup.LayoutParams.WRAP_CONTENT;
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, mHeight);
        popupWindow.setContentView(contentView);

        recyclerView = contentView.findViewById(R.id.rl_list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new Y_DividerItemDecoration(activity) {
            @Override
            public Y_Divider getDivider(int position) {
                // Every row, the last one included, gets a bottom line of width 2 in colorBg.
                return new Y_DividerBuilder().setBottomSideLine(true, MyApplication.getResColor(R.color.colorBg), 2, 0, 0).create();
            }
        });
        recyclerView.setOnKeyListener(new android.view.View.OnKeyListener() {

            // Any key event, down or up, closes the popup. Returning false lets the event continue
            // to other handlers.
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                dismiss();
                return false;
            }
        });

        adapter = new ListPopupAdapter(items, 0);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The popup closes before the row is marked and the listener is told, so a
                // listener that calls show() again is not stopped by show()'s isShowing check.
                dismiss();
                if (selectOnClick) {
                    ListPopupHelper.this.adapter.setSelectedPosition(position);
                }

                if (itemListener != null) {
                    itemListener.onItemSelected(position);
                }
            }
        });
        adapter.openLoadAnimation();
        recyclerView.setAdapter(adapter);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ListPopupHelper.this.setWindowAlpha(1.0f);
                if (dismissCallback != null) {
                    dismissCallback.onDismiss();
                }
            }
        });
        // Focusable lets the popup receive key input, which the RecyclerView key listener above
        // depends on.
        popupWindow.setFocusable(true);

        popupWindow.setAnimationStyle(R.style.AnimList);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    View createView() {
        return LayoutInflater.from(activity).inflate(R.layout.layout_list_popupwindow, null);
    }

    View createLeftView() {
        return LayoutInflater.from(activity).inflate(R.layout.layout_list_popup_left, null);
    }

    /**
     * Does nothing while already showing, so repeated calls neither open a second window nor dim
     * again.
     */
    public void show() {
        if (null != popupWindow && !popupWindow.isShowing()) {
            if (useLeftLayout) {
                showLeftOfAnchor();
            } else {
                showBelowAnchor();
            }
        }
    }

    public void dismiss() {
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 显示在当前点击View的正下方
     */
    private void showBelowAnchor() {
        //设置背景变暗模式
        setWindowAlpha(0.6f);
        //树形图从当前视图的上方向上到下扩展
        popupWindow.showAsDropDown(anchorView, 0, -ScreenUtil.dp2px(10));
    }

    /**
     * 显示在当前点击View
     */
    private void showLeftOfAnchor() {
        //设置背景变暗模式
        setWindowAlpha(0.6f);
        // Uses the same drop-down placement as showBelowAnchor, but shifted 16 dp to the right,
        // with the same 10 dp overlap upward onto the anchor.
        popupWindow.showAsDropDown(anchorView, ScreenUtil.dp2px(16), -ScreenUtil.dp2px(10));
    }

    /**
     * 滑动positon在当前区域内
     *
     * @param position
     */
    public void scrollToItem(int position) {
        // Marks the row as selected and scrolls to it. This works whether or not the popup is
        // showing, since the adapter and list exist from the constructor on.
        adapter.setSelectedPosition(position);
        recyclerView.scrollToPosition(position);
    }

    /**
     * 设置窗口背景透明度
     */
    public void setWindowAlpha(float alpha) {
        // Changes the alpha of the whole activity window, not the popup's: 0.6 while the popup is
        // shown and 1.0 again in the dismiss listener. FLAG_DIM_BEHIND is added on every call and
        // never cleared.
        Window mWindow = activity.getWindow();
        WindowManager.LayoutParams mParams = mWindow.getAttributes();
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mParams.alpha = alpha; // 0.0-1.0
        mWindow.setAttributes(mParams);
    }

    public interface OnDismissCallback {
        public void onDismiss();
    }

    /**
     * Receives the zero-based adapter position of the tapped row.
     */
    public interface OnItemSelectListener {
        public void onItemSelected(int position);
    }

}
