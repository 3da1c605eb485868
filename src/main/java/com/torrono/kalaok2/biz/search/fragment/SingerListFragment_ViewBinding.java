/*
 * Butter Knife binder that finds the fragment's four views in the inflated layout and assigns them
 * to its fields, then nulls those fields on unbind.
 */
package com.torrono.kalaok2.biz.search.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.tv.lib.recyclerview.CenterFocusRecyclerView;

public class SingerListFragment_ViewBinding implements Unbinder {
    public SingerListFragment target;

    public SingerListFragment_ViewBinding(SingerListFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the view is missing or of another type; the quoted
        // field name goes into that error.
        target.mRvSearchSinger = Utils.findRequiredViewAsType(source, R.id.rv_search_singer, "field 'mRvSearchSinger'", CenterFocusRecyclerView.class);
        target.mTvSearchCount = Utils.findRequiredViewAsType(source, R.id.tv_search_count, "field 'mTvSearchCount'", TextView.class);
        target.mIvSearchCount = Utils.findRequiredViewAsType(source, R.id.iv_search_count, "field 'mIvSearchCount'", ImageView.class);
        target.mLlMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'mLlMore'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SingerListFragment target = this.target;
        // A second unbind call throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvSearchSinger = null;
        target.mTvSearchCount = null;
        target.mIvSearchCount = null;
        target.mLlMore = null;
    }
}
