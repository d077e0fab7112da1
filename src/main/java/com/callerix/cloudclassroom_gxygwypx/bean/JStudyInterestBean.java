/*
 * Study-interest response with the envelope and an empty nested InterestBean type.
 */
package com.callerix.cloudclassroom_gxygwypx.bean;

/**
 * 学习兴趣
 */
public class JStudyInterestBean extends BaseBean {
	
	public static class InterestBean {
	}
	
}
