/*
 * Binds the three child views of SmallVideoFrameLayout by id in its constructor, and clears them
 * again in unbind.
 */
package com.torrono.kalaok2.biz.main.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.lib.ai.R;

public class SmallVideoFrameLayout_ViewBinding implements Unbinder {
    public SmallVideoFrameLayout target;

    /**
     * Each lookup is required, so a missing id or a wrong view type fails here, naming the field
     * in the message.
     */
    public SmallVideoFrameLayout_ViewBinding(SmallVideoFrameLayout target, View source) {
        this.target = target;
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_small, "field 'mProgressBar'", ProgressBar.class);
        target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover_small, "field 'mIvCover'", ImageView.class);
        target.mIvPlayPause = Utils.findRequiredViewAsType(source, R.id.iv_play_pause_small, "field 'mIvPlayPause'", ImageView.class);
    }

    @Override
    public void unbind() {
        SmallVideoFrameLayout target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mProgressBar = null;
        target.mIvCover = null;
        target.mIvPlayPause = null;
    }
}
