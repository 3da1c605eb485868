/*
 * Binds PlayHaveSomeDialog's fields to views of its inflated layout and routes the shuffle and
 * empty-state confirm clicks to the dialog's onClick. unbind nulls those fields and removes both
 * listeners, and it throws if called a second time.
 */
package com.torrono.kalaok2.biz.play.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.tv.lib.recyclerview.CenterFocusRecyclerView;

public class PlayHaveSomeDialog_ViewBinding implements Unbinder {

    public PlayHaveSomeDialog target;

    public View disruptView;

    public View confirmView;

    /**
     * Every lookup is required, so a missing id or a wrong view class fails here with an exception
     * naming the field instead of leaving it null.
     */
    public PlayHaveSomeDialog_ViewBinding(final PlayHaveSomeDialog target, View source) {
        this.target = target;
        target.mRvHaveSomeList = Utils.findRequiredViewAsType(source, R.id.rv_have_some_list, "field 'mRvHaveSomeList'", CenterFocusRecyclerView.class);
        target.mTvTotalNumber = Utils.findRequiredViewAsType(source, R.id.tv_total_number, "field 'mTvTotalNumber'", TextView.class);
        target.mClEmptyView = Utils.findRequiredViewAsType(source, R.id.cl_empty_view, "field 'mClEmptyView'", ConstraintLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_disrupt, "field 'mTvDisrupt' and method 'onClick'");
        target.mTvDisrupt = Utils.castView(view, R.id.tv_disrupt, "field 'mTvDisrupt'", TextView.class);
        disruptView = view;
        // Both clickable views share onClick, which switches on the view id. The debouncing
        // listener drops a second click that arrives before the first has been processed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_empty_view_confirm, "field 'mTvEmptyViewConfirm' and method 'onClick'");
        target.mTvEmptyViewConfirm = Utils.castView(view, R.id.tv_empty_view_confirm, "field 'mTvEmptyViewConfirm'", TextView.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The background is bound as a plain View, so no cast is done and any view type with that
        // id is accepted.
        target.mVBg = Utils.findRequiredView(source, R.id.v_bg, "field 'mVBg'");
        target.mIvMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'mIvMore'", ImageView.class);
    }

    @Override
    public void unbind() {
        PlayHaveSomeDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRvHaveSomeList = null;
        target.mTvTotalNumber = null;
        target.mClEmptyView = null;
        target.mTvDisrupt = null;
        target.mTvEmptyViewConfirm = null;
        target.mVBg = null;
        target.mIvMore = null;

        // Listeners are detached through the saved references because the dialog's fields for
        // these views were nulled just above.
        disruptView.setOnClickListener(null);
        disruptView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
