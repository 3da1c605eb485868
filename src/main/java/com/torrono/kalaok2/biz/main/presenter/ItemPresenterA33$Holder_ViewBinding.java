package com.torrono.kalaok2.biz.main.presenter;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.main.widget.CenterFocusRecyclerViewNew;
import com.torrono.kalaok2.biz.main.widget.CommonDynamicView;

/**
 * ButterKnife binder for Holder. Every view is required, so a layout without one of these IDs or
 * with a different view type throws at bind time.
 */
public class ItemPresenterA33$Holder_ViewBinding implements Unbinder {

    public ItemPresenterA33.Holder a;

    public ItemPresenterA33$Holder_ViewBinding(ItemPresenterA33.Holder a, View view) {
        this.a = a;
        a.clDynamic1 = Utils.findRequiredViewAsType(view, R.id.cl_dynamic_1, "field 'clDynamic1'", CommonDynamicView.class);
        a.clDynamic2 = Utils.findRequiredViewAsType(view, R.id.cl_dynamic_2, "field 'clDynamic2'", CommonDynamicView.class);
        a.clDynamic3 = Utils.findRequiredViewAsType(view, R.id.cl_dynamic_3, "field 'clDynamic3'", CommonDynamicView.class);
        a.clDynamic4 = Utils.findRequiredViewAsType(view, R.id.cl_dynamic_4, "field 'clDynamic4'", CommonDynamicView.class);
        a.clDynamic5 = Utils.findRequiredViewAsType(view, R.id.cl_dynamic_5, "field 'clDynamic5'", CommonDynamicView.class);
        a.clDynamic6 = Utils.findRequiredViewAsType(view, R.id.cl_dynamic_6, "field 'clDynamic6'", CommonDynamicView.class);
        a.clDynamic7 = Utils.findRequiredViewAsType(view, R.id.cl_dynamic_7, "field 'clDynamic7'", CommonDynamicView.class);
        // The ID used for clDynamic1 is bound as clBanner in ItemPresenterA35.Holder, each within
        // its own layout.
        a.clSongList = Utils.findRequiredViewAsType(view, R.id.cl_song_list, "field 'clSongList'", ConstraintLayout.class);
        a.rvSongList = Utils.findRequiredViewAsType(view, R.id.rv_song_list, "field 'rvSongList'", CenterFocusRecyclerViewNew.class);
    }

    @Override
    public void unbind() {
        ItemPresenterA33.Holder a = this.a;
        if (a == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.a = null;

        a.clDynamic1 = null;
        a.clDynamic2 = null;
        a.clDynamic3 = null;
        a.clDynamic4 = null;
        a.clDynamic5 = null;
        a.clDynamic6 = null;
        a.clDynamic7 = null;
        a.clSongList = null;
        a.rvSongList = null;
    }
}
