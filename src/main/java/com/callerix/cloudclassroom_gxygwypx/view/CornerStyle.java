/*
 * Glide transformation that redraws the source through a bitmap shader into a same-sized ARGB_8888
 * bitmap: first as a rounded rectangle, and in TOP mode again over the lower half as a plain
 * rectangle. getId forms Glide's cache key, so both radius and mode are in it, which keeps
 * differently styled results apart.
 */
package com.callerix.cloudclassroom_gxygwypx.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 圆角变换：按模式给全部或上方两个角加圆角
 */
public class CornerStyle extends BitmapTransformation {

    public enum CornerMode {ALL, TOP}

    private final int radius;
    private final CornerMode mode;

    public CornerStyle(Context context, int radius, CornerMode mode) {
        super(context);
        this.radius = radius;
        this.mode = mode;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // The shader maps the same source pixels, so refilling the lower half only squares the
        // bottom corners. For example, a 200px-tall image with radius 20 keeps its curves in rows
        // 0 to 20.
        if (mode == CornerMode.TOP) {
            // 下方两个角保持直角
            canvas.drawRect(0, height / 2f, width, height, paint);
        }
        return result;
    }

    @Override
    public String getId() {
        return "CornerStyle" + radius + mode;
    }
}
