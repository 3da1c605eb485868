/*
 * Connects each view field of a play-queue row holder to its view in the inflated row layout, and
 * disconnects them again. ButterKnife.bind in the holder's constructor finds this class by the
 * holder's class name and runs its constructor with the row view as source. unbind may then be
 * called once to drop the references. The fields assigned here must match the @BindView fields
 * declared in HaveSomeHolder.
 */
package com.torrono.kalaok2.biz.play.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.biz.play.adapter.PlayHaveSomeAdapter.HaveSomeHolder;
import com.torrono.kalaok2.biz.play.widget.LableTextView;
import com.torrono.lib.ai.R;

public class PlayHaveSomeAdapter$HaveSomeHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, and that null is how a second unbind is detected.
   */
  public HaveSomeHolder target;

  @UiThread
  public PlayHaveSomeAdapter$HaveSomeHolder_ViewBinding(HaveSomeHolder target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class. A missing id,
    // or a view of another class, makes it throw IllegalStateException naming the field from the
    // description string. So the row layout must contain all fifteen ids with these view types, or
    // the holder cannot be created.
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.ivHot = Utils.findRequiredViewAsType(source, R.id.iv_hot, "field 'ivHot'", ImageView.class);
    target.ivNew = Utils.findRequiredViewAsType(source, R.id.iv_new, "field 'ivNew'", ImageView.class);
    target.tvSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'tvSongName'", TextView.class);
    target.ivMarkFree = Utils.findRequiredViewAsType(source, R.id.iv_mark_free, "field 'ivMarkFree'", ImageView.class);
    target.ivMarkSongPlaying = Utils.findRequiredViewAsType(source, R.id.iv_mark_song_playing, "field 'ivMarkSongPlaying'", ImageView.class);
    target.tvSongQuality = Utils.findRequiredViewAsType(source, R.id.tv_song_quality, "field 'tvSongQuality'", LableTextView.class);
    target.tvSongType = Utils.findRequiredViewAsType(source, R.id.tv_song_type, "field 'tvSongType'", LableTextView.class);
    target.tvSongScore = Utils.findRequiredViewAsType(source, R.id.tv_song_score, "field 'tvSongScore'", LableTextView.class);
    target.tvSongKaraoke = Utils.findRequiredViewAsType(source, R.id.tv_song_karaoke, "field 'tvSongKaraoke'", LableTextView.class);
    target.tvSongRecord = Utils.findRequiredViewAsType(source, R.id.tv_song_record, "field 'tvSongRecord'", LableTextView.class);
    target.tvSongAuthor = Utils.findRequiredViewAsType(source, R.id.tv_song_author, "field 'tvSongAuthor'", TextView.class);
    target.clSongInfo = Utils.findRequiredViewAsType(source, R.id.cl_song_info, "field 'clSongInfo'", ConstraintLayout.class);
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HaveSomeHolder target = this.target;
    // A second unbind fails loudly here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding lets go of its holder first. The holder fields are then cleared one by one, so
    // the holder keeps none of the views this binding assigned.
    this.target = null;

    target.tvPosition = null;
    target.ivHot = null;
    target.ivNew = null;
    target.tvSongName = null;
    target.ivMarkFree = null;
    target.ivMarkSongPlaying = null;
    target.tvSongQuality = null;
    target.tvSongType = null;
    target.tvSongScore = null;
    target.tvSongKaraoke = null;
    target.tvSongRecord = null;
    target.tvSongAuthor = null;
    target.clSongInfo = null;
    target.ivTop = null;
    target.ivDelete = null;
  }
}
