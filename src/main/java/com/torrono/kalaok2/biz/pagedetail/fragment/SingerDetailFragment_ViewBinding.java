/*
 * Assigns ten view fields of SingerDetailFragment from views found under a root view, and installs
 * no click listeners. unbind nulls those ten fields and throws IllegalStateException if called a
 * second time. The field set matches RadioDetailFragment's binding except that mIvLimitFree is
 * absent.
 */
package com.torrono.kalaok2.biz.pagedetail.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.widget.DetailButtonView;
import com.torrono.kalaok2.widget.ListEmptyView;
import com.torrono.kalaok2.widget.TvPageRecyclerView;

public class SingerDetailFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses it to reject a repeated call.
     */
    public SingerDetailFragment target;

    public SingerDetailFragment_ViewBinding(SingerDetailFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view has a different class,
        // and the description string names the field.
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
        target.mTvIntroduce = Utils.findRequiredViewAsType(source, R.id.tvIntroduce, "field 'mTvIntroduce'", TextView.class);
        target.mTvTotalNumber = Utils.findRequiredViewAsType(source, R.id.tvTotalNumber, "field 'mTvTotalNumber'", TextView.class);
        target.mLlTotalNumber = Utils.findRequiredViewAsType(source, R.id.llTotalNumber, "field 'mLlTotalNumber'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", TvPageRecyclerView.class);
        target.mDbvFavoritesNumber = Utils.findRequiredViewAsType(source, R.id.dbvFavoritesNumber, "field 'mDbvFavoritesNumber'", DetailButtonView.class);
        target.mDbvHaveSome = Utils.findRequiredViewAsType(source, R.id.dbvHaveSome, "field 'mDbvHaveSome'", DetailButtonView.class);
        target.mDbvAllPlay = Utils.findRequiredViewAsType(source, R.id.dbvAllPlay, "field 'mDbvAllPlay'", DetailButtonView.class);
        // mEmptyView is looked up by the id viewEmpty, and that view must be a ListEmptyView.
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.viewEmpty, "field 'mEmptyView'", ListEmptyView.class);

        target.mTvFreePolicy = Utils.findRequiredViewAsType(source, R.id.tvFreePolicy, "field 'mTvFreePolicy'", TextView.class);
    }

    @Override
    public void unbind() {
        SingerDetailFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so any later unbind call fails the null check and throws.
        this.target = null;

        // Exactly the ten fields set in the constructor are nulled, so none keeps a view alive
        // after unbinding.
        target.mTvName = null;
        target.mTvIntroduce = null;
        target.mTvTotalNumber = null;
        target.mLlTotalNumber = null;
        target.mRecyclerView = null;
        target.mDbvFavoritesNumber = null;
        target.mDbvHaveSome = null;
        target.mDbvAllPlay = null;
        target.mEmptyView = null;
        target.mTvFreePolicy = null;
    }
}
