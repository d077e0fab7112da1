/*
 * The logged-in user as stored in preferences JSON; user_id feeds getCurrentUserId.
 */
package com.callerix.cloudclassroom_gxygwypx.bean;

/**
 * 登录用户
 */
public class UserBean {
	
	public String user_id;
	public String avatar;
	
}
