/*
 * Fragment base that wraps the layout from getLayoutId() in a FrameLayout it creates, binds views
 * with ButterKnife, then runs initViewData and loadData in that order. Network results arrive
 * through NetCallback: success hides the state overlay and error dismisses the loading dialog. A
 * state text view, made on first need, covers the list area with an empty or error message, and
 * tapping it restores the list and calls reloadData. onDestroyView runs the subclass release
 * hooks, unregisters from EventBus and unbinds views, in that order.
 */
package com.callerix.cloudclassroom_gxygwypx.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.InterfaceJsonBean;
import com.callerix.cloudclassroom_gxygwypx.util.ScreenUtil;
import com.callerix.cloudclassroom_gxygwypx.util.event.EventBusHelper;
import com.callerix.cloudclassroom_gxygwypx.util.net.NetCallback;
import com.callerix.cloudclassroom_gxygwypx.util.net.NetResult;
import com.callerix.cloudclassroom_gxygwypx.view.LoadingDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment 基类：布局来自 getLayoutId()，ButterKnife 绑定，标题栏可选
 */
public abstract class BaseFragment extends Fragment implements NetCallback {

    /**
     * Written by BaseFragment_ViewBinding; each is null when the layout lacks the matching id, so
     * a subclass may only use them if its layout has the title bar.
     */
    ImageView ivBack;
    TextView tvTitleBar;
    ImageView ivRight;

    /**
     * Set in onAttach and used to build the wrapper, the dialog and the state view, so it must not
     * be read before attachment.
     */
    public Context context;
    /**
     * Re-read from the application at each onCreateView, before initViewData and loadData, so both
     * can use the request addresses.
     */
    public InterfaceJsonBean.InterfacesBean interfacesBean;

    private Unbinder unbinder;
    private LoadingDialog loadingDialog;
    /**
     * Root returned by onCreateView; the state view is added into it next to the inflated layout.
     */
    private FrameLayout contentView;
    private TextView stateView;
    /**
     * The view that ScreenUtil.addStateView returns to hide while the message shows; it may be
     * null, so each use checks it.
     */
    private View listArea;

    public abstract int getLayoutId();

    public abstract void initViewData();

    public void loadData() {
    }

    /**
     * Called when the state view is tapped; by default it repeats the first load.
     */
    public void reloadData() {
        loadData();
    }

    public void releaseHelper() {
    }

    // 页面不可见（页签切走或被隐藏）
    public void onInvisible() {
    }

    // 视图销毁前释放
    public void onRelease() {
    }

    /**
     * Covers the paging-tab case, while onHiddenChanged covers show/hide, so onInvisible fires for
     * either way of leaving the page.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            onInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onInvisible();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        interfacesBean = MyApplication.getInstance().getInterfacesBean();
        contentView = new FrameLayout(context);
        // Inflated against the wrapper so its layout params resolve for a FrameLayout, but not
        // attached, because it is added on the next line.
        View view = inflater.inflate(getLayoutId(), contentView, false);
        contentView.addView(view);
        // Binding happens before initViewData so the bound fields are already set when the
        // subclass fills them.
        unbinder = ButterKnife.bind(this, view);
        initViewData();
        loadData();
        return contentView;
    }

    @Override
    public void onDestroyView() {
        // Subclass hooks run before unbind, while bound fields still point at views.
        releaseHelper();
        onRelease();
        EventBusHelper.unregister(this);
        if (loadingDialog != null) {
            loadingDialog.dismissAll();
        }
        // unbinder is set in onCreateView, which always runs before onDestroyView.
        unbinder.unbind();
        super.onDestroyView();
    }

    public View getContentView() {
        return contentView;
    }

    @Override
    public void onNetSuccess(NetResult.SuccessResult result) {
        hideStateView();
    }

    @Override
    public void onNetError(NetResult.ErrorResult result) {
        dismissProgress();
    }

    /**
     * One dialog per fragment, created lazily and reused by every later show and dismiss.
     */
    public LoadingDialog getLoadingCustom() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        return loadingDialog;
    }

    public void showWaitingDialog() {
        getLoadingCustom().show();
    }

    public void dismWaitingDialog() {
        dismissProgress();
    }

    public void dismissProgress() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    // 暂无数据
    public void showEmptyView() {
        showStateView(getString(R.string.tv_no_data));
    }

    // 加载失败，点击重试
    public void showError(String message) {
        showStateView(message);
    }

    /**
     * The state view is inflated and attached only once; later calls just change its text and
     * visibility.
     */
    private void showStateView(String message) {
        if (stateView == null) {
            stateView = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_state, contentView, false);
            stateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The overlay is hidden before reloading, so the list area is visible again
                    // while the new request runs.
                    hideStateView();
                    reloadData();
                }
            });
            listArea = ScreenUtil.addStateView(contentView, stateView);
        }
        stateView.setText(message);
        stateView.setVisibility(View.VISIBLE);
        if (listArea != null) {
            listArea.setVisibility(View.GONE);
        }
    }

    private void hideStateView() {
        if (stateView != null) {
            stateView.setVisibility(View.GONE);
        }
        if (listArea != null) {
            listArea.setVisibility(View.VISIBLE);
        }
    }
}
