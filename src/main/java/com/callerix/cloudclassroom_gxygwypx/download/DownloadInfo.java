/*
 * One saved download, identified by course and item for courseware or by file_id for a resource
 * file; key() gives the string DownloadTask uses to index running jobs and callbacks.
 */
package com.callerix.cloudclassroom_gxygwypx.download;

import org.litepal.crud.LitePalSupport;

/**
 * 下载记录：课件条目（course_id + sco_id）或资源文件（file_id）
 * status 0 未下载，2 下载中，3 暂停，4 等待，5 已下载
 */
public class DownloadInfo extends LitePalSupport {

    public String course_id;
    public String sco_id;
    public int file_id;
    public String name;
    public int type;
    public String url;
    public String identifier;
    public String identifierref;
    public String file_path;
    public int status;
    public int progress;

    public int getStatus() {
        return status;
    }

    String key() {
        // Example: course "7" with item "s1" gives "7/s1"; resource 42 gives "file/42".
        return sco_id != null ? course_id + "/" + sco_id : "file/" + file_id;
    }
}
