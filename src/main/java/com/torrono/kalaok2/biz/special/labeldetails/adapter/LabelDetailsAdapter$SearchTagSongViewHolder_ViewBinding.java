/*
 * Looks up each view that the song row layout must contain and stores it in the matching public
 * field of a SearchTagSongViewHolder, then clears those fields again on unbind. The constructor
 * does every lookup at once. Unbind works only once per binding, because it nulls the held target
 * and rejects any later call.
 */
package com.torrono.kalaok2.biz.special.labeldetails.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.biz.play.widget.LableTextView;
import com.torrono.lib.ai.R;

public class LabelDetailsAdapter$SearchTagSongViewHolder_ViewBinding implements Unbinder {
    /**
     * Kept so that unbind can reach the same holder; it is set to null once unbind has run, which
     * marks this binding as cleared.
     */
    public LabelDetailsAdapter.SearchTagSongViewHolder target;

    public LabelDetailsAdapter$SearchTagSongViewHolder_ViewBinding(LabelDetailsAdapter.SearchTagSongViewHolder target, View source) {
        this.target = target;

        // Each lookup is required: if the id is missing from the row or the view is not of the
        // given class, Utils throws, and the quoted field name appears in the error message.
        target.clSongInfo = Utils.findRequiredViewAsType(source, R.id.cl_song_info, "field 'clSongInfo'", LinearLayout.class);
        target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
        target.ivMarkFree = Utils.findRequiredViewAsType(source, R.id.iv_mark_free, "field 'ivMarkFree'", ImageView.class);
        target.ivMarkHot = Utils.findRequiredViewAsType(source, R.id.iv_mark_hot, "field 'ivMarkHot'", ImageView.class);
        target.ivMarkLimitTimee = Utils.findRequiredViewAsType(source, R.id.iv_mark_limit_time, "field 'ivMarkLimitTimee'", ImageView.class);
        target.ivMarkNew = Utils.findRequiredViewAsType(source, R.id.iv_mark_new, "field 'ivMarkNew'", ImageView.class);
        target.tvSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'tvSongName'", TextView.class);

        // These five tag views are the custom LableTextView type, so the lookup casts to that
        // class rather than to TextView.
        target.tvSongType = Utils.findRequiredViewAsType(source, R.id.tv_song_type, "field 'tvSongType'", LableTextView.class);
        target.tvSongQuality = Utils.findRequiredViewAsType(source, R.id.tv_song_quality, "field 'tvSongQuality'", LableTextView.class);
        target.tvSongAccompaniment = Utils.findRequiredViewAsType(source, R.id.tv_song_accompaniment, "field 'tvSongAccompaniment'", LableTextView.class);
        target.tvSongRecording = Utils.findRequiredViewAsType(source, R.id.tv_song_recording, "field 'tvSongRecording'", LableTextView.class);
        target.tvSongLyric = Utils.findRequiredViewAsType(source, R.id.tv_song_lyric, "field 'tvSongLyric'", LableTextView.class);

        target.tvPlayer = Utils.findRequiredViewAsType(source, R.id.tv_player, "field 'tvPlayer'", TextView.class);
        target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
        target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    }

    @Override
    public void unbind() {
        LabelDetailsAdapter.SearchTagSongViewHolder target = this.target;
        // The target is first read into a local so the field can be cleared before the views are
        // released; a second call finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every view field lets the holder drop its references to the row's views after
        // unbinding.
        target.clSongInfo = null;
        target.tvPosition = null;
        target.ivMarkFree = null;
        target.ivMarkHot = null;
        target.ivMarkLimitTimee = null;
        target.ivMarkNew = null;
        target.tvSongName = null;

        target.tvSongType = null;
        target.tvSongQuality = null;
        target.tvSongAccompaniment = null;
        target.tvSongRecording = null;
        target.tvSongLyric = null;

        target.tvPlayer = null;
        target.ivAdd = null;
        target.ivCollect = null;

    }
}
