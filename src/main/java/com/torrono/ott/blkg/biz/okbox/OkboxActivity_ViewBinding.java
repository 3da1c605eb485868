/*
 * Binds OkboxActivity's QR code ImageView by id when constructed and clears it on unbind,
 * following Butter Knife's Unbinder contract.
 */
package com.torrono.ott.blkg.biz.okbox;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.ott.blkg.R;

public class OkboxActivity_ViewBinding implements Unbinder {
    private OkboxActivity target;

    @UiThread
    public OkboxActivity_ViewBinding(OkboxActivity target) {
        // With no explicit source view, the window's decor view is searched, so the layout must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OkboxActivity_ViewBinding(OkboxActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if iv_qr_code is missing from the source view.
        target.mIvQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'mIvQrCode'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OkboxActivity target = this.target;
        // A second unbind call fails here because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvQrCode = null;
    }
}
