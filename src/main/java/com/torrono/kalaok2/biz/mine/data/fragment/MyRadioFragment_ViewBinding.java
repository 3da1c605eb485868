/*
 * Binds MyRadioFragment's view fields from a root view and routes the two buttons' clicks to its
 * onClick. Each lookup goes through Butter Knife's Utils, which fails on a missing required id and
 * names the field in its message. unbind nulls every bound field, detaches both click listeners
 * and clears target, so a second unbind throws.
 */
package com.torrono.kalaok2.biz.mine.data.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.widget.DetailButtonView;
import com.torrono.kalaok2.widget.PageDetailCommonEmptyView;
import com.torrono.kalaok2.widget.TvPageRecyclerView;

public class MyRadioFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    public MyRadioFragment target;

    /**
     * Button views kept so unbind can detach their listeners after the fields are cleared.
     */
    public View viewAllPlay;
    public View viewPublicRadio;

    public MyRadioFragment_ViewBinding(final MyRadioFragment target, View source) {
        this.target = target;

        View view;
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
        target.mTvIntroduce = Utils.findRequiredViewAsType(source, R.id.tvIntro, "field 'mTvIntroduce'", TextView.class);
        target.mTvTotalNumber = Utils.findRequiredViewAsType(source, R.id.tv_total_number, "field 'mTvTotalNumber'", TextView.class);
        target.mLlTotalNumber = Utils.findRequiredViewAsType(source, R.id.ll_total_number, "field 'mLlTotalNumber'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", TvPageRecyclerView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", PageDetailCommonEmptyView.class);
        // One lookup serves both the typed field and the click listener; castView checks the type.
        view = Utils.findRequiredView(source, R.id.dbv_all_play, "field 'mDbvAllPlay' and method 'onClick'");
        target.mDbvAllPlay = Utils.castView(view, R.id.dbv_all_play, "field 'mDbvAllPlay'", DetailButtonView.class);
        viewAllPlay = view;
        // The debouncing listener drops rapid repeat clicks before calling target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.dbv_public_radio, "field 'mDbvPublicRadio' and method 'onClick'");
        target.mDbvPublicRadio = Utils.castView(view, R.id.dbv_public_radio, "field 'mDbvPublicRadio'", DetailButtonView.class);
        viewPublicRadio = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mTvFreePolicy = Utils.findRequiredViewAsType(source, R.id.tvFreePolicy, "field 'mTvFreePolicy'", TextView.class);
    }

    @Override
    public void unbind() {
        MyRadioFragment target = this.target;
        // Guards against a second unbind by throwing IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvName = null;
        target.mTvIntroduce = null;
        target.mTvTotalNumber = null;
        target.mLlTotalNumber = null;
        target.mRecyclerView = null;
        target.mEmptyView = null;
        target.mDbvAllPlay = null;
        target.mDbvPublicRadio = null;
        target.mTvFreePolicy = null;

        // Detaching listeners drops the anonymous listeners' references to the target.
        viewAllPlay.setOnClickListener(null);
        viewAllPlay = null;
        viewPublicRadio.setOnClickListener(null);
        viewPublicRadio = null;
    }
}
