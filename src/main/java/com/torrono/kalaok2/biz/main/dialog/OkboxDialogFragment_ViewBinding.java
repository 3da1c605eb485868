/*
 * Binds the four views of OkboxDialogFragment from its inflated layout and clears them again on
 * unbind. Each lookup is required, so a missing or wrongly typed view fails at bind time with the
 * quoted field name in its message.
 */
package com.torrono.kalaok2.biz.main.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;

public class OkboxDialogFragment_ViewBinding implements Unbinder {
    public OkboxDialogFragment target;

    @UiThread
    public OkboxDialogFragment_ViewBinding(OkboxDialogFragment target, View source) {
        this.target = target;

        // Lookups run against the source view, and the fields are public so this class can assign
        // them.
        target.mClBg = Utils.findRequiredViewAsType(source, R.id.cl_bg, "field 'mClBg'", ConstraintLayout.class);
        target.mIvQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'mIvQrCode'", ImageView.class);
        target.mTvRoom = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'mTvRoom'", TextView.class);
        target.mTvRefreshQrCode = Utils.findRequiredViewAsType(source, R.id.tv_refresh_qr_code, "field 'mTvRefreshQrCode'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OkboxDialogFragment target = this.target;
        if (target == null) {
            // A second unbind fails here because the first one nulled target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mClBg = null;
        target.mIvQrCode = null;
        target.mTvRoom = null;
        target.mTvRefreshQrCode = null;
    }
}
