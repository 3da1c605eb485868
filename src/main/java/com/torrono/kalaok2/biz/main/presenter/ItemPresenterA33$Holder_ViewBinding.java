/*
 * Fills the nine view fields of the A33 module Holder from its inflated layout and clears them on
 * unbind. The constructor looks up each view by id through ButterKnife's findRequiredViewAsType,
 * which throws with the quoted field name when a view is missing or has another type. The layout
 * must therefore contain every id listed. unbind nulls target before it clears the fields, so a
 * repeat call throws instead of running twice.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.main.widget.CenterFocusRecyclerViewNew;
import com.torrono.kalaok2.biz.main.widget.CommonDynamicView;

public class ItemPresenterA33$Holder_ViewBinding implements Unbinder {

    public ItemPresenterA33.Holder target;

    public ItemPresenterA33$Holder_ViewBinding(ItemPresenterA33.Holder target, View source) {
        this.target = target;
        // The seven dynamic slots all share CommonDynamicView; clSongList and rvSongList below are
        // the song panel's background container and its list.
        target.clDynamic1 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_1, "field 'clDynamic1'", CommonDynamicView.class);
        target.clDynamic2 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_2, "field 'clDynamic2'", CommonDynamicView.class);
        target.clDynamic3 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_3, "field 'clDynamic3'", CommonDynamicView.class);
        target.clDynamic4 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_4, "field 'clDynamic4'", CommonDynamicView.class);
        target.clDynamic5 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_5, "field 'clDynamic5'", CommonDynamicView.class);
        target.clDynamic6 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_6, "field 'clDynamic6'", CommonDynamicView.class);
        target.clDynamic7 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_7, "field 'clDynamic7'", CommonDynamicView.class);
        target.clSongList = Utils.findRequiredViewAsType(source, R.id.cl_song_list, "field 'clSongList'", ConstraintLayout.class);
        target.rvSongList = Utils.findRequiredViewAsType(source, R.id.rv_song_list, "field 'rvSongList'", CenterFocusRecyclerViewNew.class);
    }

    @Override
    public void unbind() {
        ItemPresenterA33.Holder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Dropping these references means the holder no longer keeps the released views reachable
        // through its fields.
        target.clDynamic1 = null;
        target.clDynamic2 = null;
        target.clDynamic3 = null;
        target.clDynamic4 = null;
        target.clDynamic5 = null;
        target.clDynamic6 = null;
        target.clDynamic7 = null;
        target.clSongList = null;
        target.rvSongList = null;
    }
}
