/*
 * Fills ChooseSongByTagFragment's mRvTag with the view that has id rv_tag, and unbind releases
 * that reference.
 */
package com.torrono.kalaok2.biz.search.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;

public class ChooseSongByTagFragment_ViewBinding implements Unbinder {
  public ChooseSongByTagFragment target;

  public ChooseSongByTagFragment_ViewBinding(ChooseSongByTagFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if rv_tag is absent or is not a RecyclerView, so a
    // layout change surfaces at bind time.
    target.mRvTag = Utils.findRequiredViewAsType(source, R.id.rv_tag, "field 'mRvTag'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChooseSongByTagFragment target = this.target;
    // A second unbind throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvTag = null;
  }
}
