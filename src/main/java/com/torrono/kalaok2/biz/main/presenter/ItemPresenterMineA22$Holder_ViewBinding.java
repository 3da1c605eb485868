/*
 * Connects each view field of ItemPresenterMineA22.Holder to its view in an inflated item layout
 * by id, and releases those references again. ButterKnife.bind, called in Holder's constructor,
 * finds this class by its name and runs the constructor, which fills all 22 fields from the source
 * view. unbind is the only other entry point and clears the same fields. It can run once per
 * binding; the target field records whether that has happened.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.main.widget.ShakeConstraintLayout;
import com.torrono.kalaok2.widget.CircleImageView;
import com.torrono.kalaok2.widget.RoundImageView;
import com.torrono.tv.lib.component.cursor.widget.CursorConstraintLayout;

public class ItemPresenterMineA22$Holder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder from construction until unbind; null afterwards means the bindings are
   * already cleared.
   */
  public ItemPresenterMineA22.Holder target;

  /**
   * Each lookup throws if source has no view with that id, or if the view found is not of the
   * requested class. So the inflated layout must contain every one of these 22 ids with matching
   * view types, or building the holder fails.
   */
  public ItemPresenterMineA22$Holder_ViewBinding(ItemPresenterMineA22.Holder target, View source) {
    this.target = target;

    target.clFragmentRoot = Utils.findRequiredViewAsType(source, R.id.clFragmentRoot, "field 'clFragmentRoot'", ShakeConstraintLayout.class);
    target.ivFrame = Utils.findRequiredViewAsType(source, R.id.ivFrame, "field 'ivFrame'", ImageView.class);
    target.ivAvatarCursor = Utils.findRequiredViewAsType(source, R.id.ivAvatarCursor, "field 'ivAvatarCursor'", ImageView.class);
    target.tvHonorName = Utils.findRequiredViewAsType(source, R.id.tvHonorName, "field 'tvHonorName'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tvAccount, "field 'tvAccount'", TextView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tvPoint, "field 'tvPoint'", TextView.class);
    target.tvHonor = Utils.findRequiredViewAsType(source, R.id.tvHonor, "field 'tvHonor'", TextView.class);
    target.tvSignIn = Utils.findRequiredViewAsType(source, R.id.tvSignIn, "field 'tvSignIn'", TextView.class);
    // Uses findRequiredView with no type check, because the field is declared as a plain View and
    // any view type fits it.
    target.viewVipStatus = Utils.findRequiredView(source, R.id.viewVipStatus, "field 'viewVipStatus'");
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", CircleImageView.class);
    target.clUserInfo = Utils.findRequiredViewAsType(source, R.id.clUserInfo, "field 'clUserInfo'", ConstraintLayout.class);
    target.ivPointMall = Utils.findRequiredViewAsType(source, R.id.ivPointMall, "field 'ivPointMall'", RoundImageView.class);
    target.ivPointRecord = Utils.findRequiredViewAsType(source, R.id.ivPointRecord, "field 'ivPointRecord'", RoundImageView.class);
    target.ivHaveSomeList = Utils.findRequiredViewAsType(source, R.id.ivHaveSomeList, "field 'ivHaveSomeList'", RoundImageView.class);
    target.ivHistoryVod = Utils.findRequiredViewAsType(source, R.id.ivHistoryVod, "field 'ivHistoryVod'", RoundImageView.class);
    target.ivMyCollection = Utils.findRequiredViewAsType(source, R.id.ivMyCollection, "field 'ivMyCollection'", RoundImageView.class);
    target.ivMyMessage = Utils.findRequiredViewAsType(source, R.id.ivMyMessage, "field 'ivMyMessage'", RoundImageView.class);
    target.tvUnreadMsg = Utils.findRequiredViewAsType(source, R.id.tvUnreadMsg, "field 'tvUnreadMsg'", TextView.class);
    target.clMyMessage = Utils.findRequiredViewAsType(source, R.id.clMyMessage, "field 'clMyMessage'", CursorConstraintLayout.class);
    target.ivHonorMetal = Utils.findRequiredViewAsType(source, R.id.ivHonorMetal, "field 'ivHonorMetal'", RoundImageView.class);
    target.ivSystemSetting = Utils.findRequiredViewAsType(source, R.id.ivSystemSetting, "field 'ivSystemSetting'", RoundImageView.class);
    target.ivHelpInfo = Utils.findRequiredViewAsType(source, R.id.ivHelpInfo, "field 'ivHelpInfo'", RoundImageView.class);
  }

  @Override
  public void unbind() {
    ItemPresenterMineA22.Holder target = this.target;
    // A second call to unbind throws instead of passing without effect, so callers must pair each
    // binding with exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared. That makes the guard above
    // trip on any later call, even if clearing the fields were interrupted.
    this.target = null;

    // Nulling each field keeps the holder from holding on to views after unbinding; the order of
    // these assignments does not matter.
    target.clFragmentRoot = null;
    target.ivFrame = null;
    target.ivAvatarCursor = null;
    target.tvHonorName = null;
    target.tvAccount = null;
    target.tvPoint = null;
    target.tvHonor = null;
    target.tvSignIn = null;
    target.viewVipStatus = null;
    target.ivAvatar = null;
    target.clUserInfo = null;
    target.ivPointMall = null;
    target.ivPointRecord = null;
    target.ivHaveSomeList = null;
    target.ivHistoryVod = null;
    target.ivMyCollection = null;
    target.ivMyMessage = null;
    target.tvUnreadMsg = null;
    target.clMyMessage = null;
    target.ivHonorMetal = null;
    target.ivSystemSetting = null;
    target.ivHelpInfo = null;
  }
}
