package com.callerix.cloudclassroom_gxygwypx.bean;

import java.io.Serializable;

/**
 * 课程
 */
public class CourseBean implements Serializable {
	
	public int course_id;
	public int user_course_id; // 0 未加入
	public String course_name;
	public String lecturer;
	public String introduction; // 简介
	public String category;
	public int courseware_type; // 1 课程
	public int is_favorite; // 1 已收藏
	public int definition; // 2 有多清晰度
	public String manifest; // 课件清单 (ScormBean 列表 JSON)
	public String sco; // 学习记录 (Scobean 列表 JSON)
	/**
	 * Seconds as decimal text; the class course list divides by 60 and treats empty as 0.
	 */
	public String study_duration;
	public int is_completed;
	
}
