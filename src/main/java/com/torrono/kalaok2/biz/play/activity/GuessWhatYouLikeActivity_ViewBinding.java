/*
 * Butter Knife view binding for GuessWhatYouLikeActivity: the constructor looks up each of the
 * activity's eight bound views in the source view by id and stores it in the matching public
 * field, and unbind sets those same fields back to null.
 */
package com.torrono.kalaok2.biz.play.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.lib.ai.R;

public class GuessWhatYouLikeActivity_ViewBinding implements Unbinder {
  public GuessWhatYouLikeActivity target;

  @UiThread
  public GuessWhatYouLikeActivity_ViewBinding(GuessWhatYouLikeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the quoted field when the id is absent
    // from the layout or the view has another type, so a binding never leaves a field null.
    target.mTvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'mTvLabel'", TextView.class);
    target.mTvSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'mTvSongName'", TextView.class);
    target.mTvPlayerName = Utils.findRequiredViewAsType(source, R.id.tv_player_name, "field 'mTvPlayerName'", TextView.class);
    target.mClLoading = Utils.findRequiredViewAsType(source, R.id.cl_loading, "field 'mClLoading'", ConstraintLayout.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
    target.mClContainer = Utils.findRequiredViewAsType(source, R.id.cl_container, "field 'mClContainer'", ConstraintLayout.class);
    target.mIvContentOffline = Utils.findRequiredViewAsType(source, R.id.iv_content_offline, "field 'mIvContentOffline'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuessWhatYouLikeActivity target = this.target;
    // unbind works only once: target is cleared before the fields, so a second call finds it null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLabel = null;
    target.mTvSongName = null;
    target.mTvPlayerName = null;
    target.mClLoading = null;
    target.mTvHint = null;
    target.mVp = null;
    target.mClContainer = null;
    target.mIvContentOffline = null;
  }
}
