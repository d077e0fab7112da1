/*
 * Binds news cards: a picture with its top corners rounded and, when the adapter was built with
 * showTitle, the title text. The flag is fixed for the adapter's life.
 */
package com.callerix.cloudclassroom_gxygwypx.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.NewsInfoBean;
import com.callerix.cloudclassroom_gxygwypx.util.ImageUtil;
import com.callerix.cloudclassroom_gxygwypx.view.CornerStyle;

import java.util.List;

public class NewsInfoAdapter extends BaseQuickAdapter {
    /**
     * Set only in the constructor; false hides the title on every row.
     */
    private boolean showTitle;

    public NewsInfoAdapter(int layoutResId, @Nullable List<NewsInfoBean> data, boolean showTitle) {
        super(layoutResId, data);
        this.showTitle = showTitle;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindNews(helper, (NewsInfoBean) item);
    }

    protected void bindNews(BaseViewHolder helper, NewsInfoBean bean) {
        helper.setText(R.id.tv_name, bean.title);
        // The title is only ever hidden, never shown again here; because showTitle cannot change
        // after construction, no row needs to go back to visible.
        if (!showTitle) {
            helper.setVisible(R.id.tv_name, false);
        }
        ImageView iv = helper.getView(R.id.iv_pic);
        // Rounded by 5 on the top corners only, with the default big image as both placeholder and
        // error image.
        ImageUtil.ImageLoader.loadRoundImage(bean.picture, iv,
                R.mipmap.default_big, R.mipmap.default_big, 5, CornerStyle.CornerMode.TOP);
    }
}
