/*
 * Holds a subject list plus year strings. SubjectBean, a non-static inner class, is also used by
 * JSearchResourceBean, so a change here alters search results too.
 */
package com.callerix.cloudclassroom_gxygwypx.bean;

import java.util.List;

/**
 * 专题列表
 */
public class JSubjectBean extends BaseBean {
	
	public List <SubjectBean> subject; // 专题
	public List <String> years;

	@Override
	public String toString() {
		return "JSubjectBean{" +
				"subject=" + subject +
				'}';
	}

	public class SubjectBean {
		
		public String id;
		public String name;
		public String create_time;
		public String course_count;
		public String total_period;
		public String logo;
		public String subject_logo;
		public String subject_id;
		public String subject_remark;
		/**
		 * An int flag kept apart from the string fields; this flag, subject_id and subject_logo
		 * are left out of toString.
		 */
		public int is_time_search;

		@Override
		public String toString() {
			return "SubjectBean{" +
					"id='" + id + '\'' +
					", name='" + name + '\'' +
					", create_time='" + create_time + '\'' +
					", course_count='" + course_count + '\'' +
					", total_period='" + total_period + '\'' +
					", logo='" + logo + '\'' +
					", subject_remark='" + subject_remark + '\'' +
					'}';
		}
	}
	
}
