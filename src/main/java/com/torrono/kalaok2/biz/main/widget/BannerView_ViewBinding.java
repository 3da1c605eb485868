package com.torrono.kalaok2.biz.main.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;

/**
 * Each view is required: findRequiredViewAsType throws if an id is missing or has the wrong type.
 */
public class BannerView_ViewBinding implements Unbinder {
    public BannerView target;

    public BannerView_ViewBinding(BannerView target, View source) {
        this.target = target;

        target.mVp = Utils.findRequiredViewAsType(source, R.id.mVp, "field 'mVp'", ViewPager.class);
        target.mBannerDotView = Utils.findRequiredViewAsType(source, R.id.mBannerDotView, "field 'mBannerDotView'", BannerDotView.class);
        target.mIvLight = Utils.findRequiredViewAsType(source, R.id.mIvLight, "field 'mIvLight'", ImageView.class);
    }

    @Override
    public void unbind() {
        BannerView target = this.target;
        // Unbinding is allowed once; a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Drops its own reference first, then nulls the view fields so the views can be released.
        this.target = null;

        target.mVp = null;
        target.mBannerDotView = null;
        target.mIvLight = null;
    }
}
