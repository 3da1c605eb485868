/*
 * Connects DailyRecommendFragment's view fields to views found under a root view, and routes
 * clicks on the play-all button to target.onClick through a debouncing listener. unbind reverses
 * this: it nulls every bound field and detaches the click listener. A second unbind call throws
 * IllegalStateException.
 */
package com.torrono.kalaok2.biz.pagedetail.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.widget.TvPageRecyclerView;

public class DailyRecommendFragment_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind; unbind uses this field to detect a repeated call.
     */
    public DailyRecommendFragment target;

    /**
     * Kept only so unbind can remove the click listener it installed.
     */
    public View viewAllPlay;

    public DailyRecommendFragment_ViewBinding(final DailyRecommendFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source, and the description
        // string names the field in that error.
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
        target.mTvIntroduce = Utils.findRequiredViewAsType(source, R.id.tvIntroduce, "field 'mTvIntroduce'", TextView.class);
        target.mTvTotalNumber = Utils.findRequiredViewAsType(source, R.id.tvTotalNumber, "field 'mTvTotalNumber'", TextView.class);
        target.mLlTotalNumber = Utils.findRequiredViewAsType(source, R.id.llTotalNumber, "field 'mLlTotalNumber'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", TvPageRecyclerView.class);
        target.mTvWeek = Utils.findRequiredViewAsType(source, R.id.tvWeek, "field 'mTvWeek'", TextView.class);
        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'mTvDate'", TextView.class);
        target.mTvMonth = Utils.findRequiredViewAsType(source, R.id.tvMonth, "field 'mTvMonth'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.dbvAllPlay, "method 'onClick'");
        viewAllPlay = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so playAll cannot be fired twice
        // by one quick double press.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        DailyRecommendFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so any later unbind call hits the check above and throws.
        this.target = null;

        target.mTvName = null;
        target.mTvIntroduce = null;
        target.mTvTotalNumber = null;
        target.mLlTotalNumber = null;
        target.mRecyclerView = null;
        target.mTvWeek = null;
        target.mTvDate = null;
        target.mTvMonth = null;

        // Removing the listener drops the reference the button holds to target through the
        // anonymous listener.
        viewAllPlay.setOnClickListener(null);
        viewAllPlay = null;
    }
}
