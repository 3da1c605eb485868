/*
 * Connects PlayPkResultDialog's public view fields to views found by id in a source hierarchy and
 * routes clicks on its five buttons to the dialog's onViewClicked, which tells them apart by view
 * id. Each clickable view is also kept in a field of this binding, so unbind can detach its
 * listener after the dialog's own fields are nulled. unbind may run only once; a second call
 * throws.
 */
package com.torrono.kalaok2.biz.play.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.widget.CircleImageView;
import com.torrono.kalaok2.widget.PkAnimationView;

public class PlayPkResultDialog_ViewBinding implements Unbinder {
  public PlayPkResultDialog target;

  /**
   * These five references exist so unbind can remove the click listeners, and they stay valid
   * after the dialog's button fields are cleared.
   */
  public View viewChallengeAgain;

  public View viewPlayNext;

  public View viewSave;

  public View viewNotify;

  public View viewShare;

  /**
   * target is final so that the anonymous listeners below can capture it.
   */
  public PlayPkResultDialog_ViewBinding(final PlayPkResultDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an IllegalStateException naming the field if the id is
    // absent or the view has another type.
    target.mIvAnimSuccess = Utils.findRequiredViewAsType(source, R.id.mIvAnimSuccess, "field 'mIvAnimSuccess'", PkAnimationView.class);
    target.mIvAnimSFail = Utils.findRequiredViewAsType(source, R.id.mIvAnimSFail, "field 'mIvAnimSFail'", PkAnimationView.class);
    target.mTvSongName = Utils.findRequiredViewAsType(source, R.id.mTvSongName, "field 'mTvSongName'", TextView.class);
    target.mTvPlayerName = Utils.findRequiredViewAsType(source, R.id.mTvPlayerName, "field 'mTvPlayerName'", TextView.class);
    target.mIvAvatarRed = Utils.findRequiredViewAsType(source, R.id.mIvAvatarRed, "field 'mIvAvatarRed'", CircleImageView.class);
    target.mTvNameRed = Utils.findRequiredViewAsType(source, R.id.mTvNameRed, "field 'mTvNameRed'", TextView.class);
    target.mIvAvatarBlue = Utils.findRequiredViewAsType(source, R.id.mIvAvatarBlue, "field 'mIvAvatarBlue'", CircleImageView.class);
    target.mTvNameBlue = Utils.findRequiredViewAsType(source, R.id.mTvNameBlue, "field 'mTvNameBlue'", TextView.class);
    // Each button is found untyped first so the same view can receive a listener, then cast; the
    // message names both the field and onViewClicked if the lookup fails.
    view = Utils.findRequiredView(source, R.id.mBtnChallengeAgain, "field 'mBtnChallengeAgain' and method 'onViewClicked'");
    target.mBtnChallengeAgain = Utils.castView(view, R.id.mBtnChallengeAgain, "field 'mBtnChallengeAgain'", Button.class);
    viewChallengeAgain = view;
    // DebouncingOnClickListener drops a click that follows another before the main thread
    // re-enables clicks, so a quick double tap gives one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBtnPlayNext, "field 'mBtnPlayNext' and method 'onViewClicked'");
    target.mBtnPlayNext = Utils.castView(view, R.id.mBtnPlayNext, "field 'mBtnPlayNext'", Button.class);
    viewPlayNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBtnSave, "field 'mBtnSave' and method 'onViewClicked'");
    target.mBtnSave = Utils.castView(view, R.id.mBtnSave, "field 'mBtnSave'", Button.class);
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBtnNotify, "field 'mBtnNotify' and method 'onViewClicked'");
    target.mBtnNotify = Utils.castView(view, R.id.mBtnNotify, "field 'mBtnNotify'", Button.class);
    viewNotify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBtnShare, "field 'mBtnShare' and method 'onViewClicked'");
    target.mBtnShare = Utils.castView(view, R.id.mBtnShare, "field 'mBtnShare'", Button.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PlayPkResultDialog target = this.target;
    // Nulling target first makes a repeated call fail here rather than clear things again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the dialog's view fields are null, so its code must check them before use, as
    // updateButtonSelected does.
    target.mIvAnimSuccess = null;
    target.mIvAnimSFail = null;
    target.mTvSongName = null;
    target.mTvPlayerName = null;
    target.mIvAvatarRed = null;
    target.mTvNameRed = null;
    target.mIvAvatarBlue = null;
    target.mTvNameBlue = null;
    target.mBtnChallengeAgain = null;
    target.mBtnPlayNext = null;
    target.mBtnSave = null;
    target.mBtnNotify = null;
    target.mBtnShare = null;

    // The listeners hold the dialog through target, so removing them drops that reference from the
    // views.
    viewChallengeAgain.setOnClickListener(null);
    viewChallengeAgain = null;
    viewPlayNext.setOnClickListener(null);
    viewPlayNext = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewNotify.setOnClickListener(null);
    viewNotify = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
