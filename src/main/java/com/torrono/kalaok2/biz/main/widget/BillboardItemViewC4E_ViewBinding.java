package com.torrono.kalaok2.biz.main.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;

/**
 * Each of the four TextViews is required; a missing id or wrong type throws during construction.
 */
public class BillboardItemViewC4E_ViewBinding implements Unbinder {
    public BillboardItemViewC4E target;

    public BillboardItemViewC4E_ViewBinding(BillboardItemViewC4E target, View source) {
        this.target = target;

        target.mTvPosition = Utils.findRequiredViewAsType(source, R.id.mTvPosition, "field 'mTvPosition'", TextView.class);
        target.mTvSongName = Utils.findRequiredViewAsType(source, R.id.mTvSongName, "field 'mTvSongName'", TextView.class);
        target.mTvSingerName = Utils.findRequiredViewAsType(source, R.id.mTvSingerName, "field 'mTvSingerName'", TextView.class);
        target.mTvDuration = Utils.findRequiredViewAsType(source, R.id.mTvDuration, "field 'mTvDuration'", TextView.class);
    }

    @Override
    public void unbind() {
        BillboardItemViewC4E target = this.target;
        // Unbinding is allowed once; the target is cleared below, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvPosition = null;
        target.mTvSongName = null;
        target.mTvSingerName = null;
        target.mTvDuration = null;
    }
}
