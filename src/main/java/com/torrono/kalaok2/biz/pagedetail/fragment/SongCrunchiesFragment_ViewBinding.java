/*
 * Links the leaderboard fragment's fields to views in the inflated layout and wires its two detail
 * buttons to the fragment's onClick. Each lookup requires the view to exist with the given type.
 * The two button views are also kept here so unbind can detach their listeners. unbind clears the
 * fragment's view fields and listeners and may run only once.
 */
package com.torrono.kalaok2.biz.pagedetail.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.widget.DetailButtonView;
import com.torrono.kalaok2.widget.ListEmptyView;
import com.torrono.kalaok2.widget.TvPageRecyclerView;

public class SongCrunchiesFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind, which checks it to detect a second call.
     */
    public SongCrunchiesFragment target;

    public View viewHaveSome;
    public View viewAllPlay;

    public SongCrunchiesFragment_ViewBinding(final SongCrunchiesFragment target, View source) {
        this.target = target;

        View view;
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'mTvIntroduce'", TextView.class);
        target.mTvTotalNumber = Utils.findRequiredViewAsType(source, R.id.tv_total_number, "field 'mTvTotalNumber'", TextView.class);
        target.mLlTotalNumber = Utils.findRequiredViewAsType(source, R.id.ll_total_number, "field 'mLlTotalNumber'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", TvPageRecyclerView.class);
        target.mTvFreePolicy = Utils.findRequiredViewAsType(source, R.id.tv_free_policy, "field 'mTvFreePolicy'", TextView.class);

        view = Utils.findRequiredView(source, R.id.dbv_have_some, "field 'mDbvHaveSome' and method 'onClick'");
        target.mDbvHaveSome = Utils.castView(view, R.id.dbv_have_some, "field 'mDbvHaveSome'", DetailButtonView.class);
        viewHaveSome = view;
        // The debouncing wrapper drops rapid repeat taps before passing the clicked view to
        // onClick, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.dbv_all_play, "field 'mDbvAllPlay' and method 'onClick'");
        target.mDbvAllPlay = Utils.castView(view, R.id.dbv_all_play, "field 'mDbvAllPlay'", DetailButtonView.class);
        viewAllPlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", ListEmptyView.class);
        target.mIvLimitFree = Utils.findRequiredViewAsType(source, R.id.iv_limit_free, "field 'mIvLimitFree'", ImageView.class);
    }

    @Override
    public void unbind() {
        SongCrunchiesFragment target = this.target;
        // A second unbind fails at once instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvName = null;
        target.mTvIntroduce = null;
        target.mTvTotalNumber = null;
        target.mLlTotalNumber = null;
        target.mRecyclerView = null;
        target.mTvFreePolicy = null;
        target.mDbvHaveSome = null;
        target.mDbvAllPlay = null;
        target.mEmptyView = null;
        target.mIvLimitFree = null;

        // Removing the listeners stops the released buttons from holding a reference back to the
        // fragment.
        viewHaveSome.setOnClickListener(null);
        viewHaveSome = null;
        viewAllPlay.setOnClickListener(null);
        viewAllPlay = null;
    }
}
