/*
 * Looks up each required view of a singer-detail song row inside the given root view and stores it
 * in the matching public field of the SongViewHolder, then clears those fields again on unbind.
 * The constructor fills every field once. unbind can run only once after that, because a second
 * call finds the target already cleared and throws.
 */
package com.torrono.kalaok2.biz.pagedetail.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.biz.play.widget.LableTextView;
import com.torrono.lib.ai.R;

public class SingerDetailAdapter$SongViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are filled here; unbind sets it to null, which is how a repeated unbind
     * is detected.
     */
    public SingerDetailAdapter.SongViewHolder target;

    public SingerDetailAdapter$SongViewHolder_ViewBinding(SingerDetailAdapter.SongViewHolder target, View source) {
        this.target = target;

        // Each lookup finds the view by id under source and casts it to the given class. A missing
        // id or a wrong type fails at once with a message naming the field, so the inflated layout
        // must contain all sixteen ids.
        target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tvPosition, "field 'tvPosition'", TextView.class);
        target.tvSongName = Utils.findRequiredViewAsType(source, R.id.tvSongName, "field 'tvSongName'", TextView.class);
        target.tvPlayer = Utils.findRequiredViewAsType(source, R.id.tvPlayer, "field 'tvPlayer'", TextView.class);
        target.clSongInfo = Utils.findRequiredViewAsType(source, R.id.cl_song_info, "field 'clSongInfo'", ConstraintLayout.class);
        target.ivMoreVersion = Utils.findRequiredViewAsType(source, R.id.iv_more_version, "field 'ivMoreVersion'", ImageView.class);
        target.llMoreVersionContainer = Utils.findRequiredViewAsType(source, R.id.ll_more_version_container, "field 'llMoreVersionContainer'", LinearLayout.class);
        target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
        target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
        target.ivMarkFree = Utils.findRequiredViewAsType(source, R.id.iv_mark_free, "field 'ivMarkFree'", ImageView.class);
        target.ivMarkStatus = Utils.findRequiredViewAsType(source, R.id.iv_mark_status, "field 'ivMarkStatus'", ImageView.class);
        target.ivNew = Utils.findRequiredViewAsType(source, R.id.iv_new, "field 'ivNew'", ImageView.class);
        // The five label views are looked up as LableTextView, so their ids must resolve to that
        // widget type in the layout.
        target.tvSongQuality = Utils.findRequiredViewAsType(source, R.id.tv_song_quality, "field 'tvSongQuality'", LableTextView.class);
        target.tvSongType = Utils.findRequiredViewAsType(source, R.id.tv_song_type, "field 'tvSongType'", LableTextView.class);
        target.tvSongKaraoke = Utils.findRequiredViewAsType(source, R.id.tv_song_karaoke, "field 'tvSongKaraoke'", LableTextView.class);
        target.tvSongScore = Utils.findRequiredViewAsType(source, R.id.tv_song_score, "field 'tvSongScore'", LableTextView.class);
        target.tvSongRecord = Utils.findRequiredViewAsType(source, R.id.tv_song_record, "field 'tvSongRecord'", LableTextView.class);
    }

    @Override
    public void unbind() {
        SingerDetailAdapter.SongViewHolder target = this.target;
        // Reading target into a local before nulling the field lets the method clear the holder's
        // views while this binding is already marked as spent.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every reference stops the holder from keeping the row's views reachable.
        target.tvPosition = null;
        target.tvSongName = null;
        target.tvPlayer = null;
        target.clSongInfo = null;
        target.ivMoreVersion = null;
        target.llMoreVersionContainer = null;
        target.ivAdd = null;
        target.ivCollect = null;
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
