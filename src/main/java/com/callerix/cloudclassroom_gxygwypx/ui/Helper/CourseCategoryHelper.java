/*
 * Builds a two-pane course category picker, with a left list of category groups and a right
 * two-column grid showing the selected group's categories. Call createView first, because it
 * creates both adapters and installs the left list's click listener. loadCategories then either
 * parses the JSON text it is given or requests it over the network. parseCategories fills the left
 * list and fires the click listener for group 0. Each click on the left records selectedPosition
 * and calls showChildren, which uses buildChildItems to flatten that group into section rows for
 * the grid.
 */
package com.callerix.cloudclassroom_gxygwypx.ui.Helper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.JCategoryBean;
import com.callerix.cloudclassroom_gxygwypx.bean.MySectionCategoryBean;
import com.callerix.cloudclassroom_gxygwypx.util.AppConfig;
import com.callerix.cloudclassroom_gxygwypx.util.DeviceUtil;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtil;
import com.callerix.cloudclassroom_gxygwypx.util.ScreenUtil;
import com.callerix.cloudclassroom_gxygwypx.util.TextHelper;
import com.callerix.cloudclassroom_gxygwypx.util.net.HttpClient;
import com.callerix.cloudclassroom_gxygwypx.util.net.NetCallback;
import com.callerix.cloudclassroom_gxygwypx.util.net.NetResult.ErrorResult;
import com.callerix.cloudclassroom_gxygwypx.util.net.NetResult.SuccessResult;
import com.callerix.cloudclassroom_gxygwypx.util.net.RequestFactory;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class CourseCategoryHelper implements NetCallback {
    /**
     * Request code passed to HttpClient with the category request; the same 4097 also begins the
     * cache file name used in requestCategories.
     */
    private final int requestCode = 4097;
    /**
     * Callback handed to HttpClient.request in requestCategories, in place of this helper itself.
     */
    private final NetCallback callback;
    RecyclerView recyclerViewLeft;
    RecyclerView recyclerView;
    private Context context;
    private JCategoryBean categoryBean;
    private LeftAdapter leftAdapter;
    private CategoryAdapter categoryAdapter;
    /**
     * Index of the left item last clicked, set by the click listener; it is separate from
     * LeftAdapter's own selectedPosition, which drives the highlight.
     */
    private int selectedPosition = 0;
    private String json;

    public CourseCategoryHelper(Context context, NetCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Inflates without a parent, so the caller must attach the returned view. The other methods
     * here that touch the adapters or lists need this to have run first.
     */
    public View createView() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_course_category, null);

        recyclerViewLeft = view.findViewById(R.id.recyclerViewLeft);
        recyclerView = view.findViewById(R.id.recyclerView);


        recyclerViewLeft.setBackgroundColor(MyApplication.getResColor(DeviceUtil.isHtStyle() ? R.color.colorMainTone : R.color.colorBg));
        recyclerViewLeft.setLayoutManager(new LinearLayoutManager(context));
        recyclerViewLeft.setHasFixedSize(true);
        recyclerViewLeft.addItemDecoration(new Y_DividerItemDecoration(context) {
            @Override
            public Y_Divider getDivider(int position) {
                return new Y_DividerBuilder()
                        .setBottomSideLine(true, MyApplication.getResColor(DeviceUtil.isHtStyle() ?R.color.color_red_line: R.color.colorGreyWhite), 1.0f, 0.0f, 0f)
                        .create();
            }
        });
        // Starts with no groups; parseCategories supplies them later.
        leftAdapter = new LeftAdapter(null);
        recyclerViewLeft.setAdapter(leftAdapter);


        // Child rows use item_category_child, and section headers use the HT parent layout when
        // DeviceUtil.isHtStyle() is true.
        categoryAdapter = new CategoryAdapter(R.layout.item_category_child,
                DeviceUtil.isHtStyle() ?R.layout.item_category_parent_ht: R.layout.item_category_parent, null);

        recyclerView.setHasFixedSize(true);
        // Child categories are laid out two per row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.setAdapter(categoryAdapter);


        // Set before any rows are created, because LeftAdapter.onCreateViewHolder wires clicks
        // only when a listener already exists.
        leftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectedPosition = position;
                showChildren(position);
            }
        });

        return view;
    }

    /**
     * Replaces the grid's rows with the flattened children of the group at position, which must be
     * a valid index in leftAdapter's data.
     */
    public void showChildren(int position) {
        recyclerView.removeAllViews();
        categoryAdapter.setNewData(buildChildItems(position));
    }

    /**
     * A type 1 group turns each category into one plain row. Any other type makes each category a
     * section header followed by one row per subcategory. Example: a type 2 group with A (children
     * a1, a2) and B (no child list) gives [header A, a1, a2, header B], while the same group as
     * type 1 gives [A, B]. An empty category list gives an empty result.
     */
    public List<MySectionCategoryBean> buildChildItems(int position) {

        JCategoryBean.CategoryGroupBean groupBean = leftAdapter.getItem(position);
        List<MySectionCategoryBean> list = new ArrayList<>();

        if (groupBean.category.size() > 0) {
            for (JCategoryBean.CategoryGroupBean.CategoryBean bean : groupBean.category) {
                if (groupBean.type == 1) {
                    list.add(new MySectionCategoryBean(bean));
                } else {
                    list.add(new MySectionCategoryBean(true, bean));
                    // A category with a null child list contributes only its header row.
                    if (bean.category != null && bean.category.size() >= 0) {
                        for (JCategoryBean.CategoryGroupBean.CategoryBean childBean : bean.category) {
                            list.add(new MySectionCategoryBean(childBean));
                        }
                    }
                }
            }
        }

        return list;
    }

    /**
     * Moves only the left highlight; the right grid is left unchanged.
     */
    public void selectLeftItem(int position) {
        leftAdapter.setSelectedPosition(position);
    }

    /**
     * Non-null text is parsed at once with no network call, and null starts a request instead.
     */
    public void loadCategories(@Nullable String json) {
        if (json != null) {
            parseCategories(json);
        } else {
            requestCategories();
        }
    }

    public void requestCategories() {
        // Cacheable request for the category URL taken from the app's interfaces bean, cached
        // under the file name "4097_category.json".
        RequestParams params = RequestFactory.buildCacheParams(MyApplication.getInstance().getInterfacesBean().category, "4097_category.json");
        HttpClient.getInstance().request(requestCode, params, callback);
    }

    void parseCategories(String json) {
        // '$' in the stored text stands for a line break
        this.json = json.replace("$", "\n");
        // Gson throws on malformed JSON, so bad text fails here before either list is touched.
        categoryBean = GsonUtil.getGson().fromJson(this.json, JCategoryBean.class);

        leftAdapter.setNewData(categoryBean.category_group);
        // Selects group 0 after parsing, highlight included, which fills the right-hand list; an
        // empty category_group has no group to select.
        if (leftAdapter.getData().size() > 0) {
            selectLeftItem(0);
            leftAdapter.getOnItemClickListener().onItemClick(leftAdapter, null, 0);
        }
    }

    public CategoryAdapter getCategoryAdapter() {
        return categoryAdapter;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Drops only the context; adapters and views remain, but createView can no longer inflate
     * after this.
     */
    public void release() {
        context = null;
    }

    @Override
    public void onNetError(ErrorResult error) {

    }

    @Override
    public void onNetSuccess(SuccessResult result) {
        // Takes the response body down the same parsing path as text passed to loadCategories.
        parseCategories(result.body);
    }

    /**
     * Returns the text with '$' already replaced, or null before any parse.
     */
    public String getRawJson() {
        return json;
    }

    public JCategoryBean getCategoryBean() {
        return categoryBean;
    }

    /**
     * Left list adapter that builds its rows in code and keeps its own highlighted index.
     */
    public class LeftAdapter extends BaseQuickAdapter<JCategoryBean.CategoryGroupBean, BaseViewHolder> {
        /**
         * Defaults to 0, so the first row is highlighted before any selection is made.
         */
        int selectedPosition;

        public LeftAdapter(@Nullable List<JCategoryBean.CategoryGroupBean> data) {
            super(data);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row is a TextView built in code: 50dp tall, 16dp text, centred, one line ending
            // in an ellipsis.
            TextView textView = new TextView(parent.getContext());
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(50.0f)));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

            final BaseViewHolder holder = createBaseViewHolder(textView);

            // Clicks are wired only if a listener is set when the holder is created; a listener
            // set later reaches no row created before it.
            if (getOnItemClickListener() != null) {
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getOnItemClickListener() != null) {
                            // Records the position before notifying the listener, passing a null
                            // adapter, then redraws every row so the old highlight clears.
                            selectedPosition = holder.getAdapterPosition();
                            getOnItemClickListener().onItemClick(null, holder.itemView, holder.getAdapterPosition());
                            notifyDataSetChanged();
                        }
                    }
                });
            }
            return holder;
        }

        @Override
        protected void convert(BaseViewHolder helper, JCategoryBean.CategoryGroupBean item) {
            bindGroup(helper, item);
        }

        /**
         * Compares the holder's adapter position with selectedPosition, so the highlight follows
         * rows as they are rebound.
         */
        protected void bindGroup(BaseViewHolder helper, JCategoryBean.CategoryGroupBean item) {
            TextView textView = (TextView) helper.itemView;
            if (selectedPosition==helper.getAdapterPosition()){
                textView.setBackgroundResource(R.drawable.select_category);
                textView.setTextColor(MyApplication.getResColor(R.color.colorDarkGrey));
            }else {
                textView.setBackgroundColor(Color.TRANSPARENT);
                // Unselected text is white under the light text style and grey otherwise.
                textView.setTextColor(MyApplication.getResColor(DeviceUtil.isLightTextStyle() ? R.color.bg_white : R.color.colorGrey));
            }
            textView.setText(item.group_name);
        }

        /**
         * A full refresh redraws both the previously highlighted row and the new one.
         */
        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;

            notifyDataSetChanged();
        }
    }

    /**
     * Grid adapter that binds header rows through convertHead and child rows through convert.
     */
    public class CategoryAdapter extends BaseSectionQuickAdapter<MySectionCategoryBean, BaseViewHolder> {

        public CategoryAdapter(int layoutResId, int sectionHeadResId, List<MySectionCategoryBean> data) {
            super(layoutResId, sectionHeadResId, data);
        }

        @Override
        protected void convertHead(BaseViewHolder helper, MySectionCategoryBean item) {
            bindHeader(helper, item);
        }

        @Override
        protected void convert(BaseViewHolder helper, MySectionCategoryBean item) {
            bindChild(helper, item);
        }

        protected void bindHeader(BaseViewHolder helper, MySectionCategoryBean item) {
            helper.setText(R.id.tv_category, item.header);
            TextView textView = helper.getView(R.id.tv_category);
            //ht 不显示箭头
            if(!AppConfig.getAppCode().equals("ccr_htdx")) {
                Drawable drawable = ContextCompat.getDrawable(MyApplication.getAppContext(), R.mipmap.iv_point_right);
                /// 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setCompoundDrawables(null, null, drawable, null);
                // One pixel of padding separates the text from the arrow.
                textView.setCompoundDrawablePadding(1);
            }
        }

        protected void bindChild(BaseViewHolder helper, MySectionCategoryBean item) {
            // For child rows, item.t holds the category; header rows take their text from
            // item.header instead.
            JCategoryBean.CategoryGroupBean.CategoryBean bean = item.t;
            helper.setText(R.id.tv_category, bean.category_name);
        }
    }
}
