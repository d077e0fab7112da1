/*
 * Connects the fragment's annotated view fields and its tab click method to the inflated layout.
 * The constructor looks up each view by id and fails with the quoted field description if a
 * required view is missing or has the wrong type. It routes clicks on both tab containers through
 * debouncing listeners to onViewClicked. unbind clears every field and listener and may run only
 * once per binding.
 */
package com.callerix.cloudclassroom_gxygwypx.fragment;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_gxygwypx.R;

public class ClassCourseExpandableFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Held only until unbind; a null value marks the binding as already cleared.
   */
  private ClassCourseExpandableFragment target;

  /**
   * Kept so unbind can remove the click listeners installed on the two tab containers.
   */
  private View tabAClickView;
  private View tabBClickView;

  @UiThread
  public ClassCourseExpandableFragment_ViewBinding(final ClassCourseExpandableFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.tvA = Utils.findRequiredViewAsType(source, R.id.tv_A, "field 'tvA'", TextView.class);
    target.tvB = Utils.findRequiredViewAsType(source, R.id.tv_B, "field 'tvB'", TextView.class);
    target.expandList = Utils.findRequiredViewAsType(source, R.id.expand_list, "field 'expandList'", ExpandableListView.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mContentLayout'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_tabA, "field 'mElectiveView' and method 'onViewClicked'");
    target.mElectiveView = Utils.castView(view, R.id.rl_tabA, "field 'mElectiveView'", RelativeLayout.class);
    tabAClickView = view;
    // The debouncing listener ignores a click that follows too quickly after the previous one, so
    // one tap opens a menu only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tabB, "field 'mCompletedView' and method 'onViewClicked'");
    target.mCompletedView = Utils.castView(view, R.id.rl_tabB, "field 'mCompletedView'", RelativeLayout.class);
    tabBClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tlTopIndicator = Utils.findRequiredViewAsType(source, R.id.tl_top_indicator, "field 'tlTopIndicator'", TabLayout.class);
    target.rlTlTop = Utils.findRequiredViewAsType(source, R.id.rl_tl_top, "field 'rlTlTop'", RelativeLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", LinearLayout.class);
    target.rlCustomizedTwo = Utils.findRequiredViewAsType(source, R.id.rl_customized_two, "field 'rlCustomizedTwo'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ClassCourseExpandableFragment target = this.target;
    // A second call throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvA = null;
    target.tvB = null;
    target.expandList = null;
    target.mContentLayout = null;
    target.mElectiveView = null;
    target.mCompletedView = null;
    target.tlTopIndicator = null;
    target.rlTlTop = null;
    target.tabLayout = null;
    target.rlCustomizedTwo = null;

    tabAClickView.setOnClickListener(null);
    tabAClickView = null;
    tabBClickView.setOnClickListener(null);
    tabBClickView = null;

    // The superclass releases its own bindings last.
    super.unbind();
  }
}
