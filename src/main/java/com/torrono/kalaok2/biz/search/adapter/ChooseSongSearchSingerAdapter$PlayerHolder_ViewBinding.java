/*
 * Connects a singer cell holder to its avatar, cursor and name views by id, and clears those three
 * fields on unbind. unbind can run only once: a second call finds the target null and throws.
 */
package com.torrono.kalaok2.biz.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.widget.CircleImageView;
import com.torrono.lib.ai.R;

public class ChooseSongSearchSingerAdapter$PlayerHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. It is nulled on unbind to mark the bindings cleared.
   */
  public ChooseSongSearchSingerAdapter.PlayerHolder target;

  public ChooseSongSearchSingerAdapter$PlayerHolder_ViewBinding(ChooseSongSearchSingerAdapter.PlayerHolder target,
      View source) {
    this.target = target;

    // If the id is missing, or the view is not a CircleImageView, this throws an exception naming
    // the field.
    target.ivSinger = Utils.findRequiredViewAsType(source, R.id.ivSinger, "field 'ivSinger'", CircleImageView.class);
    target.ivCursor = Utils.findRequiredViewAsType(source, R.id.ivCursor, "field 'ivCursor'", ImageView.class);
    target.tvSingerName = Utils.findRequiredViewAsType(source, R.id.tvSingerName, "field 'tvSingerName'", TextView.class);
  }

  @Override
  public void unbind() {
    ChooseSongSearchSingerAdapter.PlayerHolder target = this.target;
    // Throws on a second unbind instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSinger = null;
    target.ivCursor = null;
    target.tvSingerName = null;
  }
}
