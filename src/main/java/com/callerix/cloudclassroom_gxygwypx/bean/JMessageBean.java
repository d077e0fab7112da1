/*
 * Holds the notice list with a separate DataBean carrying the total count; NoticeBean is the
 * Serializable record for one notice.
 */
package com.callerix.cloudclassroom_gxygwypx.bean;

import java.io.Serializable;
import java.util.List;

public class JMessageBean extends BaseBean {
	
	public DataBean data;
	public List <NoticeBean> notice;
	
	public static class DataBean {
		public int notice_num; // 总数
	}
	
	public class NoticeBean implements Serializable {
		
		public String id;
		public String title;
		public String content;
		public String create_time;
		public String type;
		public int read;
		/**
		 * isRead is a local boolean distinct from the int read field; nothing here sets one from
		 * the other.
		 */
		public boolean isRead = false; // 默认未读

		@Override
		public String toString() {
			return "NoticeBean{" +
					"id='" + id + '\'' +
					", title='" + title + '\'' +
					", content='" + content + '\'' +
					", create_time='" + create_time + '\'' +
					", type='" + type + '\'' +
					", isRead=" + isRead +
					'}';
		}
	}
	
}
