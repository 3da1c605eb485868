/*
 * Connects AllPlayHolder's tvAllPlay field to the tv_all_play view of the row layout as a
 * DrawableCenterTextView, and clears that field again on unbind.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.main.widget.DrawableCenterTextView;

public class ItemPresenterA33$AllPlayHolder_ViewBinding implements Unbinder {

    public ItemPresenterA33.AllPlayHolder target;

    public ItemPresenterA33$AllPlayHolder_ViewBinding(ItemPresenterA33.AllPlayHolder target, View source) {
        this.target = target;
        target.tvAllPlay = Utils.findRequiredViewAsType(source, R.id.tv_all_play, "field 'tvAllPlay'", DrawableCenterTextView.class);
    }

    @Override
    public void unbind() {
        ItemPresenterA33.AllPlayHolder target = this.target;
        // A second unbind call finds target already null and throws, so each binding can be
        // released only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvAllPlay = null;
    }
}
