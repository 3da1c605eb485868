/*
 * Connects a radio favourites row holder to its portrait, name, description, info area and delete
 * views, and releases them again. The constructor resolves each id inside the row's root view, and
 * unbind nulls the same five fields, only once.
 */
package com.torrono.ott.blkg.biz.personal.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.ott.blkg.R;

public class RadioFavoritesAdapter$MusicRadioFavoritesHolder_ViewBinding implements Unbinder {
    private RadioFavoritesAdapter.MusicRadioFavoritesHolder target;

    @UiThread
    public RadioFavoritesAdapter$MusicRadioFavoritesHolder_ViewBinding(RadioFavoritesAdapter.MusicRadioFavoritesHolder target, View source) {
        this.target = target;

        // A missing id or a view of another type fails binding with an exception naming the field.
        target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'ivPortrait'", ImageView.class);
        target.tvRadioName = Utils.findRequiredViewAsType(source, R.id.tv_radio_name, "field 'tvRadioName'", TextView.class);
        target.tvRadioDesc = Utils.findRequiredViewAsType(source, R.id.tv_radio_desc, "field 'tvRadioDesc'", TextView.class);
        target.clRadioInfo = Utils.findRequiredViewAsType(source, R.id.cl_radio_info, "field 'clRadioInfo'", ConstraintLayout.class);
        target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        RadioFavoritesAdapter.MusicRadioFavoritesHolder target = this.target;
        // Calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled after the target is cleared, so the row views can be reclaimed
        // while the holder lives on.
        target.ivPortrait = null;
        target.tvRadioName = null;
        target.tvRadioDesc = null;
        target.clRadioInfo = null;
        target.ivDelete = null;
    }
}
