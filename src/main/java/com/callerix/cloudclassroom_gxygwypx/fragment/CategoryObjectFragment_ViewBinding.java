/*
 * Connects CategoryObjectFragment to its inflated layout. The constructor fills flContent and
 * routes clicks on the search icon to onViewClicked. unbind reverses both and then lets the base
 * binding clear its own views.
 */
package com.callerix.cloudclassroom_gxygwypx.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_gxygwypx.R;

public class CategoryObjectFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CategoryObjectFragment fragment;

  /**
   * Kept so unbind can detach the click listener from the search icon.
   */
  private View ivRightView;

  @UiThread
  public CategoryObjectFragment_ViewBinding(final CategoryObjectFragment fragment, View source) {
    super(fragment, source);

    this.fragment = fragment;

    View view;
    fragment.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_right, "method 'onViewClicked'");
    ivRightView = view;
    // ButterKnife's debouncing listener ignores further taps that arrive right after a handled
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    CategoryObjectFragment fragment = this.fragment;
    // A second unbind throws, because the first one set the fragment reference to null.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");

    this.fragment = null;

    fragment.flContent = null;

    ivRightView.setOnClickListener(null);
    ivRightView = null;

    // The base binding is cleared last, after this class's own fields.
    super.unbind();
  }
}
