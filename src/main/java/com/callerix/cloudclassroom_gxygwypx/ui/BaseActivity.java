/*
 * Activity base that mirrors BaseFragment: onCreate reads preferences and the interface bean, sets
 * the layout from getLayoutId, binds views with ButterKnife and calls initViewData. onCreate does
 * not call initRetrievingData; in this class only reloadData, from a tap on the state overlay,
 * does. Both network callbacks dismiss the waiting dialog, and success also hides the overlay,
 * which is attached to the window's content frame. onDestroy runs the subclass hook, unregisters
 * from EventBus, closes dialogs and unbinds.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.InterfaceJsonBean;
import com.callerix.cloudclassroom_gxygwypx.util.PrefsManager;
import com.callerix.cloudclassroom_gxygwypx.util.ScreenUtil;
import com.callerix.cloudclassroom_gxygwypx.util.event.EventBusHelper;
import com.callerix.cloudclassroom_gxygwypx.util.net.NetCallback;
import com.callerix.cloudclassroom_gxygwypx.util.net.NetResult;
import com.callerix.cloudclassroom_gxygwypx.view.LoadingDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 页面基类：布局来自 getLayoutId()，ButterKnife 绑定，标题栏可选
 */
public abstract class BaseActivity extends AppCompatActivity implements NetCallback {

    /**
     * Written by ButterKnife.bind in onCreate.
     */
    ImageView ivBack;
    TextView tvTitleBar;
    ImageView ivRight;

    public InterfaceJsonBean.InterfacesBean interfacesBean;
    /**
     * Set in onCreate before initViewData, so subclasses may use it there.
     */
    public PrefsManager sharedPreUtil;

    private Unbinder unbinder;
    private LoadingDialog loadingDialog;
    private TextView stateView;
    private View listArea;

    public abstract int getLayoutId();

    public abstract void initViewData();

    public void initRetrievingData() {
    }

    public void reloadData() {
        initRetrievingData();
    }

    public void callStop() {
    }

    public void callDestroy() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreUtil = PrefsManager.getInstance();
        // Read before setContentView and initViewData so subclass setup can already use the
        // request addresses.
        interfacesBean = MyApplication.getInstance().getInterfacesBean();
        setContentView(getLayoutId());
        // Binding must follow setContentView, because it looks up views in the activity's content.
        unbinder = ButterKnife.bind(this);
        initViewData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The subclass hook runs after the framework has stopped the activity.
        callStop();
    }

    @Override
    protected void onDestroy() {
        // Subclass cleanup runs first, while bound views are still set; unbind happens before
        // super.onDestroy.
        callDestroy();
        EventBusHelper.unregister(this);
        if (loadingDialog != null) {
            loadingDialog.dismissAll();
        }
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onNetSuccess(NetResult.SuccessResult result) {
        dismWaitingDialog();
        hideStateView();
    }

    @Override
    public void onNetError(NetResult.ErrorResult result) {
        dismWaitingDialog();
    }

    public LoadingDialog getLoadingCustom() {
        if (loadingDialog == null) {
            // One dialog per activity, created lazily and reused afterwards.
            loadingDialog = new LoadingDialog(this);
        }
        return loadingDialog;
    }

    public void showWaitingDialog() {
        getLoadingCustom().show();
    }

    public void dismWaitingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    // 无数据
    public void showNoData() {
        showStateView(getString(R.string.tv_no_data));
    }

    // 加载失败，点击重试
    public void showError(String message) {
        showStateView(message);
    }

    private void showStateView(String message) {
        if (stateView == null) {
            // Inflated with no parent, so attributes of the layout root that depend on a parent
            // are not applied; ScreenUtil.addStateView attaches it.
            stateView = (TextView) getLayoutInflater().inflate(R.layout.layout_state, null);
            stateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hiding before reloading brings the list area back while the retry runs.
                    hideStateView();
                    reloadData();
                }
            });
            // android.R.id.content is the frame holding the layout from setContentView, so the
            // overlay covers the whole page; the returned view, which may be null, is what gets
            // hidden.
            listArea = ScreenUtil.addStateView(findViewById(android.R.id.content), stateView);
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
