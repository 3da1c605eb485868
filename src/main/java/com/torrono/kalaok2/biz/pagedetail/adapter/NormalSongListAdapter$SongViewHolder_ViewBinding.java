/*
 * Links a NormalSongListAdapter.SongViewHolder to the views of one inflated row. The constructor
 * looks up each required view by id in source and stores it in the matching holder field; unbind
 * later drops every one of those references and forgets the holder, so the pair is meant to be
 * used in that order, once.
 */
package com.torrono.kalaok2.biz.pagedetail.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.play.widget.LableTextView;

public class NormalSongListAdapter$SongViewHolder_ViewBinding implements Unbinder {
  public NormalSongListAdapter.SongViewHolder target;

  public NormalSongListAdapter$SongViewHolder_ViewBinding(NormalSongListAdapter.SongViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class;
    // the quoted field name only serves that error message.
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_table_index, "field 'tvPosition'", TextView.class);
    target.tvSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'tvSongName'", TextView.class);
    target.tvPlayer = Utils.findRequiredViewAsType(source, R.id.tv_song_player, "field 'tvPlayer'", TextView.class);
    target.clSongInfo = Utils.findRequiredViewAsType(source, R.id.cl_song_info, "field 'clSongInfo'", ConstraintLayout.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    target.ivLimitFree = Utils.findRequiredViewAsType(source, R.id.iv_mark_free_limit, "field 'ivLimitFree'", ImageView.class);
    target.ivMarkFree = Utils.findRequiredViewAsType(source, R.id.iv_mark_free, "field 'ivMarkFree'", ImageView.class);
    target.ivMarkStatus = Utils.findRequiredViewAsType(source, R.id.iv_mark_status, "field 'ivMarkStatus'", ImageView.class);
    target.ivNew = Utils.findRequiredViewAsType(source, R.id.iv_mark_new, "field 'ivNew'", ImageView.class);
    target.tvSongQuality = Utils.findRequiredViewAsType(source, R.id.tv_song_quality, "field 'tvSongQuality'", LableTextView.class);
    target.tvSongType = Utils.findRequiredViewAsType(source, R.id.tv_song_type, "field 'tvSongType'", LableTextView.class);
    target.tvSongKaraoke = Utils.findRequiredViewAsType(source, R.id.tv_song_karaoke, "field 'tvSongKaraoke'", LableTextView.class);
    target.tvSongScore = Utils.findRequiredViewAsType(source, R.id.tv_song_score, "field 'tvSongScore'", LableTextView.class);
    target.tvSongRecord = Utils.findRequiredViewAsType(source, R.id.tv_song_record, "field 'tvSongRecord'", LableTextView.class);
  }

  @Override
  public void unbind() {
    NormalSongListAdapter.SongViewHolder target = this.target;
    // Only one unbind is allowed: a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field leaves the holder with no references to the row's views after unbinding.
    target.tvPosition = null;
    target.tvSongName = null;
    target.tvPlayer = null;
    target.clSongInfo = null;
    target.ivAdd = null;
    target.ivCollect = null;
    target.ivLimitFree = null;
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
