/*
 * Binds the holder's btnSongEmpty field to the Button with id btnEmpty inside the item view, and
 * nulls it again on unbind.
 */
package com.torrono.kalaok2.biz.search.adapter;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;

public class EmptySongAdapter$EmptySongHolder_ViewBinding implements Unbinder {
  public EmptySongAdapter.EmptySongHolder target;

  @UiThread
  public EmptySongAdapter$EmptySongHolder_ViewBinding(EmptySongAdapter.EmptySongHolder target, View source) {
    this.target = target;

    // Throws an exception naming the field if btnEmpty is missing or is not a Button, so the field
    // is never left null after construction.
    target.btnSongEmpty = Utils.findRequiredViewAsType(source, R.id.btnEmpty, "field 'btnSongEmpty'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmptySongAdapter.EmptySongHolder target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSongEmpty = null;
  }
}
