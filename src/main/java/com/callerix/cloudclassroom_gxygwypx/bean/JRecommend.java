/*
 * Holds a recommendation page: headings for the subject and lecturer sections, plus lists of
 * banners, course categories, subjects and lecturer groups. Every nested class is non-static, and
 * CourseBean sits inside RecommendCategoryBean, so a CourseBean can only be built through a
 * RecommendCategoryBean, which in turn needs a JRecommend. The toString methods chain through
 * List.toString, so printing the root prints every nested record.
 */
package com.callerix.cloudclassroom_gxygwypx.bean;

import java.util.List;

public class JRecommend extends BaseBean {
	
	public String subject_name;
	public String lecturer_name;
	public List <RecommendBigBean> recommend_big;
	public List<RecommendCategoryBean> recommend_category;
	public List <SubjectBean> subject;
	public List <RecommendLecturerBean> recommend_lecturer;

	@Override
	public String toString() {
		return "JRecommend{" +
				"subject_name='" + subject_name + '\'' +
				", lecturer_name='" + lecturer_name + '\'' +
				", recommend_big=" + recommend_big +
				", recommend_category=" + recommend_category +
				", subject=" + subject +
				", recommend_lecturer=" + recommend_lecturer +
				'}';
	}

	/**
	 * Groups shared LecturerBean records under one category label.
	 */
	public class RecommendLecturerBean {

		public String category;
		public List<LecturerBean> lecturer;

		@Override
		public String toString() {
			return "RecommendLecturerBean{" +
					"category='" + category + '\'' +
					", lecturer=" + lecturer +
					'}';
		}
	}

	public class RecommendCategoryBean {
		
		public String category;
		public int category_type;
		public List <CourseBean> course;

		@Override
		public String toString() {
			return "RecommendCategoryBean{" +
					"category='" + category + '\'' +
					", category_type='" + category_type + '\'' +
					", course=" + course +
					'}';
		}
		
		/**
		 * Non-static inner class of an inner class: outside code creates one as category.new
		 * CourseBean(), where category is itself made by recommend.new RecommendCategoryBean().
		 */
		public class CourseBean {
			
			public int id;
			public String cover_image;
			public String course_name;
			public String lecturer;
			public String online_date;
			public String completed_count;
			public String category;
			public String category_name;

			@Override
			public String toString() {
				return "CourseBean{" +
						"id='" + id + '\'' +
						", cover_image='" + cover_image + '\'' +
						", course_name='" + course_name + '\'' +
						", lecturer='" + lecturer + '\'' +
						", online_date='" + online_date + '\'' +
						", completed_count='" + completed_count + '\'' +
						", category='" + category + '\'' +
						", category_name='" + category_name + '\'' +
						'}';
			}
		}
	}
	public class SubjectBean {
		
		public String subject_id;
		public String subject_name;
		public String subject_logo;
		
		/**
		 * type is not part of the toString output below, so two subjects that differ only in type
		 * print the same.
		 */
		public int type;

		@Override
		public String toString() {
			return "SubjectBean{" +
					"subject_id='" + subject_id + '\'' +
					", subject_name='" + subject_name + '\'' +
					", subject_logo='" + subject_logo + '\'' +
					'}';
		}
	}
	
	public class RecommendBigBean {
		
		public int type;
		public String param;
		public String logo;
		public String url;
		public String category;
		public String category_name;

		@Override
		public String toString() {
			return "RecommendBigBean{" +
					"type='" + type + '\'' +
					", param='" + param + '\'' +
					", logo='" + logo + '\'' +
					", url='" + url + '\'' +
					", category='" + category + '\'' +
					", category_name='" + category_name + '\'' +
					'}';
		}
	}

}
