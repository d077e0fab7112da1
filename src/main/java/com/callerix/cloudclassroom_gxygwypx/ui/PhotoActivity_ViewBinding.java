/*
 * Binds PhotoActivity's title bar, list and refresh views from the inflated source into the
 * activity's fields, and sends clicks on the right and back icons to onViewClicked through
 * debounced listeners. The base binding runs first in the constructor. unbind may run only once:
 * it clears the fields, detaches both listeners and then hands over to the base unbind.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_gxygwypx.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class PhotoActivity_ViewBinding extends BaseActivity_ViewBinding {
    private PhotoActivity target;
    private View ivRightView;
    private View backView;

    @UiThread
    public PhotoActivity_ViewBinding(final PhotoActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // The right icon is both a field and a click target, so the raw view is also kept in
        // ivRightView, which unbind needs to detach its listener.
        view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
        target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
        ivRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitleBar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tvTitleBar'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.eas_refresh, "field 'refreshLayout'", RefreshLayout.class);
        // The back icon is only a click target, so no field on the activity receives it.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        PhotoActivity target = this.target;
        // A second unbind finds target already null and throws here instead of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivRight = null;
        target.tvTitleBar = null;
        target.recyclerView = null;
        target.refreshLayout = null;

        ivRightView.setOnClickListener(null);
        ivRightView = null;
        backView.setOnClickListener(null);
        backView = null;

        super.unbind();
    }
}
