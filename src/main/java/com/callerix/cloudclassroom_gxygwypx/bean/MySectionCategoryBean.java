/*
 * Section entry for category lists. A header keeps the whole CategoryBean and uses its
 * category_name as header text. Rows built with the one-argument constructor leave getHeader
 * returning null.
 */
package com.callerix.cloudclassroom_gxygwypx.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * 分类分组
 */
public class MySectionCategoryBean extends SectionEntity<JCategoryBean.CategoryGroupBean.CategoryBean> {
	
	private JCategoryBean.CategoryGroupBean.CategoryBean headerBean;
	
	public MySectionCategoryBean(boolean isHeader, JCategoryBean.CategoryGroupBean.CategoryBean bean) {
		super(isHeader, bean.category_name);
		this.headerBean = bean;
	}
	
	public MySectionCategoryBean(JCategoryBean.CategoryGroupBean.CategoryBean t) {
		super(t);
	}
	
	public JCategoryBean.CategoryGroupBean.CategoryBean getHeader() {
		return headerBean;
	}
	
}
