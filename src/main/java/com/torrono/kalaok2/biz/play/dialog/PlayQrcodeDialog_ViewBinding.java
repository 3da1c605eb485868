/*
 * Looks up the QR dialog's six views by id and stores them in its fields; unbind sets them back to
 * null. vBg is bound as a plain View because only its layout params are used. The other views are
 * checked as TextView or ImageView. A missing id or a wrong type makes the constructor throw. A
 * second unbind throws IllegalStateException.
 */
package com.torrono.kalaok2.biz.play.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;

public class PlayQrcodeDialog_ViewBinding implements Unbinder {
    public PlayQrcodeDialog target;

    @UiThread
    public PlayQrcodeDialog_ViewBinding(PlayQrcodeDialog target, View source) {
        this.target = target;

        target.mVBg = Utils.findRequiredView(source, R.id.vBg, "field 'mVBg'");
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        target.mTvExplain = Utils.findRequiredViewAsType(source, R.id.tvExplain, "field 'mTvExplain'", TextView.class);
        target.mTvMicHint = Utils.findRequiredViewAsType(source, R.id.tvMicHint, "field 'mTvMicHint'", TextView.class);
        target.mIvQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'mIvQrCode'", ImageView.class);
        target.mTvRoom = Utils.findRequiredViewAsType(source, R.id.tvRoom, "field 'mTvRoom'", TextView.class);

    }

    @Override
    public void unbind() {
        PlayQrcodeDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so only the first unbind gets past the check.
        this.target = null;

        target.mVBg = null;
        target.mTvTitle = null;
        target.mTvExplain = null;
        target.mTvMicHint = null;
        target.mIvQrCode = null;
        target.mTvRoom = null;
    }
}
