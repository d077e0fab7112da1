/*
 * Lets subclasses hand a list of any element type to BaseQuickAdapter through an unchecked cast,
 * so the adapter works on the caller's own list object.
 */
package com.callerix.cloudclassroom_gxygwypx.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 项目适配器基类：条目按 Object 交给子类的 convert
 */
public abstract class BaseAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    @SuppressWarnings("unchecked")
    public BaseAdapter(int layoutResId, List<?> data) {
        super(layoutResId, (List<Object>) data);
    }
}
