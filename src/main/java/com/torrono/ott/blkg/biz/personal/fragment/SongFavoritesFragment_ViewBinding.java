/*
 * Wires four views of an inflated layout into fields of a SongFavoritesFragment, then clears them
 * again. The constructor looks up each view by id in the given root and casts it to the field's
 * type. Unbind nulls the same fields and works only once per binding.
 */
package com.torrono.ott.blkg.biz.personal.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.ott.blkg.views.FavoritesEmptyView;

public class SongFavoritesFragment_ViewBinding implements Unbinder {
    private SongFavoritesFragment target;

    @UiThread
    public SongFavoritesFragment_ViewBinding(SongFavoritesFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvTotalNumber = Utils.findRequiredViewAsType(source, com.torrono.ott.blkg.R.id.tv_total_number, "field 'mTvTotalNumber'", TextView.class);
        target.mLlTotalNumber = Utils.findRequiredViewAsType(source, com.torrono.ott.blkg.R.id.ll_total_number, "field 'mLlTotalNumber'", LinearLayout.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, com.torrono.ott.blkg.R.id.empty_view, "field 'mEmptyView'", FavoritesEmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SongFavoritesFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mTvTotalNumber = null;
        target.mLlTotalNumber = null;
        target.mEmptyView = null;
    }
}
