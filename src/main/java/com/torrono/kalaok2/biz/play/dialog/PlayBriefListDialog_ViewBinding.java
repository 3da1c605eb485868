/*
 * ButterKnife binding for PlayBriefListDialog. The constructor looks up each required view by id,
 * stores it in the dialog's fields, and routes clicks on tv_collect and tv_empty_view_confirm to
 * the dialog's onClick through debouncing listeners. unbind reverses this: it nulls the fields and
 * detaches both listeners, and it can run only once.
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

public class PlayBriefListDialog_ViewBinding implements Unbinder {
    public PlayBriefListDialog mTarget;

    /**
     * Kept separately so unbind can still remove the click listeners after the target's fields
     * have been nulled.
     */
    public View viewTvCollect;
    public View viewTvEmptyViewConfirm;

    public PlayBriefListDialog_ViewBinding(PlayBriefListDialog target, View source) {
        mTarget = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException, using the quoted description, when
        // the id is missing or has the wrong type.
        target.mClEmptyView = Utils.findRequiredViewAsType(source, R.id.cl_empty_view, "field 'mClEmptyView'", ConstraintLayout.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvTotalNumber = Utils.findRequiredViewAsType(source, R.id.tv_total_number, "field 'mTvTotalNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_collect, "field 'mTvCollect' and method 'onClick'");
        target.mTvCollect = Utils.castView(view, R.id.tv_collect, "field 'mTvCollect'", TextView.class);
        viewTvCollect = view;
        // DebouncingOnClickListener ignores further clicks until it is re-enabled by a post to the
        // main thread, which blocks double taps on these buttons.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        //注意这个类型  CenterFocusRecyclerView
        target.mRvBriefList = Utils.findRequiredViewAsType(source, R.id.rv_brief_list, "field 'mRvBriefList'", CenterFocusRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_empty_view_confirm, "field 'mTvEmptyViewConfirm' and method 'onClick'");
        target.mTvEmptyViewConfirm = Utils.castView(view, R.id.tv_empty_view_confirm, "field 'mTvEmptyViewConfirm'", TextView.class);
        viewTvEmptyViewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mVBg = Utils.findRequiredView(source, R.id.v_bg, "field 'mVBg'");
        target.mIvMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'mIvMore'", ImageView.class);
    }

    @Override
    public void unbind() {
        PlayBriefListDialog target = mTarget;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        mTarget = null;

        target.mClEmptyView = null;
        target.mTvName = null;
        target.mTvTotalNumber = null;
        target.mTvCollect = null;
        target.mRvBriefList = null;
        target.mTvEmptyViewConfirm = null;
        target.mVBg = null;
        target.mIvMore = null;

        // These listeners are removed through the saved references, since target.mTvCollect and
        // target.mTvEmptyViewConfirm are already null.
        viewTvCollect.setOnClickListener(null);
        viewTvCollect = null;
        viewTvEmptyViewConfirm.setOnClickListener(null);
        viewTvEmptyViewConfirm = null;
    }
}
