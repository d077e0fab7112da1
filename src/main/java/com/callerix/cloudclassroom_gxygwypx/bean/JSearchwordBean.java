/*
 * Holds the hot search words as a list of id and keyword_name pairs.
 */
package com.callerix.cloudclassroom_gxygwypx.bean;

import java.util.List;

/**
 * 搜索热词
 */
public class JSearchwordBean extends BaseBean {
	
	public List <KeywordBean> keyword;
	
	public class KeywordBean {
		
		public String id;
		public String keyword_name;
		
	}
	
}
