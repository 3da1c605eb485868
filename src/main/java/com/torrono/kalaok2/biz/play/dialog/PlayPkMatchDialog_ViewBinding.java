/*
 * Connects the dialog's seven view fields to views in the given layout and sends clicks on the
 * enjoy button to onViewClicked through a debouncing listener. unbind reverses this by nulling the
 * fields and removing the click listener, and it may be called only once.
 */
package com.torrono.kalaok2.biz.play.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.play.widget.EllipsisTextView;
import com.torrono.kalaok2.widget.CircleImageView;

public class PlayPkMatchDialog_ViewBinding implements Unbinder {
    public PlayPkMatchDialog target;

    /**
     * Kept so unbind can detach the click listener it installed.
     */
    public View enjoyView;

    public PlayPkMatchDialog_ViewBinding(final PlayPkMatchDialog target, View source) {
        this.target = target;

        View view;
        // Each lookup fails if the id is missing or the view has another type; the string names
        // the field in that error.
        target.mTvSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'mTvSongName'", TextView.class);
        target.mTvPlayerName = Utils.findRequiredViewAsType(source, R.id.tv_player_name, "field 'mTvPlayerName'", TextView.class);
        target.mIvUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mIvUserAvatar'", CircleImageView.class);
        target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
        target.mIvOtherAvatar = Utils.findRequiredViewAsType(source, R.id.iv_other_avatar, "field 'mIvOtherAvatar'", CircleImageView.class);
        target.mTvOtherName = Utils.findRequiredViewAsType(source, R.id.tv_other_name, "field 'mTvOtherName'", EllipsisTextView.class);
        target.mTvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'mTvCountDown'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_enjoy, "method 'onViewClicked'");
        enjoyView = view;
        // The debouncing listener drops repeat clicks that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        PlayPkMatchDialog target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling these lets the dialog's null checks on mTvCountDown and mTvOtherName skip
        // updates that arrive late.
        target.mTvSongName = null;
        target.mTvPlayerName = null;
        target.mIvUserAvatar = null;
        target.mTvUserName = null;
        target.mIvOtherAvatar = null;
        target.mTvOtherName = null;
        target.mTvCountDown = null;

        enjoyView.setOnClickListener(null);
        enjoyView = null;
    }
}
