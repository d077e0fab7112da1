/*
 * Loads images with Glide into ImageViews. The banner widget uses displayImage, and the static
 * helpers take the request context from the target view.
 */
package com.callerix.cloudclassroom_gxygwypx.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.callerix.cloudclassroom_gxygwypx.view.CornerStyle;

public class ImageUtil {

    /**
     * Glide 图片加载，也是轮播图的图片加载器
     */
    public static class ImageLoader extends com.youth.banner.loader.ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // String.valueOf accepts any path object; a null path becomes the text "null".
            Glide.with(context).load(String.valueOf(path)).into(imageView);
        }

        public static void loadImage(String url, ImageView imageView) {
            // Uses the view's own context, so no Context needs to be passed in.
            Glide.with(imageView.getContext()).load(url).into(imageView);
        }

        public static void loadImage(String url, ImageView imageView, int placeholder, int error) {
            // The placeholder shows while loading, and the error image shows if the load fails.
            Glide.with(imageView.getContext()).load(url).placeholder(placeholder).error(error).into(imageView);
        }

        /**
         * 圆角图片，radius 单位 dp，mode 指定哪些角
         */
        public static void loadRoundImage(String url, ImageView imageView, int placeholder, int error, int radius, CornerStyle.CornerMode mode) {
            Context context = imageView.getContext();
            // radius is in dp and is converted to pixels first: 8 dp at density 3 becomes 24 px.
            Glide.with(context).load(url).placeholder(placeholder).error(error)
                    .bitmapTransform(new CornerStyle(context, ScreenUtil.dp2px(radius), mode)).into(imageView);
        }

        public static void loadResource(int resId, ImageView imageView) {
            Glide.with(imageView.getContext()).load(resId).into(imageView);
        }

        public static void loadAvatar(String url, ImageView imageView) {
            Glide.with(imageView.getContext()).load(url).into(imageView);
        }
    }
}
