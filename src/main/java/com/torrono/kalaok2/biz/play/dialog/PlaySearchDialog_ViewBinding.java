/*
 * Connects the dialog to its layout by looking up each annotated field by id in the source view.
 * The delete and clear buttons forward clicks to the dialog's onClick through ButterKnife's
 * debouncing listener. unbind reverses this by nulling the view fields and detaching both click
 * listeners.
 */
package com.torrono.kalaok2.biz.play.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.tv.lib.recyclerview.CenterFocusRecyclerView;

public class PlaySearchDialog_ViewBinding implements Unbinder {
    private PlaySearchDialog target;

    /**
     * Held only so unbind can detach the click listeners; the clear button has no field in the
     * dialog.
     */
    private View viewBtnDelete;
    private View viewBtnClear;

    public PlaySearchDialog_ViewBinding(PlaySearchDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, and the error message
        // names the field.
        target.mVBg = Utils.findRequiredView(source, R.id.v_bg, "field 'mVBg'");
        target.mTvPlaySearchSong = Utils.findRequiredViewAsType(source, R.id.tv_play_search_song, "field 'mTvPlaySearchSong'", TextView.class);
        target.mRecyclerViewKeyboard = Utils.findRequiredViewAsType(source, R.id.recyclerview_keyboard, "field 'mRecyclerViewKeyboard'", RecyclerView.class);
        // The delete button is both a field and a click target, so one lookup is cast for the
        // field and also given the listener.
        view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'onClick'");
        target.mBtnDelete = Utils.castView(view, R.id.btn_delete, "field 'mBtnDelete'", Button.class);
        viewBtnDelete = view;
        // The debouncing listener ignores further clicks until its posted reset has run on the
        // main thread, so a burst of clicks within that window calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
        target.mTvPlaySearchResult = Utils.findRequiredViewAsType(source, R.id.tv_play_search_result, "field 'mTvPlaySearchResult'", TextView.class);
        target.mRecyclerViewSearchResult = Utils.findRequiredViewAsType(source, R.id.recyclerView_search_result, "field 'mRecyclerViewSearchResult'", CenterFocusRecyclerView.class);
        target.mIvMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'mIvMore'", ImageView.class);
        target.mClSearchEmpty = Utils.findRequiredViewAsType(source, R.id.cl_search_empty, "field 'mClSearchEmpty'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_clear, "method 'onClick'");
        viewBtnClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        PlaySearchDialog target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mVBg = null;
        target.mTvPlaySearchSong = null;
        target.mRecyclerViewKeyboard = null;
        target.mBtnDelete = null;
        target.mTvTips = null;
        target.mTvPlaySearchResult = null;
        target.mRecyclerViewSearchResult = null;
        target.mIvMore = null;
        target.mClSearchEmpty = null;

        // Removing the listeners drops the views' references to the debouncing listeners, which
        // call back into the dialog.
        viewBtnDelete.setOnClickListener(null);
        viewBtnDelete = null;
        viewBtnClear.setOnClickListener(null);
        viewBtnClear = null;
    }
}
