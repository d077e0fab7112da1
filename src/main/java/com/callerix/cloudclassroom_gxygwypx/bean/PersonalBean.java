/*
 * Class member entry that is its own SectionEntity payload; its one constructor takes only the
 * header flag and the header text.
 */
package com.callerix.cloudclassroom_gxygwypx.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * 班级成员
 */
public class PersonalBean extends SectionEntity<PersonalBean> {
	
	public String user_id;
	public String realname;
	public String avatar;
	public String position;
	public String class_committee; // 班委
	public String teach_header; // 分组标题
	
	public PersonalBean(boolean isHeader, String header) {
		super(isHeader, header);
	}
	
}
