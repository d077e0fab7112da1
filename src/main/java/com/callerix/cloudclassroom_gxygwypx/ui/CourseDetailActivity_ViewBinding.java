/*
 * Builds on the parent binding, which runs first and handles the title bar, then binds
 * CourseDetailActivity's own views. Each view here is required, so a missing id or wrong type
 * throws during construction instead of leaving a null field. Ten views get a debounced listener
 * that passes the clicked view on, so the handler must tell them apart by id. unbind clears the
 * activity's fields, detaches the listeners, then calls the parent's unbind.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.view.NoScrollViewPager;

/**
 * Binds the views and click handlers that CourseDetailActivity declares with ButterKnife; every click
 * goes to onViewClicked, and unbind clears each binding once.
 */
public class CourseDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Holds the subclass type so unbind can reach the course-detail fields; the parent keeps its
     * own reference.
     */
    private CourseDetailActivity target;
    /**
     * Each of these view fields keeps a clickable view so unbind can detach its listener after the
     * activity's typed field has been set to null.
     */
    private View tvMultipleView;
    private View ivVideoBackView;
    private View ivAudioPlayView;
    private View ivAudioRightView;
    private View ivAudioDismissView;
    private View tvJoinView;
    private View ivPlayOrPauseView;
    private View ivLastView;
    private View ivNextView;
    private View ivFavoriteView;

    @UiThread
    public CourseDetailActivity_ViewBinding(final CourseDetailActivity target, View source) {
        // Runs first, so the title-bar fields and the back-arrow listener are bound before the
        // rest.
        super(target, source);

        // Kept apart from the parent's copy: this one is cleared in unbind here, the other in
        // super.unbind.
        this.target = target;

        // Reused for each clickable view: the view is found once, cast into its typed field, then
        // given a listener.
        View view;
        // Required lookup: if the layout lacks iv_favorite_logo, construction throws an error that
        // names the field.
        target.ivFavoriteLogo = Utils.findRequiredViewAsType(source, R.id.iv_favorite_logo, "field 'ivFavoriteLogo'", ImageView.class);
        target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
        // The description names both the field and the method, so the error for a missing view
        // says which binding needed it.
        view = Utils.findRequiredView(source, R.id.tv_multiple, "field 'tvMultiple' and method 'onViewClicked'");
        // castView checks the found view against TextView and throws with the field name if the
        // type does not match.
        target.tvMultiple = Utils.castView(view, R.id.tv_multiple, "field 'tvMultiple'", TextView.class);
        tvMultipleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The debouncing base ignores further clicks until the previous one has been
                // handled on the main thread.
                target.onViewClicked(p0);
            }
        });
        // ViewPager and TabLayout are only bound as fields; linking them to each other is left to
        // the activity.
        target.audioPage = Utils.findRequiredViewAsType(source, R.id.audio_page, "field 'audioPage'", ViewPager.class);
        target.tlTopIndicator = Utils.findRequiredViewAsType(source, R.id.tl_top_indicator, "field 'tlTopIndicator'", TabLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_video_back, "field 'ivVideoBack' and method 'onViewClicked'");
        target.ivVideoBack = Utils.castView(view, R.id.iv_video_back, "field 'ivVideoBack'", ImageView.class);
        ivVideoBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_audio_play, "field 'ivAudioPlay' and method 'onViewClicked'");
        target.ivAudioPlay = Utils.castView(view, R.id.iv_audio_play, "field 'ivAudioPlay'", ImageView.class);
        ivAudioPlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_audio_right, "field 'ivAudioRight' and method 'onViewClicked'");
        target.ivAudioRight = Utils.castView(view, R.id.iv_audio_right, "field 'ivAudioRight'", ImageView.class);
        ivAudioRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlTlTop = Utils.findRequiredViewAsType(source, R.id.rl_tl_top, "field 'rlTlTop'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_audio_dismiss, "field 'ivAudioDismiss' and method 'onViewClicked'");
        target.ivAudioDismiss = Utils.castView(view, R.id.iv_audio_dismiss, "field 'ivAudioDismiss'", ImageView.class);
        ivAudioDismissView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
        // These timing views use camelCase ids such as tvTotalTime, which must match the layout
        // file exactly.
        target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tvTotalTime, "field 'tvTotalTime'", TextView.class);
        target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tvCurrentTime, "field 'tvCurrentTime'", TextView.class);
        target.musicSeekBar = Utils.findRequiredViewAsType(source, R.id.musicSeekBar, "field 'musicSeekBar'", SeekBar.class);
        // The id tv_join backs the tvJoinOrComment field, and its listener reference is kept as
        // tvJoinView.
        view = Utils.findRequiredView(source, R.id.tv_join, "field 'tvJoinOrComment' and method 'onViewClicked'");
        target.tvJoinOrComment = Utils.castView(view, R.id.tv_join, "field 'tvJoinOrComment'", TextView.class);
        tvJoinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llMultiple = Utils.findRequiredViewAsType(source, R.id.ll_multiple, "field 'llMultiple'", LinearLayout.class);
        target.rlAudioLayout = Utils.findRequiredViewAsType(source, R.id.rl_audio_layout, "field 'rlAudioLayout'", RelativeLayout.class);
        target.rlFragment = Utils.findRequiredViewAsType(source, R.id.rl_fragment, "field 'rlFragment'", RelativeLayout.class);
        // Typed as NoScrollViewPager, so the layout's page_content element must be that class or a
        // subclass of it.
        target.pageContent = Utils.findRequiredViewAsType(source, R.id.page_content, "field 'pageContent'", NoScrollViewPager.class);
        view = Utils.findRequiredView(source, R.id.ivPlayOrPause, "field 'ivPlayOrPause' and method 'onViewClicked'");
        target.ivPlayOrPause = Utils.castView(view, R.id.ivPlayOrPause, "field 'ivPlayOrPause'", ImageView.class);
        ivPlayOrPauseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivLast, "field 'ivLast' and method 'onViewClicked'");
        target.ivLast = Utils.castView(view, R.id.ivLast, "field 'ivLast'", ImageView.class);
        ivLastView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivNext, "field 'ivNext' and method 'onViewClicked'");
        target.ivNext = Utils.castView(view, R.id.ivNext, "field 'ivNext'", ImageView.class);
        ivNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.main_linear, "field 'mLinearLayout'", LinearLayout.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        // Bound only for its click: no activity field receives iv_favorite, so only ivFavoriteView
        // holds it.
        view = Utils.findRequiredView(source, R.id.iv_favorite, "method 'onViewClicked'");
        ivFavoriteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CourseDetailActivity target = this.target;
        // Setting target to null first makes a second unbind fail at once with this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Leaves the activity holding no views from this layout once unbinding is done.
        target.ivFavoriteLogo = null;
        target.layoutBottom = null;
        target.tvMultiple = null;
        target.audioPage = null;
        target.tlTopIndicator = null;
        target.ivVideoBack = null;
        target.ivAudioPlay = null;
        target.ivAudioRight = null;
        target.rlTlTop = null;
        target.ivAudioDismiss = null;
        target.tvCourseTitle = null;
        target.tvTotalTime = null;
        target.tvCurrentTime = null;
        target.musicSeekBar = null;
        target.tvJoinOrComment = null;
        target.llMultiple = null;
        target.rlAudioLayout = null;
        target.rlFragment = null;
        target.pageContent = null;
        target.ivPlayOrPause = null;
        target.ivLast = null;
        target.ivNext = null;
        target.mLinearLayout = null;
        target.llBottom = null;

        // Every one of these was set in the constructor, so no null checks are needed here, unlike
        // the parent's optional back view.
        tvMultipleView.setOnClickListener(null);
        tvMultipleView = null;
        ivVideoBackView.setOnClickListener(null);
        ivVideoBackView = null;
        ivAudioPlayView.setOnClickListener(null);
        ivAudioPlayView = null;
        ivAudioRightView.setOnClickListener(null);
        ivAudioRightView = null;
        ivAudioDismissView.setOnClickListener(null);
        ivAudioDismissView = null;
        tvJoinView.setOnClickListener(null);
        tvJoinView = null;
        ivPlayOrPauseView.setOnClickListener(null);
        ivPlayOrPauseView = null;
        ivLastView.setOnClickListener(null);
        ivLastView = null;
        ivNextView.setOnClickListener(null);
        ivNextView = null;
        ivFavoriteView.setOnClickListener(null);
        ivFavoriteView = null;

        // Called last, so the parent clears the title-bar fields and the back-arrow listener after
        // the subclass bindings are gone.
        super.unbind();
    }
}
