/*
 * Connects the new-songs fragment's name, introduction, count label and its container, and
 * recycler list to the inflated layout, and sends play-all taps to the fragment's onClick. Unbind
 * reverses this once: it nulls the fields, detaches the click listener and drops the button
 * reference. A second call throws because target is already null.
 */
package com.torrono.kalaok2.biz.mine.data.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.widget.TvPageRecyclerView;

public class UpToDateOnlineFragment_ViewBinding implements Unbinder {
    public UpToDateOnlineFragment target;

    /**
     * Kept only so unbind can remove the click listener set here.
     */
    public View playAllView;

    public UpToDateOnlineFragment_ViewBinding(UpToDateOnlineFragment upToDateOnlineFragment, View view) {
        this.target = upToDateOnlineFragment;
        upToDateOnlineFragment.mTvName = Utils.findRequiredViewAsType(view, R.id.tvName, "field 'mTvName'", TextView.class);
        upToDateOnlineFragment.mTvIntroduce = Utils.findRequiredViewAsType(view, R.id.tvIntroduce, "field 'mTvIntroduce'", TextView.class);
        upToDateOnlineFragment.mTvTotalNumber = Utils.findRequiredViewAsType(view, R.id.tvTotalNumber, "field 'mTvTotalNumber'", TextView.class);
        upToDateOnlineFragment.mLlTotalNumber = Utils.findRequiredViewAsType(view, R.id.llTotalNumber, "field 'mLlTotalNumber'", LinearLayout.class);
        upToDateOnlineFragment.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'mRecyclerView'", TvPageRecyclerView.class);
        // The view parameter is reused for the button, so every field lookup above must come
        // first, since they search the root view.
        view = Utils.findRequiredView(view, R.id.btnPlayAll, "method 'onClick'");
        this.playAllView = view;
        // The debouncing listener drops rapid repeated taps, so a double press does not start
        // play-all twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                upToDateOnlineFragment.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        UpToDateOnlineFragment upToDateOnlineFragment = this.target;
        if (upToDateOnlineFragment != null) {
            this.target = null;
            upToDateOnlineFragment.mTvName = null;
            upToDateOnlineFragment.mTvIntroduce = null;
            upToDateOnlineFragment.mTvTotalNumber = null;
            upToDateOnlineFragment.mLlTotalNumber = null;
            upToDateOnlineFragment.mRecyclerView = null;
            // The listener is removed before the reference is dropped, so the button no longer
            // holds a callback into the fragment.
            this.playAllView.setOnClickListener(null);
            this.playAllView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
