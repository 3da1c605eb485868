/*
 * Connects the fields of an ItemPresenterMine.Holder to the views of one inflated item. The
 * constructor looks up every required id in the source view, checks its type and writes it into
 * the matching public field. unbind() later nulls all of those fields and the stored holder. The
 * constructor must run once per holder, before any presenter code reads the fields. unbind() may
 * run only once: a second call throws IllegalStateException.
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

/**
 * ButterKnife.bind in Holder's constructor resolves this class by the target's class name plus the
 * _ViewBinding suffix, so the class name must stay in step with the Holder class.
 */
public class ItemPresenterMine$Holder_ViewBinding implements Unbinder {
    /**
     * This reference doubles as the "still bound" flag: it is non-null from construction until
     * unbind() clears it.
     */
    public ItemPresenterMine.Holder holder;

    /**
     * Each findRequiredViewAsType call throws if the id is missing from source or the view is not
     * of the requested class. The quoted field description is used only in that error message, so
     * a layout mismatch fails here at bind time rather than later as a null field.
     */
    public ItemPresenterMine$Holder_ViewBinding(ItemPresenterMine.Holder holder, View source) {
        this.holder = holder;

        holder.clFragmentRoot = Utils.findRequiredViewAsType(source, R.id.cl_fragment_root, "field 'clFragmentRoot'", ShakeConstraintLayout.class);
        holder.ivFrame = Utils.findRequiredViewAsType(source, R.id.iv_frame, "field 'ivFrame'", ImageView.class);
        holder.ivAvatarCursor = Utils.findRequiredViewAsType(source, R.id.iv_avatar_cursor, "field 'ivAvatarCursor'", ImageView.class);
        holder.ivPoint = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'ivPoint'", ImageView.class);
        holder.ivHonor = Utils.findRequiredViewAsType(source, R.id.iv_honor, "field 'ivHonor'", ImageView.class);
        holder.tvHonorName = Utils.findRequiredViewAsType(source, R.id.tv_honor_name, "field 'tvHonorName'", TextView.class);
        holder.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
        holder.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
        holder.tvHonor = Utils.findRequiredViewAsType(source, R.id.tv_honor, "field 'tvHonor'", TextView.class);
        holder.tvBindingWechatHint = Utils.findRequiredViewAsType(source, R.id.hint_binding_wechat, "field 'tvBindingWechatHint'", TextView.class);
        holder.btnWechat = Utils.findRequiredViewAsType(source, R.id.btn_wechat, "field 'btnWechat'", TextView.class);
        holder.tvSignIn = Utils.findRequiredViewAsType(source, R.id.btn_sign_in, "field 'tvSignIn'", TextView.class);
        // viewVipStatus is declared as a plain View, so no type check or cast is needed. Only its
        // presence is required.
        holder.viewVipStatus = Utils.findRequiredView(source, R.id.view_vip_status, "field 'viewVipStatus'");
        holder.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
        holder.orderDateTv = Utils.findRequiredViewAsType(source, R.id.order_date_tv, "field 'orderDateTv'", TextView.class);
        holder.clUserInfo = Utils.findRequiredViewAsType(source, R.id.cl_user_info, "field 'clUserInfo'", ConstraintLayout.class);
        holder.ivPointMall = Utils.findRequiredViewAsType(source, R.id.iv_point_mall, "field 'ivPointMall'", RoundImageView.class);
        holder.ivHaveSomeList = Utils.findRequiredViewAsType(source, R.id.iv_have_some_list, "field 'ivHaveSomeList'", RoundImageView.class);
        holder.ivHistoryVod = Utils.findRequiredViewAsType(source, R.id.iv_history_vod, "field 'ivHistoryVod'", RoundImageView.class);
        holder.ivMyCollection = Utils.findRequiredViewAsType(source, R.id.iv_my_collection, "field 'ivMyCollection'", RoundImageView.class);
        holder.ivMyMessage = Utils.findRequiredViewAsType(source, R.id.iv_my_message, "field 'ivMyMessage'", RoundImageView.class);
        holder.tvUnreadMsg = Utils.findRequiredViewAsType(source, R.id.tv_unread_msg, "field 'tvUnreadMsg'", TextView.class);
        holder.clMyMessage = Utils.findRequiredViewAsType(source, R.id.cl_my_message, "field 'clMyMessage'", CursorConstraintLayout.class);
        holder.ivHonorMetal = Utils.findRequiredViewAsType(source, R.id.iv_honor_metal, "field 'ivHonorMetal'", RoundImageView.class);
        holder.ivPreferencesManagement = Utils.findRequiredViewAsType(source, R.id.iv_preferences_management, "field 'ivPreferencesManagement'", RoundImageView.class);
        holder.ivSystemSetting = Utils.findRequiredViewAsType(source, R.id.iv_system_setting, "field 'ivSystemSetting'", RoundImageView.class);
        holder.ivHelpInfo = Utils.findRequiredViewAsType(source, R.id.iv_help_info, "field 'ivHelpInfo'", RoundImageView.class);
    }

    @Override
    public void unbind() {
        // The holder is copied to a local first, so the field can be cleared before the views are
        // released.
        ItemPresenterMine.Holder holder = this.holder;
        // A null holder means unbind() already ran, and the call is rejected instead of silently
        // doing nothing.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The stored holder is cleared before the fields, so any later unbind() call hits the
        // check above.
        this.holder = null;

        // Dropping every view reference lets the holder outlive its layout without keeping the
        // inflated views reachable. Each field bound in the constructor needs a matching line
        // here.
        holder.clFragmentRoot = null;
        holder.ivFrame = null;
        holder.ivAvatarCursor = null;
        holder.ivPoint = null;
        holder.ivHonor = null;
        holder.tvHonorName = null;
        holder.tvAccount = null;
        holder.tvPoint = null;
        holder.tvHonor = null;
        holder.tvBindingWechatHint = null;
        holder.btnWechat = null;
        holder.tvSignIn = null;
        holder.viewVipStatus = null;
        holder.ivAvatar = null;
        holder.orderDateTv = null;
        holder.clUserInfo = null;
        holder.ivPointMall = null;
        holder.ivHaveSomeList = null;
        holder.ivHistoryVod = null;
        holder.ivMyCollection = null;
        holder.ivMyMessage = null;
        holder.tvUnreadMsg = null;
        holder.clMyMessage = null;
        holder.ivHonorMetal = null;
        holder.ivPreferencesManagement = null;
        holder.ivSystemSetting = null;
        holder.ivHelpInfo = null;
    }
}
