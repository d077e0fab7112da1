/*
 * ButterKnife-style view binding for RegisterWebActivity. The constructor looks up the web view
 * and three clickable views in the source view, and unbind later reverses that work. All three
 * clicks go to the same target.onViewClicked, which receives the clicked view.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_gxygwypx.R;

/**
 * Binds webView and routes clicks on iv_back, iv_right and tv_right to onViewClicked.
 */
public class RegisterWebActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null only between construction and unbind; unbind uses null to detect a second call.
     */
    private RegisterWebActivity target;
    /**
     * Each clickable view is kept so that unbind can remove its listener.
     */
    private View backView;
    private View ivRightView;
    private View tvRightView;

    @UiThread
    public RegisterWebActivity_ViewBinding(final RegisterWebActivity target, View source) {
        // The base binding runs first, so inherited fields are bound before this class's own
        // fields.
        super(target, source);

        this.target = target;

        View view;
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        // findRequiredView throws if the id is absent from the layout instead of returning null.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
        // Debouncing drops a click that arrives in the same frame as an earlier one, so a double
        // tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_right, "method 'onViewClicked'");
        ivRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
        tvRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        RegisterWebActivity target = this.target;
        // A second unbind fails here instead of touching views that were already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.webView = null;

        backView.setOnClickListener(null);
        backView = null;
        ivRightView.setOnClickListener(null);
        ivRightView = null;
        tvRightView.setOnClickListener(null);
        tvRightView = null;

        // Base bindings are released last, after this class's own.
        super.unbind();
    }
}
