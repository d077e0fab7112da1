/*
 * Holds a lecturer listing: filter categories as id and name pairs, plus the lecturers themselves
 * as shared LecturerBean records. toString joins the inherited status fields with both lists.
 */
package com.callerix.cloudclassroom_gxygwypx.bean;

import java.io.Serializable;
import java.util.List;

public class JLecturerBean extends BaseBean implements Serializable {
	
	public List <CategoryBean> category;
	public List <LecturerBean> lecturer;

	@Override
	public String toString() {
		return "JLecturerBean{" +
				"message='" + message + '\'' +
				", timestamp='" + timestamp + '\'' +
				", status=" + status +
				", category=" + category +
				", lecturer=" + lecturer +
				'}';
	}

	public class CategoryBean {
		
		public String id;
		public String name;

		@Override
		public String toString() {
			return "CategoryBean{" +
					"id='" + id + '\'' +
					", name='" + name + '\'' +
					'}';
		}
	}
}
