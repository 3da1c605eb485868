/*
 * Binds the letter TextView of one keyboard row into its holder, and clears it on unbind, which
 * can happen only once.
 */
package com.torrono.ott.blkg.biz.play.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.ott.blkg.R;

public class PlayKeyboardAdapter$KeyboardHolder_ViewBinding implements Unbinder {
    private PlayKeyboardAdapter.KeyboardHolder target;

    @UiThread
    public PlayKeyboardAdapter$KeyboardHolder_ViewBinding(PlayKeyboardAdapter.KeyboardHolder target, View source) {
        this.target = target;

        // Throws if the item layout lacks this id or the view there is not a TextView. The layout
        // and this id must stay in step.
        target.mTvKeyboardLetter = Utils.findRequiredViewAsType(source, R.id.tv_item_play_keyboard_letter, "field 'mTvKeyboardLetter'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlayKeyboardAdapter.KeyboardHolder target = this.target;
        // A repeated unbind fails here instead of clearing an already cleared field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvKeyboardLetter = null;
    }
}
