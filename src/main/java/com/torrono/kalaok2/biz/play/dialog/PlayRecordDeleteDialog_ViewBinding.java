/*
 * Binds the delete dialog's title and both buttons. Clicks on either button go to target.onClick
 * through a debouncing listener. The button views are also kept in fields of this class, so unbind
 * can remove their listeners after the target's fields are cleared. A missing id or a wrong type
 * makes the constructor throw. A second unbind throws IllegalStateException.
 */
package com.torrono.kalaok2.biz.play.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;

public class PlayRecordDeleteDialog_ViewBinding implements Unbinder {
    public PlayRecordDeleteDialog target;
    /**
     * These fields hold the exact views that received listeners, so unbind does not depend on the
     * target's fields.
     */
    public View deleteView;
    public View cancelView;

    @UiThread
    public PlayRecordDeleteDialog_ViewBinding(PlayRecordDeleteDialog target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.btnDelete, "field 'mBtnDelete' and method 'onClick'");
        target.mBtnDelete = Utils.castView(view, R.id.btnDelete, "field 'mBtnDelete'", Button.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The raw View is passed on unchanged, and onClick tells the two buttons apart by
                // their id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnCancel, "field 'mBtnCancel' and method 'onClick'");
        target.mBtnCancel = Utils.castView(view, R.id.btnCancel, "field 'mBtnCancel'", Button.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PlayRecordDeleteDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so calling unbind again fails the check above.
        this.target = null;

        target.mTvTitle = null;
        target.mBtnDelete = null;
        target.mBtnCancel = null;

        // Listeners are cleared through the kept views so the buttons no longer hold a route to
        // target.
        deleteView.setOnClickListener(null);
        deleteView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
