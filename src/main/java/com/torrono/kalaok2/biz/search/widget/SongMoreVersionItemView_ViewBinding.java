/*
 * Connects SongMoreVersionItemView's view fields to the views in its inflated layout and later
 * releases them. The constructor looks up each id in source, checks its class and stores the view
 * on target; ButterKnife.bind(this) in the row's constructor finds this class by its name. unbind
 * clears the stored target first and then nulls every field.
 */
package com.torrono.kalaok2.biz.search.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.play.widget.LableTextView;

public class SongMoreVersionItemView_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; unbind uses that to reject a second call.
   */
  public SongMoreVersionItemView target;

  public SongMoreVersionItemView_ViewBinding(SongMoreVersionItemView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has another class. The quoted
    // string names the field in that error. Assignment order does not matter because each lookup
    // stands alone.
    target.mIvMarkStatus = Utils.findRequiredViewAsType(source, R.id.iv_mark_status, "field 'mIvMarkStatus'", ImageView.class);
    target.ivNew = Utils.findRequiredViewAsType(source, R.id.ivNew, "field 'ivNew'", ImageView.class);
    target.mIvMarkFree = Utils.findRequiredViewAsType(source, R.id.iv_mark_free, "field 'mIvMarkFree'", ImageView.class);
    target.mTvSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'mTvSongName'", TextView.class);
    target.mTvSongType = Utils.findRequiredViewAsType(source, R.id.tv_song_type, "field 'mTvSongType'", LableTextView.class);
    target.mTvSongQuality = Utils.findRequiredViewAsType(source, R.id.tv_song_quality, "field 'mTvSongQuality'", LableTextView.class);
    target.mTvSongKaraoke = Utils.findRequiredViewAsType(source, R.id.tv_song_karaoke, "field 'mTvSongKaraoke'", LableTextView.class);
    target.mTvSongRecord = Utils.findRequiredViewAsType(source, R.id.tv_song_record, "field 'mTvSongRecord'", LableTextView.class);
    target.mTvSongScore = Utils.findRequiredViewAsType(source, R.id.tv_song_score, "field 'mTvSongScore'", LableTextView.class);
    target.mTvPlayer = Utils.findRequiredViewAsType(source, R.id.tv_player, "field 'mTvPlayer'", TextView.class);
    target.mClSongInfo = Utils.findRequiredViewAsType(source, R.id.cl_song_info, "field 'mClSongInfo'", ConstraintLayout.class);
    target.mIvAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
    target.mIvCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'mIvCollect'", ImageView.class);
  }

  @Override
  public void unbind() {
    SongMoreVersionItemView target = this.target;
    // Reading and clearing target before touching any field makes a repeated unbind throw
    // IllegalStateException instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor set is nulled here, so the row must not be redrawn or clicked
    // after unbind.
    target.mIvMarkStatus = null;
    target.ivNew = null;
    target.mIvMarkFree = null;
    target.mTvSongName = null;
    target.mTvSongType = null;
    target.mTvSongQuality = null;
    target.mTvSongKaraoke = null;
    target.mTvSongRecord = null;
    target.mTvSongScore = null;
    target.mTvPlayer = null;
    target.mClSongInfo = null;
    target.mIvAdd = null;
    target.mIvCollect = null;
  }
}
