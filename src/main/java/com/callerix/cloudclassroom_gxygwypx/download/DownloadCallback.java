package com.callerix.cloudclassroom_gxygwypx.download;

/**
 * 下载状态回调（在主线程）
 */
public interface DownloadCallback {

    /**
     * Receives the live record; status and progress are already set and saved.
     */
    void updateStatus(DownloadInfo info);

    // 状态回到 0（未下载）
    void resetStatus();

    // 返回 true 表示已处理（弹出删除确认）
    boolean showDeleteDialog(int status);
}
