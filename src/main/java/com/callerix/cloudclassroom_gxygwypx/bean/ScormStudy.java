/*
 * Local learning record for one item, stored by LitePal and looked up in DownloadHelper by sco_id,
 * course_id and user_id.
 */
package com.callerix.cloudclassroom_gxygwypx.bean;

import org.litepal.crud.LitePalSupport;

/**
 * 本地学习记录
 */
public class ScormStudy extends LitePalSupport {
	
	public int user_id;
	public int course_id;
	public int user_course_id;
	public String sco_id;
	public String last_learn_time;
	public int scorm_status;
	public int learn_times;
	public int session_time;
	public int lesson_location;
	
}
