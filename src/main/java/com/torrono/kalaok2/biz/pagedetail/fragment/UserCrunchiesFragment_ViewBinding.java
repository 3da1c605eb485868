/*
 * Wires UserCrunchiesFragment's five view fields, the title, introduction, list and total-count
 * views, to views found by id under the inflated root, then clears them on unbind(). Construction
 * must come first, and unbind() can run once.
 */
package com.torrono.kalaok2.biz.pagedetail.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.widget.TvPageRecyclerView;

public class UserCrunchiesFragment_ViewBinding implements Unbinder {
    public UserCrunchiesFragment target;

    public UserCrunchiesFragment_ViewBinding(UserCrunchiesFragment target, View source) {
        this.target = target;

        // A missing id or a mismatched view type throws right here, and the quoted text names the
        // field in that error.
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.mTvName, "field 'mTvName'", TextView.class);
        target.mTvIntroduce = Utils.findRequiredViewAsType(source, R.id.mTvIntroduce, "field 'mTvIntroduce'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", TvPageRecyclerView.class);
        target.mTvTotalNumber = Utils.findRequiredViewAsType(source, R.id.mTvTotalNumber, "field 'mTvTotalNumber'", TextView.class);
        target.mLlTotalNumber = Utils.findRequiredViewAsType(source, R.id.mLlTotalNumber, "field 'mLlTotalNumber'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        UserCrunchiesFragment target = this.target;
        // Because target was nulled on the first call, any repeat call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references keeps the target from holding on to the views of a torn-down
        // layout.
        target.mTvName = null;
        target.mTvIntroduce = null;
        target.mRecyclerView = null;
        target.mTvTotalNumber = null;
        target.mLlTotalNumber = null;
    }
}
