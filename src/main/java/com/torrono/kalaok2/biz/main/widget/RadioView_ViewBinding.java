/*
 * Connects RadioView's @BindView fields to its inflated children. The constructor, reached through
 * ButterKnife.bind, fills each field from the source view, and unbind clears them.
 */
package com.torrono.kalaok2.biz.main.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.lib.ai.R;

public class RadioView_ViewBinding implements Unbinder {
  public RadioView target;

  public RadioView_ViewBinding(RadioView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, so a
    // layout mismatch fails at bind time rather than as a null field later.
    target.mVinylView = Utils.findRequiredViewAsType(source, R.id.vinyl_view, "field 'mVinylView'", VinylView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mTvSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'mTvSongName'", TextView.class);
    target.mTvSingerName = Utils.findRequiredViewAsType(source, R.id.tv_singer_name, "field 'mTvSingerName'", TextView.class);
    target.mBtnPlay = Utils.findRequiredViewAsType(source, R.id.btn_play, "field 'mBtnPlay'", ToggleButton.class);
    target.mIvPrev = Utils.findRequiredViewAsType(source, R.id.iv_prev, "field 'mIvPrev'", ImageView.class);
    target.mIvNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'mIvNext'", ImageView.class);
  }

  @Override
  public void unbind() {
    RadioView target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVinylView = null;
    target.mProgressBar = null;
    target.mTvSongName = null;
    target.mTvSingerName = null;
    target.mBtnPlay = null;
    target.mIvPrev = null;
    target.mIvNext = null;
  }
}
