/*
 * Looks up every view field of an ItemPresenterA32.Holder by id under the given root view with a
 * class check, and nulls them all in unbind. Only the holder reference is kept, and its null state
 * marks a binding that has already been released.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.main.widget.CommonDynamicView;
import com.torrono.kalaok2.biz.main.widget.DynamicListItemView;

public class ItemPresenterA32$Holder_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by the first unbind; a null value means the bindings are
     * gone.
     */
    public ItemPresenterA32.Holder holder;

    public ItemPresenterA32$Holder_ViewBinding(ItemPresenterA32.Holder holder, View source) {
        this.holder = holder;

        // Each call throws an exception naming the field if the id is missing or the view has
        // another class. The layout must therefore supply fifteen ids, tvTitle plus clDynamic1 to
        // clDynamic14.
        holder.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        holder.clDynamic1 = Utils.findRequiredViewAsType(source, R.id.clDynamic1, "field 'clDynamic1'", CommonDynamicView.class);
        holder.clDynamic2 = Utils.findRequiredViewAsType(source, R.id.clDynamic2, "field 'clDynamic2'", CommonDynamicView.class);
        holder.clDynamic3 = Utils.findRequiredViewAsType(source, R.id.clDynamic3, "field 'clDynamic3'", CommonDynamicView.class);
        holder.clDynamic4 = Utils.findRequiredViewAsType(source, R.id.clDynamic4, "field 'clDynamic4'", CommonDynamicView.class);
        holder.clDynamic5 = Utils.findRequiredViewAsType(source, R.id.clDynamic5, "field 'clDynamic5'", CommonDynamicView.class);
        // In this layout the list-item class covers clDynamic6 to clDynamic9, one slot earlier
        // than in the A31 binding. All other numbered slots are CommonDynamicView.
        holder.clDynamic6 = Utils.findRequiredViewAsType(source, R.id.clDynamic6, "field 'clDynamic6'", DynamicListItemView.class);
        holder.clDynamic7 = Utils.findRequiredViewAsType(source, R.id.clDynamic7, "field 'clDynamic7'", DynamicListItemView.class);
        holder.clDynamic8 = Utils.findRequiredViewAsType(source, R.id.clDynamic8, "field 'clDynamic8'", DynamicListItemView.class);
        holder.clDynamic9 = Utils.findRequiredViewAsType(source, R.id.clDynamic9, "field 'clDynamic9'", DynamicListItemView.class);
        holder.clDynamic10 = Utils.findRequiredViewAsType(source, R.id.clDynamic10, "field 'clDynamic10'", CommonDynamicView.class);
        holder.clDynamic11 = Utils.findRequiredViewAsType(source, R.id.clDynamic11, "field 'clDynamic11'", CommonDynamicView.class);
        holder.clDynamic12 = Utils.findRequiredViewAsType(source, R.id.clDynamic12, "field 'clDynamic12'", CommonDynamicView.class);
        holder.clDynamic13 = Utils.findRequiredViewAsType(source, R.id.clDynamic13, "field 'clDynamic13'", CommonDynamicView.class);
        holder.clDynamic14 = Utils.findRequiredViewAsType(source, R.id.clDynamic14, "field 'clDynamic14'", CommonDynamicView.class);
    }

    @Override
    public void unbind() {
        // Copying to a local lets the shared field be cleared before the view fields are nulled
        // through the copy.
        ItemPresenterA32.Holder target = this.holder;
        // Calling unbind twice throws here instead of repeating the clearing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;

        // Clears exactly the fields the constructor assigned.
        target.tvTitle = null;
        target.clDynamic1 = null;
        target.clDynamic2 = null;
        target.clDynamic3 = null;
        target.clDynamic4 = null;
        target.clDynamic5 = null;
        target.clDynamic6 = null;
        target.clDynamic7 = null;
        target.clDynamic8 = null;
        target.clDynamic9 = null;
        target.clDynamic10 = null;
        target.clDynamic11 = null;
        target.clDynamic12 = null;
        target.clDynamic13 = null;
        target.clDynamic14 = null;
    }
}
