/*
 * Binds the two text views of a song-rank row holder from its item view and clears them again. The
 * constructor looks up each required view by id and assigns it to the holder's field. unbind()
 * nulls those fields and the stored target, so a second call finds no target and throws
 * IllegalStateException.
 */
package com.torrono.kalaok2.biz.play.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.lib.ai.R;

public class PlaySongRankAdapter$SongRankHolder_ViewBinding implements Unbinder {
    public PlaySongRankAdapter.SongRankHolder target;

    public PlaySongRankAdapter$SongRankHolder_ViewBinding(PlaySongRankAdapter.SongRankHolder target, View source) {
        this.target = target;
        target.tvRankIndex = Utils.findRequiredViewAsType(source, R.id.tvRankIndex, "field 'tvRankIndex'", TextView.class);
        target.tvPersonName = Utils.findRequiredViewAsType(source, R.id.tvPersonName, "field 'tvPersonName'", TextView.class);
    }

    public void unbind() {
        PlaySongRankAdapter.SongRankHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.tvRankIndex = null;
            target.tvPersonName = null;
        }
    }
}
