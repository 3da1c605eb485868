/*
 * ButterKnife binding for PlayDiscView: the constructor finds the required avatar view in source
 * and assigns it to the target's field, and unbind clears that field, throwing if called a second
 * time.
 */
package com.torrono.kalaok2.biz.play.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.widget.CircleImageView;
import com.torrono.lib.ai.R;

public class PlayDiscView_ViewBinding implements Unbinder {
    private PlayDiscView target;

    public PlayDiscView_ViewBinding(PlayDiscView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if riv_avatar is missing or is not a CircleImageView.
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.riv_avatar, "field 'mIvAvatar'", CircleImageView.class);
    }

    @Override
    public void unbind() {
        PlayDiscView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvAvatar = null;
    }
}
