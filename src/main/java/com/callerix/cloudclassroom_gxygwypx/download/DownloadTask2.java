/*
 * Drives one resource's download through the inherited DownloadTask, using only the first entry of
 * the item's info list and reporting that entry's state to the DownloadCallback, which also
 * decides whether a tap turns into a delete prompt.
 */
package com.callerix.cloudclassroom_gxygwypx.download;

/**
 * 资源文件的下载，状态通过 DownloadCallback 刷新所在的行
 */
public class DownloadTask2 extends DownloadTask {

    private final DownloadCallback callback;

    public DownloadTask2(DownloadItem item, DownloadCallback callback) {
        this.callback = callback;
        infos = item.getDownloadInfoList();
    }

    // 未下载、暂停时开始，下载中、等待时暂停；已下载时交给回调弹出删除
    public void toggle() {
        // Expects a non-empty info list, because only index 0 is read.
        DownloadInfo info = infos.get(0);
        if (callback.showDeleteDialog(info.status)) {
            return;
        }
        // Status 2 or 4 pauses, and any other status not claimed by the callback starts the
        // download.
        if (info.status == 2 || info.status == 4) {
            pause();
        } else {
            start();
        }
    }

    public void refreshStatus() {
        DownloadInfo info = infos.get(0);
        // The callback is handed to listen under this info's key before the current state is
        // pushed, so later changes reach the same row.
        listen(info.key(), callback);
        if (info.status == 0) {
            callback.resetStatus();
        } else {
            callback.updateStatus(info);
        }
    }
}
