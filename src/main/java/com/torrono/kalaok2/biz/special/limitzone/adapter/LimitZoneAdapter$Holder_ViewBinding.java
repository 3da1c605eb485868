/*
 * Fills the fourteen view fields of one LimitZoneAdapter.Holder by looking each id up in the row's
 * view and casting it to the field's type. No click handlers are attached here. unbind nulls every
 * field and may run only once; a second call throws IllegalStateException.
 */
package com.torrono.kalaok2.biz.special.limitzone.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.play.widget.LableTextView;
import com.torrono.kalaok2.widget.FrameAnimationView;

/**
 * Unlike the activity binding, this holds no view references of its own, because it attaches no
 * listeners that would need removing later.
 */
public class LimitZoneAdapter$Holder_ViewBinding implements Unbinder {
    public LimitZoneAdapter.Holder holder;

    /**
     * The row layout must provide all fourteen ids. The five label views must be LableTextView and
     * ivSongPlaying a FrameAnimationView, or the cast fails here.
     */
    public LimitZoneAdapter$Holder_ViewBinding(LimitZoneAdapter.Holder holder, View source) {
        this.holder = holder;

        holder.clSongInfo = Utils.findRequiredViewAsType(source, R.id.clSongInfo, "field 'clSongInfo'", ConstraintLayout.class);
        holder.ivSong = Utils.findRequiredViewAsType(source, R.id.ivSong, "field 'ivSong'", ImageView.class);
        holder.ivMarkFree = Utils.findRequiredViewAsType(source, R.id.ivMarkFree, "field 'ivMarkFree'", ImageView.class);
        holder.ivMarkStatus = Utils.findRequiredViewAsType(source, R.id.ivMarkStatus, "field 'ivMarkStatus'", ImageView.class);
        holder.ivNew = Utils.findRequiredViewAsType(source, R.id.ivNew, "field 'ivNew'", ImageView.class);
        holder.tvSongName = Utils.findRequiredViewAsType(source, R.id.tvSongName, "field 'tvSongName'", TextView.class);
        holder.tvSongType = Utils.findRequiredViewAsType(source, R.id.tvSongType, "field 'tvSongType'", LableTextView.class);
        holder.tvSongQuality = Utils.findRequiredViewAsType(source, R.id.tvSongQuality, "field 'tvSongQuality'", LableTextView.class);
        holder.tvSongAccompaniment = Utils.findRequiredViewAsType(source, R.id.tvSongAccompaniment, "field 'tvSongAccompaniment'", LableTextView.class);
        holder.tvSongRecording = Utils.findRequiredViewAsType(source, R.id.tvSongRecording, "field 'tvSongRecording'", LableTextView.class);
        holder.tvSongLyric = Utils.findRequiredViewAsType(source, R.id.tvSongLyric, "field 'tvSongLyric'", LableTextView.class);
        holder.tvPlayer = Utils.findRequiredViewAsType(source, R.id.tvPlayer, "field 'tvPlayer'", TextView.class);
        holder.ivSongPlaying = Utils.findRequiredViewAsType(source, R.id.ivSongPlaying, "field 'ivSongPlaying'", FrameAnimationView.class);
        holder.ivSongPlayingStop = Utils.findRequiredViewAsType(source, R.id.ivSongPlayingStop, "field 'ivSongPlayingStop'", ImageView.class);
    }

    @Override
    public void unbind() {
        LimitZoneAdapter.Holder holder = this.holder;
        // holder is nulled before the fields are cleared, so only the first call does any work.
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        // Only the holder's fields are cleared; with no listeners set, nothing has to be detached
        // from the views.
        holder.clSongInfo = null;
        holder.ivSong = null;
        holder.ivMarkFree = null;
        holder.ivMarkStatus = null;
        holder.ivNew = null;
        holder.tvSongName = null;
        holder.tvSongType = null;
        holder.tvSongQuality = null;
        holder.tvSongAccompaniment = null;
        holder.tvSongRecording = null;
        holder.tvSongLyric = null;
        holder.tvPlayer = null;
        holder.ivSongPlaying = null;
        holder.ivSongPlayingStop = null;
    }
}
