/*
 * Lists a course's SCORM entries, with mode deciding how rows look and act. Mode 1 lets the user
 * tick downloadable entries. Mode 0 shows a status label only for items with status 5. Mode 3 uses
 * another colour set and hides the label. Picks go into the public selectedItems set. Each toggle
 * calls activity.updateSelectedCount and redraws the row, so setActivity must be called before the
 * first click in mode 1. currentPosition marks one highlighted row, and setCurrentPosition redraws
 * every row.
 */
package com.callerix.cloudclassroom_gxygwypx.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.CourseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.ScormBean;
import com.callerix.cloudclassroom_gxygwypx.download.DownloadStatusText;
import com.callerix.cloudclassroom_gxygwypx.download.DownloadHelper;
import com.callerix.cloudclassroom_gxygwypx.ui.DownloadSelectActivity;
import com.callerix.cloudclassroom_gxygwypx.util.TextHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SelectDownloadAdapter extends BaseQuickAdapter<ScormBean, BaseViewHolder> {

	/**
	 * This is the same list as the adapter's data. It is used to look at the row after the current
	 * one.
	 */
	private List<ScormBean> scormList;
	private int mode;
	/**
	 * This row is drawn highlighted only while course.user_course_id is not 0.
	 */
	private int currentPosition;
	/**
	 * This is a HashSet, so membership relies on ScormBean's equals and hashCode.
	 */
	public Set<ScormBean> selectedItems = new HashSet<>();
	public com.callerix.cloudclassroom_gxygwypx.ui.DownloadSelectActivity activity;
	public CourseBean course;

	@Override
	protected void convert(BaseViewHolder helper, ScormBean item) {
		bindScorm(helper, item);
	}

	public SelectDownloadAdapter(int layoutResId, @Nullable List<ScormBean> data, @Nullable int mode, int position, CourseBean course) {
		super(layoutResId, data);
		this.mode = mode;
		this.currentPosition = position;
		this.course = course;
		scormList = data;
	}

	protected void bindScorm(BaseViewHolder holder, final ScormBean item) {
		final int position = holder.getLayoutPosition();
		final int scormNum = scormList.size();
		final TextView tv_item = holder.getView(R.id.sco_name);
		final ImageView img_check = holder.getView(R.id.img_check);
		ImageView iv_pic = holder.getView(R.id.iv_pic);
		holder.setText(R.id.sco_name, item.sco_name);
		// The checkbox shows only in mode 1 on rows with is_child 0. Type 3 gets INVISIBLE, which
		// keeps its space, and every other row or mode gets GONE.
		img_check.setVisibility(mode == 1 && item.is_child == 0 ? item.type == 3 ? View.INVISIBLE : View.VISIBLE : View.GONE);
		tv_item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, item.is_child == 0 ? 16 : 17);
		iv_pic.setVisibility(item.is_child == 0 ? View.VISIBLE : View.GONE);
		// The background is white in every mode except 3, where 0 gives a transparent background.
		holder.setBackgroundColor(R.id.item_view, mode != 3 ? item.is_child == 0 ? Color.WHITE : Color.WHITE : 0);
		if (mode == 3) {
			holder.setBackgroundColor(R.id.ll_view, 0);
		}
		// The highlighted icon needs both a position match and a non-zero user_course_id. Mode 3
		// uses the yellow variant.
		holder.setImageResource(R.id.iv_pic, currentPosition == position && course.user_course_id != 0 ? mode == 3 ? R.mipmap.iv_directory_yel_selection : R.mipmap.iv_directory_selection : R.mipmap.iv_directory_unchecked);
		// For example, a non-highlighted child row (is_child 1) gets colorDarkGrey outside mode 3
		// and white in mode 3.
		int textColor = currentPosition == position && course.user_course_id != 0 ? mode == 3 ? MyApplication.getResColor(R.color.colorLabel) : MyApplication.getResColor(R.color.colorMainTone) : mode != 3 ? MyApplication.getResColor(item.is_child == 1 ? R.color.colorDarkGrey : R.color.colorGrey) : item.is_child == 1 ? Color.WHITE : MyApplication.getResColor(R.color.colorGreyWhite);
		holder.setTextColor(R.id.sco_name, textColor);
		final View parent_view = holder.getView(R.id.parent_view);
		final View child_view = holder.getView(R.id.line_child);
		final View line = holder.getView(R.id.line);
		parent_view.setVisibility(item.is_child == 1 ? View.VISIBLE : View.GONE);
		parent_view.setBackgroundResource(mode != 3 ? R.color.gray_triangle_other_bg : R.color.bg_gray_triangle_other_bg);
		line.setVisibility(item.is_child == 1 ? View.VISIBLE : View.GONE);
		line.setBackgroundResource(mode != 3 ? R.color.gray_triangle_other_bg : R.color.bg_gray_triangle_other_bg);
		child_view.setVisibility(item.is_child == 0 ? View.VISIBLE : View.GONE);
		child_view.setBackgroundResource(mode != 3 ? R.color.gray_triangle_other_bg : R.color.bg_gray_triangle_other_bg);

		// A parent row directly followed by a child row hides its line_child. For example, rows 0
		// (is_child 0) and 1 (is_child 1) leave line_child GONE on row 0. The last row shows it
		// only when is_child is 0.
		if (position < scormNum - 1) {
			if (scormList.get(position + 1).is_child == 1 && item.is_child == 0) {
				child_view.setVisibility(View.GONE);
			} else {
				child_view.setVisibility(item.is_child == 0 ? View.VISIBLE : View.GONE);
			}
		} else if (position == scormNum - 1) {
			child_view.setVisibility(item.is_child == 0 ? View.VISIBLE : View.GONE);
		}

		// Status stays 0 when sco_id or course_id is null, and no lookup is made.
		int downloadStatus = item.sco_id != null && item.course_id != null ? DownloadHelper.getScoDownloadStatus(item.sco_id, item.course_id) : 0;
		holder.setText(R.id.tv_download_status, DownloadStatusText.getStatusTextForMode(downloadStatus, mode));
		// The label shows in mode 1 always and in mode 0 only at status 5. The check below hides
		// it again in mode 3.
		holder.setVisible(R.id.tv_download_status, mode == 1 || (mode == 0 && downloadStatus == 5));
		holder.setVisible(R.id.rl_right, mode == 1 || mode == 0);

		// The checkbox is enabled only for status 0 items that are not yet in the selection.
		holder.getView(R.id.img_check).setEnabled(downloadStatus == 0 && !selectedItems.contains(item));

		if (mode == 3) {
			holder.setVisible(R.id.tv_download_status, false);
		}

		// mode 1: items that are not yet downloaded can be picked for download
		if (mode == 1) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The checks are repeated inside the click handler. Chapter rows (is_child 1), type 3
					// and downloaded items ignore clicks, so the selection holds only downloadable entries.
					if (mode == 1 && item.is_child == 0 && item.type != 3 && downloadStatus == 0) {
						if (selectedItems.contains(item)) {
							selectedItems.remove(item);
						} else {
							selectedItems.add(item);
						}
						activity.updateSelectedCount();
						// Rebinding this row updates the checkbox's enabled state from the new
						// selection.
						notifyItemChanged(holder.getLayoutPosition());
					}
				}
			});
		}

		TextHelper.styleTextView(holder.getView(R.id.sco_name));
	}

	/**
	 * A full refresh is used because both the old and the new highlighted rows change.
	 */
	public void setCurrentPosition(int position) {
		this.currentPosition = position;
		notifyDataSetChanged();
	}

	public void setActivity(com.callerix.cloudclassroom_gxygwypx.ui.DownloadSelectActivity activity) {
		this.activity = activity;
	}
}
