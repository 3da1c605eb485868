/*
 * Copies the five item views of a singer-favorites holder out of an inflated row into the holder's
 * fields, and clears those fields again on unbind. The constructor looks up each view by id in the
 * source view and throws if one is missing or has another type. unbind may run only once, because
 * a second call finds target already null and throws.
 */
package com.torrono.kalaok2.biz.mine.data.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.lib.ai.R;

public class SingerCollectionAdapter$SingerFavoritesHolder_ViewBinding implements Unbinder {
    /**
     * Held only until unbind, which sets it to null so the binding stops referencing the holder.
     */
    public SingerCollectionAdapter.SingerFavoritesHolder target;

    public SingerCollectionAdapter$SingerFavoritesHolder_ViewBinding(SingerCollectionAdapter.SingerFavoritesHolder target, View source) {
        this.target = target;

        target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_singer_portrait, "field 'ivPortrait'", ImageView.class);
        target.tvSingerName = Utils.findRequiredViewAsType(source, R.id.tv_singer_name, "field 'tvSingerName'", TextView.class);
        target.tvSingerDesc = Utils.findRequiredViewAsType(source, R.id.tv_singer_desc, "field 'tvSingerDesc'", TextView.class);
        target.clSingerInfo = Utils.findRequiredViewAsType(source, R.id.cl_singer_info, "field 'clSingerInfo'", ConstraintLayout.class);
        target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    }

    @Override
    public void unbind() {
        // The holder is copied to a local first so its view fields can still be cleared after the
        // field is nulled.
        SingerCollectionAdapter.SingerFavoritesHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPortrait = null;
        target.tvSingerName = null;
        target.tvSingerDesc = null;
        target.clSingerInfo = null;
        target.ivDelete = null;
    }
}
