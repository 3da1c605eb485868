/*
 * Binds the A35 module Holder's title text, banner and four dynamic slots from the inflated
 * layout, and clears them on unbind. The banner is looked up under the cl_dynamic_1 id but typed
 * as BannerView, so that id must hold a BannerView in the layout or the lookup throws. The other
 * ids must likewise exist with the listed types.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.main.widget.BannerView;
import com.torrono.kalaok2.biz.main.widget.CommonDynamicView;

public class ItemPresenterA35$Holder_ViewBinding implements Unbinder {

    public ItemPresenterA35.Holder target;

    public ItemPresenterA35$Holder_ViewBinding(ItemPresenterA35.Holder target, View source) {
        this.target = target;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.clBanner = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_1, "field 'clBanner'", BannerView.class);
        target.clDynamic2 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_2, "field 'clDynamic2'", CommonDynamicView.class);
        target.clDynamic3 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_3, "field 'clDynamic3'", CommonDynamicView.class);
        target.clDynamic4 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_4, "field 'clDynamic4'", CommonDynamicView.class);
        target.clDynamic5 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_5, "field 'clDynamic5'", CommonDynamicView.class);
    }

    @Override
    public void unbind() {
        ItemPresenterA35.Holder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields makes any second unbind call throw at the check above.
        this.target = null;

        target.tvTitle = null;
        target.clBanner = null;
        target.clDynamic2 = null;
        target.clDynamic3 = null;
        target.clDynamic4 = null;
        target.clDynamic5 = null;
    }
}
