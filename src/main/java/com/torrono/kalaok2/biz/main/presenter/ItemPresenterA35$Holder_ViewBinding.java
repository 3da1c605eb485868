package com.torrono.kalaok2.biz.main.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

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
        a.tvTitle = Utils.findRequiredViewAsType(view, 2131362800, "field 'tvTitle'", TextView.class);
        a.clBanner = Utils.findRequiredViewAsType(view, 2131362016, "field 'clBanner'", BannerView.class);
        a.clDynamic2 = Utils.findRequiredViewAsType(view, 2131362026, "field 'clDynamic2'", CommonDynamicView.class);
        a.clDynamic3 = Utils.findRequiredViewAsType(view, 2131362027, "field 'clDynamic3'", CommonDynamicView.class);
        a.clDynamic4 = Utils.findRequiredViewAsType(view, 2131362028, "field 'clDynamic4'", CommonDynamicView.class);
        a.clDynamic5 = Utils.findRequiredViewAsType(view, 2131362029, "field 'clDynamic5'", CommonDynamicView.class);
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
