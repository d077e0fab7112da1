// Stand-in for Y_DividerItemDecoration: draws each item's top/bottom lines from getDivider(position).
package com.yanyusong.y_divideritemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class Y_DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Context context;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Y_DividerItemDecoration(Context context) {
        this.context = context;
        paint.setStyle(Paint.Style.FILL);
    }

    public abstract Y_Divider getDivider(int itemPosition);

    /**
     * This stub reads only the top and bottom side lines, both when drawing and in getItemOffsets,
     * and always leaves the left and right offsets at zero; the library's Y_Divider also has left
     * and right lines, which it draws and offsets.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            Y_Divider divider = getDivider(params.getViewLayoutPosition());
            if (isDrawn(divider.topSideLine)) {
                int bottom = child.getTop() - params.topMargin;
                drawLine(c, child, params, divider.topSideLine, bottom - px(divider.topSideLine.widthDp));
            }
            if (isDrawn(divider.bottomSideLine)) {
                drawLine(c, child, params, divider.bottomSideLine, child.getBottom() + params.bottomMargin);
            }
        }
    }

    private void drawLine(Canvas c, View child, RecyclerView.LayoutParams params, Y_SideLine line, int top) {
        int left = child.getLeft() - params.leftMargin + px(line.startPaddingDp);
        int right = child.getRight() + params.rightMargin - px(line.endPaddingDp);
        paint.setColor(line.color);
        c.drawRect(left, top, right, top + px(line.widthDp), paint);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Y_Divider divider = getDivider(((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition());
        outRect.set(0, isDrawn(divider.topSideLine) ? px(divider.topSideLine.widthDp) : 0,
                0, isDrawn(divider.bottomSideLine) ? px(divider.bottomSideLine.widthDp) : 0);
    }

    private static boolean isDrawn(Y_SideLine line) {
        return line != null && line.isHave;
    }

    private int px(float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
