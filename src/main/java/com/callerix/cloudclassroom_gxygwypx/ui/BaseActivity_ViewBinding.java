/*
 * Binds BaseActivity's shared title-bar views into its fields and, when a back arrow exists, sends
 * its debounced clicks to onBackPressed; unbind undoes all of this and may run only once for each
 * binding.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_gxygwypx.R;

/**
 * Binds the optional title bar of every screen; a layout without a title bar binds nothing here.
 */
public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;
  /**
   * Kept so unbind can still detach the click listener after target.ivBack has been set to null.
   */
  private View backView;

  @UiThread
  public BaseActivity_ViewBinding(final BaseActivity target, View source) {
    this.target = target;

    // Optional lookups return null instead of throwing when a layout lacks the view, so subclasses
    // must null-check these three fields.
    target.ivBack = Utils.findOptionalViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitleBar = Utils.findOptionalViewAsType(source, R.id.tv_title_bar, "field 'tvTitleBar'", TextView.class);
    target.ivRight = Utils.findOptionalViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    backView = target.ivBack;
    if (backView != null) {
      backView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onBackPressed();
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    // Because target is set to null on the first call, a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitleBar = null;
    target.ivRight = null;

    if (backView != null) {
      backView.setOnClickListener(null);
      backView = null;
    }
  }
}
