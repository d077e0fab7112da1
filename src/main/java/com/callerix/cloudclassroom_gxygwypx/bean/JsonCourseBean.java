/*
 * Course response; course holds flat course lists and class_unit_course holds courses grouped by
 * unit.
 */
package com.callerix.cloudclassroom_gxygwypx.bean;

import java.util.List;

/**
 * 课程详情 / 班级课程
 */
public class JsonCourseBean extends BaseBean {
	
	public List <CourseBean> course;
	public List <ModuleCourseBean> class_unit_course;
	
}
