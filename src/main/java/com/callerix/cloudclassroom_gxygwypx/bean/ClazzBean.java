/*
 * One class as parsed from the server JSON; register_status 2 is the value CourseExpandableAdapter
 * checks before it shows study progress.
 */
package com.callerix.cloudclassroom_gxygwypx.bean;

import java.io.Serializable;

/**
 * 班级
 */
public class ClazzBean implements Serializable {
	
	public String id;
	public String class_name;
	public int type;
	public int register_status; // 2 可学习
	public String learnable_message;
	public String class_logo;
	public String status_name;
	public String start_date;
	public String end_date;
	public String site_name;
	public String introduction;
	
}
