/*
 * Holds per-course progress records, each linking course_id to user_course_id with a completion
 * flag and a study duration kept as a string.
 */
package com.callerix.cloudclassroom_gxygwypx.bean;

import java.util.List;

/**
 * 课程信息
 */
public class JsonCourseSyncBean extends BaseBean {
	
	public List <Data> course;
	
	public class Data {
		
		public int course_id;
		public int user_course_id;
		public int is_completed;
		public String study_duration;

		@Override
		public String toString() {
			return "Data{" +
					"course_id=" + course_id +
					", user_course_id=" + user_course_id +
					", is_completed=" + is_completed +
					", study_duration='" + study_duration + '\'' +
					'}';
		}
	}
	
}
