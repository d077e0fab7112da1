/*
 * Holds one lecturer's profile as strings plus a list of titled detail sections. It is a top-level
 * Serializable type shared by JLecturerBean, JRecommend, JRecommendBean, JHomeBean and
 * JSearchResourceBean.
 */
package com.callerix.cloudclassroom_gxygwypx.bean;

import java.io.Serializable;
import java.util.List;

public class LecturerBean implements Serializable {
	
	public String id;
	public String uuid;
	public String lecturer_name;
	public String lecturer_no;
	public String lecturer_type;
	public String sex;
	public String position_title;
	public String position_title_short;
	/**
	 * total_course is a String, not a number, so counting or sorting by it needs parsing in
	 * callers.
	 */
	public String total_course;
	public String avatar;
	public List <DetailsBean> details;

	@Override
	public String toString() {
		return "LecturerBean{" +
				"id='" + id + '\'' +
				", uuid='" + uuid + '\'' +
				", lecturer_name='" + lecturer_name + '\'' +
				", lecturer_no='" + lecturer_no + '\'' +
				", lecturer_type='" + lecturer_type + '\'' +
				", sex='" + sex + '\'' +
				", position_title='" + position_title + '\'' +
				", position_title_short='" + position_title_short + '\'' +
				", total_course='" + total_course + '\'' +
				", default_avatar_round='" + avatar + '\'' +
				", details=" + details +
				'}';
	}
	
	/**
	 * Non-static inner class, so each detail section is tied to an enclosing LecturerBean and must
	 * be built through one.
	 */
	public class DetailsBean implements Serializable {
		
		public String title;
		public String content;

		@Override
		public String toString() {
			return "DetailsBean{" +
					"title='" + title + '\'' +
					", content='" + content + '\'' +
					'}';
		}
	}
	
}
