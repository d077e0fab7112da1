/*
 * The launch screen first fetches the interface address table, stores it in the inherited
 * interfacesBean field and in MyApplication, and only then builds the home, category and class
 * tabs. Tabs and fragments are appended in pairs, so a tab's position indexes the fragments list.
 * Switching tabs hides the current fragment and shows or adds the chosen one in a single
 * container, so each fragment keeps its state.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.InterfaceJsonBean;
import com.callerix.cloudclassroom_gxygwypx.fragment.CategoryObjectFragment;
import com.callerix.cloudclassroom_gxygwypx.fragment.CelaThematicClassFragment;
import com.callerix.cloudclassroom_gxygwypx.fragment.HomeFragment;
import com.callerix.cloudclassroom_gxygwypx.util.AppConfig;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtil;
import com.callerix.cloudclassroom_gxygwypx.util.net.HttpClient;
import com.callerix.cloudclassroom_gxygwypx.util.net.NetResult;
import com.callerix.cloudclassroom_gxygwypx.util.net.RequestFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动页：先取接口地址，再显示底部标签栏（首页、分类、班级）
 */
public class MainActivity extends BaseActivity {

    /**
     * Indexed by tab position; addTab keeps the list and the tab bar in the same order.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private TabLayout tabLayout;
    /**
     * The fragment now on screen, null until the first showFragment call.
     */
    private Fragment current;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViewData() {
        tabLayout = findViewById(R.id.tl_main);
        initRetrievingData();
    }

    // 接口地址
    @Override
    public void initRetrievingData() {
        showWaitingDialog();
        // The address is the configured server URL followed by "interfaces", with no parameters.
        HttpClient.getInstance().request(0, RequestFactory.build(AppConfig.getServerUrl() + "interfaces"), this);
    }

    // 标签页：按顺序添加
    void initTabs() {
        addTab(new HomeFragment(), R.string.tab_home);
        addTab(new CategoryObjectFragment(), R.string.tab_category);
        addTab(new CelaThematicClassFragment(), R.string.tab_class);

        // The listener is attached after the tabs, so TabLayout's automatic selection of the first
        // added tab does not call back; the first fragment is shown explicitly below instead.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showFragment(fragments.get(tab.getPosition()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        showFragment(fragments.get(0));
    }

    void addTab(Fragment fragment, int title) {
        fragments.add(fragment);
        tabLayout.addTab(tabLayout.newTab().setText(title));
    }

    // 标签页第一次显示时才创建
    void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current != null) {
            // Hiding instead of removing keeps the old fragment's views and state for when its tab
            // is chosen again.
            transaction.hide(current);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_main, fragment);
        }
        transaction.commit();
        current = fragment;
    }

    @Override
    public void onNetSuccess(NetResult.SuccessResult result) {
        super.onNetSuccess(result);
        // Set before initTabs, so the interface table is in place when the tab fragments are
        // created.
        interfacesBean = GsonUtil.getGson().fromJson(result.body, InterfaceJsonBean.class).interfaces;
        MyApplication.getInstance().setInterfacesBean(interfacesBean);
        initTabs();
    }

    @Override
    public void onNetError(NetResult.ErrorResult result) {
        super.onNetError(result);
        // On failure the tabs are not built; only the error is shown.
        showError(result.message);
    }
}
