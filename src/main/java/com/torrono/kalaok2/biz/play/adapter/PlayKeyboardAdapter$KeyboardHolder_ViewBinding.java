/*
 * Binds the single letter TextView of a keyboard key holder and clears it again on unbind.
 * ButterKnife.bind in the holder constructor runs this constructor with the key's view.
 */
package com.torrono.kalaok2.biz.play.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.biz.play.adapter.PlayKeyboardAdapter.KeyboardHolder;
import com.torrono.lib.ai.R;

public class PlayKeyboardAdapter$KeyboardHolder_ViewBinding implements Unbinder {
  public KeyboardHolder target;

  @UiThread
  public PlayKeyboardAdapter$KeyboardHolder_ViewBinding(KeyboardHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException if the key layout lacks tv_keyboard_letter or holds a different
    // view class under that id.
    target.mTvKeyboardLetter = Utils.findRequiredViewAsType(source, R.id.tv_keyboard_letter, "field 'mTvKeyboardLetter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KeyboardHolder target = this.target;
    // Unbinding twice throws rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvKeyboardLetter = null;
  }
}
