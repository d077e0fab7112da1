/*
 * Constructed by ButterKnife.bind in BaseFragment.onCreateView with the inflated layout as source;
 * the constructor writes the three title-bar fields and unbind nulls them again. Subclass bindings
 * such as the player's call this constructor first and super.unbind last.
 */
package com.callerix.cloudclassroom_gxygwypx.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_gxygwypx.R;

/**
 * Binds the optional title bar of every fragment; a layout without a title bar binds nothing here.
 */
public class BaseFragment_ViewBinding implements Unbinder {
  private BaseFragment fragment;

  @UiThread
  public BaseFragment_ViewBinding(BaseFragment fragment, View source) {
    this.fragment = fragment;

    fragment.ivBack = Utils.findOptionalViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    fragment.tvTitleBar = Utils.findOptionalViewAsType(source, R.id.tv_title_bar, "field 'tvTitleBar'", TextView.class);
    fragment.ivRight = Utils.findOptionalViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseFragment fragment = this.fragment;
    // Nulling this.fragment marks the binding as cleared, so a second unbind throws instead of
    // running twice.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.ivBack = null;
    fragment.tvTitleBar = null;
    fragment.ivRight = null;
  }
}
