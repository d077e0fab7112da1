/*
 * Binds each block of a scrolling home screen list: every Multipleitem carries an integer type
 * that picks one of the layouts registered in the constructor, and a payload in item.object that
 * bindItem casts to the bean class for that type. For most types bindItem sets the block title,
 * builds a new inner adapter over the payload's list inside the block's nested RecyclerView, and
 * wires item and "more" clicks to start detail, list or web activities. Views registered with
 * helper.addOnClickListener are not handled here; their clicks go to whatever item-child-click
 * listener is set on this adapter. Some state outlives a single bind: categoryPositions and
 * tabCategories track the course tabs of type-2 blocks, while subjects, subjectAdapter and
 * sections are overwritten by each type-4 or type-6 bind and read back later by that bind's
 * listeners.
 */
package com.callerix.cloudclassroom_gxygwypx.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.ClazzBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JHomeBean;
import com.callerix.cloudclassroom_gxygwypx.bean.LecturerBean;
import com.callerix.cloudclassroom_gxygwypx.bean.Multipleitem;
import com.callerix.cloudclassroom_gxygwypx.bean.MySection;
import com.callerix.cloudclassroom_gxygwypx.bean.NewsInfoBean;
import com.callerix.cloudclassroom_gxygwypx.ui.BaseWebActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.ClassDetailActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.CourseDetailActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.CourseListActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.HomeClassActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.HomeSubjectActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.LecturerDetailActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.LecturerListActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.NewsInfoActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.WeekCourseActivity;
import com.callerix.cloudclassroom_gxygwypx.util.AppConfig;
import com.callerix.cloudclassroom_gxygwypx.util.ImageUtil;
import com.callerix.cloudclassroom_gxygwypx.util.ScreenUtil;
import com.callerix.cloudclassroom_gxygwypx.util.TextHelper;
import com.callerix.cloudclassroom_gxygwypx.view.CornerStyle;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeAdapter extends BaseMultiItemQuickAdapter {
    /**
     * Flattened lecturer list from the latest type-6 bind: one header entry per category, followed
     * by that category's lecturers. The lecturer adapter and both of its click listeners index
     * into this list by adapter position, so it must stay in step with what the adapter shows.
     */
    List<MySection> sections;
    /**
     * Backing list of the type-4 subject list. It is never replaced: each bind and each tab change
     * empties it and refills it in place, and subjectAdapter is handed this same list.
     */
    public List<JHomeBean.SubjectBean> subjects = new ArrayList<>();
    private Context context;
    /**
     * Selected tab index for each type-2 payload. It is written when a tab is picked and read on
     * the next bind, so a rebound block reopens on the same category; a payload with no entry
     * starts at tab 0.
     */
    private Map<JHomeBean.RecommendCourseListBean, Integer> categoryPositions = new HashMap<>();
    /**
     * Maps each TabLayout view to the payload it was bound to most recently. Because holders are
     * reused, the tab listener reads through this map to get the data the view shows now, not the
     * data of an earlier bind.
     */
    private Map<TabLayout, JHomeBean.RecommendCourseListBean> tabCategories = new HashMap<>();
    /**
     * Adapter created by the most recent type-4 bind; the type-4 tab listener reaches it through
     * this field when it runs, not through a captured local.
     */
    BaseQuickAdapter<JHomeBean.SubjectBean, BaseViewHolder> subjectAdapter;

    /**
     * Registers a layout for each item type before anything is bound. Several types reuse
     * item_recommend and differ only in what bindItem sets inside it, such as the title, the
     * refresh row and the inner list.
     */
    public HomeAdapter(Context context, @Nullable List<Multipleitem> data, @Nullable JHomeBean jHomeBean) {
        super(data);
        this.context = context;
        addItemType(0, R.layout.layout_main_head);//0.顶部滚动图
        addItemType(12, R.layout.item_recommend);//12.每周一课
        addItemType(14, R.layout.item_recommend);//14.独家好课
        addItemType(1, R.layout.item_recommend);//1.班级推荐
        addItemType(2, R.layout.item_recommend_category);//2.课程推荐
        addItemType(3, R.layout.item_recommend);//3.自定义课程推荐课程推荐
        addItemType(4, R.layout.item_recommend_all_subject);//4.学习方向
        addItemType(13, R.layout.item_recommend);//13.公开好课
        addItemType(5, R.layout.layout_recommend_subject);//5.专题推荐
        addItemType(11,R.layout.item_recommend);//课程链接
        addItemType(10,R.layout.item_recommend);//培训风貌
        addItemType(9,R.layout.item_recommend);//培训动态
        addItemType(6,R.layout.item_recommend_lecturer);//名师推荐
        // Footer row whose only job is a "more" click, handled in bindItem case -1.
        addItemType(-1, R.layout.layout_main_footer);//right_view更多
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The superclass is used without a type argument, so each item arrives as Object and is
        // cast back to Multipleitem here before dispatch.
        Multipleitem multipleitem = (Multipleitem) item;
        bindItem(helper, multipleitem);
    }

    protected void bindItem(BaseViewHolder helper, Multipleitem item) {
        switch (item.getItemType()) {

            // The whole ll_more row is forwarded as a child click, so the reaction lives in the
            // listener set on this adapter rather than in this class.
            case -1:
                helper.addOnClickListener(R.id.ll_more);
                break;
            case 0://滚动图
                List<String> imageset = new ArrayList<>();
                // Type 0: item.object is a list of RecommendBigBean; their logos become the banner
                // images in list order.
                Banner banner = helper.getView(R.id.banner);
                //设置图片加载器
                        banner.setImageLoader(new ImageUtil.ImageLoader())
                        .setBannerStyle(1);
                imageset.clear();
                // Forces a fixed aspect ratio of 880 by 337 on the banner. With a 1080-pixel-wide
                // screen the height is 1080 * 337 / 880 = 363960 / 880, which integer division
                // truncates to 413.
                helper.itemView.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenWidth() * 337 / 880));
                // A null or empty payload leaves imageset empty, so the banner is started with no
                // images instead of failing on the cast list.
                if (item.object != null && ((List<JHomeBean.RecommendBigBean>) item.object).size() > 0) {
                    for (JHomeBean.RecommendBigBean recommendBigBean : (List<JHomeBean.RecommendBigBean>) item.object) {
                        imageset.add(recommendBigBean.logo);
                    }
                }
                    // The listener is set on every bind, replacing the previous one, so clicks
                    // always read the payload of the current item.
                    banner.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            // The banner position indexes the same list that supplied the images,
                            // so image n maps back to bean n.
                            JHomeBean.RecommendBigBean bean = ((List<JHomeBean.RecommendBigBean>) item.object).get(position);
                            // bean.type picks the destination; any value other than 1 to 4 makes
                            // the click do nothing.
                            switch (bean.type) {
                                case 1:
                                    // param carries a numeric course id here; Integer.parseInt
                                    // throws NumberFormatException if it is not a decimal integer.
                                    CourseDetailActivity.startCourseById(context, Integer.parseInt(bean.param));
                                    break;
                                case 2:
                                    CourseListActivity.startWithId(context, bean.category_name, 8, bean.param);
                                    break;
                                case 3:
                                    //资源
                                    Intent intent = new Intent(context, BaseWebActivity.class);
                                    intent.putExtra("url", bean.url);
                                    intent.putExtra("title", MyApplication.getResString(R.string.tv_html));
                                    context.startActivity(intent);
                                    break;
                                case 4:
                                    // Only id and class_name are filled in; this partly built
                                    // ClazzBean is what the class detail screen receives.
                                    ClazzBean clazzBean = new ClazzBean();
                                    clazzBean.id = bean.param;
                                    clazzBean.class_name = bean.category_name;
                                    ClassDetailActivity.start(context, clazzBean);
                                    break;
                            }
                        }
                    });
                    banner.setImages(imageset).start();
                break;
            case 1:
                // Type 1: item.object is a ClassListBean; its class_name is the block title and
                // its classX list fills the inner list.
                helper.setText(R.id.tv_main_course_title, ((JHomeBean.ClassListBean) item.object).class_name);
                // Class blocks never offer the refresh row, and it is hidden explicitly because
                // the item_recommend layout also serves other block types.
                helper.setVisible(R.id.ll_refresh,false);
                RecyclerView rvClass = helper.getView(R.id.recyclerView);
                rvClass.setLayoutManager(new LinearLayoutManager(context));
                // The nested list is made unable to take focus, in either touch or non-touch mode.
                rvClass.setFocusable(false);
                rvClass.setFocusableInTouchMode(false);
                List<ClazzBean> classes = ((JHomeBean.ClassListBean) item.object).classX;
                // A new adapter is built on every bind, so nothing from a previous class list
                // carries over when the holder is reused.
                ClassListAdapter classListAdapter = new ClassListAdapter(R.layout.item_recommend_class, classes);
                rvClass.setAdapter(classListAdapter);
                // Only when the configured app code equals this exact string is the status display
                // of each class turned off; for every other code the adapter keeps its own
                // default.
                if (AppConfig.getAppCode().equals("ccr_xczx")) {
                    classListAdapter.setShowStatus(false);
                }
                helper.getView(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The more screen gets only the block title; it receives no id from the
                        // payload.
                        Intent intent = new Intent(context, HomeClassActivity.class);
                        intent.putExtra("class_title", ((JHomeBean.ClassListBean) item.object).class_name);
                        context.startActivity(intent);
                    }
                });
                break;
            case 2://课程推荐
                TabLayout tablayout = helper.getView(R.id.tab_layout);
                RecyclerView rv = helper.getView(R.id.recyclerView);
                // Type 2: item.object is a RecommendCourseListBean whose recommend_category list
                // supplies one tab per category, each with its own course list.
                final JHomeBean.RecommendCourseListBean listBean = (JHomeBean.RecommendCourseListBean) item.object;
                final List<JHomeBean.RecommendCategoryBean> categorys = listBean.recommend_category;
                // Falls back to tab 0 when this payload has no remembered selection yet.
                int selectedIndex = 0;
                if (categoryPositions.get(listBean) != null) {
                    selectedIndex = categoryPositions.get(listBean);
                }
                // Records which payload this TabLayout now shows, before the listener below can
                // need it.
                tabCategories.put(tablayout, listBean);
                // Tabs are cleared before being rebuilt because the same TabLayout is reused when
                // the item is rebound. Without this, each bind would append another full set of
                // tabs. The listeners of the earlier bind go first, so rebuilding the tabs does not
                // reach them.
                tablayout.clearOnTabSelectedListeners();
                tablayout.removeAllTabs();
                // Each tab's tag is its index in recommend_category; the listener uses this tag,
                // not the tab's text, to find the category again.
                for (int j = 0; j < categorys.size(); j++) {
                    tablayout.addTab(tablayout.newTab().setText(categorys.get(j).category).setTag(j));
                }
                // Restores the remembered tab while no listener is attached, so restoring it fires
                // no callback. For index 0 the first tab is already selected, since TabLayout
                // selects the first tab added to an empty layout.
                tablayout.getTabAt(selectedIndex).select();
                // The initial course list is read from the tab that is actually selected now, the
                // same one the listener would use.
                List<JHomeBean.CourseBean> course = categorys.get(tablayout.getSelectedTabPosition()).course;
                // Each bind fills a list of its own, so two category blocks never share courses.
                final List<JHomeBean.CourseBean> courses = new ArrayList<>();
                // An empty course list adds an empty list, so both branches give the same empty
                // result.
                courses.addAll(course.size() > 0 ? course : new ArrayList<JHomeBean.CourseBean>());
                final CourseAdapter courseAdapter = new CourseAdapter(courses);
                rv.setLayoutManager(new GridLayoutManager(context, 2));
                rv.setAdapter(courseAdapter);
                // The category type decides how CourseAdapter formats each cell, so it is set
                // alongside the data; a tab change updates both together.
                courseAdapter.setCategoryType(categorys.get(tablayout.getSelectedTabPosition()).category_type);
                // The listener of this bind is the only one on the TabLayout.
                tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // On a tab change the same courses list is refilled in place and handed
                        // back to the adapter, with the new category type, and the choice is
                        // stored so the next bind starts on it.
                        courses.clear();
                        // The payload is looked up through tabCategories with the tab's index tag,
                        // so a reused TabLayout reads the data it shows now.
                        List<JHomeBean.CourseBean> course = tabCategories.get(tablayout).recommend_category.get((Integer) tab.getTag()).course;
                        courses.addAll(course.size() > 0 ? course : new ArrayList<JHomeBean.CourseBean>());
                        courseAdapter.setNewData(courses);
                        courseAdapter.setCategoryType(tabCategories.get(tablayout).recommend_category.get((Integer) tab.getTag()).category_type);
                        // Keyed by the payload of this bind, so each type-2 block keeps its own
                        // selection.
                        categoryPositions.put(listBean, (Integer) tab.getTag());
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
                courseAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The clicked course is looked up in the payload under the selected tab,
                        // not in the adapter's list; both hold the same order because the adapter
                        // list is copied from that category.
                        CourseDetailActivity.startCourseById(view.getContext(), ((JHomeBean.RecommendCourseListBean) item.object).recommend_category.get(tablayout.getSelectedTabPosition()).course.get(position).id);
                    }
                });
                helper.getView(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Maps the selected category's type to the list type: -1 and -2 pass
                        // through unchanged and every other value becomes -3. For example
                        // category_type 0 or 7 gives type -3, while -2 gives -2; category_type
                        // itself is also passed on.
                        int position = tablayout.getSelectedTabPosition();
                        int category_type = categorys.get(position).category_type;
                        String category = categorys.get(position).category;
                        int type = -3;
                        switch (category_type) {
                            case -1:
                                type = -1;
                                break;
                            case -2:
                                type = -2;
                                break;
                        }
                        CourseListActivity.startWithCategory(context, category, type, category_type, null);
                    }
                });
                break;
            case 3://大类的课程推荐
                // Type 3: item.object is one RecommendCategoryBean; its course list feeds a
                // two-column grid directly, without being copied.
                final JHomeBean.RecommendCategoryBean recommendCategory = (JHomeBean.RecommendCategoryBean) item.object;
                helper.setText(R.id.tv_main_course_title, recommendCategory.category);
                // The refresh row appears only for category_type 0, and its click is forwarded as
                // a child click to this adapter's listener.
                helper.setVisible(R.id.ll_refresh,recommendCategory.category_type==0);
                BaseQuickAdapter categoryCourseAdapter = new BaseQuickAdapter<JHomeBean.CourseBean, BaseViewHolder>(R.layout.item_home_course, recommendCategory.course) {
                    @Override
                    protected void convert(BaseViewHolder helper, JHomeBean.CourseBean item) {
                        convertCourse(helper, item);
                    }

                    protected void convertCourse(BaseViewHolder helper, JHomeBean.CourseBean item) {
                        helper.setText(R.id.tv_course_name, item.course_name);
                        helper.setText(R.id.tv_lecturer, item.lecturer);
                        helper.setVisible(R.id.tv_completed_count, false);
                        helper.setText(R.id.tv_course_right, item.online_date);
                        ImageView ivCourse = helper.getView(R.id.iv_course);
                        ImageUtil.ImageLoader.loadRoundImage(item.cover_image,ivCourse, R.mipmap.default_course,
                                R.mipmap.default_course, 5, CornerStyle.CornerMode.ALL);
                    }
                };
                RecyclerView rvcourseItem = helper.getView(R.id.recyclerView);
                rvcourseItem.setLayoutManager(new GridLayoutManager(context, 2));
                rvcourseItem.setAdapter(categoryCourseAdapter);
                categoryCourseAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The course is read back from the inner adapter by position, so the id
                        // matches the cell that was tapped.
                        CourseDetailActivity.startCourseById(view.getContext(), ((JHomeBean.CourseBean) adapter.getItem(position)).id);
                    }
                });
                helper.addOnClickListener(R.id.ll_refresh);
                helper.getView(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Category type 0 keeps list type 0; every other category type opens the
                        // list as type -3.
                        int type = recommendCategory.category_type == 0 ? 0 : -3;
                        CourseListActivity.startWithCategory(context, recommendCategory.category, type, recommendCategory.category_type, null);
                    }
                });
                break;
            case 4://学习方向
                // Type 4: item.object is a list of RecommendSubjectBean, one tab each, and each
                // carries the subjects shown under that tab.
                TabLayout libTabLayout = helper.getView(R.id.tab_layout);
                RecyclerView rvSubject = helper.getView(R.id.recyclerView);
                rvSubject.setLayoutManager(new LinearLayoutManager(context));
                // The shared list is emptied first, since each bind refills it in place.
                subjects.removeAll(subjects);
                final List<JHomeBean.RecommendSubjectBean> subjectTypes = (List<JHomeBean.RecommendSubjectBean>) item.object;
                // The tabs are rebuilt from the new data on every bind, and the listener of the
                // earlier bind is removed first. The selected tab is kept while the new data still
                // has it.
                int selectedSubject = libTabLayout.getSelectedTabPosition();
                // Old listeners go before the tabs are removed and rebuilt, so rebuilding and
                // reselecting fire no callback.
                libTabLayout.clearOnTabSelectedListeners();
                libTabLayout.removeAllTabs();
                for (int j = 0; j < subjectTypes.size(); j++) {
                    libTabLayout.addTab(libTabLayout.newTab().setText(subjectTypes.get(j).subject_name).setTag(j));
                }
                // Index 0 is skipped because the first tab is already selected once added, and -1
                // means no tab was selected before; an index past the new tab count is dropped and
                // tab 0 stays.
                if (selectedSubject > 0 && selectedSubject < libTabLayout.getTabCount()) {
                    libTabLayout.getTabAt(selectedSubject).select();
                }
                // Reads the subjects of the selected tab; with no tabs at all the position is -1
                // and the get call throws.
                List<JHomeBean.SubjectBean> subject = ((List<JHomeBean.RecommendSubjectBean>) item.object).get(libTabLayout.getSelectedTabPosition()).subject;
                // When the tab's list is empty, the already emptied subjects list is added to
                // itself, so it stays empty.
                subjects.addAll(subject.size() > 0 ? subject : subjects);
                // This listener is added before subjectAdapter is created below; it reads the
                // field only when a tab is picked, by which time the field holds the adapter of
                // the latest type-4 bind.
                libTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        subjects.removeAll(subjects);
                        // Uses the TabLayout's selected position, which equals this tab's index
                        // because tags and positions are built in the same order.
                        List<JHomeBean.SubjectBean> subject = ((List<JHomeBean.RecommendSubjectBean>) item.object).get(libTabLayout.getSelectedTabPosition()).subject;
                        subjects.addAll(subject.size() > 0 ? subject : subjects);
                        subjectAdapter.setNewData(subjects);
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
                // The adapter is given the shared subjects list itself, so later in-place refills
                // change what it shows.
                subjectAdapter = new BaseQuickAdapter<JHomeBean.SubjectBean, BaseViewHolder>
                        (R.layout.item_recommend_subject, subjects) {
                    @Override
                    protected void convert(BaseViewHolder helper, JHomeBean.SubjectBean item) {
                        convertSubject(helper, item);
                    }

                    protected void convertSubject(BaseViewHolder helper, JHomeBean.SubjectBean item) {
                        ImageView iv = helper.getView(R.id.iv_subject);
                        ImageUtil.ImageLoader.loadRoundImage(item.subject_logo,iv,
                                R.mipmap.default_big, R.mipmap.default_big, 5, CornerStyle.CornerMode.ALL);
                    }

                };
                rvSubject.setAdapter(subjectAdapter);
                subjectAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Opens the course list with the subject's own name as title, 8 as the
                        // type argument and its subject_id.
                        CourseListActivity.startWithId(mContext, ((JHomeBean.SubjectBean) adapter.getItem(position)).subject_name, 8, ((JHomeBean.SubjectBean) adapter.getItem(position)).subject_id);
                    }
                });
                helper.getView(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The more screen gets an empty subject_id plus the name and subject_type
                        // of the tab selected at click time.
                        Intent intent = new Intent(context, HomeSubjectActivity.class);
                        intent.putExtra("subject_id", "");
                        intent.putExtra("subject_name", subjectTypes.get(libTabLayout.getSelectedTabPosition()).subject_name);
                        intent.putExtra("categoryType",subjectTypes.get(libTabLayout.getSelectedTabPosition()).subject_type);
                        context.startActivity(intent);
                    }
                });
                break;
            case 5://专题
                // Type 5: item.object is a RecommendTsTopicsBean; its subject list fills a
                // four-column grid with names over background images.
                helper.setText(R.id.tv_main_course_title, ((JHomeBean.RecommendTsTopicsBean) item.object).subject_name);
                RecyclerView rvTopics = helper.getView(R.id.recyclerView);
                rvTopics.setLayoutManager(new GridLayoutManager(context, 4));
                BaseQuickAdapter adapter = new BaseQuickAdapter<JHomeBean.SubjectBean, BaseViewHolder>
                        (R.layout.item_recommend_topics,
                                ((JHomeBean.RecommendTsTopicsBean) item.object).subject) {
                    @Override
                    protected void convert(BaseViewHolder helper, JHomeBean.SubjectBean item) {
                        convertTopic(helper, item);
                    }

                    protected void convertTopic(BaseViewHolder helper, JHomeBean.SubjectBean item) {
                        helper.setText(R.id.tv_iv_name, item.subject_name);
                        ImageView ivBg = helper.getView(R.id.iv_bg);
                        ImageUtil.ImageLoader.loadImage(item.subject_logo,ivBg, R.mipmap.default_topics,
                                R.mipmap.default_topics);
                    }

                };
                rvTopics.setAdapter(adapter);
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        CourseListActivity.startWithId(mContext, ((JHomeBean.SubjectBean) adapter.getItem(position)).subject_name, 8, ((JHomeBean.SubjectBean) adapter.getItem(position)).subject_id);
                    }
                });
                break;
            case 6://名师
                // For this one app code the top row of the lecturer block is hidden; other codes
                // leave it as the layout defines it.
                if(AppConfig.getAppCode().equals("ccr_xczx")){
                    helper.setVisible(R.id.rl_top_view,false);
                }
                helper.setText(R.id.tv_main_course_title, ((JHomeBean.RecommendLecturerBean) item.object).lecturer_name);
                final List<JHomeBean.RecommendLecturerBean.LecturerCategoryBean> mlecturer_category = ((JHomeBean.RecommendLecturerBean) item.object).lecturer_category;
                // Rebuilds the shared sections list from scratch. A category with no lecturers
                // gives only its header, size 1, and is left out entirely, so every header in
                // sections is followed by at least one lecturer.
                sections = new ArrayList<>();
                for (JHomeBean.RecommendLecturerBean.LecturerCategoryBean lecturerCategoryBean : mlecturer_category) {
                    List<MySection> categorySections = new ArrayList<>();
                    categorySections.add(new MySection(true, lecturerCategoryBean.category));
                    for (LecturerBean lecturerBean : lecturerCategoryBean.lecturer) {
                        categorySections.add(new MySection(lecturerBean));
                    }
                    if (categorySections.size() > 1) {
                        sections.addAll(categorySections);
                    }
                }
                RecyclerView rvLecturer = helper.getView(R.id.recyclerView);
                rvLecturer.setLayoutManager(new GridLayoutManager(context, 3));
                // Lecturer cells use item_lecturer and header rows use layout_main_lecturer; the
                // adapter tells them apart by each section's header flag.
                BaseSectionQuickAdapter<MySection, BaseViewHolder> lecturerAdapter = new BaseSectionQuickAdapter<MySection, BaseViewHolder>(R.layout.item_lecturer, R.layout.layout_main_lecturer, sections) {
                    @Override
                    protected void convert(BaseViewHolder helper, MySection item) {
                        convertLecturer(helper, item);
                    }

                    @Override
                    protected void convertHead(BaseViewHolder helper, MySection item) {
                        convertLecturerHead(helper, item);
                    }

                    protected void convertLecturer(BaseViewHolder helper, MySection item) {
                        // Only non-header sections reach here, and their payload t is the lecturer
                        // bean.
                        LecturerBean lecturerBean = item.t;
                        helper.setText(R.id.tv_lecturer, lecturerBean.lecturer_name);
                        helper.setText(R.id.tv_hint, lecturerBean.total_course);
                        helper.setText(R.id.tv_lecturer_info, lecturerBean.position_title);
                        TextHelper.styleTextView(helper.getView(R.id.tv_lecturer_info));
                        //获取头像控件
                        ImageView iv = helper.getView(R.id.iv_lecturer);
                        ImageUtil.ImageLoader.loadRoundImage(lecturerBean.avatar,iv, R.mipmap.default_tearch,
                                R.mipmap.default_tearch, 5, CornerStyle.CornerMode.ALL);
                    }

                    protected void convertLecturerHead(BaseViewHolder helper, MySection item) {
                        helper.setText(R.id.tv_main_branch_title, item.header);
                        helper.setTextColor(R.id.tv_main_branch_title, MyApplication.getResColor(R.color.colorDarkGrey));
                        helper.setVisible(R.id.view, true);
                        // The header's more view is registered as a child click, which the
                        // child-click listener below receives with the header's position.
                        helper.addOnClickListener(R.id.tv_more);
                    }
                };
                rvLecturer.setAdapter(lecturerAdapter);
                lecturerAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Header rows are ignored, so only a lecturer cell opens the detail
                        // screen, with that lecturer bean as the extra.
                        MySection mySection = sections.get(position);
                        if (!mySection.isHeader) {
                            Intent intent = new Intent();
                            intent.putExtra("LecturerBean", mySection.t);
                            intent.setClass(context, LecturerDetailActivity.class);
                            context.startActivity(intent);
                        }
                    }
                });
                lecturerAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // A header's more click finds the category by matching its name, first
                        // match wins. The position sent is the category's index in the full
                        // lecturer_category list, empty categories included; if category 0 has no
                        // lecturers and category 1 is shown first, its header still sends position
                        // 1.
                        MySection mySection = sections.get(position);
                        if (mySection.isHeader) {
                            String title = mySection.header;
                            for (int i = 0; i < mlecturer_category.size(); i++) {
                                JHomeBean.RecommendLecturerBean.LecturerCategoryBean lecturer_category = mlecturer_category.get(i);
                                if (lecturer_category.category.equals(title)) {
                                    Intent intent = new Intent(context, LecturerListActivity.class);
                                    intent.putExtra("title", title);
                                    intent.putExtra("lecturerType", lecturer_category.category_id);
                                    intent.putExtra("position", i);
                                    context.startActivity(intent);
                                    break;
                                }
                            }
                        }
                    }
                });
                break;
            case 9:
                // Type 9: item.object is a TrainingBase whose info list is shown as a vertical
                // list; the more link opens a news screen with infoMore as its url.
                helper.setText(R.id.tv_main_course_title, ((JHomeBean.TrainingBase)item.object).category_name);
                helper.setVisible(R.id.ll_refresh,false);
                RecyclerView recyclerView = helper.getView(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                recyclerView.setFocusable(false);
                recyclerView.setFocusableInTouchMode(false);
                final List<NewsInfoBean> trainingNews = ((JHomeBean.TrainingBase)item.object).info;
                // The same news adapter serves types 9, 10 and 11, differing only in this flag and
                // the layout manager; type 10 passes false and uses a two-column grid.
                NewsInfoAdapter newsInfoAdapter = new NewsInfoAdapter(R.layout.item_ll_news, trainingNews,true);
                recyclerView.setAdapter(newsInfoAdapter);
                newsInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Each news entry opens in the web screen with its own info_url and its
                        // title.
                        Intent intent = new Intent(context, BaseWebActivity.class);
                        intent.putExtra("url", ((NewsInfoBean) adapter.getItem(position)).info_url);
                        intent.putExtra("title", ((NewsInfoBean) adapter.getItem(position)).title);
                        context.startActivity(intent);
                    }
                });
                helper.getView(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, NewsInfoActivity.class);
                        intent.putExtra("title", ((JHomeBean.TrainingBase)item.object).category_name);
                        intent.putExtra("url", ((JHomeBean.TrainingBase)item.object).infoMore);
                        context.startActivity(intent);
                    }
                });
                break;
            case 10:
                // Type 10: item.object is a TrainingStyle; same wiring as type 9 but laid out in a
                // two-column grid.
                helper.setText(R.id.tv_main_course_title, ((JHomeBean.TrainingStyle)item.object).category_name);
                helper.setVisible(R.id.ll_refresh,false);
                RecyclerView recyclerViewSF = helper.getView(R.id.recyclerView);
                recyclerViewSF.setLayoutManager(new GridLayoutManager(context,2));
                recyclerViewSF.setFocusable(false);
                recyclerViewSF.setFocusableInTouchMode(false);
                final List<NewsInfoBean> styleNews = ((JHomeBean.TrainingStyle)item.object).info;
                NewsInfoAdapter sfInfoAdapter = new NewsInfoAdapter(R.layout.item_ll_news, styleNews,false);
                recyclerViewSF.setAdapter(sfInfoAdapter);
                sfInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Intent intent = new Intent(context, BaseWebActivity.class);
                        intent.putExtra("url", ((NewsInfoBean) adapter.getItem(position)).info_url);
                        intent.putExtra("title", ((NewsInfoBean) adapter.getItem(position)).title);
                        context.startActivity(intent);
                    }
                });
                helper.getView(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, NewsInfoActivity.class);
                        intent.putExtra("title", ((JHomeBean.TrainingStyle)item.object).category_name);
                        intent.putExtra("url", ((JHomeBean.TrainingStyle)item.object).infoMore);
                        context.startActivity(intent);
                    }
                });
                break;
            case 11:
                // Type 11: item.object is a SourceLink; same wiring as type 9, in a vertical list.
                helper.setText(R.id.tv_main_course_title, ((JHomeBean.SourceLink)item.object).category_name);
                helper.setVisible(R.id.ll_refresh,false);
                RecyclerView recyclerViewListLink = helper.getView(R.id.recyclerView);
                recyclerViewListLink.setLayoutManager(new LinearLayoutManager(context));
                recyclerViewListLink.setFocusable(false);
                recyclerViewListLink.setFocusableInTouchMode(false);
                final List<NewsInfoBean> linkNews = ((JHomeBean.SourceLink)item.object).info;
                NewsInfoAdapter linkInfoAdapter = new NewsInfoAdapter(R.layout.item_ll_news, linkNews,true);
                recyclerViewListLink.setAdapter(linkInfoAdapter);
                linkInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Intent intent = new Intent(context, BaseWebActivity.class);
                        intent.putExtra("url", ((NewsInfoBean) adapter.getItem(position)).info_url);
                        intent.putExtra("title", ((NewsInfoBean) adapter.getItem(position)).title);
                        context.startActivity(intent);
                    }
                });
                helper.getView(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, NewsInfoActivity.class);
                        intent.putExtra("title", ((JHomeBean.SourceLink)item.object).category_name);
                        intent.putExtra("url", ((JHomeBean.SourceLink)item.object).infoMore);
                        context.startActivity(intent);
                    }
                });
                break;
            case 12:
                // Type 12: item.object is a WeekCourseBean; its subjects scroll sideways in one
                // row under the channel name.
                helper.setText(R.id.tv_main_course_title,((JHomeBean.WeekCourseBean)item.object).channel_name);
                helper.setVisible(R.id.ll_refresh,false);
                RecyclerView rvWeekCourse = helper.getView(R.id.recyclerView);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rvWeekCourse.setLayoutManager(layoutManager);
                rvWeekCourse.setFocusable(false);
                rvWeekCourse.setFocusableInTouchMode(false);
                List<JHomeBean.SubjectBean> subjectBeans = ((JHomeBean.WeekCourseBean)item.object).subject;
                BaseQuickAdapter weekCourseAdapter = new BaseQuickAdapter<JHomeBean.SubjectBean, BaseViewHolder>
                        (R.layout.item_week_course,
                                subjectBeans) {
                    @Override
                    protected void convert(BaseViewHolder helper, JHomeBean.SubjectBean item) {
                        convertWeekSubject(helper, item);
                    }

                    protected void convertWeekSubject(BaseViewHolder helper, JHomeBean.SubjectBean item) {
                        ConstraintLayout llContent = helper.getView(R.id.item_view);
                        ViewGroup.LayoutParams layoutParams = llContent.getLayoutParams();
                        // Each card is sized to 70 percent of the screen width so part of the next
                        // card stays in view; on a 1080-pixel screen that is 1080 * 70 / 100 =
                        // 756.
                        layoutParams.width = ScreenUtil.getScreenWidth() * 70 / 100;
                        ImageView ivCourse = helper.getView(R.id.iv_subject);
                        //加载圆角图片
                        ImageUtil.ImageLoader.loadRoundImage(item.subject_logo,ivCourse, R.mipmap.default_big,
                                R.mipmap.default_big, 5, CornerStyle.CornerMode.ALL);
                    }

                };
                rvWeekCourse.setAdapter(weekCourseAdapter);
                weekCourseAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The list title is the channel name, not the subject's name, and the id
                        // is that of the tapped subject.
                        CourseListActivity.startWithId(mContext, ((JHomeBean.WeekCourseBean)item.object).channel_name, 8, ((JHomeBean.SubjectBean) adapter.getItem(position)).subject_id);
                    }
                });
                helper.getView(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The more screen receives only the channel name.
                        Intent intent = new Intent(context, WeekCourseActivity.class);
                        intent.putExtra("subject_name", ((JHomeBean.WeekCourseBean)item.object).channel_name);
                        context.startActivity(intent);
                    }
                });
                break;
            case 13://公开好课
                // Type 13: item.object is an OpenCourseBean; its courses fill a two-column grid
                // and open by course id.
                helper.setText(R.id.tv_main_course_title,((JHomeBean.OpenCourseBean)item.object).category);
                helper.setVisible(R.id.ll_refresh,false);
                BaseQuickAdapter openCourseAdapter = new BaseQuickAdapter<JHomeBean.CourseBean, BaseViewHolder>(R.layout.item_home_course,
                        ((JHomeBean.OpenCourseBean)item.object).course) {
                    @Override
                    protected void convert(BaseViewHolder helper, JHomeBean.CourseBean item) {
                        convertCourse(helper, item);
                    }

                    protected void convertCourse(BaseViewHolder helper, JHomeBean.CourseBean item) {
                        helper.setText(R.id.tv_course_name, item.course_name);
                        helper.setText(R.id.tv_lecturer, item.lecturer);
                        helper.setVisible(R.id.tv_completed_count, false);
                        helper.setText(R.id.tv_course_right, item.online_date);
                        ImageView ivCourse = helper.getView(R.id.iv_course);
                        ImageUtil.ImageLoader.loadRoundImage(item.cover_image,ivCourse, R.mipmap.default_course,
                                R.mipmap.default_course, 5, CornerStyle.CornerMode.ALL);
                    }
                };
                RecyclerView rvOpenCourse = helper.getView(R.id.recyclerView);
                rvOpenCourse.setLayoutManager(new GridLayoutManager(context,2));
                rvOpenCourse.setAdapter(openCourseAdapter);
                openCourseAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        CourseDetailActivity.startCourseById(view.getContext(), ((JHomeBean.CourseBean) adapter.getItem(position)).id);
                    }
                });
                helper.getView(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The more screen gets an empty subject_id plus the block's category and
                        // subject_type.
                        Intent intent = new Intent(context, HomeSubjectActivity.class);
                        intent.putExtra("subject_id", "");
                        intent.putExtra("subject_name", ((JHomeBean.OpenCourseBean)item.object).category);
                        intent.putExtra("categoryType",((JHomeBean.OpenCourseBean)item.object).subject_type);
                        context.startActivity(intent);
                    }
                });
                break;
            case 14://独家好课
                // Type 14: item.object is an ExclusiveCourse; its courses fill a two-column grid
                // that cannot take focus.
                helper.setText(R.id.tv_main_course_title,((JHomeBean.ExclusiveCourse)item.object).category);
                helper.setVisible(R.id.ll_refresh,false);
                RecyclerView rvExclusiveCourse = helper.getView(R.id.recyclerView);
                rvExclusiveCourse.setLayoutManager(new GridLayoutManager(context,2));
                rvExclusiveCourse.setFocusable(false);
                rvExclusiveCourse.setFocusableInTouchMode(false);
                List<JHomeBean.CourseBean> courseBeans = ((JHomeBean.ExclusiveCourse)item.object).course;
                BaseQuickAdapter exclusiveCourseAdapter = new BaseQuickAdapter<JHomeBean.CourseBean, BaseViewHolder>(R.layout.item_home_course,
                        courseBeans) {
                    @Override
                    protected void convert(BaseViewHolder helper, JHomeBean.CourseBean item) {
                        convertCourse(helper, item);
                    }

                    protected void convertCourse(BaseViewHolder helper, JHomeBean.CourseBean item) {
                        helper.setText(R.id.tv_course_name, item.course_name);
                        helper.setText(R.id.tv_lecturer, item.lecturer);
                        helper.setVisible(R.id.tv_completed_count, false);
                        helper.setText(R.id.tv_course_right, item.online_date);
                        ImageView ivCourse = helper.getView(R.id.iv_course);
                        ImageUtil.ImageLoader.loadRoundImage(item.cover_image,ivCourse, R.mipmap.default_course,
                                R.mipmap.default_course, 5, CornerStyle.CornerMode.ALL);
                    }
                };
                rvExclusiveCourse.setAdapter(exclusiveCourseAdapter);
                exclusiveCourseAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        CourseDetailActivity.startCourseById(view.getContext(), ((JHomeBean.CourseBean) adapter.getItem(position)).id);
                    }
                });
                // Only this block type hides its more link, so it has no list screen behind it.
                helper.setVisible(R.id.tv_more,false);
                break;

        }

    }

    /**
     * Course grid cell adapter for type-2 blocks; unlike the inline course adapters of other
     * types, its cell format changes with the category type set on it.
     */
    class CourseAdapter extends BaseQuickAdapter<JHomeBean.CourseBean, BaseViewHolder> {
        /**
         * Category type of the tab shown now; it starts at 0 and is updated through
         * setCategoryType whenever the data changes.
         */
        private int categoryType;

        public CourseAdapter(@Nullable List<JHomeBean.CourseBean> data) {
            super(R.layout.item_home_course, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, JHomeBean.CourseBean item) {
            convertCourse(helper, item);
        }

        protected void convertCourse(BaseViewHolder helper, JHomeBean.CourseBean item) {
            helper.setText(R.id.tv_course_name, item.course_name);
            helper.setText(R.id.tv_lecturer, item.lecturer);
            TextHelper.styleTextView( helper.getView(R.id.tv_course_name));
            // Category types -11 and -12 show a completed count with a fixed label; every other
            // type shows the online date and hides the count.
            if (categoryType == -11 || categoryType == -12) {
                helper.setVisible(R.id.tv_completed_count, true);
                // completed_count must hold a decimal integer string, or Integer.parseInt throws
                // NumberFormatException while the cell is bound.
                int completedCount = Integer.parseInt(item.completed_count);
                // Counts of 10000 or more are shown in units of ten thousand through a format
                // string: 25300 passes "2" in, 9999 shows "9999" as is, and a negative count also
                // shows the raw text.
                if (completedCount / 10000 > 0) {
                    helper.setText(R.id.tv_completed_count, TextHelper.formatString(R.string.tv_course_completed_count, completedCount / 10000 + ""));
                } else {
                    helper.setText(R.id.tv_completed_count, item.completed_count);
                }
                helper.setText(R.id.tv_course_right, MyApplication.getResString(R.string.course_completed_count));
            } else {
                helper.setText(R.id.tv_course_right, item.online_date);
                helper.setVisible(R.id.tv_completed_count, false);
            }
            ImageView ivCourse = helper.getView(R.id.iv_course);
            ImageUtil.ImageLoader.loadRoundImage(item.cover_image,ivCourse, R.mipmap.default_course,
                    R.mipmap.default_course, 5, CornerStyle.CornerMode.ALL);
        }

        /**
         * Must be called with the new data before the adapter rebinds, because convertCourse reads
         * this value for every cell.
         */
        public void setCategoryType(int categoryType) {
            this.categoryType = categoryType;
        }
    }

}
