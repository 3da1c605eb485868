/*
 * Binds the rv_skin view from the inflated layout into AvatarFragment.mRvSkin, and fails if the
 * view is missing or not a TvRecyclerView. unbind clears the field, and calling unbind a second
 * time throws IllegalStateException.
 */
package com.torrono.kalaok2.biz.integralmall.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.tv.lib.recyclerview.TvRecyclerView;

public class AvatarFragment_ViewBinding implements Unbinder {
    public AvatarFragment target;

    public AvatarFragment_ViewBinding(AvatarFragment target, View source) {
        this.target = target;

        target.mRvSkin = Utils.findRequiredViewAsType(source, R.id.rv_skin, "field 'mRvSkin'", TvRecyclerView.class);
    }

    @Override
    public void unbind() {
        AvatarFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvSkin = null;
    }
}
