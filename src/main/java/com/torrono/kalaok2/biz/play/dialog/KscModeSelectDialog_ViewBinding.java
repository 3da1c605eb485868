/*
 * Binds the mode dialog's list and background views from its root view and clears them on unbind.
 * Both lookups use required ids, so a layout missing either view fails at bind time. After
 * unbind() has nulled the target, a second call throws IllegalStateException.
 */
package com.torrono.kalaok2.biz.play.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.lib.ai.R;
import com.torrono.tv.lib.recyclerview.CenterFocusRecyclerView;

public class KscModeSelectDialog_ViewBinding implements Unbinder {
    public KscModeSelectDialog target;

    public KscModeSelectDialog_ViewBinding(KscModeSelectDialog target, View source) {
        this.target = target;

        target.mRvFavoriteList = Utils.findRequiredViewAsType(source, R.id.mRvFavoriteList, "field 'mRvFavoriteList'", CenterFocusRecyclerView.class);
        target.mViewBg = Utils.findRequiredView(source, R.id.mViewBg, "field 'mViewBg'");
    }

    public void unbind() {
        KscModeSelectDialog target = this.target;
        if (null == target) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.mRvFavoriteList = null;
            target.mViewBg = null;
        }
    }
}
