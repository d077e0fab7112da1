/*
 * Holds year strings and records, each with an id, title and url, as plain public fields.
 */
package com.callerix.cloudclassroom_gxygwypx.bean;

import java.io.Serializable;
import java.util.List;

public class JRecordBean extends BaseBean implements Serializable {

	public List <String> years;
	public List <RecordBean> record;
	
	public class RecordBean {
		
		public String id;
		public String title;
		public String url;
		
	}
	
}
