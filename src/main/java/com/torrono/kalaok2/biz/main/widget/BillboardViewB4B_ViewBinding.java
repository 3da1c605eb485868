/*
 * Connects the fields of a BillboardViewB4B to views in its inflated hierarchy and later releases
 * them. The constructor looks up each of the nineteen views by id and expected type and stores it
 * on the target. unbind drops the stored target and then nulls every field the constructor set, so
 * each binding supports exactly one unbind.
 */
package com.torrono.kalaok2.biz.main.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;

public class BillboardViewB4B_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind and null afterwards, which is how a repeated unbind
   * is detected.
   */
  public BillboardViewB4B target;

  public BillboardViewB4B_ViewBinding(BillboardViewB4B target, View source) {
    this.target = target;

    // Each lookup requires the id to exist under source with the given type, otherwise it throws;
    // the quoted description names the field in the error message.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.ivBgFocused = Utils.findRequiredViewAsType(source, R.id.iv_bg_focused, "field 'ivBgFocused'", ImageView.class);
    target.clItemOne = Utils.findRequiredViewAsType(source, R.id.cl_item_one, "field 'clItemOne'", ConstraintLayout.class);
    target.clItemTwo = Utils.findRequiredViewAsType(source, R.id.cl_item_two, "field 'clItemTwo'", ConstraintLayout.class);
    target.clItemThree = Utils.findRequiredViewAsType(source, R.id.cl_item_three, "field 'clItemThree'", ConstraintLayout.class);
    target.clItemFour = Utils.findRequiredViewAsType(source, R.id.cl_item_four, "field 'clItemFour'", ConstraintLayout.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    target.tvPositionOne = Utils.findRequiredViewAsType(source, R.id.tv_position_one, "field 'tvPositionOne'", TextView.class);
    target.tvSongNameOne = Utils.findRequiredViewAsType(source, R.id.tv_song_name_one, "field 'tvSongNameOne'", TextView.class);
    target.tvSingerNameOne = Utils.findRequiredViewAsType(source, R.id.tv_singer_name_one, "field 'tvSingerNameOne'", TextView.class);
    target.tvPositionTwo = Utils.findRequiredViewAsType(source, R.id.tv_position_two, "field 'tvPositionTwo'", TextView.class);
    target.tvSongNameTwo = Utils.findRequiredViewAsType(source, R.id.tv_song_name_two, "field 'tvSongNameTwo'", TextView.class);
    target.tvSingerNameTwo = Utils.findRequiredViewAsType(source, R.id.tv_singer_name_two, "field 'tvSingerNameTwo'", TextView.class);
    target.tvPositionThree = Utils.findRequiredViewAsType(source, R.id.tv_position_three, "field 'tvPositionThree'", TextView.class);
    target.tvSongNameThree = Utils.findRequiredViewAsType(source, R.id.tv_song_name_three, "field 'tvSongNameThree'", TextView.class);
    target.tvSingerNameThree = Utils.findRequiredViewAsType(source, R.id.tv_singer_name_three, "field 'tvSingerNameThree'", TextView.class);
    target.tvPositionFour = Utils.findRequiredViewAsType(source, R.id.tv_position_four, "field 'tvPositionFour'", TextView.class);
    target.tvSongNameFour = Utils.findRequiredViewAsType(source, R.id.tv_song_name_four, "field 'tvSongNameFour'", TextView.class);
    target.tvSingerNameFour = Utils.findRequiredViewAsType(source, R.id.tv_singer_name_four, "field 'tvSingerNameFour'", TextView.class);
  }

  @Override
  public void unbind() {
    BillboardViewB4B target = this.target;
    // A second unbind throws instead of quietly nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so this binding holds no reference to the view once unbind returns.
    this.target = null;

    // After this, setItemsVisible or bindContent on the target would hit these null fields.
    target.ivBg = null;
    target.ivBgFocused = null;
    target.clItemOne = null;
    target.clItemTwo = null;
    target.clItemThree = null;
    target.clItemFour = null;
    target.tvOk = null;
    target.tvPositionOne = null;
    target.tvSongNameOne = null;
    target.tvSingerNameOne = null;
    target.tvPositionTwo = null;
    target.tvSongNameTwo = null;
    target.tvSingerNameTwo = null;
    target.tvPositionThree = null;
    target.tvSongNameThree = null;
    target.tvSingerNameThree = null;
    target.tvPositionFour = null;
    target.tvSongNameFour = null;
    target.tvSingerNameFour = null;
  }
}
