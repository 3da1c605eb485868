/*
 * Binds PlaySongInfoView's dot and text views by id for Butter Knife, failing at bind time if
 * either is missing or of the wrong type. unbind() nulls both and rejects a second call.
 */
package com.torrono.kalaok2.biz.play.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.widget.RecordDotView;
import com.torrono.lib.ai.R;

public class PlaySongInfoView_ViewBinding implements Unbinder {
    public PlaySongInfoView target;

    public PlaySongInfoView_ViewBinding(PlaySongInfoView target, View source) {
        this.target = target;

        target.mDotView = Utils.findRequiredViewAsType(source, R.id.view_dot, "field 'mDotView'", RecordDotView.class);
        target.mTvSongInfo = Utils.findRequiredViewAsType(source, R.id.tv_song_info, "field 'mTvSongInfo'", TextView.class);
    }

    @Override
    public void unbind() {
        PlaySongInfoView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so a repeated unbind throws.
        this.target = null;

        target.mDotView = null;
        target.mTvSongInfo = null;
    }
}
