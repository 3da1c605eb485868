/*
 * Attaches four views of the welcome layout to WelcomeActivity's fields and detaches them again.
 * The constructor looks up each id in the source view and casts it to its type, and unbind sets
 * the same four fields back to null.
 */
package com.torrono.kalaok2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WelcomeActivity_ViewBinding implements Unbinder {

    public WelcomeActivity target;

    public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and names the
        // field in the message.
        target.mLayoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'mLayoutContainer'", FrameLayout.class);
        target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
        target.mTvCountDown = Utils.findRequiredViewAsType(source, R.id.tvCountDown, "field 'mTvCountDown'", TextView.class);
        target.mTvRecordNumber = Utils.findRequiredViewAsType(source, R.id.tv_record_number, "field 'mTvRecordNumber'", TextView.class);
    }

    @Override
    public void unbind() {
        WelcomeActivity target = this.target;
        // A second unbind throws because target is already null; target is cleared before the
        // fields are, so the binding can be used only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayoutContainer = null;
        target.mIvBg = null;
        target.mTvCountDown = null;
        target.mTvRecordNumber = null;
    }
}
