/*
 * Holds a table of named server operations, one String field per operation, nested under the
 * interfaces field. There is no logic, so callers read a field by name and get null if nothing set
 * it.
 */
package com.callerix.cloudclassroom_gxygwypx.bean;

public class InterfaceJsonBean extends BaseBean {
	
	public InterfacesBean interfaces;
	
	/**
	 * Non-static inner class: each InterfacesBean is bound to an enclosing InterfaceJsonBean, so
	 * code outside must create one as outer.new InterfacesBean().
	 */
	public class InterfacesBean {
		
		public String register;
		public String register_sms;
		public String register_input;
		public String login;
		public String category;
		public String subject;
		public String course;
		public String user_status;
		/**
		 * Paired operations such as favorite and unfavorite, or elective and unelective, are
		 * separate fields, so adding one side of a pair does not add the other.
		 */
		public String course_unfavorite;
		public String course_favorite;
		public String course_elective;
		public String course_unelective;
		public String course_collect;
		public String course_list;
		public String course_recommend;
		public String evaluation; // 综合评价接口
		public String course_complete;
		public String course_uncomplete;
		public String course_hot;
		public String course_newest;
		public String course_comment_list;
		public String course_comment_send;
		public String course_comment_delete;
		public String course_note_list;
		public String course_note_update;
		public String course_note_delete;
		public String user_detail;
		public String clazz_detail;
		public String teacher_course;
		public String course_search;
		public String search_keyword;
		public String search_resource;
		public String collect;
		public String recommend;
		public String download;
		public String learning;
		public String notice_num;
		public String notice_detail;
		public String login_checkCodeLogin;
		public String toolbox_discuss_user;
		public String exception_push;
		public String get_sms;
		public String password_getback;
		public String password_change;
		public String learning_interest;
		public String learning_interest_select;
		/**
		 * The toolbox_ fields are plain strings like the rest; they are grouped only by name, not
		 * by any nested structure.
		 */
		public String syncfail_upload_file;
		public String study_sync;
		public String smart_index;
		public String course_home_recommend;
		public String toolbox;
		public String toolbox_vote;
		public String toolbox_certificate;
		public String user;
		public String toolbox_resource;
		public String notice;
		public String questionnaire;
		public String toolbox_evaluate;
		public String toolbox_class_sign;
		public String evaluation_info;
		public String toolbox_exam;
		public String exam_user_list;
		public String toolbox_album_upload;
		public String toolbox_album_delete;
		public String toolbox_class_staff;
		public String toolbox_offline_course;
		public String version_check;
		public String clazz_register;
		public String class_course;
		public String class_course_new;
		public String toolbox_training;
		public String toolbox_album;
		public String zwy_login;
		public String exam_course_start;
		public String toolbox_survey;
		public String teacher;
		public String toolbox_class_student;
		public String clazz;
		/**
		 * under_construction and under_construction_url are two independent strings; nothing here
		 * links or checks one against the other.
		 */
		public String under_construction;
		public String clazz_user_status;
		public String user_record;
		public String week_course;
		public String course_type;
		public String subject_search;
		public String datetime;
		public String under_construction_url;
		public String toolbox_album_zan;


	}
	
}
