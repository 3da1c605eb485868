/*
 * Wires the views of one song-list row into a SongListFavoritesHolder and later clears them. The
 * constructor looks up each id inside the row view and assigns it to the holder's public fields.
 * unbind reverses that, so it must follow construction and may run only once.
 */
package com.torrono.kalaok2.biz.mine.data.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.lib.ai.R;

public class SongListCollectionAdapter$SongListFavoritesHolder_ViewBinding implements Unbinder {
    public SongListCollectionAdapter.SongListFavoritesHolder target;

    public SongListCollectionAdapter$SongListFavoritesHolder_ViewBinding(SongListCollectionAdapter.SongListFavoritesHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given class, naming the quoted field in the message.
        target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'ivPortrait'", ImageView.class);
        target.tvSongListName = Utils.findRequiredViewAsType(source, R.id.tv_song_list_name, "field 'tvSongListName'", TextView.class);
        target.tvSongListDesc = Utils.findRequiredViewAsType(source, R.id.tv_song_list_desc, "field 'tvSongListDesc'", TextView.class);
        target.clSongListInfo = Utils.findRequiredViewAsType(source, R.id.cl_song_list_info, "field 'clSongListInfo'", ConstraintLayout.class);
        target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    }

    @Override
    public void unbind() {
        SongListCollectionAdapter.SongListFavoritesHolder target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPortrait = null;
        target.tvSongListName = null;
        target.tvSongListDesc = null;
        target.clSongListInfo = null;
        target.ivDelete = null;
    }
}
