/*
 * Holds a list of toolbox entries; each BoxBean is a Serializable record of one tool's identity,
 * display name, logo and link, with no behaviour.
 */
package com.callerix.cloudclassroom_gxygwypx.bean;

import java.io.Serializable;
import java.util.List;

public class JBoxBean extends BaseBean {
	
	public List <BoxBean> toolbox;


	public class BoxBean implements Serializable{
		public int id;
		public String tool_url;
		public int tool_type;
		public String tool_device;
		public String tool_name;
		public String tool_logo;
		public String external_uuid;
	}
	
}
