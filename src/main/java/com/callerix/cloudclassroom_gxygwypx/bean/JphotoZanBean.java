/*
 * Photo-like response that adds a likes count to the common envelope.
 */
package com.callerix.cloudclassroom_gxygwypx.bean;

/**
 * 照片点赞
 */
public class JphotoZanBean extends BaseBean {
	
	public int likes;
	
}
