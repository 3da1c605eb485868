/*
 * Connects a radio song row holder to the twelve views of its row layout and releases them again.
 * The constructor resolves each view id inside the row's root view and stores it in the matching
 * holder field. unbind later nulls those same fields and forgets the holder, and it may only run
 * once per binding.
 */
package com.torrono.ott.blkg.biz.personal.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.ott.blkg.R;

public class MyRadioAdapter$MyRadioHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are filled here. unbind sets it to null, which marks the binding as
     * released.
     */
    private MyRadioAdapter.MyRadioHolder target;

    @UiThread
    public MyRadioAdapter$MyRadioHolder_ViewBinding(MyRadioAdapter.MyRadioHolder target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field when the id is absent under source
        // or the view has another type. A layout that drops one of these ids therefore breaks
        // binding as soon as the row is created.
        target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
        target.tvSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'tvSongName'", TextView.class);
        target.tvPlayer = Utils.findRequiredViewAsType(source, R.id.tv_player, "field 'tvPlayer'", TextView.class);
        target.llMusicInfoBg = Utils.findRequiredViewAsType(source, R.id.ll_music_info_bg, "field 'llMusicInfoBg'", LinearLayout.class);
        target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
        target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        target.ivMarkStatus = Utils.findRequiredViewAsType(source, R.id.iv_mark_status, "field 'ivMarkStatus'", ImageView.class);
        target.llLabel = Utils.findRequiredViewAsType(source, R.id.ll_label, "field 'llLabel'", LinearLayout.class);
        target.ivMp3 = Utils.findRequiredViewAsType(source, R.id.iv_mp3, "field 'ivMp3'", ImageView.class);
        target.ivHd = Utils.findRequiredViewAsType(source, R.id.iv_hd, "field 'ivHd'", ImageView.class);
        target.ivKaraoke = Utils.findRequiredViewAsType(source, R.id.iv_karaoke, "field 'ivKaraoke'", ImageView.class);
        target.ivScore = Utils.findRequiredViewAsType(source, R.id.iv_score, "field 'ivScore'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MyRadioAdapter.MyRadioHolder target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the row views be reclaimed even while the holder itself is still
        // referenced.
        target.tvPosition = null;
        target.tvSongName = null;
        target.tvPlayer = null;
        target.llMusicInfoBg = null;
        target.ivAdd = null;
        target.ivDelete = null;
        target.ivMarkStatus = null;
        target.llLabel = null;
        target.ivMp3 = null;
        target.ivHd = null;
        target.ivKaraoke = null;
        target.ivScore = null;
    }
}
