/*
 * Each study-interest item is passed to the bindInterest hook. The protected constructor passes
 * layout id 0 to the base adapter.
 */
package com.callerix.cloudclassroom_gxygwypx.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_gxygwypx.bean.JStudyInterestBean;

public class StudyInterestAdapter extends BaseQuickAdapter<JStudyInterestBean.InterestBean, BaseViewHolder> {

	@Override
	protected void convert(BaseViewHolder helper, JStudyInterestBean.InterestBean item) {
		bindInterest(helper, item);
	}

	protected StudyInterestAdapter() {
		super(0);
	}

	protected void bindInterest(BaseViewHolder helper, final JStudyInterestBean.InterestBean item) {

	}
}
