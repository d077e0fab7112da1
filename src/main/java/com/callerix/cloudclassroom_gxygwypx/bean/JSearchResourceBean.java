/*
 * Holds search results as separate lists per kind: subjects, courses, lecturers, classes and
 * resource strings.
 */
package com.callerix.cloudclassroom_gxygwypx.bean;

import java.util.List;

/**
 * 搜索
 */
public class JSearchResourceBean extends BaseBean {
	
	public List <JSubjectBean.SubjectBean> subject;
	public List <CourseBean> course;
	public List <LecturerBean> lecturer;
	public List<ClazzBean> clazz;
	public List <String> resource;
	
}
