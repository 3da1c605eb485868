/*
 * Looks up each of the fourteen row views of an `OrderedAdapter.HaveSomeHolder` by id inside a
 * source view, stores them in the holder's fields, and clears them all again on `unbind`. The
 * constructor must run before the holder's fields are read; `unbind` may be called only once per
 * binding.
 */
package com.torrono.kalaok2.biz.pagedetail.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.biz.play.widget.LableTextView;
import com.torrono.lib.ai.R;

public class OrderedAdapter$HaveSomeHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; it is set to null by `unbind`, which marks this binding as
   * spent.
   */
  public OrderedAdapter.HaveSomeHolder target;

  /**
   * Assigns every field before returning, so a holder built through this constructor never has a
   * null view field. `source` is the inflated row view that contains all fourteen ids.
   */
  public OrderedAdapter$HaveSomeHolder_ViewBinding(OrderedAdapter.HaveSomeHolder target,
      View source) {
    this.target = target;

    // ButterKnife's required lookup throws when the id is missing or the view has another type.
    // The quoted field name only goes into that exception's message.
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.tvSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'tvSongName'", TextView.class);
    target.tvPlayer = Utils.findRequiredViewAsType(source, R.id.tv_player, "field 'tvPlayer'", TextView.class);
    target.clSongInfo = Utils.findRequiredViewAsType(source, R.id.cl_song_info, "field 'clSongInfo'", ConstraintLayout.class);
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_to_top, "field 'ivTop'", ImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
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
    OrderedAdapter.HaveSomeHolder target = this.target;
    // A second `unbind` fails here, because the first one already set `target` to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference lets the holder stop keeping the row's views reachable after
    // unbinding.
    target.tvPosition = null;
    target.tvSongName = null;
    target.tvPlayer = null;
    target.clSongInfo = null;
    target.ivTop = null;
    target.ivDelete = null;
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
