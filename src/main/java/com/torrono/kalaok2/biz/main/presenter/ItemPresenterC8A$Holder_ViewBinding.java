/*
 * Fills and clears the view fields of ItemPresenterC8A.Holder for ButterKnife. ButterKnife loads
 * this class by the holder's nested class name plus "_ViewBinding" during ButterKnife.bind. The
 * constructor finds the title text view and eight CommonDynamicView card slots by id in the
 * inflated row. unbind drops those nine references again and throws if called a second time.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.main.widget.CommonDynamicView;

public class ItemPresenterC8A$Holder_ViewBinding implements Unbinder {
    public ItemPresenterC8A.Holder target;

    public ItemPresenterC8A$Holder_ViewBinding(ItemPresenterC8A.Holder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException, with the quoted field name, if an
        // id is missing or its view is of another class. The row layout therefore needs all nine
        // ids, including cl_dynamic8.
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
        ItemPresenterC8A.Holder target = this.target;
        // The null check relies on this.target being cleared just below: after the first unbind,
        // any later call throws instead of repeating the clearing.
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
