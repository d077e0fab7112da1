/*
 * Envelope fields that every JSON response bean inherits: status code, message and timestamp.
 */
package com.callerix.cloudclassroom_gxygwypx.bean;

/**
 * 接口返回基础字段
 */
public class BaseBean {
	
	public int status; // 1 成功
	public String message;
	public long timestamp;
	
}
