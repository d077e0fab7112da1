/*
 * Binds a sectioned teacher list. Header rows show teach_header and hide their divider when they
 * sit at layout position 0. Item rows show the teacher's real name and position.
 */
package com.callerix.cloudclassroom_gxygwypx.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.PersonalBean;

import java.util.List;

public class TeachersAdapter extends BaseSectionQuickAdapter<PersonalBean, BaseViewHolder> {

	@Override
	protected void convert(BaseViewHolder helper, PersonalBean item) {
		bindTeacher(helper, item);
	}

	@Override
	protected void convertHead(BaseViewHolder helper, PersonalBean item) {
		bindHeader(helper, item);
	}

	/**
	 * The two layout ids are for item rows and section headers, in that order.
	 */
	public TeachersAdapter(int layoutResId, int sectionHeadResId, List data) {
		super(layoutResId, sectionHeadResId, data);
	}

	protected void bindHeader(BaseViewHolder helper, com.callerix.cloudclassroom_gxygwypx.bean.PersonalBean item) {
		helper.setText(R.id.tv_type, item.teach_header);
		// Only a header at layout position 0 hides its divider. Every later header shows it to
		// separate it from the section above.
		if (helper.getLayoutPosition() == 0) {
			helper.getView(R.id.head_division).setVisibility(View.GONE);
		} else {
			helper.getView(R.id.head_division).setVisibility(View.VISIBLE);
		}
	}

	protected void bindTeacher(BaseViewHolder helper, PersonalBean item) {
		helper.setText(R.id.tv_realname, item.realname);
		helper.setText(R.id.tv_introduction, item.position);
	}
}
