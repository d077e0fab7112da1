/*
 * One unit, its name and its courses; CourseExpandableAdapter shows these as a group and its
 * children.
 */
package com.callerix.cloudclassroom_gxygwypx.bean;

import java.util.List;

/**
 * 班级单元课程
 */
public class ModuleCourseBean {
	
	public String unit_name;
	public List <CourseBean> course;
	
}
