/*
 * Maps the status codes of DownloadInfo to display strings, with an empty string for 0 and for any
 * unknown code.
 */
package com.callerix.cloudclassroom_gxygwypx.download;

import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;

/**
 * 下载状态文字
 */
public class DownloadStatusText {

    public static String getStatusText(int status) {
        switch (status) {
            case 2:
                return MyApplication.getResString(R.string.download_status_loading);
            case 3:
                return MyApplication.getResString(R.string.download_status_pause);
            case 4:
                return MyApplication.getResString(R.string.download_status_waiting);
            case 5:
                return MyApplication.getResString(R.string.download_status_done);
            default:
                return "";
        }
    }

    // 目录（mode 0）只标出已下载的条目，选择下载（mode 1）显示全部状态
    public static String getStatusTextForMode(int status, int mode) {
        // Example: status 2 gives "" in mode 0 and the loading text in mode 1; status 5 gives the
        // done text in both. Any mode other than 1 behaves like 0.
        if (mode == 1 || status == 5) {
            return getStatusText(status);
        }
        return "";
    }
}
