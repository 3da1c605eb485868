package com.torrono.kalaok2.biz.main.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.main.widget.BannerView;
import com.torrono.kalaok2.biz.main.widget.CommonDynamicView;

/**
 * ButterKnife binder for ItemPresenterA35.Holder. Each view is required, and a missing or wrongly
 * typed view throws when the holder is built.
 */
public class ItemPresenterA35$Holder_ViewBinding implements Unbinder {

    public ItemPresenterA35.Holder a;

    public ItemPresenterA35$Holder_ViewBinding(ItemPresenterA35.Holder a, View view) {
        this.a = a;
        a.tvTitle = Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        a.clBanner = Utils.findRequiredViewAsType(view, R.id.cl_dynamic_1, "field 'clBanner'", BannerView.class);
        a.clDynamic2 = Utils.findRequiredViewAsType(view, R.id.cl_dynamic_2, "field 'clDynamic2'", CommonDynamicView.class);
        a.clDynamic3 = Utils.findRequiredViewAsType(view, R.id.cl_dynamic_3, "field 'clDynamic3'", CommonDynamicView.class);
        a.clDynamic4 = Utils.findRequiredViewAsType(view, R.id.cl_dynamic_4, "field 'clDynamic4'", CommonDynamicView.class);
        a.clDynamic5 = Utils.findRequiredViewAsType(view, R.id.cl_dynamic_5, "field 'clDynamic5'", CommonDynamicView.class);
    }

    @Override
    public void unbind() {
        ItemPresenterA35.Holder a = this.a;
        if (a == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.a = null;

        a.tvTitle = null;
        a.clBanner = null;
        a.clDynamic2 = null;
        a.clDynamic3 = null;
        a.clDynamic4 = null;
        a.clDynamic5 = null;
    }
}
