/*
 * Binds the five views of one favorites song-list row to the holder's fields by looking each up by
 * id in the row view, and sets them back to null when unbind is called.
 */
package com.torrono.ott.blkg.biz.personal.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.ott.blkg.R;

public class SongListFavoritesAdapter$SongListFavoritesHolder_ViewBinding implements Unbinder {
  /**
   * Holds the row being bound until unbind, and is nulled there so a second unbind can be
   * detected.
   */
  private SongListFavoritesAdapter.SongListFavoritesHolder target;

  @UiThread
  public SongListFavoritesAdapter$SongListFavoritesHolder_ViewBinding(SongListFavoritesAdapter.SongListFavoritesHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the given field if the id is missing from
    // the row layout or the view there has another type.
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'ivPortrait'", ImageView.class);
    target.tvSongListName = Utils.findRequiredViewAsType(source, R.id.tv_song_list_name, "field 'tvSongListName'", TextView.class);
    target.tvSongListDesc = Utils.findRequiredViewAsType(source, R.id.tv_song_list_desc, "field 'tvSongListDesc'", TextView.class);
    target.clSongListInfo = Utils.findRequiredViewAsType(source, R.id.cl_song_list_info, "field 'clSongListInfo'", ConstraintLayout.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SongListFavoritesAdapter.SongListFavoritesHolder target = this.target;
    // unbind works once per binding: the first call nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the holder's references to the row's views.
    target.ivPortrait = null;
    target.tvSongListName = null;
    target.tvSongListDesc = null;
    target.clSongListInfo = null;
    target.ivDelete = null;
  }
}
