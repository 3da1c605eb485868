/*
 * Connects an ItemPresenterMineA20.Holder to the child views of an inflated layout, using the
 * ButterKnife Unbinder pattern. The constructor finds each required view by resource id and stores
 * it in the matching holder field. unbind later clears those fields again. The binding keeps the
 * holder reference between the two calls, and unbind may be called only once, since a second call
 * throws.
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

public class ItemPresenterMineA20$Holder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; unbind uses a null value here to detect
     * that the bindings were already cleared.
     */
    public ItemPresenterMineA20.Holder holder;

    /**
     * Each findRequiredViewAsType call throws if view has no child with that id or the child is
     * not of the requested class, and the quoted field name appears in that error. A layout that
     * lacks any of these ids therefore fails here at bind time rather than later as a null field.
     * If a lookup throws partway, the fields assigned before it stay set.
     */
    public ItemPresenterMineA20$Holder_ViewBinding(ItemPresenterMineA20.Holder viewHolder, View view) {
        this.holder = viewHolder;
        viewHolder.clFragmentRoot = Utils.findRequiredViewAsType(view, R.id.cl_fragment_root, "field 'clFragmentRoot'", ShakeConstraintLayout.class);
        viewHolder.ivFrame = Utils.findRequiredViewAsType(view, R.id.iv_frame, "field 'ivFrame'", ImageView.class);
        viewHolder.ivAvatarCursor = Utils.findRequiredViewAsType(view, R.id.iv_avatar_cursor, "field 'ivAvatarCursor'", ImageView.class);
        viewHolder.tvHonorName = Utils.findRequiredViewAsType(view, R.id.tv_honor_name, "field 'tvHonorName'", TextView.class);
        viewHolder.tvAccount = Utils.findRequiredViewAsType(view, R.id.tv_account, "field 'tvAccount'", TextView.class);
        viewHolder.tvPoint = Utils.findRequiredViewAsType(view, R.id.tv_point, "field 'tvPoint'", TextView.class);
        viewHolder.tvHonor = Utils.findRequiredViewAsType(view, R.id.tv_honor, "field 'tvHonor'", TextView.class);
        viewHolder.tvSignIn = Utils.findRequiredViewAsType(view, R.id.tv_sign_in, "field 'tvSignIn'", TextView.class);
        // Unlike the other lookups, this one requests no type, so any view with this id is
        // accepted and stored as a plain View.
        viewHolder.viewVipStatus = Utils.findRequiredView(view, R.id.view_vip_status, "field 'viewVipStatus'");
        viewHolder.ivAvatar = Utils.findRequiredViewAsType(view, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
        viewHolder.clUserInfo = Utils.findRequiredViewAsType(view, R.id.cl_user_info, "field 'clUserInfo'", ConstraintLayout.class);
        viewHolder.ivPointMall = Utils.findRequiredViewAsType(view, R.id.iv_point_mall, "field 'ivPointMall'", RoundImageView.class);
        viewHolder.ivHistoryVod = Utils.findRequiredViewAsType(view, R.id.iv_history_vod, "field 'ivHistoryVod'", RoundImageView.class);
        viewHolder.ivMyCollection = Utils.findRequiredViewAsType(view, R.id.iv_my_collection, "field 'ivMyCollection'", RoundImageView.class);
        viewHolder.ivMyMessage = Utils.findRequiredViewAsType(view, R.id.iv_my_message, "field 'ivMyMessage'", RoundImageView.class);
        viewHolder.tvUnreadMsg = Utils.findRequiredViewAsType(view, R.id.tv_unread_msg, "field 'tvUnreadMsg'", TextView.class);
        viewHolder.clMyMessage = Utils.findRequiredViewAsType(view, R.id.cl_my_message, "field 'clMyMessage'", CursorConstraintLayout.class);
        viewHolder.ivHonorMetal = Utils.findRequiredViewAsType(view, R.id.iv_honor_metal, "field 'ivHonorMetal'", RoundImageView.class);
        viewHolder.ivSystemSetting = Utils.findRequiredViewAsType(view, R.id.iv_system_setting, "field 'ivSystemSetting'", RoundImageView.class);
        viewHolder.ivHelpInfo = Utils.findRequiredViewAsType(view, R.id.iv_help_info, "field 'ivHelpInfo'", RoundImageView.class);
        viewHolder.ivMyRadio = Utils.findRequiredViewAsType(view, R.id.iv_my_radio, "field 'ivMyRadio'", RoundImageView.class);
    }

    @Override
    public void unbind() {
        // The field is copied to a local so it can be nulled first while the holder's fields are
        // still reachable for clearing below.
        ItemPresenterMineA20.Holder holder = this.holder;
        if (holder != null) {
            // Nulling the field before clearing the holder is what makes a repeated unbind fall
            // through to the exception below.
            this.holder = null;
            // Clearing every view reference lets the views be garbage-collected even if the holder
            // object itself stays reachable after the layout is gone.
            holder.clFragmentRoot = null;
            holder.ivFrame = null;
            holder.ivAvatarCursor = null;
            holder.tvHonorName = null;
            holder.tvAccount = null;
            holder.tvPoint = null;
            holder.tvHonor = null;
            holder.tvSignIn = null;
            holder.viewVipStatus = null;
            holder.ivAvatar = null;
            holder.clUserInfo = null;
            holder.ivPointMall = null;
            holder.ivHistoryVod = null;
            holder.ivMyCollection = null;
            holder.ivMyMessage = null;
            holder.tvUnreadMsg = null;
            holder.clMyMessage = null;
            holder.ivHonorMetal = null;
            holder.ivSystemSetting = null;
            holder.ivHelpInfo = null;
            holder.ivMyRadio = null;
            return;
        }
        // Reached only when holder is already null, meaning unbind ran before on this binding.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
