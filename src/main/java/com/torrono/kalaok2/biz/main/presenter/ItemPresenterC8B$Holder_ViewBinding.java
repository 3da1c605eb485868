/*
 * Assigns and releases the view fields of ItemPresenterC8B.Holder on ButterKnife's behalf.
 * ButterKnife finds this class by the holder's nested class name followed by "_ViewBinding". The
 * constructor resolves the title text view and eight CommonDynamicView card slots by id from the
 * row view. unbind nulls the same nine fields and permits only a single call.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.main.widget.CommonDynamicView;

public class ItemPresenterC8B$Holder_ViewBinding implements Unbinder {
    public ItemPresenterC8B.Holder target;

    public ItemPresenterC8B$Holder_ViewBinding(ItemPresenterC8B.Holder target, View source) {
        this.target = target;

        // Each required lookup throws IllegalStateException, quoting the field, when its id is not
        // in the layout or the view has the wrong class. item_dynamic_c8b must therefore provide
        // all nine ids.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.clDynamic1 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic1, "field 'clDynamic1'", CommonDynamicView.class);
        target.clDynamic2 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic2, "field 'clDynamic2'", CommonDynamicView.class);
        target.clDynamic3 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic3, "field 'clDynamic3'", CommonDynamicView.class);
        target.clDynamic4 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic4, "field 'clDynamic4'", CommonDynamicView.class);
        target.clDynamic5 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic5, "field 'clDynamic5'", CommonDynamicView.class);
        target.clDynamic6 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic6, "field 'clDynamic6'", CommonDynamicView.class);
        target.clDynamic7 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic7, "field 'clDynamic7'", CommonDynamicView.class);
        target.clDynamic8 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic8, "field 'clDynamic8'", CommonDynamicView.class);
    }

    @Override
    public void unbind() {
        ItemPresenterC8B.Holder target = this.target;
        // Since this.target is set to null right after this test, a second unbind throws here
        // rather than clearing the holder's fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.clDynamic1 = null;
        target.clDynamic2 = null;
        target.clDynamic3 = null;
        target.clDynamic4 = null;
        target.clDynamic5 = null;
        target.clDynamic6 = null;
        target.clDynamic7 = null;
        target.clDynamic8 = null;
    }
}
