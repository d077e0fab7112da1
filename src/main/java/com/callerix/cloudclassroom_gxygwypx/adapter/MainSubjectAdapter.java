/*
 * Shows recommended subject banners as rounded images sized from the screen width. A tap checks
 * the subject's type: type 0 opens the subject screen with its id and name, and any other type
 * opens a course list for that subject id. The click path uses the adapter's mContext rather than
 * the tapped view's context.
 */
package com.callerix.cloudclassroom_gxygwypx.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.JRecommend;
import com.callerix.cloudclassroom_gxygwypx.ui.CourseListActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.HomeSubjectActivity;
import com.callerix.cloudclassroom_gxygwypx.util.ImageUtil;
import com.callerix.cloudclassroom_gxygwypx.util.ScreenUtil;
import com.callerix.cloudclassroom_gxygwypx.view.CornerStyle;

import java.util.List;

/**
 * 功能：推荐专题的adapter.
 */

public class MainSubjectAdapter extends BaseQuickAdapter {
    public MainSubjectAdapter(@Nullable List data) {
        super(R.layout.layout_main_subject, data);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                JRecommend.SubjectBean subject = (JRecommend.SubjectBean) adapter.getItem(position);
                if (subject.type == 0) {  //0表示专题
                    Intent intent = new Intent(mContext, HomeSubjectActivity.class);
                    intent.putExtra("subject_id", subject.subject_id);
                    intent.putExtra("subject_name", subject.subject_name);
                    mContext.startActivity(intent);
                } else {  //其他类型进入课程列表
                    CourseListActivity.start(mContext, subject.subject_name, 8, subject.subject_id);
                }
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindSubject(helper, (JRecommend.SubjectBean) item);
    }

    /**
     * 绑定数据.
     */
    protected void bindSubject(BaseViewHolder helper, JRecommend.SubjectBean bean) {
        ImageView imageView = helper.getView(R.id.iv);

        // The banner is 60% of the screen width; multiplying before dividing keeps integer
        // precision, e.g. a width of 1080 gives 6480 / 10 = 648.
        int width = ScreenUtil.getScreenWidth() *6/10;
        // The height keeps the 880:337 image ratio: 648 * 337 / 880 gives 248 after integer
        // truncation.
        int height = width * 337 / 880;  //337 对应宽880

        // New params on each bind replace whatever the layout set, so every banner gets exactly
        // this size.
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(width, height);
        imageView.setLayoutParams(lp);

        ImageUtil.ImageLoader.loadRoundImage(bean.subject_logo, imageView,
                R.mipmap.default_big, R.mipmap.default_big, 2, CornerStyle.CornerMode.ALL);
    }
}
