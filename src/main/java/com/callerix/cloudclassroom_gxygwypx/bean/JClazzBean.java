/*
 * Class-list response: the common envelope plus the list of classes.
 */
package com.callerix.cloudclassroom_gxygwypx.bean;

import java.util.List;

/**
 * 班级列表
 */
public class JClazzBean extends BaseBean {
	
	public List <ClazzBean> clazz;
	
}
