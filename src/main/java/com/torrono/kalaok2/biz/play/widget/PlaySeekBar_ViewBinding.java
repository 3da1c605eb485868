/*
 * Binds PlaySeekBar's five view fields by id for Butter Knife, failing at bind time if any is
 * missing. The two chorus markers are looked up as plain View, with no type check. unbind() clears
 * the fields and, once called, rejects any further call.
 */
package com.torrono.kalaok2.biz.play.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.lib.ai.R;

public class PlaySeekBar_ViewBinding implements Unbinder {
    public PlaySeekBar target;

    public PlaySeekBar_ViewBinding(PlaySeekBar target, View source) {
        this.target = target;

        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mIvFastForwardHint = Utils.findRequiredViewAsType(source, R.id.iv_fast_forward_hint, "field 'mIvFastForwardHint'", ImageView.class);
        target.mChorusStart = Utils.findRequiredView(source, R.id.chorus_start, "field 'mChorusStart'");
        target.mChorusEnd = Utils.findRequiredView(source, R.id.chorus_end, "field 'mChorusEnd'");
    }

    @Override
    public void unbind() {
        PlaySeekBar target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSeekBar = null;
        target.mTvTime = null;
        // Every field set in the constructor is nulled here; a new binding needs a clear here too.
        target.mIvFastForwardHint = null;
        target.mChorusStart = null;
        target.mChorusEnd = null;
    }
}
