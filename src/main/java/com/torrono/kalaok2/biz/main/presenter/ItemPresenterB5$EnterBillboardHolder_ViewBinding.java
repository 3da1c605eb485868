/*
 * Binds the enter-billboard tile's text view to EnterBillboardHolder for ButterKnife, and clears
 * it again on unbind. unbind may run only once, because a second call finds target already null
 * and throws.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.main.widget.DrawableCenterTextView;

public class ItemPresenterB5$EnterBillboardHolder_ViewBinding implements Unbinder {
    public ItemPresenterB5.EnterBillboardHolder target;

    public ItemPresenterB5$EnterBillboardHolder_ViewBinding(ItemPresenterB5.EnterBillboardHolder target, View source) {
        this.target = target;

        target.tvEnterBillboard = Utils.findRequiredViewAsType(source, R.id.tv_enter_billboard, "field 'tvEnterBillboard'", DrawableCenterTextView.class);
    }

    @Override
    public void unbind() {
        ItemPresenterB5.EnterBillboardHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvEnterBillboard = null;
    }
}
