/*
 * Wraps one resource file's download record in a one-element list, matching the info-list shape
 * DownloadTask uses. update re-reads the record from the database and replaces the entry.
 */
package com.callerix.cloudclassroom_gxygwypx.download;

import com.callerix.cloudclassroom_gxygwypx.bean.JsonResourceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个资源文件的下载项
 */
public class DownloadItem {

    private final List<DownloadInfo> infos = new ArrayList<>();

    public DownloadItem(JsonResourceBean.Data item) {
        update(item);
    }

    public void update(JsonResourceBean.Data item) {
        infos.clear();
        infos.add(DownloadHelper.resourceInfo(item));
    }

    public List<DownloadInfo> getDownloadInfoList() {
        return infos;
    }
}
