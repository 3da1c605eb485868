/*
 * Binds the fourteen view fields of a SongViewHolder to views inside the item view by id and
 * clears them again on unbind. The fields cover the row's number, title and singer text, the
 * song-info container, the add and collect icons, three mark images and five label views. unbind
 * nulls each field in the same order, so the holder no longer references the item's views.
 */
package com.torrono.kalaok2.biz.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.play.widget.LableTextView;

public class RecommendSongAdapter$SongViewHolder_ViewBinding implements Unbinder {
  public RecommendSongAdapter.SongViewHolder target;

  @UiThread
  public RecommendSongAdapter$SongViewHolder_ViewBinding(RecommendSongAdapter.SongViewHolder target, View source) {
    this.target = target;

    // Each lookup throws with the field name if its view is missing or has the wrong type, so
    // binding either fills every field or fails.
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tvPosition, "field 'tvPosition'", TextView.class);
    target.tvSongName = Utils.findRequiredViewAsType(source, R.id.tvSongName, "field 'tvSongName'", TextView.class);
    target.tvPlayer = Utils.findRequiredViewAsType(source, R.id.tvPlayer, "field 'tvPlayer'", TextView.class);
    // The field name differs from its id, cl_song_info; the view must be a ConstraintLayout.
    target.clSongInfo = Utils.findRequiredViewAsType(source, R.id.cl_song_info, "field 'clSongInfo'", ConstraintLayout.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
    target.ivMarkFree = Utils.findRequiredViewAsType(source, R.id.ivMarkFree, "field 'ivMarkFree'", ImageView.class);
    target.ivMarkStatus = Utils.findRequiredViewAsType(source, R.id.ivMarkStatus, "field 'ivMarkStatus'", ImageView.class);
    target.ivNew = Utils.findRequiredViewAsType(source, R.id.ivNew, "field 'ivNew'", ImageView.class);
    // The five label fields use the ids quality, type, karaoke, score and record, and each must be
    // a LableTextView.
    target.tvSongQuality = Utils.findRequiredViewAsType(source, R.id.quality, "field 'tvSongQuality'", LableTextView.class);
    target.tvSongType = Utils.findRequiredViewAsType(source, R.id.type, "field 'tvSongType'", LableTextView.class);
    target.tvSongKaraoke = Utils.findRequiredViewAsType(source, R.id.karaoke, "field 'tvSongKaraoke'", LableTextView.class);
    target.tvSongScore = Utils.findRequiredViewAsType(source, R.id.score, "field 'tvSongScore'", LableTextView.class);
    target.tvSongRecord = Utils.findRequiredViewAsType(source, R.id.record, "field 'tvSongRecord'", LableTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendSongAdapter.SongViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of nulling them
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the item's views.
    target.tvPosition = null;
    target.tvSongName = null;
    target.tvPlayer = null;
    target.clSongInfo = null;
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
  }
}
