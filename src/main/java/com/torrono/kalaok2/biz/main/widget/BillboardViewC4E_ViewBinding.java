/*
 * Looks up the eight fields of a BillboardViewC4E by id and type in the given source view; unbind
 * clears them again along with its own reference to the target.
 */
package com.torrono.kalaok2.biz.main.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;

public class BillboardViewC4E_ViewBinding implements Unbinder {
    public BillboardViewC4E target;

    public BillboardViewC4E_ViewBinding(BillboardViewC4E target, View source) {
        this.target = target;

        // A missing id or a wrong view type throws, with the quoted description naming the field.
        target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'mTvDescribe'", TextView.class);
        target.mIvPlayCount = Utils.findRequiredViewAsType(source, R.id.iv_play_count, "field 'mIvPlayCount'", ImageView.class);
        target.mTvPlayCount = Utils.findRequiredViewAsType(source, R.id.tv_play_count, "field 'mTvPlayCount'", TextView.class);
        target.mItem1 = Utils.findRequiredViewAsType(source, R.id.item1, "field 'mItem1'", BillboardItemViewC4E.class);
        target.mItem2 = Utils.findRequiredViewAsType(source, R.id.item2, "field 'mItem2'", BillboardItemViewC4E.class);
        target.mItem3 = Utils.findRequiredViewAsType(source, R.id.item3, "field 'mItem3'", BillboardItemViewC4E.class);
    }

    @Override
    public void unbind() {
        BillboardViewC4E target = this.target;
        // Unbinding twice throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these are null, bindData with a non-null bean reaches mTvName.setText and throws.
        target.mIvBg = null;
        target.mTvName = null;
        target.mTvDescribe = null;
        target.mIvPlayCount = null;
        target.mTvPlayCount = null;
        target.mItem1 = null;
        target.mItem2 = null;
        target.mItem3 = null;
    }
}
