/*
 * Shows subject cards with title, optional remark, course count, total hours and a logo. The
 * constructor sets a click listener that opens CourseListActivity for the tapped subject.
 * bindSubject appends the remark to the title in grey only when the remark has text.
 */
package com.callerix.cloudclassroom_gxygwypx.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.JSubjectBean;
import com.callerix.cloudclassroom_gxygwypx.ui.CourseListActivity;
import com.callerix.cloudclassroom_gxygwypx.util.ImageUtil.ImageLoader;
import com.callerix.cloudclassroom_gxygwypx.util.TextHelper;
import com.callerix.cloudclassroom_gxygwypx.view.CornerStyle;

import java.util.List;

import org.xutils.common.util.LogUtil;

public class SubjectAdapter extends BaseQuickAdapter<JSubjectBean.SubjectBean, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, JSubjectBean.SubjectBean item) {
        bindSubject(helper, item);
    }

    public SubjectAdapter(@Nullable List data) {
        super(R.layout.item_subject, data);
        // The listener is set once per adapter and reads the tapped item at click time.
        this.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                JSubjectBean.SubjectBean item = (JSubjectBean.SubjectBean) adapter.getItem(position);
                // Passes the subject's name and id together with the fixed value 8.
                CourseListActivity.start(mContext, item.name, 8, item.id);
            }
        });
    }

    protected void bindSubject(BaseViewHolder helper, final JSubjectBean.SubjectBean item) {

        // A null remark is treated as empty, so the title is shown alone.
        String content = "";
        if (item.subject_remark != null) {
            content = item.subject_remark;
        }
        String title = item.name;
        // For example, title "Math" with remark "basics" shows both, with "basics" coloured grey,
        // while an empty remark shows just "Math".
        helper.setText(R.id.tv_subject_name, (TextUtils.isEmpty(content) ? title : TextHelper.appendColoredText(title, content, R.color.colorGrey)));
        LogUtil.e("课程分类" + title + "************" + content);

        // The count and the hours are each put into their own string resource format.
        helper.setText(R.id.tv_course_num, TextHelper.formatString(R.string.tv_subject_course_num, item.course_count));
        helper.setText(R.id.tv_course_hours, TextHelper.formatString(R.string.tv_subject_course_hours, item.total_period));
        ImageView iv_subject = helper.getView(R.id.iv_subject);
        // The logo is rounded with radius 5 on the top corners only, and default_big serves as
        // both placeholder and error image.
        ImageLoader.loadRoundImage(item.logo, iv_subject, R.mipmap.default_big, R.mipmap.default_big, 5, CornerStyle.CornerMode.TOP);
    }

}
