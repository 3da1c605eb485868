/*
 * Binds the grid view of PreferenceDialogFragment and wires the btn view to onViewClicked, undoing
 * both on unbind. The required lookups fail at bind time with the quoted description if a view is
 * missing or of the wrong type.
 */
package com.torrono.kalaok2.biz.main.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;

public class PreferenceDialogFragment_ViewBinding implements Unbinder {
    public PreferenceDialogFragment target;

    public View clickView;

    @UiThread
    public PreferenceDialogFragment_ViewBinding(final PreferenceDialogFragment target, View source) {
        this.target = target;

        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn, "method 'onViewClicked'");
        // Kept so unbind can detach the listener later.
        clickView = view;
        // The debouncing listener drops rapid repeat clicks, so a quick double press does not
        // start two submissions.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PreferenceDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRv = null;

        // Detaching the listener drops its reference to the fragment along with the view's.
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
