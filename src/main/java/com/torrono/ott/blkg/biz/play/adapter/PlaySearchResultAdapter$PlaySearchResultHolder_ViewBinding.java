/*
 * Binds the thirteen views of one search-result row to the holder's fields, and later clears them.
 * The constructor looks up each view by id under the row's inflated layout and casts it to the
 * field's type. unbind nulls the same fields and can run only once per binding object.
 */
package com.torrono.ott.blkg.biz.play.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.ott.blkg.R;

public class PlaySearchResultAdapter$PlaySearchResultHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields are filled in; unbind sets it to null, and that null marks the
     * binding as cleared.
     */
    private PlaySearchResultAdapter.PlaySearchResultHolder target;

    @UiThread
    public PlaySearchResultAdapter$PlaySearchResultHolder_ViewBinding(PlaySearchResultAdapter.PlaySearchResultHolder target, View source) {
        this.target = target;

        // Each lookup must find a view of the given type under source. The quoted field name only
        // labels the error Butter Knife raises when the id is missing or the type does not match.
        target.tvSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'tvSongName'", TextView.class);
        target.ivMp3 = Utils.findRequiredViewAsType(source, R.id.iv_mp3, "field 'ivMp3'", ImageView.class);
        target.ivHd = Utils.findRequiredViewAsType(source, R.id.iv_hd, "field 'ivHd'", ImageView.class);
        target.ivKaraoke = Utils.findRequiredViewAsType(source, R.id.iv_karaoke, "field 'ivKaraoke'", ImageView.class);
        target.ivScore = Utils.findRequiredViewAsType(source, R.id.iv_score, "field 'ivScore'", ImageView.class);
        target.llTag = Utils.findRequiredViewAsType(source, R.id.ll_tag, "field 'llTag'", LinearLayout.class);
        target.llBgSong = Utils.findRequiredViewAsType(source, R.id.ll_bg_song, "field 'llBgSong'", LinearLayout.class);
        target.ivNewSong = Utils.findRequiredViewAsType(source, R.id.iv_new_song, "field 'ivNewSong'", ImageView.class);
        target.tvSongAuthor = Utils.findRequiredViewAsType(source, R.id.tv_song_author, "field 'tvSongAuthor'", TextView.class);
        target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
        target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
        target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
        target.clContainItem = Utils.findRequiredViewAsType(source, R.id.cl_contain_item, "field 'clContainItem'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlaySearchResultAdapter.PlaySearchResultHolder target = this.target;
        // A second unbind finds target already null and throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // This releases the holder's references to the row's views.
        target.tvSongName = null;
        target.ivMp3 = null;
        target.ivHd = null;
        target.ivKaraoke = null;
        target.ivScore = null;
        target.llTag = null;
        target.llBgSong = null;
        target.ivNewSong = null;
        target.tvSongAuthor = null;
        target.ivPlay = null;
        target.ivAdd = null;
        target.ivCollect = null;
        target.clContainItem = null;
    }
}
