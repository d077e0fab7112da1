/*
 * Section entry for lecturer lists: either a header with text or a row wrapping a LecturerBean.
 */
package com.callerix.cloudclassroom_gxygwypx.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * 讲师分组
 */
public class MySection extends SectionEntity<LecturerBean> {
	
	public MySection(boolean isHeader, String header) {
		super(isHeader, header);
	}
	
	public MySection(LecturerBean t) {
		super(t);
	}
	
}
