/*
 * Binds offline course schedule rows: name, lecturer, introduction, time range, location and a
 * sign-in icon. Each row also gets a numbered badge, taken by row position from a list of twenty
 * drawable ids that the constructor fills.
 */
package com.callerix.cloudclassroom_gxygwypx.adapter;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.JScheduleBean;
import com.callerix.cloudclassroom_gxygwypx.util.ImageUtil.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ScheduleAdapter extends BaseQuickAdapter<JScheduleBean.OfflineCourseBean.OfflineCourseBeanInfoBean, BaseViewHolder> {

	/**
	 * Index i holds the badge drawable for the row at layout position i.
	 */
	private List<Integer> numberIcons = new ArrayList<>();

	@Override
	protected void convert(BaseViewHolder helper, JScheduleBean.OfflineCourseBean.OfflineCourseBeanInfoBean item) {
		bindSchedule(helper, item);
	}

	public ScheduleAdapter(List data) {
		super(R.layout.item_schedule, data);
		// The list must be filled before any bind, because bindSchedule checks row positions
		// against its size.
		loadNumberIcons();
	}

	protected void bindSchedule(BaseViewHolder helper, JScheduleBean.OfflineCourseBean.OfflineCourseBeanInfoBean item) {
		// The layout position doubles as the index into numberIcons.
		int position = helper.getLayoutPosition();
		helper.setText(R.id.tv_course_name, item.course_name);
		helper.setText(R.id.tv_lecturer, item.lecturer);
		helper.setText(R.id.tv_introduction, item.introduction);
		// Joins the two times with a dash, so begin 09:00 and end 11:00 show as "09:00-11:00".
		helper.setText(R.id.tv_time, item.begin_time + "-" + item.end_time);
		helper.setText(R.id.tv_address, item.location);
		// Only sign == 0 gets the no-sign icon. Any other value shows the signed-in icon.
		if (item.sign == 0) {
			ImageLoader.loadResource(R.mipmap.schedule_no_sign, helper.getView(R.id.iv_sign));
		} else {
			ImageLoader.loadResource(R.mipmap.schedule_signin, helper.getView(R.id.iv_sign));
		}
		// Only 20 badges exist, so from the 21st row (position 20) on the badge is hidden.
		helper.setVisible(R.id.iv_num, position < numberIcons.size());
		// This check keeps numberIcons.get from going past index 19.
		if (position < numberIcons.size()) {
			ImageLoader.loadResource(numberIcons.get(position), helper.getView(R.id.iv_num));
		}
	}

	void loadNumberIcons() {
		// Clearing first means a repeated call still leaves exactly twenty entries.
		numberIcons.clear();
		numberIcons.add(R.mipmap.schedule_no_1);
		numberIcons.add(R.mipmap.schedule_no_2);
		numberIcons.add(R.mipmap.schedule_no_3);
		numberIcons.add(R.mipmap.schedule_no_4);
		numberIcons.add(R.mipmap.schedule_no_5);
		numberIcons.add(R.mipmap.schedule_no_6);
		numberIcons.add(R.mipmap.schedule_no_7);
		numberIcons.add(R.mipmap.schedule_no_8);
		numberIcons.add(R.mipmap.schedule_no_9);
		numberIcons.add(R.mipmap.schedule_no_10);
		numberIcons.add(R.mipmap.schedule_no_11);
		numberIcons.add(R.mipmap.schedule_no_12);
		numberIcons.add(R.mipmap.schedule_no_13);
		numberIcons.add(R.mipmap.schedule_no_14);
		numberIcons.add(R.mipmap.schedule_no_15);
		numberIcons.add(R.mipmap.schedule_no_16);
		numberIcons.add(R.mipmap.schedule_no_17);
		numberIcons.add(R.mipmap.schedule_no_18);
		numberIcons.add(R.mipmap.schedule_no_19);
		numberIcons.add(R.mipmap.schedule_no_20);
	}

}
