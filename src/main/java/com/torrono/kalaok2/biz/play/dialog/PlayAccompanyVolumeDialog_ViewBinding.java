/*
 * Binds the volume dialog's seek bar and progress label from its root view, casting each to its
 * expected type, and clears both on unbind. A missing or mistyped view fails at bind time. Once
 * the target is nulled, another unbind() throws IllegalStateException.
 */
package com.torrono.kalaok2.biz.play.dialog;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.lib.ai.R;

public class PlayAccompanyVolumeDialog_ViewBinding implements Unbinder {
    public PlayAccompanyVolumeDialog target;

    public PlayAccompanyVolumeDialog_ViewBinding(PlayAccompanyVolumeDialog target, View source) {
        this.target = target;

        target.mSeekBarAccompanyVolume = Utils.findRequiredViewAsType(source, R.id.mSeekBarAccompanyVolume, "field 'mSeekBarAccompanyVolume'", SeekBar.class);
        target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.mTvProgress, "field 'mTvProgress'", TextView.class);
    }

    public void unbind() {
        PlayAccompanyVolumeDialog target = this.target;
        if (null == target) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.mSeekBarAccompanyVolume = null;
            target.mTvProgress = null;
        }
    }
}
