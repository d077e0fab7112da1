/*
 * Connects CelaThematicClassFragment to its inflated layout by finding the tab layout and the
 * RecyclerView. Both views are required, so a missing id fails while binding. unbind nulls both
 * fields so the fragment no longer holds them.
 */
package com.callerix.cloudclassroom_gxygwypx.fragment;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.callerix.cloudclassroom_gxygwypx.R;

public class CelaThematicClassFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CelaThematicClassFragment fragment;

  @UiThread
  public CelaThematicClassFragment_ViewBinding(CelaThematicClassFragment fragment, View source) {
    super(fragment, source);

    this.fragment = fragment;

    fragment.tlTopIndicator = Utils.findRequiredViewAsType(source, R.id.tl_top_indicator, "field 'tlTopIndicator'", TabLayout.class);
    fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CelaThematicClassFragment fragment = this.fragment;
    // unbind may run once; a second call throws because the first one cleared the fragment
    // reference.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");

    this.fragment = null;

    fragment.tlTopIndicator = null;
    fragment.recyclerView = null;

    // The base binding is released after this class's own fields.
    super.unbind();
  }
}
