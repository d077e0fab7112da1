/*
 * Shows photos: each item's like count as text and its image loaded without rounding, using the
 * default thumbnail as both placeholder and error image. No click handling is set here.
 */
package com.callerix.cloudclassroom_gxygwypx.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.JPhotosBean;
import com.callerix.cloudclassroom_gxygwypx.util.ImageUtil;

import java.util.List;

public class PhotoAdapter extends BaseQuickAdapter {
    public PhotoAdapter(@Nullable List data) {
        super(R.layout.item_photo, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindPhoto(helper, (JPhotosBean.Photo) item);
    }

    protected void bindPhoto(BaseViewHolder helper, JPhotosBean.Photo photo) {
        // Prefixing "" makes the like count a string, so setText always receives text.
        helper.setText(R.id.tv_photo_likes, "" + photo.likes);
        ImageView iv = helper.getView(R.id.img);
        ImageUtil.ImageLoader.loadImage(photo.photo, iv,
                R.mipmap.default_photo_sl, R.mipmap.default_photo_sl);
    }
}
