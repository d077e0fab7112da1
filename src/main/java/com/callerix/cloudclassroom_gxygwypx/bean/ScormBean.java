/*
 * One courseware manifest entry, nested through children when is_child is 1; DownloadHelper copies
 * its id, name, type, standard url and identifiers into a download record.
 */
package com.callerix.cloudclassroom_gxygwypx.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 课件清单条目
 */
public class ScormBean implements Serializable {
	
	public String sco_id;
	public String course_id;
	public String sco_name;
	public String identifier;
	public String identifierref;
	public int type; // 1,2,5 音视频 3 网页 4 文档
	public String url; // 标清
	public String url_fluent; // 流畅
	public String url_HD; // 高清
	public String mp3;
	public int is_child; // 1 有子条目
	public List <ScormBean> children;
	
}
