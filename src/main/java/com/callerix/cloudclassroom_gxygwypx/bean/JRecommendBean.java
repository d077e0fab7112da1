/*
 * Holds a recommendation payload built from static nested types: banners, a lecturer block grouped
 * by category, three subject sections and a list of course categories. The three subject fields
 * all use RecommendSubject, a heading with a list of SubjectBean, so they share one shape.
 */
package com.callerix.cloudclassroom_gxygwypx.bean;

import java.util.List;

public class JRecommendBean extends BaseBean {
	
	public List <RecommendBigBean> recommend_big; // 大推荐
	public RecommendLecturerBean recommend_lecturer; // 推荐讲师
	public RecommendSubject recommend_key_subject;
	public RecommendSubject recommend_new_subject;
    public RecommendSubject recommend_ts_topics;
	public List<RecommendCategoryBean> recommend_category; // 推荐分类
	public static class RecommendKeySubjectBean {
		
		public String subject_name;
		public List <SubjectBean> subject;
	}

	public static class RecommendLecturerBean {

		public String lecturer_name;
		public List <LecturerCategoryBean> lecturer_category;

		/**
		 * Static nested class, so it can be built without any outer instance; each one groups
		 * shared LecturerBean records under one category label.
		 */
		public static class LecturerCategoryBean {

			public String category;
			public List<LecturerBean> lecturer;

		}
	}

	public static class RecommendBigBean {
		
		public String url;
		public String logo;
		public int type;
		public String param;
		public String category;
		public String category_name;
	}
	
	public static class RecommendCategoryBean {
		
		public String category;
		public int category_type;
		public List <CourseBean> course;

		public static class CourseBean {

			public int id;
			public String cover_image;
			public String course_name;
			public String lecturer;
			public String online_date;
			/**
			 * completed_count is an int here, unlike the String field of the same name in
			 * JHomeBean.CourseBean and in JRecommend's CourseBean.
			 */
			public int completed_count;
			public String category;
			public String category_name;

		}
			
	}
	
	public static class SubjectBean {
		
		public String subject_id;
		public String subject_name;
		public String subject_logo;
	}

	public static class RecommendSubject {

		public String subject_name;
		public List<SubjectBean> subject;
	}

	public static class RecommendTsTopicsBean {

		public String subject_name;
		public List <SubjectBean> subject;
	}

	public static class RecommendNewSubjectBean {

		public String subject_name;
		public List <SubjectBean> subject;
	}
}
