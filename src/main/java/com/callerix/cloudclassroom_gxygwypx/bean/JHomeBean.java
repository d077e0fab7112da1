/*
 * Holds the home screen payload as a set of sections, each a public field holding a list or a
 * nested section class. Many section classes pair a heading string with a list of items such as
 * courses, subjects, lecturers, classes or news entries. All nested classes are static, so they
 * can be created without a JHomeBean, and several reuse shared types like CourseBean and
 * SubjectBean. Gson maps JSON keys onto fields by name, with one rename for class.
 */
package com.callerix.cloudclassroom_gxygwypx.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 首页数据
 */
public class JHomeBean extends BaseBean {

	public List<ExclusiveCourse> exclusive_course;
	public WeekCourseBean week_course;
	public OpenCourseBean open_course;
	public List <RecommendBigBean> recommend_big; // 大推荐
	public RecommendLecturerBean recommend_lecturer; // 推荐讲师
	public List<RecommendCategoryBean> recommend_category; // 推荐分类
	public List<RecommendSubjectBean> recommend_subject;
	public RecommendTsTopicsBean recommend_ts_topics;
	public List<RecommendCourseListBean> recommend_course_list;
	public ClassListBean class_list;
	/**
	 * sourceLink, trainingStyle and trainingBase have the same shape: a category_name, an infoMore
	 * string and a list of NewsInfoBean. They are distinct types, so a change to one is not shared
	 * by the others.
	 */
	public SourceLink sourceLink;
	public TrainingStyle trainingStyle;
	public TrainingBase trainingBase;


	public static class SourceLink{
		public String category_name;
		public String infoMore;
		public List <NewsInfoBean> info;
	}

	public static class TrainingBase{
		public String category_name;
		public String infoMore;
		public List <NewsInfoBean> info;

	}
	public static class TrainingStyle{
		public String category_name;
		public String infoMore;
		public List <NewsInfoBean> info;
	}

	public static class ClassListBean {
		public String class_name;
		/**
		 * class is a Java keyword, so the field is named classX, and this annotation tells Gson to
		 * read and write it under the JSON key class.
		 */
		@SerializedName("class")
		public List<ClazzBean> classX;
	}



	public static class RecommendTsTopicsBean {

		public String subject_name;
		public List <SubjectBean> subject;
	}

	public static class RecommendLecturerBean {

		public String lecturer_name;
		public List <LecturerCategoryBean> lecturer_category;

		public static class LecturerCategoryBean {

			public String category_id;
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


	/**
	 * Wraps a list of categories, so recommend_course_list is a list of lists: each entry holds
	 * several categories, each with its own courses.
	 */
	public static class RecommendCourseListBean {
		public List<RecommendCategoryBean> recommend_category;

		@Override
		public String toString() {
			return "RecommendCourseListBean{" +
					"recommend_category=" + recommend_category +
					'}';
		}
	}
	public static class RecommendCategoryBean {

		public String category;
		public int category_type;
		public List<CourseBean> course;

		@Override
		public String toString() {
			return "RecommendCategoryBean{" +
					"category='" + category + '\'' +
					", category_type=" + category_type +
					", course=" + course +
					'}';
		}


	}
	public static class RecommendSubjectBean {

		public String subject_name;
		public int subject_type;
		public List <SubjectBean> subject;
	}
	public static class SubjectBean {

		public String subject_id;
		public String subject_name;
		public String subject_logo;
	}

	public static class OpenCourseBean {

		public String category;
		public int category_type;
		public int subject_type;
		public List <CourseBean> course;
	}

	public static class WeekCourseBean {
		
		public String channel_name;
		public List <SubjectBean> subject;

	}
	public static class ExclusiveCourse{
		public String category;
		public List <CourseBean> course;
	}

	public static class ExclusiveCourseBean {
		public List <ExclusiveCourse> recommend_category;

		@Override
		public String toString() {
			return "RecommendCourseListBean{" +
					"recommend_category=" + recommend_category +
					'}';
		}
	}
	public static class CourseBean {
		
		public int id;
		public String cover_image;
		public String course_name;
		public String lecturer;
		public String online_date;
		/**
		 * completed_count is a String here, while JRecommendBean.RecommendCategoryBean.CourseBean
		 * stores the same name as an int.
		 */
		public String completed_count;

	}
	
}
