/*
 * Holds class students divided into groups: each StudentBean pairs a group_no with its members as
 * PersonalBean records. toString chains from the root through each group to every member.
 */
package com.callerix.cloudclassroom_gxygwypx.bean;

import java.util.List;

public class JStudentBean extends BaseBean {
	
	public List <StudentBean> student;

	@Override
	public String toString() {
		return "JStudentBean{" +
				"message='" + message + '\'' +
				", timestamp='" + timestamp + '\'' +
				", status=" + status +
				", student=" + student +
				'}';
	}

	public class StudentBean {
		
		public String group_no;
		public List <PersonalBean> user;

		@Override
		public String toString() {
			return "StudentBean{" +
					"group_no='" + group_no + '\'' +
					", user=" + user +
					'}';
		}
	}
}
