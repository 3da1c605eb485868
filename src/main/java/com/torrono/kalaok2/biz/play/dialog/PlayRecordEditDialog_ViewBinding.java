/*
 * Looks up the record edit dialog's QR image and hint text by id and stores them in its fields;
 * unbind sets them back to null. A missing id or a wrong type makes the constructor throw. Calling
 * unbind a second time throws IllegalStateException.
 */
package com.torrono.kalaok2.biz.play.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;

public class PlayRecordEditDialog_ViewBinding implements Unbinder {
    public PlayRecordEditDialog target;

    @UiThread
    public PlayRecordEditDialog_ViewBinding(PlayRecordEditDialog target, View source) {
        this.target = target;

        target.mIvQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'mIvQrCode'", ImageView.class);
        target.mTvHintInfo = Utils.findRequiredViewAsType(source, R.id.tvHintInfo, "field 'mTvHintInfo'", TextView.class);
    }

    @Override
    public void unbind() {
        PlayRecordEditDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so only the first unbind gets past the check.
        this.target = null;

        target.mIvQrCode = null;
        target.mTvHintInfo = null;
    }
}
