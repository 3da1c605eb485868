/*
 * Fills each view field of an ItemPresenterMineA21.Holder with the view that has the matching id
 * inside the given source view, and later clears those fields. All lookups happen at once in the
 * constructor. unbind may run only once, and it drops the target reference before clearing the
 * fields.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.main.widget.ShakeConstraintLayout;
import com.torrono.kalaok2.widget.RoundImageView;

public class ItemPresenterMineA21$Holder_ViewBinding implements Unbinder {
  public ItemPresenterMineA21.Holder target;

  public ItemPresenterMineA21$Holder_ViewBinding(ItemPresenterMineA21.Holder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from source or the view found is
    // not of the stated class. So the layout must contain all eight ids with these types.
    target.clFragmentRoot = Utils.findRequiredViewAsType(source, R.id.clFragmentRoot, "field 'clFragmentRoot'", ShakeConstraintLayout.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tvAccount, "field 'tvAccount'", TextView.class);
    target.tvVip = Utils.findRequiredViewAsType(source, R.id.tvVip, "field 'tvVip'", TextView.class);
    target.clUserInfo = Utils.findRequiredViewAsType(source, R.id.clUserInfo, "field 'clUserInfo'", ConstraintLayout.class);
    target.ivHaveSomeList = Utils.findRequiredViewAsType(source, R.id.ivHaveSomeList, "field 'ivHaveSomeList'", RoundImageView.class);
    target.ivHistoryVod = Utils.findRequiredViewAsType(source, R.id.ivHistoryVod, "field 'ivHistoryVod'", RoundImageView.class);
    target.ivMyCollection = Utils.findRequiredViewAsType(source, R.id.ivMyCollection, "field 'ivMyCollection'", RoundImageView.class);
    target.ivDailyRecommend = Utils.findRequiredViewAsType(source, R.id.ivDailyRecommend, "field 'ivDailyRecommend'", RoundImageView.class);
  }

  @Override
  public void unbind() {
    ItemPresenterMineA21.Holder target = this.target;
    // The first unbind nulls target, so any second call fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field stops the holder from keeping references to views of a layout that is
    // no longer bound.
    target.clFragmentRoot = null;
    target.tvAccount = null;
    target.tvVip = null;
    target.clUserInfo = null;
    target.ivHaveSomeList = null;
    target.ivHistoryVod = null;
    target.ivMyCollection = null;
    target.ivDailyRecommend = null;
  }
}
