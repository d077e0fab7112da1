/*
 * Holds an offline course schedule: one OfflineCourseBean per date, each with a sort value and the
 * sessions for that date. The classes nest as non-static inner classes, so each session object is
 * tied to its day object and each day to the schedule.
 */
package com.callerix.cloudclassroom_gxygwypx.bean;

import java.util.List;

public class JScheduleBean extends BaseBean {

	public List <OfflineCourseBean> course;

	@Override
	public String toString() {
		return "JScheduleBean{" +
				"message='" + message + '\'' +
				", timestamp='" + timestamp + '\'' +
				", status=" + status +
				", course=" + course +
				'}';
	}

	public class OfflineCourseBean {

		public String course_date;
		/**
		 * sort is stored as given; nothing here orders the list by it, so any sorting happens in
		 * callers.
		 */
		public int sort;
		public List<OfflineCourseBeanInfoBean> course_info;

		@Override
		public String toString() {
			return "CourseBean{" +
					"course_date='" + course_date + '\'' +
					", course_info=" + course_info +
					'}';
		}

		public class OfflineCourseBeanInfoBean {

			public String course_name;
			public String begin_time;
			public String end_time;
			public String lecturer;
			public String introduction;
			public String location;
			public int sign;

			@Override
			public String toString() {
				return "CourseInfoBean{" +
						"course_name='" + course_name + '\'' +
						", begin_time='" + begin_time + '\'' +
						", end_time='" + end_time + '\'' +
						", lecturer='" + lecturer + '\'' +
						", introduction='" + introduction + '\'' +
						", location='" + location + '\'' +
						", sign='" + sign + '\'' +
						'}';
			}
		}
	}

}
