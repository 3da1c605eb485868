/*
 * Connects CasualLookFragment to its layout: each required view found in the root is assigned to
 * the matching field, and tv_add_all is wired to onClick. unbind undoes both, and it may run only
 * once, after construction.
 */
package com.torrono.kalaok2.biz.mine.data.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.kalaok2.widget.TvPageRecyclerView;
import com.torrono.lib.ai.R;

public class CasualLookFragment_ViewBinding implements Unbinder {
    public CasualLookFragment target;

    /**
     * Kept so unbind can detach the click listener it set.
     */
    public View onClickTarget;

    public CasualLookFragment_ViewBinding(CasualLookFragment target, View source) {
        this.target = target;

        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'mTvIntroduce'", TextView.class);
        target.mTvTotalNumber = Utils.findRequiredViewAsType(source, R.id.tv_total_number, "field 'mTvTotalNumber'", TextView.class);
        target.mLlTotalNumber = Utils.findRequiredViewAsType(source, R.id.ll_total_number, "field 'mLlTotalNumber'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", TvPageRecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.tv_add_all, "method 'onClick'");
        onClickTarget = view;
        // DebouncingOnClickListener ignores clicks that arrive before its re-enable runs on the
        // main thread, so a rapid double press reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        CasualLookFragment target = this.target;
        // Clearing target first means a repeated unbind throws rather than touching fields that
        // are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvName = null;
        target.mTvIntroduce = null;
        target.mTvTotalNumber = null;
        target.mLlTotalNumber = null;
        target.mRecyclerView = null;

        // Removing the listener drops the fragment reference held by the click callback.
        onClickTarget.setOnClickListener(null);
        onClickTarget = null;
    }
}
