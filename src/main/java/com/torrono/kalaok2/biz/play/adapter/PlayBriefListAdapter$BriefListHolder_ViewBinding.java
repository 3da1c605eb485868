/*
 * Fills each of the sixteen view fields of a BriefListHolder by looking up its id in the inflated
 * row view, and clears them all again in unbind. The constructor must run before the holder's
 * fields are read. After unbind the holder's view references are null and this binding can't be
 * used again.
 */
package com.torrono.kalaok2.biz.play.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.biz.play.widget.LableTextView;
import com.torrono.lib.ai.R;

public class PlayBriefListAdapter$BriefListHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; a null value marks the bindings as already cleared.
   */
  public PlayBriefListAdapter.BriefListHolder target;

  public PlayBriefListAdapter$BriefListHolder_ViewBinding(
      PlayBriefListAdapter.BriefListHolder target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife's Utils throws if the id is missing from the row or the
    // view has another type, and the quoted field name goes into that error message.
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.ivHot = Utils.findRequiredViewAsType(source, R.id.iv_hot, "field 'ivHot'", ImageView.class);
    target.ivNew = Utils.findRequiredViewAsType(source, R.id.iv_new, "field 'ivNew'", ImageView.class);
    target.tvSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'tvSongName'", TextView.class);
    target.ivLimitFree = Utils.findRequiredViewAsType(source, R.id.iv_limit_free, "field 'ivLimitFree'", ImageView.class);
    target.ivMarkFree = Utils.findRequiredViewAsType(source, R.id.iv_mark_free, "field 'ivMarkFree'", ImageView.class);
    target.ivMarkSongPlaying = Utils.findRequiredViewAsType(source, R.id.iv_mark_song_playing, "field 'ivMarkSongPlaying'", ImageView.class);
    // These five label fields are bound as LableTextView, so the row layout must use that widget
    // type for these ids or binding fails.
    target.tvSongQuality = Utils.findRequiredViewAsType(source, R.id.tv_song_quality, "field 'tvSongQuality'", LableTextView.class);
    target.tvSongType = Utils.findRequiredViewAsType(source, R.id.tv_song_type, "field 'tvSongType'", LableTextView.class);
    target.tvSongScore = Utils.findRequiredViewAsType(source, R.id.tv_song_score, "field 'tvSongScore'", LableTextView.class);
    target.tvSongKaraoke = Utils.findRequiredViewAsType(source, R.id.tv_song_karaoke, "field 'tvSongKaraoke'", LableTextView.class);
    target.tvSongRecord = Utils.findRequiredViewAsType(source, R.id.tv_song_record, "field 'tvSongRecord'", LableTextView.class);
    target.tvSongAuthor = Utils.findRequiredViewAsType(source, R.id.tv_song_author, "field 'tvSongAuthor'", TextView.class);
    target.clSongInfo = Utils.findRequiredViewAsType(source, R.id.cl_song_info, "field 'clSongInfo'", ConstraintLayout.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
  }

  @Override
  public void unbind() {
    PlayBriefListAdapter.BriefListHolder target = this.target;
    // A second unbind call fails here rather than silently doing nothing, because target was
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the check above rejects any later
    // call.
    this.target = null;

    // Every field set in the constructor is nulled, in the same order, so the holder keeps no view
    // references.
    target.tvPosition = null;
    target.ivHot = null;
    target.ivNew = null;
    target.tvSongName = null;
    target.ivLimitFree = null;
    target.ivMarkFree = null;
    target.ivMarkSongPlaying = null;
    target.tvSongQuality = null;
    target.tvSongType = null;
    target.tvSongScore = null;
    target.tvSongKaraoke = null;
    target.tvSongRecord = null;
    target.tvSongAuthor = null;
    target.clSongInfo = null;
    target.ivAdd = null;
    target.ivCollect = null;
  }
}
