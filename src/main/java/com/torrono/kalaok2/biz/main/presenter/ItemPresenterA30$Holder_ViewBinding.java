/*
 * Binds the two views of an ItemPresenterA30.Holder from an item view by id, checking each view's
 * type, and clears them again on unbind. Because unbind nulls the stored holder, it may be called
 * only once per binding.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.lib.ai.R;
import com.torrono.tv.lib.component.common.viewpager.TvViewPager;

public class ItemPresenterA30$Holder_ViewBinding implements Unbinder {

    public ItemPresenterA30.Holder holder;

    public ItemPresenterA30$Holder_ViewBinding(ItemPresenterA30.Holder holder, View view) {
        this.holder = holder;
        holder.tvViewPager = Utils.findRequiredViewAsType(view, R.id.tvViewPager, "field 'tvViewPager'", TvViewPager
                .class);
        holder.llSerialNumber = Utils.findRequiredViewAsType(view, R.id.llSerialNumber, "field 'llSerialNumber'",
                LinearLayout.class);
    }

    @Override
    public void unbind() {
        ItemPresenterA30.Holder holder = this.holder;
        if (holder == null) {
            // A second unbind finds the holder already null and fails here instead of doing
            // nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;

        holder.tvViewPager = null;
        holder.llSerialNumber = null;
    }
}
