/*
 * Shows a list of downloadable resources, each row with its own download controls.
 * onBindViewHolder passes each bind to bindViewHolder. That method first calls initDownload, which
 * builds a DownloadItem and a DownloadTask2 for the row, with the holder as the task's
 * DownloadCallback. It then runs the base bind, which reaches convert and bindData, and finally
 * sets the click listeners. bindData fills the row and asks the task to refresh, and the task
 * answers through updateStatus or resetStatus. initDownload must run before the base bind, because
 * bindData reads both download fields.
 */
package com.callerix.cloudclassroom_gxygwypx.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.JsonResourceBean;
import com.callerix.cloudclassroom_gxygwypx.download.DownloadCallback;
import com.callerix.cloudclassroom_gxygwypx.download.DownloadInfo;
import com.callerix.cloudclassroom_gxygwypx.download.DownloadItem;
import com.callerix.cloudclassroom_gxygwypx.download.DownloadStatusText;
import com.callerix.cloudclassroom_gxygwypx.download.DownloadTask2;
import com.callerix.cloudclassroom_gxygwypx.download.DownloadHelper;
import com.callerix.cloudclassroom_gxygwypx.ui.X5ReadActivity;
import com.callerix.cloudclassroom_gxygwypx.util.ImageUtil.ImageLoader;
import com.callerix.cloudclassroom_gxygwypx.util.event.EventBusHelper;
import com.callerix.cloudclassroom_gxygwypx.view.EditDialog;

public class ResourceAdapter extends BaseQuickAdapter<JsonResourceBean.Data, BaseViewHolder> {

	@Override
	protected void convert(BaseViewHolder helper, JsonResourceBean.Data item) {
		// The cast only holds if the adapter creates ResouceViewHolder instances. This method is
		// reached from super.onBindViewHolder inside bindViewHolder, which runs after
		// initDownload.
		bindData((ResouceViewHolder) helper, item);
	}

	/**
	 * Holds the download state for one row. As the DownloadCallback of its own DownloadTask2, it
	 * redraws the row's icon, progress bar and status label.
	 */
	public class ResouceViewHolder extends BaseViewHolder implements DownloadCallback {
		private DownloadItem downloadItem;
		private DownloadTask2 downloader;

		public ResouceViewHolder(View view) {
			super(view);
		}

		/**
		 * Reads the item at the holder's current adapter position. Both fields are replaced on
		 * every call, so the task always wraps the item this row now shows.
		 */
		void initDownload() {
			JsonResourceBean.Data item = getItem(getAdapterPosition());
			downloadItem = new DownloadItem(item);
			downloader = new DownloadTask2(downloadItem, this);
		}

		@Override
		public void updateStatus(DownloadInfo info) {
			int status = info.getStatus();
			// Statuses 2, 3 and 4 show the bar and the label. Status 5 only swaps the icon. Any
			// other status leaves the views as they are. For example, status 2 with progress 40
			// fills the bar to 40 and shows "40%" in the label.
			switch (status) {
				case 2:
				case 3:
				case 4:
					getView(R.id.progressBar).setVisibility(View.VISIBLE);
					setVisible(R.id.tv_download_status, true);
					setText(R.id.tv_download_status, DownloadStatusText.getStatusText(info.getStatus()));
					setProgress(R.id.progressBar, info.progress);
					if (info.getStatus() == 2) {
						setImageResource(R.id.iv_download, R.mipmap.file_ico_download2);
						// This overwrites the status text set above, so status 2 shows a
						// percentage instead.
						setText(R.id.tv_download_status, info.progress + "%");
					} else if (info.getStatus() == 4) {
						setImageResource(R.id.iv_download, R.mipmap.file_ico_waiting);
					} else if (info.getStatus() == 3) {
						setImageResource(R.id.iv_download, R.mipmap.file_ico_pause);
					}
					break;
				case 5:
					setImageResource(R.id.iv_download, R.mipmap.file_ico_dele);

					break;
				default:
					break;
			}
		}

		@Override
		public void resetStatus() {
			// Returns the row to its idle look. INVISIBLE keeps the bar's layout space, and the
			// label is hidden.
			setImageResource(R.id.iv_download, R.mipmap.file_ico_download);
			setProgress(R.id.progressBar, 0);
			getView(R.id.progressBar).setVisibility(View.INVISIBLE);
			setVisible(R.id.tv_download_status, false);
		}

		@Override
		public boolean showDeleteDialog(int status) {
			if (status == 5) {
				EditDialog dialog = new EditDialog.Builder(itemView.getContext())
						.setTitle(R.string.tv_tip)
						.setMessage(R.string.tv_delete_resource)
						.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								downloader.delete();
								dialog.dismiss();
								// After the delete call returns, a new, empty Data object is
								// posted on the shared event bus.
								EventBusHelper.bus.post(new JsonResourceBean.Data());
							}
						}).setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						})
						.create();
				// Back presses and outside touches do not close the dialog. Only the two buttons
				// dismiss it.
				dialog.setCancelable(false);
				dialog.show();
				return true;
			}

			return false;
		}
	}

	@Override
	public void onBindViewHolder(BaseViewHolder holder, int position) {
		bindViewHolder((ResouceViewHolder) holder, position);
	}

	/**
	 * initDownload must come before super.onBindViewHolder, because bindData, reached through
	 * convert, uses holder.downloadItem and holder.downloader.
	 */
	public void bindViewHolder(final ResouceViewHolder holder, final int position) {
		holder.initDownload();
		super.onBindViewHolder(holder, position);

		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both listeners use the position captured when the row was bound. The first
				// DownloadInfo in the list decides whether to open the file or toggle the
				// download.
				JsonResourceBean.Data item = getItem(position);
				DownloadInfo info = holder.downloadItem.getDownloadInfoList().get(0);
				// status 5: the file is already downloaded, so open it for reading
				if (info.status == 5) {
					Intent intent = new Intent(v.getContext(), X5ReadActivity.class);
					intent.putExtra("file_path", info.file_path);
					intent.putExtra("title", item.title);
					v.getContext().startActivity(intent);
				} else {
					holder.downloader.toggle();
				}
			}
		});

		holder.getView(R.id.iv_download).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JsonResourceBean.Data item = getItem(position);
				// file_id is copied from id before saving, so the saved record carries the same
				// value in both fields.
				item.file_id = item.id;
				DownloadHelper.saveResource(item);
				holder.downloader.toggle();
			}
		});
	}

	protected ResourceAdapter() {
		// Passes 0 as the layout id to the base adapter.
		super(0);
	}

	protected void bindData(ResouceViewHolder holder, final JsonResourceBean.Data item) {
		// Updates the row's DownloadItem with the item at the holder's current adapter position
		// before the views are filled.
		holder.downloadItem.update(getItem(holder.getAdapterPosition()));
		ImageView iv_logo = holder.getView(R.id.iv_logo);
		// default_other serves as both the placeholder and the error image.
		ImageLoader.loadImage(item.file_logo, iv_logo, R.mipmap.default_other, R.mipmap.default_other);
		holder.setText(R.id.tv_title, item.title);
		holder.setText(R.id.tv_time, item.create_time);
		holder.setText(R.id.tv_size, item.file_size);

		// Runs last, so the status callbacks draw over the freshly set texts.
		holder.downloader.refreshStatus();
	}
}
