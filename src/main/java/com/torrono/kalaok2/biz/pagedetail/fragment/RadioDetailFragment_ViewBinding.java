/*
 * Assigns eleven view fields of RadioDetailFragment from views found under a root view, and
 * installs no click listeners. unbind nulls the same eleven fields, and a second call throws
 * IllegalStateException. Two field names differ from their view ids: mEmptyView is bound to
 * viewEmpty, and mIvLimitFree is bound to ivPresent.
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

public class RadioDetailFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses it to reject a repeated call.
     */
    public RadioDetailFragment target;

    public RadioDetailFragment_ViewBinding(RadioDetailFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class, and the description string names the field in that error.
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
        target.mTvIntroduce = Utils.findRequiredViewAsType(source, R.id.tvIntroduce, "field 'mTvIntroduce'", TextView.class);
        target.mTvTotalNumber = Utils.findRequiredViewAsType(source, R.id.tvTotalNumber, "field 'mTvTotalNumber'", TextView.class);
        target.mLlTotalNumber = Utils.findRequiredViewAsType(source, R.id.llTotalNumber, "field 'mLlTotalNumber'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", TvPageRecyclerView.class);
        target.mDbvFavoritesNumber = Utils.findRequiredViewAsType(source, R.id.dbvFavoritesNumber, "field 'mDbvFavoritesNumber'", DetailButtonView.class);
        target.mDbvHaveSome = Utils.findRequiredViewAsType(source, R.id.dbvHaveSome, "field 'mDbvHaveSome'", DetailButtonView.class);
        target.mDbvAllPlay = Utils.findRequiredViewAsType(source, R.id.dbvAllPlay, "field 'mDbvAllPlay'", DetailButtonView.class);
        // The field is typed ListEmptyView, so the view with id viewEmpty must be of that class.
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.viewEmpty, "field 'mEmptyView'", ListEmptyView.class);

        target.mTvFreePolicy = Utils.findRequiredViewAsType(source, R.id.tvFreePolicy, "field 'mTvFreePolicy'", TextView.class);
        // The ImageView field mIvLimitFree is looked up by the id ivPresent, not by an id matching
        // its name.
        target.mIvLimitFree = Utils.findRequiredViewAsType(source, R.id.ivPresent, "field 'mIvLimitFree'", ImageView.class);
    }

    @Override
    public void unbind() {
        RadioDetailFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so calling unbind again throws instead of nulling the fields twice.
        this.target = null;

        // Every field assigned in the constructor is nulled here, so the fragment holds no view
        // references after unbinding.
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
        target.mIvLimitFree = null;
    }
}
