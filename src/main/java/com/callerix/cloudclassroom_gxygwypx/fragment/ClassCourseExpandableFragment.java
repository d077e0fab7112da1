/*
 * Shows a class's courses as an expandable list of modules, where each group holds that module's
 * courses, and filters them through either a two-tab strip or two drop-down choice menus,
 * depending on the class type. Every filter change clears the list and calls loadCourses.
 * loadCourses chooses which filter bar is visible, turns the filter fields into request parameters
 * and sends one request. Its success callback refills the shared moduleCourses list that the
 * adapter displays. The class object comes from the constructor, the "bean" argument or a sticky
 * event, and must be set before initViewData or loadData run, since both read it. Progress events
 * patch course records in place, and expanding one group collapses the rest.
 */
package com.callerix.cloudclassroom_gxygwypx.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.adapter.CourseExpandableAdapter;
import com.callerix.cloudclassroom_gxygwypx.bean.ClazzBean;
import com.callerix.cloudclassroom_gxygwypx.bean.CourseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JsonCourseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JsonCourseSyncBean;
import com.callerix.cloudclassroom_gxygwypx.bean.ModuleCourseBean;
import com.callerix.cloudclassroom_gxygwypx.ui.CourseDetailActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.widget.ChoiceMenuView;
import com.callerix.cloudclassroom_gxygwypx.util.event.EventBusHelper;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtil;
import com.callerix.cloudclassroom_gxygwypx.util.event.PlayerEvents;
import com.callerix.cloudclassroom_gxygwypx.util.ScreenUtil;
import com.callerix.cloudclassroom_gxygwypx.util.ToastUtil;
import com.callerix.cloudclassroom_gxygwypx.util.net.HttpClient;
import com.callerix.cloudclassroom_gxygwypx.util.net.NetResult;
import com.callerix.cloudclassroom_gxygwypx.util.net.RequestFactory;
import com.callerix.cloudclassroom_gxygwypx.download.DownloadHelper;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class ClassCourseExpandableFragment extends BaseFragment {

    @BindView(R.id.tv_A)
    TextView tvA;
    @BindView(R.id.tv_B)
    TextView tvB;
    @BindView(R.id.expand_list)
    ExpandableListView expandList;

    /**
     * Sent as the type parameter: 1 for the first title and 2 for the second. The value -1 sends
     * an empty string; updateTabVisibility sets it for classes whose type is neither 1 nor 2.
     */
    private int courseType = 1;
    /**
     * Index of the chosen completion title, sent as the state parameter. It starts at 0, so the
     * first title is the default. The value -1 sends an empty string, which updateTabVisibility
     * forces for every class type except 2.
     */
    private int completedFilter = 0;
    /**
     * May stay unset, so every use is null-checked.
     */
    private MenuCallback menuCallback;
    private CourseExpandableAdapter courseAdapter;
    private final int requestCode = 0x1001;
    private List<CourseBean> courses;
    /**
     * One list shared with the adapter and indexed by group position in the child-click handler;
     * it is cleared and refilled in place rather than replaced.
     */
    private List<ModuleCourseBean> moduleCourses;
    @BindView(R.id.rl_content)
    RelativeLayout mContentLayout;

    @BindView(R.id.rl_tabA)
    RelativeLayout mElectiveView;
    @BindView(R.id.rl_tabB)
    RelativeLayout mCompletedView;
    private int currentTab = -1; // 记录当前点击的按钮
    private RelativeLayout searchMenuContent;
    private View searchMenuView;
    private ChoiceMenuView electiveMenuView;
    private ChoiceMenuView completedMenuView;
    private List<String> electiveTitles;
    private List<String> completedTitles;
    private ClazzBean clazz;

    @BindView(R.id.tl_top_indicator)
    TabLayout tlTopIndicator;
    @BindView(R.id.rl_tl_top)
    RelativeLayout rlTlTop;
    @BindView(R.id.tab_layout)
    LinearLayout tabLayout;
    @BindView(R.id.rl_customized_two)
    RelativeLayout rlCustomizedTwo;

    public ClassCourseExpandableFragment() {
        courses = new ArrayList<>();
        moduleCourses = new ArrayList<>();
    }

    /**
     * onAttach can still replace this class if a "bean" argument is present.
     */
    public ClassCourseExpandableFragment(ClazzBean clazz) {
        courses = new ArrayList<>();
        moduleCourses = new ArrayList<>();
        this.clazz = clazz;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A serialized class under the "bean" key takes priority over one passed to the
        // constructor.
        if (getArguments() != null) {
            clazz = (ClazzBean) getArguments().getSerializable("bean");
        }
    }


    @Override
    public void initViewData() {
        // Registering first lets a sticky class event set clazz. initAdapters reads clazz and
        // creates the menus and the adapter that the later steps and callbacks use.
        EventBusHelper.register(this);
        initAdapters();
        setupTabLayout();
        initSearchMenu();
    }

    @Override
    public void loadData() {
        loadCourses();
    }

    /**
     * Parameters are built after updateTabVisibility has applied the -1 markers. For example, a
     * type 1 class on its second tab sends type "2" and state "", while a type 2 class with
     * default menus sends type "1" and state "0". Results arrive in onNetSuccess or onNetError.
     */
    void loadCourses() {
        updateTabVisibility();
        String type = (courseType == -1) ? "" : String.valueOf(courseType);
        String state = (completedFilter == -1) ? "" : String.valueOf(completedFilter);
        HttpClient.getInstance().request(
                requestCode,
                RequestFactory.getClassCourseRequest(interfacesBean.class_course_new, clazz.id, type, state),
                this
        );
    }

    /**
     * Type 2 shows the two drop-down menus; type 1 shows the tab strip and drops the completion
     * filter; any other type hides both and clears both filters. These values persist until a
     * later tab or menu choice overrides them.
     */
    void updateTabVisibility() {
        if (clazz.type == 2) {
            rlTlTop.setVisibility(View.GONE);
            rlCustomizedTwo.setVisibility(View.VISIBLE);
        } else if (clazz.type == 1) {
            rlTlTop.setVisibility(View.VISIBLE);
            rlCustomizedTwo.setVisibility(View.GONE);
            completedFilter = -1;
        } else {
            rlTlTop.setVisibility(View.GONE);
            rlCustomizedTwo.setVisibility(View.GONE);
            courseType = -1;
            completedFilter = -1;
        }
        refreshAdapterStatus();
    }

    /**
     * Rebuilds both tabs on each call. Selecting maps position 0 to type 1 and position 1 to type
     * 2, then empties the list and reloads; reselecting the current tab does nothing.
     */
    void setupTabLayout() {
        tlTopIndicator.removeAllTabs();
        tlTopIndicator.addTab(tlTopIndicator.newTab().setText(R.string.compulsory_course));
        tlTopIndicator.addTab(tlTopIndicator.newTab().setText(R.string.optional_course));
        tlTopIndicator.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                courseType = tab.getPosition() + 1;
                moduleCourses.clear();
                loadCourses();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        ScreenUtil.adjustTabLayout(tlTopIndicator);
    }

    /**
     * Reads clazz.register_status for the adapter, so clazz must already be set.
     */
    void initAdapters() {
        electiveTitles = new ArrayList<>();
        electiveTitles.add(getString(R.string.compulsory_course));
        electiveTitles.add(getString(R.string.optional_course));
        completedTitles = new ArrayList<>();
        completedTitles.add(getString(R.string.completed_no));
        completedTitles.add(getString(R.string.completed_yes));
        electiveMenuView = new ChoiceMenuView(context);
        electiveMenuView.setData(electiveTitles, 0);
        electiveMenuView.setOnChoiceSelectedListener(new ChoiceMenuView.OnChoiceSelectedListener() {
            @Override
            public void onChoiceSelected(int position, String text) {
                // Position 0 gives type 1 and position 1 gives type 2. The menu closes and its
                // label is copied to the tab text before the list is cleared and reloaded.
                courseType = position + 1;
                if (menuCallback != null) {
                    menuCallback.onMenuFilter(String.valueOf(courseType), "");
                }
                hideMenuContent();
                tvA.setText(text);
                moduleCourses.clear();
                loadCourses();
            }
        });
        completedMenuView = new ChoiceMenuView(context);
        completedMenuView.setData(completedTitles, 0);
        completedMenuView.setOnChoiceSelectedListener(new ChoiceMenuView.OnChoiceSelectedListener() {
            @Override
            public void onChoiceSelected(int position, String text) {
                completedFilter = position;
                // The callback receives the position plus one (1 or 2), while the request uses the
                // raw position (0 or 1).
                if (menuCallback != null) {
                    menuCallback.onMenuFilter(String.valueOf(completedFilter + 1), "");
                }
                hideMenuContent();
                tvB.setText(text);
                moduleCourses.clear();
                loadCourses();
            }
        });
        new Y_DividerItemDecoration(context) {
            @Override
            public Y_Divider getDivider(int position) {
                Y_DividerBuilder builder = new Y_DividerBuilder();
                if (position > 0) {
                    builder.setTopSideLine(true, getResources().getColor(R.color.colorBg), 5f, 0f, 0f);
                }
                return builder.create();
            }
        };
        expandList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false keeps the list's own expand and collapse behaviour on group
                // taps.
                return false;
            }
        });
        expandList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Only a register_status of 2 opens the course details; otherwise the class's
                // learnable_message is shown. Returning true marks the click as handled.
                if (clazz.register_status == 2) {
                    CourseDetailActivity.startCourseById(context, moduleCourses.get(groupPosition).course.get(childPosition).course_id);
                } else {
                    ToastUtil.show(clazz.learnable_message);
                }
                return true;
            }
        });

        expandList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {
            }
        });
        expandList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                // Keeps at most one group open by collapsing every other index up to the adapter's
                // group count.
                int groupCount = expandList.getExpandableListAdapter().getGroupCount();
                for (int i = 0; i < groupCount; i++) {
                    if (groupPosition == i) {
                    } else {
                        expandList.collapseGroup(i);
                    }
                }
            }
        });
        courseAdapter = new CourseExpandableAdapter(context, moduleCourses, clazz.register_status);
        expandList.setAdapter(courseAdapter);
    }

    /**
     * Uses the size of moduleCourses as the group count, since the adapter displays that same
     * list.
     */
    public void collapseAllGroups() {
        int size = moduleCourses.size();
        for (int i = 0; i < size; i++) {
            expandList.collapseGroup(i);
        }
    }

    /**
     * The menu container is inflated once and reused; a tap on mContentLayout itself closes any
     * open menu.
     */
    void initSearchMenu() {
        searchMenuView = View.inflate(context, R.layout.layout_search_menu_content, null);
        searchMenuContent = searchMenuView.findViewById(R.id.rl_main);
        mContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMenuContent();
            }
        });
    }


    @OnClick({R.id.rl_tabA, R.id.rl_tabB})
    public void onViewClicked(View view) {
        // Tab A opens the type menu and tab B the completion menu; if a callback is set, it first
        // gets the tapped tab view.
        switch (view.getId()) {
            case R.id.rl_tabA:
                if (menuCallback != null) {
                    menuCallback.onMenuShow(mElectiveView);
                }
                showElectiveMenu();
                break;
            case R.id.rl_tabB:
                if (menuCallback != null) {
                    menuCallback.onMenuShow(mCompletedView);
                }
                showCompletedMenu();
                break;
        }
    }

    private void showElectiveMenu() {
        // removeAllViews detaches whichever menu was shown before, because a view cannot be added
        // while it still has a parent.
        searchMenuContent.removeAllViews();
        searchMenuContent.addView(electiveMenuView.getContentView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        showTabContent(1);
    }

    private void showCompletedMenu() {
        searchMenuContent.removeAllViews();
        searchMenuContent.addView(completedMenuView.getContentView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        showTabContent(2);
    }

    /**
     * Tab numbers are 1 for tab A and 2 for tab B. The previously highlighted tab is greyed before
     * the new one is marked, so switching straight between menus leaves only one tab marked.
     */
    private void showTabContent(int clickMenuType) {
        mContentLayout.setVisibility(View.VISIBLE);

        if (currentTab != -1) {
            resetTabIndicator(currentTab);
        }
        attachMenuView();
        highlightTab(clickMenuType);
        currentTab = clickMenuType;
    }

    private void hideMenuContent() {
        // currentTab keeps its old value here; the next showTabContent greys that tab again.
        mContentLayout.setVisibility(View.GONE);
        mContentLayout.removeAllViews();
        resetAllTabIndicators();
    }

    /**
     * Makes the view visible and puts the arrow drawable on its right.
     */
    public void setTabIndicator(TextView textView, int arrow, int textColor) {
        textView.setVisibility(View.VISIBLE);
        Drawable rightArrow = getResources().getDrawable(arrow);
        if (rightArrow != null) {
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first or the arrow would not appear. The text colour changes only when
            // the drawable resolves.
            rightArrow.setBounds(0, 0, rightArrow.getMinimumWidth(), rightArrow.getMinimumHeight());
            textView.setCompoundDrawables(null, null, rightArrow, null);
            textView.setTextColor(getResources().getColor(textColor));
        }
    }

    void resetAllTabIndicators() {
        setTabIndicator(tvA, R.mipmap.iv_point_bottom, R.color.colorGrey);
        setTabIndicator(tvB, R.mipmap.iv_point_bottom, R.color.colorGrey);
    }

    void highlightTab(int currentTab) {
        if (currentTab == 1) {
            setTabIndicator(tvA, R.mipmap.iv_point_top, R.color.colorMainTone);
        } else if (currentTab == 2) {
            setTabIndicator(tvB, R.mipmap.iv_point_top, R.color.colorMainTone);
        }
    }

    void resetTabIndicator(int currentTab) {
        if (currentTab == 1) {
            setTabIndicator(tvA, R.mipmap.iv_point_bottom, R.color.colorGrey);
        } else if (currentTab == 2) {
            setTabIndicator(tvB, R.mipmap.iv_point_bottom, R.color.colorGrey);
        }
    }

    private void attachMenuView() {
        // Clearing first means the shared menu view is never added while it still has a parent.
        mContentLayout.removeAllViews();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mContentLayout.addView(searchMenuView, params);
    }

    // 接收本地事件，获取班级信息
    @Subscribe(sticky = true)
    public void onEvsClassDetailData(PlayerEvents.ClassDetailEvent event) {
        // Because the subscription is sticky, the latest class event reaches this fragment as soon
        // as it registers, which may be before initAdapters has built the adapter.
        clazz = event.clazz;
        loadCourses();
    }

    /**
     * Lets a host react to the menus: onMenuShow gets the tapped tab view, and onMenuFilter gets
     * the chosen value as text, with an empty second argument from both calls here.
     */
    public interface MenuCallback {

        void onMenuShow(View target);

        void onMenuFilter(String type, String state);
    }

    /**
     * Replaces the list contents with the response's modules and prepares each course for
     * downloading before the adapter sees them. It then expands group 0, which through the expand
     * listener leaves only that group open. An empty response shows the empty view.
     */
    @Override
    public void onNetSuccess(NetResult.SuccessResult successResult) {
        super.onNetSuccess(successResult);
        dismissProgress();
        JsonCourseBean jsonCourse = GsonUtil.getGson().fromJson(successResult.body, JsonCourseBean.class);
        moduleCourses.clear();
        moduleCourses.addAll(jsonCourse.class_unit_course);
        for (ModuleCourseBean moduleCourse : moduleCourses) {
            for (CourseBean course : moduleCourse.course) {
                DownloadHelper.prepare(course);
            }
        }
        courseAdapter.setData(moduleCourses);
        if (moduleCourses.size() > 0) {
            expandList.expandGroup(0);
        }
        refreshAdapterStatus();
        if (moduleCourses.size() == 0) {
            showEmptyView();
        }
    }

    void refreshAdapterStatus() {
        // The null check matters because loadCourses, and so this method, can run before
        // initAdapters creates the adapter.
        if (courseAdapter != null) {
            courseAdapter.setRegisterStatus(clazz.register_status);
        }
    }

    @Override
    public void onNetError(NetResult.ErrorResult errorResult) {
        super.onNetError(errorResult);
        showError(errorResult.message);
    }

    /**
     * Copies study_duration and is_completed from the event onto courses with a matching
     * course_id, taking the first match for each; courses absent from the event keep their values.
     * A course id present in two modules is updated in both.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvsCourseListUpdate(PlayerEvents.CourseListUpdateEvent event) {
        List<JsonCourseSyncBean.Data> courses = event.data.course;
        for (ModuleCourseBean moduleCourse : moduleCourses) {
            for (CourseBean course : moduleCourse.course) {
                int courseId = course.course_id;
                for (JsonCourseSyncBean.Data c : courses) {
                    if (courseId == c.course_id) {
                        course.study_duration = c.study_duration;
                        course.is_completed = c.is_completed;
                        break;
                    }
                }
            }
        }
        if (courseAdapter != null) {
            courseAdapter.setData(moduleCourses);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvsCourseExpand(PlayerEvents.CourseExpandEvent event) {
        // Any course expand event collapses every group in this list.
        collapseAllGroups();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_class_course_expandable;
    }
}
