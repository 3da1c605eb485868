/*
 * Binds an ItemPresenterC4C.Holder to its layout. The constructor finds the title and four dynamic
 * tile views by id in the root view and stores them on the holder, and unbind releases all five so
 * the holder stops referencing the views.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.biz.main.widget.CommonDynamicView;
import com.torrono.lib.ai.R;

public class ItemPresenterC4C$Holder_ViewBinding implements Unbinder {

    public ItemPresenterC4C.Holder target;

    public ItemPresenterC4C$Holder_ViewBinding(ItemPresenterC4C.Holder target, View source) {
        this.target = target;

        // A lookup throws if the id is absent or the view has another type, and the quoted text
        // names the field in that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.clDynamic1 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_1, "field 'clDynamic1'", CommonDynamicView.class);
        target.clDynamic2 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_2, "field 'clDynamic2'", CommonDynamicView.class);
        target.clDynamic3 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_3, "field 'clDynamic3'", CommonDynamicView.class);
        target.clDynamic4 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_4, "field 'clDynamic4'", CommonDynamicView.class);
    }

    @Override
    public void unbind() {
        ItemPresenterC4C.Holder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind on this binding hit the exception above.
        this.target = null;

        target.tvTitle = null;
        target.clDynamic1 = null;
        target.clDynamic2 = null;
        target.clDynamic3 = null;
        target.clDynamic4 = null;
    }
}
