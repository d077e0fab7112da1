/*
 * Lists classes under two tabs, "my" and "enrolment". Each tab change, reload and onStart requests
 * the selected tab's classes, using that tab's own request code and cache file name. onNetSuccess
 * keeps a response only when it matches the tab still selected, parses it into JClazzBean and
 * refreshes the adapter. The adapter is built on displayedClasses, and that same list is refilled
 * in place on every update, so createAdapter has to run before initRecyclerView.
 */
package com.callerix.cloudclassroom_gxygwypx.fragment;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.adapter.ClassListAdapter;
import com.callerix.cloudclassroom_gxygwypx.bean.ClazzBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JClazzBean;
import com.callerix.cloudclassroom_gxygwypx.util.net.HttpClient;
import com.callerix.cloudclassroom_gxygwypx.util.net.NetResult;
import com.callerix.cloudclassroom_gxygwypx.util.net.RequestFactory;
import com.callerix.cloudclassroom_gxygwypx.util.ScreenUtil;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class CelaThematicClassFragment extends BaseFragment {

    @BindView(R.id.tl_top_indicator)
    TabLayout tlTopIndicator;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * 0 means the "my" tab and any other position means enrolment; the tab listener writes it and
     * onNetSuccess reads it to filter responses.
     */
    private int selectedTab = 0;
    private ClassListAdapter classAdapter;
    private List<ClazzBean> classes = new ArrayList<>();
    /**
     * The list object given to the adapter at creation; classes is replaced by each parsed
     * response and copied into it.
     */
    private List<ClazzBean> displayedClasses = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.fragment_class;
    }

    @Override
    public void initViewData() {
        ivBack.setVisibility(View.INVISIBLE);
        tvTitleBar.setText(R.string.tab_class);
        // Order matters: the adapter must exist before initRecyclerView calls openLoadAnimation
        // and setAdapter on it.
        createAdapter();
        initTabs();
        initRecyclerView();
        ScreenUtil.adjustTabLayout(tlTopIndicator);
    }

    @Override
    public void reloadData() {
        loadClasses(selectedTab);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads every time the fragment starts, so returning to it fetches the current tab
        // again.
        loadClasses(selectedTab);
    }

    void initTabs() {
        // Existing tabs are removed first, so the layout always ends with exactly the two tabs
        // added below.
        tlTopIndicator.removeAllTabs();
        tlTopIndicator.addTab(tlTopIndicator.newTab().setText(R.string.tv_class_my));
        tlTopIndicator.addTab(tlTopIndicator.newTab().setText(R.string.tv_class_enrolment));

        tlTopIndicator.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectedTab = tab.getPosition();
                loadClasses(selectedTab);
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    void loadClasses(int tab) {
        //my category is 0, enrolment category is 1
        int category = tab == 0 ? 0 : 1;
        // Example: tab 1 gives category 1, request code 4098 and cache file "class.json"; tab 0
        // gives 0, 4097 and "user_class.json".
        int requestCode = category == 0 ? 4097 : 4098;
        String cacheFileName = category == 0 ? "user_class.json" : "class.json";
        HttpClient.getInstance().request(requestCode, RequestFactory.create(interfacesBean.clazz, category, cacheFileName), this);
    }

    @Override
    public void onNetSuccess(NetResult.SuccessResult successResult) {
        super.onNetSuccess(successResult);
        dismissProgress();
        // Both codes are parsed the same way; only the response of the selected tab fills the
        // list, so a late answer for a tab the user has left is dropped.
        if (successResult.requestCode == 4097 && selectedTab == 0) {
            setClassData(successResult.body);
        } else if (successResult.requestCode == 4098 && selectedTab != 0) {
            setClassData(successResult.body);
        }
    }

    @Override
    public void onNetError(NetResult.ErrorResult errorResult) {
        super.onNetError(errorResult);
        showError(errorResult.message);
    }

    void setClassData(String data) {
        JClazzBean jClassBean = GsonUtil.getGson().fromJson(data, JClazzBean.class);
        // Replaces the whole list with the parsed clazz field; nothing from the previous tab is
        // merged in.
        classes = jClassBean.clazz;
        refreshAdapter();
    }

    void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        classAdapter.openLoadAnimation();
        recyclerView.smoothScrollToPosition(0);
        recyclerView.setAdapter(classAdapter);
    }

    void refreshAdapter() {
        // Clearing and refilling keeps the adapter on the same list object it was constructed
        // with.
        displayedClasses.clear();
        displayedClasses.addAll(classes);
        classAdapter.setNewData(displayedClasses);
        // The empty view is shown only when the parsed response has no classes.
        if (displayedClasses.size() == 0) {
            showEmptyView();
        }
    }

    void createAdapter() {
        classAdapter = new ClassListAdapter(R.layout.item_new_class, displayedClasses);
    }

}
