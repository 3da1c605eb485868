/*
 * Connects RecordPlayActivity's seven @BindView fields to views in the inflated layout using
 * Butterknife's Unbinder. The constructor finds each view by id in the source view and assigns it
 * to the activity. unbind later nulls those fields and the held activity, and it may be called
 * only once per binding.
 */
package com.torrono.kalaok2.biz.play.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.play.widget.PlaySeekBar;
import com.torrono.kalaok2.biz.play.widget.RecordPlayDiscView;
import com.torrono.kalaok2.widget.spectrum.ColumnarView;

public class RecordPlayActivity_ViewBinding implements Unbinder {
    public RecordPlayActivity target;

    public RecordPlayActivity_ViewBinding(RecordPlayActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong type, naming the field
        // in the message.
        target.mVideoSurface = Utils.findRequiredViewAsType(source, R.id.surface, "field 'mVideoSurface'", SurfaceView.class);
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.play_seek_bar, "field 'mSeekBar'", PlaySeekBar.class);
        target.mTvPlayTitle = Utils.findRequiredViewAsType(source, R.id.tv_play_title, "field 'mTvPlayTitle'", TextView.class);
        target.mIvMp3Bg = Utils.findRequiredViewAsType(source, R.id.iv_mp3_bg, "field 'mIvMp3Bg'", ImageView.class);
        // The mask is a plain View, so it is found without a type cast.
        target.mViewMp3Mask = Utils.findRequiredView(source, R.id.view_mp3_mask, "field 'mViewMp3Mask'");
        target.mPlayDiscView = Utils.findRequiredViewAsType(source, R.id.record_play_disc_view, "field 'mPlayDiscView'", RecordPlayDiscView.class);
        target.mCircleRoundView = Utils.findRequiredViewAsType(source, R.id.circle_view, "field 'mCircleRoundView'", ColumnarView.class);
    }

    @Override
    public void unbind() {
        RecordPlayActivity target = this.target;
        // A second unbind throws, because the first call nulls target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping target first means this binding no longer holds the activity once the fields
        // are cleared.
        this.target = null;

        target.mVideoSurface = null;
        target.mSeekBar = null;
        target.mTvPlayTitle = null;
        target.mIvMp3Bg = null;
        target.mViewMp3Mask = null;
        target.mPlayDiscView = null;
        target.mCircleRoundView = null;
    }
}
