/*
 * Holds the ButterKnife binding for BillboardViewB4A. The constructor looks up each annotated view
 * by id inside the given view and assigns it to the target's field, and unbind clears those fields
 * again. findRequiredViewAsType throws if a view is missing or of another type, naming the field
 * in its message.
 */
package com.torrono.kalaok2.biz.main.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;

public class BillboardViewB4A_ViewBinding implements Unbinder {
  public BillboardViewB4A target;

  public BillboardViewB4A_ViewBinding(BillboardViewB4A target, View view) {
    this.target = target;

    target.ivBg = Utils.findRequiredViewAsType(view, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.tvPositionOne = Utils.findRequiredViewAsType(view, R.id.tv_position_one, "field 'tvPositionOne'", TextView.class);
    target.tvSongNameOne = Utils.findRequiredViewAsType(view, R.id.tv_song_name_one, "field 'tvSongNameOne'", TextView.class);
    target.tvSingerNameOne = Utils.findRequiredViewAsType(view, R.id.tv_singer_name_one, "field 'tvSingerNameOne'", TextView.class);
    target.tvPositionTwo = Utils.findRequiredViewAsType(view, R.id.tv_position_two, "field 'tvPositionTwo'", TextView.class);
    target.tvSongNameTwo = Utils.findRequiredViewAsType(view, R.id.tv_song_name_two, "field 'tvSongNameTwo'", TextView.class);
    target.tvSingerNameTwo = Utils.findRequiredViewAsType(view, R.id.tv_singer_name_two, "field 'tvSingerNameTwo'", TextView.class);
    target.tvPositionThree = Utils.findRequiredViewAsType(view, R.id.tv_position_three, "field 'tvPositionThree'", TextView.class);
    target.tvSongNameThree = Utils.findRequiredViewAsType(view, R.id.tv_song_name_three, "field 'tvSongNameThree'", TextView.class);
    target.tvSingerNameThree = Utils.findRequiredViewAsType(view, R.id.tv_singer_name_three, "field 'tvSingerNameThree'", TextView.class);
  }

  @Override
  public void unbind() {
    BillboardViewB4A target = this.target;
    // A second unbind throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields are cleared; the views themselves stay in the layout.
    target.ivBg = null;
    target.tvPositionOne = null;
    target.tvSongNameOne = null;
    target.tvSingerNameOne = null;
    target.tvPositionTwo = null;
    target.tvSongNameTwo = null;
    target.tvSingerNameTwo = null;
    target.tvPositionThree = null;
    target.tvSongNameThree = null;
    target.tvSingerNameThree = null;
  }
}
