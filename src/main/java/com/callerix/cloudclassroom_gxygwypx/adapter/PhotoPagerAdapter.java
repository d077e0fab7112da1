/*
 * Shows a swipeable series of photos, inflating one page per position on demand and removing it
 * when the pager discards it. Each page carries its position as a tag so a caller can find the
 * page of the current item. Glide loads each image as a Bitmap.
 */
package com.callerix.cloudclassroom_gxygwypx.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.JPhotosBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片详情的翻页；每页以位置为 tag，图片以 Bitmap 显示（保存图片时取用）
 */
public class PhotoPagerAdapter extends PagerAdapter {

    private List<JPhotosBean.Photo> photos;

    /**
     * type：0 个人的照片，1 好友可见的照片，两种显示相同；
     * 保留列表的副本：详情页删除照片后随即关闭，页数不跟着变
     */
    public PhotoPagerAdapter(List<JPhotosBean.Photo> photos, int type) {
        this.photos = new ArrayList<>(photos);
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so an identity comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_photo_pager, container, false);
        // The tag is the boxed Integer position, which stays aligned with the photo because the
        // list is a private copy.
        view.setTag(position);
        ImageView imageView = view.findViewById(R.id.img_touch);
        // asBitmap makes Glide decode to a Bitmap even for animated sources. The default photo
        // image is used both while loading and on error.
        Glide.with(container.getContext()).load(photos.get(position).photo).asBitmap()
                .placeholder(R.mipmap.default_photo_sl).error(R.mipmap.default_photo_sl).into(imageView);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so this undoes the addView above.
        container.removeView((View) object);
    }
}
