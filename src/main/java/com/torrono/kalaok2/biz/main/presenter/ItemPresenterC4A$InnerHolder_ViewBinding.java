/*
 * Finds the single dynamic content view of an ItemPresenterC4A.InnerHolder in its root view on
 * construction, and clears that reference on unbind.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.main.widget.CommonDynamicView;

public class ItemPresenterC4A$InnerHolder_ViewBinding implements Unbinder {

    public ItemPresenterC4A.InnerHolder target;

    public ItemPresenterC4A$InnerHolder_ViewBinding(ItemPresenterC4A.InnerHolder target, View source) {
        this.target = target;

        target.clDynamicSub = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_sub, "field 'clDynamicSub'", CommonDynamicView.class);
    }

    @Override
    public void unbind() {
        ItemPresenterC4A.InnerHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes a repeated unbind throw instead of running again.
        this.target = null;

        target.clDynamicSub = null;
    }
}
