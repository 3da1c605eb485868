/*
 * Fills the six view fields of a MusicRadioFavoritesHolder from its item view by id, failing with
 * the field name when an id is missing or has another type, and nulls them all on unbind.
 */
package com.torrono.kalaok2.biz.mine.data.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;

public class RadioCollectionAdapter$MusicRadioFavoritesHolder_ViewBinding implements Unbinder {

    /**
     * Null after unbind; a second unbind then throws.
     */
    public RadioCollectionAdapter.MusicRadioFavoritesHolder target;

    public RadioCollectionAdapter$MusicRadioFavoritesHolder_ViewBinding(RadioCollectionAdapter.MusicRadioFavoritesHolder target, View source) {
        this.target = target;

        target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'ivPortrait'", ImageView.class);
        target.tvRadioName = Utils.findRequiredViewAsType(source, R.id.tv_radio_name, "field 'tvRadioName'", TextView.class);
        target.tvRadioDesc = Utils.findRequiredViewAsType(source, R.id.tv_radio_desc, "field 'tvRadioDesc'", TextView.class);
        target.clRadioInfo = Utils.findRequiredViewAsType(source, R.id.cl_radio_info, "field 'clRadioInfo'", ConstraintLayout.class);
        target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        target.ivLabelMp3 = Utils.findRequiredViewAsType(source, R.id.iv_label_mp3, "field 'ivLabelMp3'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Read into a local so the binding is marked cleared before the holder's fields are
        // nulled.
        RadioCollectionAdapter.MusicRadioFavoritesHolder target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // Nulling each view drops the holder's references into the item view tree.
        target.ivPortrait = null;
        target.tvRadioName = null;
        target.tvRadioDesc = null;
        target.clRadioInfo = null;
        target.ivDelete = null;
        target.ivLabelMp3 = null;
    }

}
