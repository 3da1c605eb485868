/*
 * Binds the recycler view, total-count label, its container row and the empty-state view of a
 * SongListFavoritesFragment, filling the fields the fragment marks with @BindView. The constructor
 * runs on the UI thread with the inflated root before the fragment uses those fields. Unbind nulls
 * them and throws if the binding was already cleared.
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

public class SongListFavoritesFragment_ViewBinding implements Unbinder {
    private SongListFavoritesFragment target;

    @UiThread
    public SongListFavoritesFragment_ViewBinding(SongListFavoritesFragment target, View source) {
        this.target = target;

        // Uses the same ids as the fragment's annotations, taking the recycler id from the
        // imported resource class and the rest from com.torrono.ott.blkg.R. A missing or mistyped
        // view throws here.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvTotalNumber = Utils.findRequiredViewAsType(source, com.torrono.ott.blkg.R.id.tv_total_number, "field 'mTvTotalNumber'", TextView.class);
        target.mLlTotalNumber = Utils.findRequiredViewAsType(source, com.torrono.ott.blkg.R.id.ll_total_number, "field 'mLlTotalNumber'", LinearLayout.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, com.torrono.ott.blkg.R.id.empty_view, "field 'mEmptyView'", FavoritesEmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SongListFavoritesFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mTvTotalNumber = null;
        target.mLlTotalNumber = null;
        target.mEmptyView = null;
    }
}
