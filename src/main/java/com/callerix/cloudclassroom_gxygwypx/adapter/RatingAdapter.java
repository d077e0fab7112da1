/*
 * Shows one rating criterion per row: its name, its score text and a five-star strip. Stars light
 * according to the score scaled by SubmitCommentActivity.maxScore, and taps on any star go to the
 * owning screen as child clicks.
 */
package com.callerix.cloudclassroom_gxygwypx.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.JEvaluateBean;
import com.callerix.cloudclassroom_gxygwypx.ui.SubmitCommentActivity;

import java.util.ArrayList;
import java.util.List;

public class RatingAdapter extends BaseQuickAdapter {

    public RatingAdapter(List data) {
        super(R.layout.item_rating, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindRating(helper, (JEvaluateBean.Rating) item);
    }

    protected void bindRating(BaseViewHolder helper, JEvaluateBean.Rating rating) {
        helper.setText(R.id.tv_name, rating.rating_name);
        helper.setText(R.id.tv_score, rating.score + "分");
        // A static value from the comment screen, shared by every row.
        int maxScore = SubmitCommentActivity.maxScore;
        List<View> views = new ArrayList<>();
        views.add(helper.getView(R.id.star1));
        views.add(helper.getView(R.id.star2));
        views.add(helper.getView(R.id.star3));
        views.add(helper.getView(R.id.star4));
        views.add(helper.getView(R.id.star5));
        // Star taps reach the adapter's child-click listener, which tells the five stars apart by
        // view id.
        helper.addOnClickListener(R.id.star1).addOnClickListener(R.id.star2)
                .addOnClickListener(R.id.star3).addOnClickListener(R.id.star4)
                .addOnClickListener(R.id.star5);
        // Star i lights when i * maxScore / 5 is below the score, so each star covers a fifth of
        // the range. With maxScore 10 and score 6 the thresholds are 0, 2, 4, 6 and 8, so the
        // first three stars light. Both branches set the state, so recycled stars lose a stale
        // selection.
        for (int i = 0; i < views.size(); i++) {
            if ((i * maxScore / 5) < rating.score) {
                views.get(i).setSelected(true);
            } else {
                views.get(i).setSelected(false);
            }
        }
    }
}
