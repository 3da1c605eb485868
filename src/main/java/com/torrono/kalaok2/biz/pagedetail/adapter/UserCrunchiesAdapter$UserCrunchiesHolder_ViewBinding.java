/*
 * Looks up the five views of a user ranking row by id and stores them in the holder's fields, then
 * clears them on unbind. A second unbind throws because the target is already null.
 */
package com.torrono.kalaok2.biz.pagedetail.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.lib.ai.R;

public class UserCrunchiesAdapter$UserCrunchiesHolder_ViewBinding implements Unbinder {
    public UserCrunchiesAdapter.UserCrunchiesHolder target;

    public UserCrunchiesAdapter$UserCrunchiesHolder_ViewBinding(UserCrunchiesAdapter.UserCrunchiesHolder target,
            View source) {
        this.target = target;

        // Each lookup fails at once, naming the field, if the layout lacks the id or holds a view
        // of another type.
        target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tvPosition, "field 'tvPosition'", TextView.class);
        target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'ivPortrait'", ImageView.class);
        target.tvSingerName = Utils.findRequiredViewAsType(source, R.id.tv_singer_name, "field 'tvSingerName'", TextView.class);
        target.tvSingerDesc = Utils.findRequiredViewAsType(source, R.id.tv_singer_desc, "field 'tvSingerDesc'", TextView.class);
        target.clUserInfo = Utils.findRequiredViewAsType(source, R.id.cl_user_info, "field 'clUserInfo'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        UserCrunchiesAdapter.UserCrunchiesHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first makes unbind single-use.
        this.target = null;

        target.tvPosition = null;
        target.ivPortrait = null;
        target.tvSingerName = null;
        target.tvSingerDesc = null;
        target.clUserInfo = null;
    }
}
