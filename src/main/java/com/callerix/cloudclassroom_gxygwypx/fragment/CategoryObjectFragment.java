/*
 * Shows the course-category screen: a title bar with a search icon, and a CourseCategoryHelper
 * whose view fills the content frame. The helper is given this fragment as its network callback,
 * so onNetSuccess hands results back to it. Tapping a category entry saves the category JSON to
 * the cache. It then either opens the course list directly for a type-1 category or opens
 * CategoryChildObjectActivity with the bean, its topic flag and the selected left index.
 * releaseHelper frees the helper and clears the field.
 */
package com.callerix.cloudclassroom_gxygwypx.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.JCategoryBean;
import com.callerix.cloudclassroom_gxygwypx.bean.MySectionCategoryBean;
import com.callerix.cloudclassroom_gxygwypx.ui.CategoryChildObjectActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.CourseListActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.Helper.CourseCategoryHelper;
import com.callerix.cloudclassroom_gxygwypx.ui.VariedSearchActivity;
import com.callerix.cloudclassroom_gxygwypx.util.net.NetResult;
import com.callerix.cloudclassroom_gxygwypx.util.CacheUtil;
import com.callerix.cloudclassroom_gxygwypx.util.DeviceUtil;

public class CategoryObjectFragment extends BaseFragment {


    @BindView(R.id.fl_content)
    FrameLayout flContent;

    /**
     * Created in initViewData and set to null by releaseHelper; the click listener, reloadData and
     * onNetSuccess all read it.
     */
    private CourseCategoryHelper courseCategoryHelper;

    public CategoryObjectFragment() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_category;
    }


    @Override
    public void initViewData() {
        ivBack.setVisibility(View.INVISIBLE);
        tvTitleBar.setText(R.string.tab_category);
        // The search icon is hidden entirely (GONE, taking no space) when
        // DeviceUtil.shouldHideSearch() is true.
        ivRight.setVisibility(DeviceUtil.shouldHideSearch() ? View.GONE : View.VISIBLE);
        ivRight.setImageResource(R.mipmap.iv_search);

        // The helper must exist before any request finishes, because onNetSuccess passes every
        // successful result to it.
        courseCategoryHelper = new CourseCategoryHelper(getContext(), this);
        flContent.addView(courseCategoryHelper.createView());

        courseCategoryHelper.getCategoryAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                String categoryJson = courseCategoryHelper.getRawJson();
                int leftIndex = courseCategoryHelper.getSelectedPosition();
                // Rebuilds the section list for the selected left entry and takes the tapped row,
                // so position indexes that rebuilt list.
                MySectionCategoryBean sectionCategoryBean = courseCategoryHelper.buildChildItems(leftIndex).get(position);
                intent.setClass(context, CategoryChildObjectActivity.class);

                // The category JSON is cached before either navigation path runs, so it is saved
                // even when the course-list shortcut returns early.
                CacheUtil.getInstance().save(categoryJson);
                Object item;
                // A section row is either a header, whose bean comes from getHeader(), or a
                // content row holding its bean in t, so taps on either kind resolve to a bean.
                if (!sectionCategoryBean.isHeader) {
                    item = sectionCategoryBean.t;
                } else {
                    item = sectionCategoryBean.getHeader();
                }
                if (item instanceof JCategoryBean.CategoryGroupBean.CategoryBean) {
                    JCategoryBean.CategoryGroupBean.CategoryBean categoryBean = ((JCategoryBean.CategoryGroupBean.CategoryBean) item);
                    // Only a CategoryBean with type 1 takes this shortcut; it passes the name, the
                    // fixed value 8 and the id, and the return skips the child screen.
                    if (categoryBean.type == 1) {
                        //直接跳转到课程列表
                        CourseListActivity.start(context, categoryBean.category_name, 8, categoryBean.id);
                        return;
                    }
                }
                // Every other tap reaches here and opens the child screen with the bean, the
                // object category type, the topic flag and the left index as extras.
                JCategoryBean.CategoryGroupBean.CategoryBean categoryBean = ((JCategoryBean.CategoryGroupBean.CategoryBean) item);
                intent.putExtra("item", categoryBean);
                intent.putExtra("categoryType", CategoryChildObjectActivity.CATEGORY_TYPE_OBJECT);
                intent.putExtra("isTopics", categoryBean.is_topics);
                intent.putExtra("leftAdapterIndex", leftIndex);

                // Started through the hosting activity, which getActivity() returns.
                getActivity().startActivity(intent);
            }

        });
        // Runs after the click listener is attached, so taps on the first loaded data are handled.
        courseCategoryHelper.loadCategories(null);
    }


    @Override
    public void reloadData() {
        // Asks the helper to request the categories again; the answer comes back through
        // onNetSuccess.
        courseCategoryHelper.requestCategories();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @OnClick({R.id.iv_right})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            // The search icon is the only bound view; it opens VariedSearchActivity.
            case R.id.iv_right:
                intent.setClass(context, VariedSearchActivity.class);
                startActivity(intent);
                break;
        }
    }


    @Override
    public void releaseHelper() {
        super.releaseHelper();
        // The null check lets releaseHelper run more than once, or before initViewData, without
        // failing.
        if (courseCategoryHelper != null) {
            courseCategoryHelper.release();
            courseCategoryHelper = null;
        }
    }


    //网络请求结束
    @Override
    public void onNetSuccess(NetResult.SuccessResult successResult) {
        super.onNetSuccess(successResult);
        dismissProgress();
        // Progress is dismissed here and the helper parses the result; errors only show their
        // message.
        courseCategoryHelper.onNetSuccess(successResult);
    }


    @Override
    public void onNetError(NetResult.ErrorResult errorResult) {
        super.onNetError(errorResult);
        showError(errorResult.message);
    }

}
