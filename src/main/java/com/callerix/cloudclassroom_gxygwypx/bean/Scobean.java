/*
 * Learning record for one courseware item as the server sends it, parsed from JSON into private
 * fields and read through getters.
 */
package com.callerix.cloudclassroom_gxygwypx.bean;

/**
 * 服务器学习记录
 */
public class Scobean {
	
	private String sco_id;
	private String last_learn_time;
	private int completed;
	private double lesson_location;
	
	public String getSco_id() {
		return sco_id;
	}
	
	public String getLast_learn_time() {
		return last_learn_time;
	}
	
	public int getCompleted() {
		return completed;
	}
	
	public double getLesson_location() {
		return lesson_location;
	}
	
}
