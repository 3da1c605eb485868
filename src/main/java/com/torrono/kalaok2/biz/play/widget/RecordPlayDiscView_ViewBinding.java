/*
 * Binds RecordPlayDiscView's avatar field to the view with that id in the inflated layout, and
 * clears it in unbind, which throws if called a second time. A missing or wrongly typed view makes
 * construction fail.
 */
package com.torrono.kalaok2.biz.play.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.widget.CircleImageView;

public class RecordPlayDiscView_ViewBinding implements Unbinder {
    public RecordPlayDiscView target;

    public RecordPlayDiscView_ViewBinding(RecordPlayDiscView target, View source) {
        this.target = target;

        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
    }

    @Override
    public void unbind() {
        RecordPlayDiscView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvAvatar = null;
    }
}
