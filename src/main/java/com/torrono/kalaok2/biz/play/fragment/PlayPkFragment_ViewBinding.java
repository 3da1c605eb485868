/*
 * Attaches the PK menu view to PlayPkFragment on top of the base bindings and clears it on unbind.
 * A second unbind throws IllegalStateException, because the first unbind nulls the target.
 */
package com.torrono.kalaok2.biz.play.fragment;

import android.view.View;

import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.play.widget.PlayPkMenuView;

public class PlayPkFragment_ViewBinding extends BasePlayFragment_ViewBinding {
    private PlayPkFragment target;

    public PlayPkFragment_ViewBinding(PlayPkFragment target, View source) {
        super(target, source);

        this.target = target;

        target.mPlayPkMenu = Utils.findRequiredViewAsType(source, R.id.play_pk_menu, "field 'mPlayPkMenu'", PlayPkMenuView.class);
    }

    @Override
    public void unbind() {
        PlayPkFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPlayPkMenu = null;

        super.unbind();
    }
}
