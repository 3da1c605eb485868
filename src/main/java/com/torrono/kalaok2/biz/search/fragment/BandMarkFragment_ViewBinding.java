/*
 * Binds BandMarkFragment's grid field: the constructor looks up rv_band_mark in the inflated view
 * and throws if it is missing or not a RecyclerView, and unbind nulls the field again.
 */
package com.torrono.kalaok2.biz.search.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;

public class BandMarkFragment_ViewBinding implements Unbinder {
    public BandMarkFragment target;

    public BandMarkFragment_ViewBinding(BandMarkFragment target, View source) {
        this.target = target;

        target.mRvBandMark = Utils.findRequiredViewAsType(source, R.id.rv_band_mark, "field 'mRvBandMark'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BandMarkFragment target = this.target;
        // A second unbind throws because target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvBandMark = null;
    }
}
