/*
 * Binds four views from an inflated layout into fields of a SingerCollectionFragment and releases
 * them again. The constructor looks each view up by id and type, and unbind nulls the same fields
 * so the fragment no longer holds the views.
 */
package com.torrono.kalaok2.biz.mine.data.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.widget.PageDetailCommonEmptyView;
import com.torrono.kalaok2.widget.TvPageRecyclerView;

public class SingerCollectionFragment_ViewBinding implements Unbinder {

    private SingerCollectionFragment target;

    /**
     * Each lookup is required: a missing id or a view of another class makes Utils throw with the
     * field name in the message, so the layout ids and these field types must change together.
     */
    public SingerCollectionFragment_ViewBinding(SingerCollectionFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", TvPageRecyclerView.class);
        target.mTvTotalNumber = Utils.findRequiredViewAsType(source, R.id.tv_total_number, "field 'mTvTotalNumber'", TextView.class);
        target.mLlTotalNumber = Utils.findRequiredViewAsType(source, R.id.ll_total_number, "field 'mLlTotalNumber'", LinearLayout.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'mEmptyView'", PageDetailCommonEmptyView.class);
    }

    @Override
    public void unbind() {
        SingerCollectionFragment target = this.target;
        // A second unbind call throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mTvTotalNumber = null;
        target.mLlTotalNumber = null;
        target.mEmptyView = null;
    }
}
