/*
 * Holds a category tree plus two flat lists: subject tabs and year strings. Groups contain
 * categories, and each CategoryBean may contain child categories of the same type, so the tree can
 * nest to any depth.
 */
package com.callerix.cloudclassroom_gxygwypx.bean;

import java.io.Serializable;
import java.util.List;

public class JCategoryBean extends BaseBean implements Serializable {
	
	public List <CategoryGroupBean> category_group;
	public List<SubjectTab> subject_type;
	public List <String> years;

	
	public static class SubjectTab{

		public String categorytab;
		public int categoryType;

		@Override
		public String toString() {
			return "SubjectTab{" +
					"categorytab='" + categorytab + '\'' +
					", categoryType=" + categoryType +
					'}';
		}
	}
	@Override
	public String toString() {
		return "JCategoryBean{" +
				"category_group=" + category_group +
				", years=" + years +
				'}';
	}
	
	public class CategoryGroupBean implements Serializable {
		
		public String group_name;
		public int type;
		public List <CategoryBean> category;
		
		@Override
		public String toString() {
			return "CategoryGroupBean{" +
					"group_name='" + group_name + '\'' +
					", type=" + type +
					", category=" + category +
					'}';
		}
		
		public class CategoryBean implements Serializable {
			
			public String id;
			public String category_name;
			public int type;
			/**
			 * This list refers back to CategoryBean. toString prints it through List.toString,
			 * which calls each child's toString in turn, so the output grows with the whole
			 * subtree.
			 */
			public List<CategoryBean> category;
			/**
			 * Starts at 1, and is_topics at 0, for each newly constructed object; isOnClick is not
			 * part of the toString output.
			 */
			public int isOnClick = 1;
			public int is_topics = 0;

			@Override
			public String toString() {
				return "CategoryBean{" +
						"id='" + id + '\'' +
						", category_name='" + category_name + '\'' +
						", type=" + type +
						", category=" + category +
						", is_topics=" + is_topics +
						'}';
			}
		}
	}
}
