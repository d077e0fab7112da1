/*
 * Wraps any object with a view type, so multi-type BaseQuickAdapter lists can pick a layout for
 * each item; object carries the payload.
 */
package com.callerix.cloudclassroom_gxygwypx.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 首页条目
 */
public class Multipleitem implements MultiItemEntity {
	
	private int itemType;
	public Object object;
	
	public Multipleitem(int itemType, Object object) {
		this.itemType = itemType;
		this.object = object;
	}
	
	@Override
	public int getItemType() {
		return itemType;
	}
	
}
