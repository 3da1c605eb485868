/*
 * Wires SongListDetailFragment's eleven view fields to views in an inflated layout and releases
 * them again. The constructor looks each view up by id under the given root and casts it to the
 * field's type. unbind() later clears every one of those fields. Construction must come first, and
 * unbind() can run once per instance.
 */
package com.torrono.kalaok2.biz.pagedetail.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.widget.DetailButtonView;
import com.torrono.kalaok2.widget.ListEmptyView;
import com.torrono.kalaok2.widget.TvPageRecyclerView;

public class SongListDetailFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind(); a null value marks this binding as released.
     */
    public SongListDetailFragment target;

    public SongListDetailFragment_ViewBinding(SongListDetailFragment target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType throws if an id is absent or its view has another type, so
        // a layout lacking any of these eleven ids fails here rather than with a later
        // NullPointerException; the quoted text names the field in that error.
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.mTvName, "field 'mTvName'", TextView.class);
        target.mTvIntroduce = Utils.findRequiredViewAsType(source, R.id.mTvIntroduce, "field 'mTvIntroduce'", TextView.class);
        target.mTvTotalNumber = Utils.findRequiredViewAsType(source, R.id.mTvTotalNumber, "field 'mTvTotalNumber'", TextView.class);
        target.mLlTotalNumber = Utils.findRequiredViewAsType(source, R.id.mLlTotalNumber, "field 'mLlTotalNumber'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", TvPageRecyclerView.class);
        target.mDbvFavoritesNumber = Utils.findRequiredViewAsType(source, R.id.mDbvFavoritesNumber, "field 'mDbvFavoritesNumber'", DetailButtonView.class);
        // Field and id names differ on this line and the next and on the last lookup, so renaming
        // either one means editing its id and its quoted text separately.
        target.mDbvHaveSome = Utils.findRequiredViewAsType(source, R.id.dbv_have_some, "field 'mDbvHaveSome'", DetailButtonView.class);
        target.mDbvAllPlay = Utils.findRequiredViewAsType(source, R.id.dbv_all_play, "field 'mDbvAllPlay'", DetailButtonView.class);
        target.mTvFreePolicy = Utils.findRequiredViewAsType(source, R.id.mTvFreePolicy, "field 'mTvFreePolicy'", TextView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.mEmptyView, "field 'mEmptyView'", ListEmptyView.class);
        target.mIvLimitFree = Utils.findRequiredViewAsType(source, R.id.iv_limit_free, "field 'mIvLimitFree'", ImageView.class);
    }

    @Override
    public void unbind() {
        SongListDetailFragment target = this.target;
        // A second call lands here, because the field was nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the target from keeping the destroyed layout's views reachable
        // after unbind.
        target.mTvName = null;
        target.mTvIntroduce = null;
        target.mTvTotalNumber = null;
        target.mLlTotalNumber = null;
        target.mRecyclerView = null;
        target.mDbvFavoritesNumber = null;
        target.mDbvHaveSome = null;
        target.mDbvAllPlay = null;
        target.mTvFreePolicy = null;
        target.mEmptyView = null;
        target.mIvLimitFree = null;
    }
}
