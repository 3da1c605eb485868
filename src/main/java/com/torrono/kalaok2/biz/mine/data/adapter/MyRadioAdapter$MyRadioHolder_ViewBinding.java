/*
 * Fills the fourteen view fields of a MyRadioHolder from its item view by id, and clears them
 * again on unbind. Each lookup fails with an error that names the field when the id is missing or
 * the view has another type, so the layout must hold all fourteen ids. The binding keeps its
 * holder in target until unbind, which nulls every field and refuses a second call.
 */
package com.torrono.kalaok2.biz.mine.data.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.play.widget.LableTextView;

public class MyRadioAdapter$MyRadioHolder_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind; null marks the binding as already cleared.
     */
    public MyRadioAdapter.MyRadioHolder target;

    public MyRadioAdapter$MyRadioHolder_ViewBinding(MyRadioAdapter.MyRadioHolder target, View source) {
        this.target = target;

        // The quoted field name is used only in the failure message.
        target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
        target.tvSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'tvSongName'", TextView.class);
        target.tvPlayer = Utils.findRequiredViewAsType(source, R.id.tv_player, "field 'tvPlayer'", TextView.class);
        target.clSongInfo = Utils.findRequiredViewAsType(source, R.id.cl_song_info, "field 'clSongInfo'", ConstraintLayout.class);
        target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
        target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        target.ivMarkFree = Utils.findRequiredViewAsType(source, R.id.iv_mark_free, "field 'ivMarkFree'", ImageView.class);
        target.ivMarkStatus = Utils.findRequiredViewAsType(source, R.id.iv_mark_status, "field 'ivMarkStatus'", ImageView.class);
        target.ivNew = Utils.findRequiredViewAsType(source, R.id.iv_new, "field 'ivNew'", ImageView.class);
        target.tvSongQuality = Utils.findRequiredViewAsType(source, R.id.tv_song_quality, "field 'tvSongQuality'", LableTextView.class);
        target.tvSongType = Utils.findRequiredViewAsType(source, R.id.tv_song_type, "field 'tvSongType'", LableTextView.class);
        target.tvSongKaraoke = Utils.findRequiredViewAsType(source, R.id.tv_song_karaoke, "field 'tvSongKaraoke'", LableTextView.class);
        target.tvSongScore = Utils.findRequiredViewAsType(source, R.id.tv_song_score, "field 'tvSongScore'", LableTextView.class);
        target.tvSongRecord = Utils.findRequiredViewAsType(source, R.id.tv_song_record, "field 'tvSongRecord'", LableTextView.class);
    }

    @Override
    public void unbind() {
        // Copied to a local first so that this.target can be cleared before the holder's fields
        // are.
        MyRadioAdapter.MyRadioHolder target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // Nulling each view drops the holder's references into the item view tree.
        target.tvPosition = null;
        target.tvSongName = null;
        target.tvPlayer = null;
        target.clSongInfo = null;
        target.ivAdd = null;
        target.ivDelete = null;
        target.ivMarkFree = null;
        target.ivMarkStatus = null;
        target.ivNew = null;
        target.tvSongQuality = null;
        target.tvSongType = null;
        target.tvSongKaraoke = null;
        target.tvSongScore = null;
        target.tvSongRecord = null;
    }

}
