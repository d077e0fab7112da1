/*
 * ButterKnife binding for CoursePlayerFragment, built on the base binding so the title-bar fields
 * are set first. Every view here is looked up as required, so a layout lacking any of these ids
 * fails while binding. Clickable views get a DebouncingOnClickListener that forwards the clicked
 * view to one of two fragment methods, which must tell controls apart by id. Each clickable view
 * is also kept in a private field, and unbind nulls the fragment fields, removes those listeners,
 * then calls super.unbind.
 */
package com.callerix.cloudclassroom_gxygwypx.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.view.MkPlayerTouch;
import com.callerix.cloudclassroom_gxygwypx.view.MkPlayerView;

/**
 * Binds the player, its bars and selectors; quality options go to onLimpidClick, the other
 * controls to onViewClicked. unbind clears each binding once.
 */
public class CoursePlayerFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Cleared at the start of unbind; a null here means the bindings are already gone.
   */
  private CoursePlayerFragment fragment;
  /**
   * Views kept only so unbind can remove their click listeners; views bound to fields alone are
   * not stored.
   */
  private View llLimpidSelectedView;
  private View videoImgMenuView;
  private View llCatalogViewView;
  private View imgPlayerView;
  private View ivAudioView;
  private View tvDefinitionView;
  private View tvMultipleView;
  private View imgFullwindowView;
  private View imgBackgroupPlayView;
  private View tvLimpidBqView;
  private View tvLimpidView;
  private View tvLimpidGqView;
  private View tvLimpidLcView;
  private View videoBtnBackView;

  @UiThread
  public CoursePlayerFragment_ViewBinding(final CoursePlayerFragment fragment, View source) {
    // The base constructor binds the optional title bar before any player view is looked up.
    super(fragment, source);

    this.fragment = fragment;

    // Reused for each clickable view, which is first found as a plain View so the same reference
    // can be cast into a field and given a listener.
    View view;
    // findRequiredViewAsType throws when the id is absent or the view is not an MkPlayerView; the
    // text names the field in that error.
    fragment.player = Utils.findRequiredViewAsType(source, R.id.player, "field 'player'", MkPlayerView.class);
    // The description names both the field and the method, so a missing view reports which binding
    // needed it.
    view = Utils.findRequiredView(source, R.id.ll_limpid_selected, "field 'llLimpidSelected' and method 'onLimpidClick'");
    fragment.llLimpidSelected = Utils.castView(view, R.id.ll_limpid_selected, "field 'llLimpidSelected'", ViewGroup.class);
    llLimpidSelectedView = view;
    // ButterKnife's debouncing drops a click that arrives before the main thread re-enables clicks
    // after the previous one, so rapid double taps reach the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onLimpidClick(p0);
      }
    });
    // This and the following clickable controls all call onViewClicked, so that method receives
    // many different views.
    view = Utils.findRequiredView(source, R.id.video_img_menu, "field 'videoImgMenu' and method 'onViewClicked'");
    fragment.videoImgMenu = Utils.castView(view, R.id.video_img_menu, "field 'videoImgMenu'", ImageView.class);
    videoImgMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    // The list is a field only; its clicks are not bound here.
    fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_catalog_view, "field 'llCatalogView' and method 'onViewClicked'");
    fragment.llCatalogView = Utils.castView(view, R.id.ll_catalog_view, "field 'llCatalogView'", ViewGroup.class);
    llCatalogViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_player, "field 'imgPlayer' and method 'onViewClicked'");
    fragment.imgPlayer = Utils.castView(view, R.id.img_player, "field 'imgPlayer'", ImageView.class);
    imgPlayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_audio, "field 'ivAudio' and method 'onViewClicked'");
    fragment.ivAudio = Utils.castView(view, R.id.iv_audio, "field 'ivAudio'", ImageView.class);
    ivAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    // Bound as plain Views with no cast, since the fragment only needs View operations on them.
    fragment.viewAudio = Utils.findRequiredView(source, R.id.view_audio, "field 'viewAudio'");
    fragment.tvProTimer = Utils.findRequiredViewAsType(source, R.id.tv_pro_timer, "field 'tvProTimer'", TextView.class);
    fragment.viewDefinition = Utils.findRequiredView(source, R.id.view_definition, "field 'viewDefinition'");
    view = Utils.findRequiredView(source, R.id.tv_definition, "field 'tvDefinition' and method 'onViewClicked'");
    fragment.tvDefinition = Utils.castView(view, R.id.tv_definition, "field 'tvDefinition'", TextView.class);
    tvDefinitionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    fragment.viewRight = Utils.findRequiredView(source, R.id.view_right, "field 'viewRight'");
    fragment.viewMultiple = Utils.findRequiredView(source, R.id.view_multiple, "field 'viewMultiple'");
    view = Utils.findRequiredView(source, R.id.tv_multiple, "field 'tvMultiple' and method 'onViewClicked'");
    fragment.tvMultiple = Utils.castView(view, R.id.tv_multiple, "field 'tvMultiple'", TextView.class);
    tvMultipleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_fullwindow, "field 'imgFullwindow' and method 'onViewClicked'");
    fragment.imgFullwindow = Utils.castView(view, R.id.img_fullwindow, "field 'imgFullwindow'", ImageView.class);
    imgFullwindowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    fragment.tvProTimer2 = Utils.findRequiredViewAsType(source, R.id.tv_pro_timer2, "field 'tvProTimer2'", TextView.class);
    fragment.seek = Utils.findRequiredViewAsType(source, R.id.seek, "field 'seek'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.img_backgroup_play, "field 'imgBackgroupPlay' and method 'onViewClicked'");
    fragment.imgBackgroupPlay = Utils.castView(view, R.id.img_backgroup_play, "field 'imgBackgroupPlay'", ImageView.class);
    imgBackgroupPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    // Field names such as tv_video_title and ll_progress are used as they stand; the binding
    // writes them exactly as declared in the fragment.
    fragment.tv_video_title = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tv_video_title'", TextView.class);
    fragment.touchView = Utils.findRequiredViewAsType(source, R.id.touchView, "field 'touchView'", MkPlayerTouch.class);
    fragment.rlPlay = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'rlPlay'", RelativeLayout.class);
    // The tv_limpid_bq view initially fills the field currentLimpid, so that field starts out
    // pointing at this view.
    view = Utils.findRequiredView(source, R.id.tv_limpid_bq, "field 'currentLimpid' and method 'onLimpidClick'");
    fragment.currentLimpid = Utils.castView(view, R.id.tv_limpid_bq, "field 'currentLimpid'", TextView.class);
    tvLimpidBqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onLimpidClick(p0);
      }
    });
    // Unlike its neighbours, tv_limpid goes to onViewClicked rather than onLimpidClick.
    view = Utils.findRequiredView(source, R.id.tv_limpid, "field 'tvLimpid' and method 'onViewClicked'");
    fragment.tvLimpid = Utils.castView(view, R.id.tv_limpid, "field 'tvLimpid'", TextView.class);
    tvLimpidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    fragment.ll_progress = Utils.findRequiredView(source, R.id.ll_progress, "field 'll_progress'");
    fragment.videoTopLayout = Utils.findRequiredView(source, R.id.video_top_layout, "field 'videoTopLayout'");
    fragment.videoBottomLayout = Utils.findRequiredView(source, R.id.video_bottom_layout, "field 'videoBottomLayout'");
    // No field: tv_limpid_gq is reached only through the view passed to onLimpidClick.
    view = Utils.findRequiredView(source, R.id.tv_limpid_gq, "method 'onLimpidClick'");
    tvLimpidGqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onLimpidClick(p0);
      }
    });
    // Same as above: tv_limpid_lc has a listener and no field.
    view = Utils.findRequiredView(source, R.id.tv_limpid_lc, "method 'onLimpidClick'");
    tvLimpidLcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onLimpidClick(p0);
      }
    });
    // The back button has no field either; onViewClicked must recognise it by id.
    view = Utils.findRequiredView(source, R.id.video_btn_back, "method 'onViewClicked'");
    videoBtnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CoursePlayerFragment fragment = this.fragment;
    // A second unbind throws here instead of touching views again.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    // Fields are nulled before listeners are removed; the stored view fields still hold the
    // references needed below.
    fragment.player = null;
    fragment.llLimpidSelected = null;
    fragment.videoImgMenu = null;
    fragment.recyclerView = null;
    fragment.llCatalogView = null;
    fragment.imgPlayer = null;
    fragment.ivAudio = null;
    fragment.viewAudio = null;
    fragment.tvProTimer = null;
    fragment.viewDefinition = null;
    fragment.tvDefinition = null;
    fragment.viewRight = null;
    fragment.viewMultiple = null;
    fragment.tvMultiple = null;
    fragment.imgFullwindow = null;
    fragment.tvProTimer2 = null;
    fragment.seek = null;
    fragment.imgBackgroupPlay = null;
    fragment.tv_video_title = null;
    fragment.touchView = null;
    fragment.rlPlay = null;
    fragment.currentLimpid = null;
    fragment.tvLimpid = null;
    fragment.ll_progress = null;
    fragment.videoTopLayout = null;
    fragment.videoBottomLayout = null;

    // Each stored view is non-null because it was found as required; removing its listener stops a
    // late click from calling into the fragment after unbind.
    llLimpidSelectedView.setOnClickListener(null);
    llLimpidSelectedView = null;
    videoImgMenuView.setOnClickListener(null);
    videoImgMenuView = null;
    llCatalogViewView.setOnClickListener(null);
    llCatalogViewView = null;
    imgPlayerView.setOnClickListener(null);
    imgPlayerView = null;
    ivAudioView.setOnClickListener(null);
    ivAudioView = null;
    tvDefinitionView.setOnClickListener(null);
    tvDefinitionView = null;
    tvMultipleView.setOnClickListener(null);
    tvMultipleView = null;
    imgFullwindowView.setOnClickListener(null);
    imgFullwindowView = null;
    imgBackgroupPlayView.setOnClickListener(null);
    imgBackgroupPlayView = null;
    tvLimpidBqView.setOnClickListener(null);
    tvLimpidBqView = null;
    tvLimpidView.setOnClickListener(null);
    tvLimpidView = null;
    tvLimpidGqView.setOnClickListener(null);
    tvLimpidGqView = null;
    tvLimpidLcView.setOnClickListener(null);
    tvLimpidLcView = null;
    videoBtnBackView.setOnClickListener(null);
    videoBtnBackView = null;

    // Runs last so the base binding clears the title-bar fields with its own already-cleared
    // check.
    super.unbind();
  }
}
