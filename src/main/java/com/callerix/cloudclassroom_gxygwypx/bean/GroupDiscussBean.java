/*
 * Holds discussion sessions grouped by date: each DiscussBean pairs one date string with the
 * sessions held that day.
 */
package com.callerix.cloudclassroom_gxygwypx.bean;

import java.util.List;

public class GroupDiscussBean extends BaseBean {
	
	public List <DiscussBean> discuss;
	
	public static class DiscussBean {
		
		public String discuss_date;
		public List <InfoBean> info;
		
		public static class InfoBean {
			
			public int discuss_no;
			public String discuss_title;
			public String location;
			public String participants;
			public String discuss_time;
			public String compere;
			
		}
		
	}
	
}
