/*
 * One news entry: its title, its picture address and the address of its page.
 */
package com.callerix.cloudclassroom_gxygwypx.bean;

/**
 * 资讯
 */
public class NewsInfoBean {
	
	public String title;
	public String picture;
	public String info_url;
	
}
