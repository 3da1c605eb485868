/*
 * Connects an ItemPresenterC4A.Holder to its layout. The constructor finds the title text view and
 * the inner horizontal list in the given root view and stores them on the holder, and unbind later
 * clears both references.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.biz.main.widget.InnerHorizontalRecyclerView;
import com.torrono.lib.ai.R;

public class ItemPresenterC4A$Holder_ViewBinding implements Unbinder {

    public ItemPresenterC4A.Holder target;

    public ItemPresenterC4A$Holder_ViewBinding(ItemPresenterC4A.Holder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, and the quoted text
        // names the field in that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rvSub = Utils.findRequiredViewAsType(source, R.id.rv_sub, "field 'rvSub'", InnerHorizontalRecyclerView.class);
    }

    @Override
    public void unbind() {
        ItemPresenterC4A.Holder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields means a second unbind call reaches the exception
        // above.
        this.target = null;

        target.tvTitle = null;
        target.rvSub = null;
    }
}
