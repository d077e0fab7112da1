/*
 * Binds classmate rows with avatar, name and job position. The current user's name is drawn in the
 * main tone, and anyone else's in dark grey. A class committee role, when present, is shown in its
 * own label between two bracket views.
 */
package com.callerix.cloudclassroom_gxygwypx.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.PersonalBean;
import com.callerix.cloudclassroom_gxygwypx.util.ImageUtil.ImageLoader;

import java.util.List;

public class StudentAdapter extends BaseQuickAdapter<com.callerix.cloudclassroom_gxygwypx.bean.PersonalBean, BaseViewHolder> {

	@Override
	protected void convert(BaseViewHolder helper, com.callerix.cloudclassroom_gxygwypx.bean.PersonalBean item) {
		bindStudent(helper, item);
	}

	public StudentAdapter(List data) {
		super(R.layout.item_student, data);
	}

	protected void bindStudent(BaseViewHolder helper, com.callerix.cloudclassroom_gxygwypx.bean.PersonalBean item) {
		ImageLoader.loadAvatar(item.avatar, helper.getView(R.id.iv_bg));
		helper.setText(R.id.tv_name, item.realname);
		helper.setText(R.id.tv_post, item.position);
		final TextView tv_name = helper.getView(R.id.tv_name);

		// item.user_id must not be null here. Its match against the current user id picks the name
		// colour.
		if (item.user_id.equals(MyApplication.getCurrentUserId())) {
			tv_name.setTextColor(ContextCompat.getColor(MyApplication.getInstance().getApplicationContext(),R.color.colorMainTone));
		} else {
			tv_name.setTextColor(ContextCompat.getColor(MyApplication.getInstance().getApplicationContext(),R.color.colorDarkGrey));
		}

		// A null or empty role hides both brackets and the label together, so brackets never
		// appear without text.
		if (item.class_committee == null || TextUtils.isEmpty(item.class_committee)) {
			helper.getView(R.id.left_kuohao).setVisibility(View.GONE);
			helper.getView(R.id.right_kuohao).setVisibility(View.GONE);
			helper.getView(R.id.tv_leader).setVisibility(View.GONE);
		} else {
			helper.getView(R.id.left_kuohao).setVisibility(View.VISIBLE);
			helper.getView(R.id.right_kuohao).setVisibility(View.VISIBLE);
			helper.getView(R.id.tv_leader).setVisibility(View.VISIBLE);
			// The label text is only set when the role is non-empty.
			helper.setText(R.id.tv_leader, item.class_committee);
		}
	}
}
