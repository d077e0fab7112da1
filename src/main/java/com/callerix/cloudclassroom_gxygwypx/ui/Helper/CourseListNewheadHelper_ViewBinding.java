/*
 * Binds a CourseListNewheadHelper to views under a root with ButterKnife. The constructor finds
 * each view by id, stores five of them in the target's fields and sends clicks on six views to
 * target.onViewClicked through debouncing listeners. It keeps its own references to the clicked
 * views so that unbind can detach their listeners and clear the target's fields. unbind may run
 * only once.
 */
package com.callerix.cloudclassroom_gxygwypx.ui.Helper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_gxygwypx.R;

public class CourseListNewheadHelper_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; null marks the bindings as cleared.
     */
    private CourseListNewheadHelper target;

    /**
     * Held only so unbind can remove the click listeners; rl_tabA and rl_tabB have no matching
     * target field.
     */
    private View tvAView;
    private View tvBView;
    private View tvCView;
    private View rlTabCView;
    private View rlTabAView;
    private View rlTabBView;

    @UiThread
    public CourseListNewheadHelper_ViewBinding(final CourseListNewheadHelper target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_A, "field 'tvA' and method 'onViewClicked'");
        target.tvA = Utils.castView(view, R.id.tv_A, "field 'tvA'", TextView.class);
        tvAView = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // handled, so rapid taps call onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_B, "field 'tvB' and method 'onViewClicked'");
        target.tvB = Utils.castView(view, R.id.tv_B, "field 'tvB'", TextView.class);
        tvBView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_C, "field 'tvC' and method 'onViewClicked'");
        target.tvC = Utils.castView(view, R.id.tv_C, "field 'tvC'", TextView.class);
        tvCView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_tabC, "field 'rlTabC' and method 'onViewClicked'");
        target.rlTabC = Utils.castView(view, R.id.rl_tabC, "field 'rlTabC'", RelativeLayout.class);
        rlTabCView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // splitView is bound as a field only and gets no click listener.
        target.splitView = Utils.findRequiredView(source, R.id.split_view, "field 'splitView'");
        // rl_tabA and rl_tabB are bound only for clicks; the target keeps no field for them.
        view = Utils.findRequiredView(source, R.id.rl_tabA, "method 'onViewClicked'");
        rlTabAView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_tabB, "method 'onViewClicked'");
        rlTabBView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseListNewheadHelper target = this.target;
        // A second call to unbind throws here, because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later call hits the check above.
        this.target = null;

        target.tvA = null;
        target.tvB = null;
        target.tvC = null;
        target.rlTabC = null;
        target.splitView = null;

        // The anonymous listeners capture target, so removing them releases the last references
        // held through these views.
        tvAView.setOnClickListener(null);
        tvAView = null;
        tvBView.setOnClickListener(null);
        tvBView = null;
        tvCView.setOnClickListener(null);
        tvCView = null;
        rlTabCView.setOnClickListener(null);
        rlTabCView = null;
        rlTabAView.setOnClickListener(null);
        rlTabAView = null;
        rlTabBView.setOnClickListener(null);
        rlTabBView = null;
    }
}
