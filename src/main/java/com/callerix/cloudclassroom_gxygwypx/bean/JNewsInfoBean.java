/*
 * News response carrying a category name and its list of news entries.
 */
package com.callerix.cloudclassroom_gxygwypx.bean;

import java.util.List;

/**
 * 资讯列表
 */
public class JNewsInfoBean extends BaseBean {
	
	public String category_name;
	public List <NewsInfoBean> info;
	
}
