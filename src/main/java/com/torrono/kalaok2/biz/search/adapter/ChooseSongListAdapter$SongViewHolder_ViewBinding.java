/*
 * Binds each view field of a song-list row holder to the child view with the matching id and type
 * in the row layout, then clears those fields on unbind. The constructor stores the holder and
 * fills all sixteen fields. unbind nulls the same sixteen fields and works only once: a second
 * call finds the target already null and throws.
 */
package com.torrono.kalaok2.biz.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.biz.play.widget.LableTextView;
import com.torrono.lib.ai.R;

public class ChooseSongListAdapter$SongViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. Setting it to null is how unbind marks the bindings as cleared.
   */
  public ChooseSongListAdapter.SongViewHolder target;

  public ChooseSongListAdapter$SongViewHolder_ViewBinding(ChooseSongListAdapter.SongViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType searches source for the id and casts the result to the given class.
    // The quoted field name ends up in the exception message if the view is missing or has another
    // type. A row layout lacking any of these ids therefore fails here, when the row is created,
    // not later when a field is used.
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tvPosition, "field 'tvPosition'", TextView.class);
    target.tvSongName = Utils.findRequiredViewAsType(source, R.id.tvSongName, "field 'tvSongName'", TextView.class);
    target.tvPlayer = Utils.findRequiredViewAsType(source, R.id.tvPlayer, "field 'tvPlayer'", TextView.class);
    target.clSongInfo = Utils.findRequiredViewAsType(source, R.id.clSongInfo, "field 'clSongInfo'", ConstraintLayout.class);
    target.ivMoreVersion = Utils.findRequiredViewAsType(source, R.id.iv_more_version, "field 'ivMoreVersion'", ImageView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    target.ivMarkFree = Utils.findRequiredViewAsType(source, R.id.ivMarkFree, "field 'ivMarkFree'", ImageView.class);
    target.ivMarkStatus = Utils.findRequiredViewAsType(source, R.id.ivMarkStatus, "field 'ivMarkStatus'", ImageView.class);
    target.ivNew = Utils.findRequiredViewAsType(source, R.id.ivNew, "field 'ivNew'", ImageView.class);
    // The five label ids (songQuality, songType, songKaraoke, songScore, songRecord) differ from
    // their field names. Each must be a LableTextView in the layout, or the cast check throws.
    target.tvSongQuality = Utils.findRequiredViewAsType(source, R.id.songQuality, "field 'tvSongQuality'", LableTextView.class);
    target.tvSongType = Utils.findRequiredViewAsType(source, R.id.songType, "field 'tvSongType'", LableTextView.class);
    target.tvSongKaraoke = Utils.findRequiredViewAsType(source, R.id.songKaraoke, "field 'tvSongKaraoke'", LableTextView.class);
    target.tvSongScore = Utils.findRequiredViewAsType(source, R.id.songScore, "field 'tvSongScore'", LableTextView.class);
    target.tvSongRecord = Utils.findRequiredViewAsType(source, R.id.songRecord, "field 'tvSongRecord'", LableTextView.class);
    target.llMoreVersionContainer = Utils.findRequiredViewAsType(source, R.id.ll_more_version_container, "field 'llMoreVersionContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChooseSongListAdapter.SongViewHolder target = this.target;
    // Guards against a second unbind. The target is taken into a local before the field is nulled,
    // so the holder's fields can still be cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field drops the holder's references to the row's views once the binding
    // ends.
    target.tvPosition = null;
    target.tvSongName = null;
    target.tvPlayer = null;
    target.clSongInfo = null;
    target.ivMoreVersion = null;
    target.ivAdd = null;
    target.ivCollect = null;
    target.ivMarkFree = null;
    target.ivMarkStatus = null;
    target.ivNew = null;
    target.tvSongQuality = null;
    target.tvSongType = null;
    target.tvSongKaraoke = null;
    target.tvSongScore = null;
    target.tvSongRecord = null;
    target.llMoreVersionContainer = null;
  }
}
