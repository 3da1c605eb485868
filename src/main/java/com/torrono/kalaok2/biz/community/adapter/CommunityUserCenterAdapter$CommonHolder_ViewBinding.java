/*
 * Looks up each view a CommonHolder needs by id inside the row view, stores it in the holder's
 * field, and nulls those fields on unbind. The three row-layout bindings call this constructor
 * first and end their own unbind with this one, so all ten ids must exist in every row layout.
 */
package com.torrono.kalaok2.biz.community.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;

public class CommunityUserCenterAdapter$CommonHolder_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run.
   */
  public CommunityUserCenterAdapter.CommonHolder target;

  public CommunityUserCenterAdapter$CommonHolder_ViewBinding(CommunityUserCenterAdapter.CommonHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the requested
    // class, so a layout mismatch fails when the holder is created.
    target.tvPublishTime = Utils.findRequiredViewAsType(source, R.id.tvPublishTime, "field 'tvPublishTime'", TextView.class);
    target.tvPublishTimeLineLeft = Utils.findRequiredViewAsType(source, R.id.tvPublishTimeLineLeft, "field 'tvPublishTimeLineLeft'", TextView.class);
    target.tvPublishTimeLineRight = Utils.findRequiredViewAsType(source, R.id.tvPublishTimeLineRight, "field 'tvPublishTimeLineRight'", TextView.class);
    target.ivCenterCircle = Utils.findRequiredViewAsType(source, R.id.ivCenterCircle, "field 'ivCenterCircle'", ImageView.class);
    target.tvSongName = Utils.findRequiredViewAsType(source, R.id.tvSongName, "field 'tvSongName'", TextView.class);
    target.tvSingerName = Utils.findRequiredViewAsType(source, R.id.tvSingerName, "field 'tvSingerName'", TextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tvLike, "field 'tvLike'", TextView.class);
    target.ivTypeTitle = Utils.findRequiredViewAsType(source, R.id.ivTypeTitle, "field 'ivTypeTitle'", ImageView.class);
    target.viewDelete = Utils.findRequiredView(source, R.id.viewDelete, "field 'viewDelete'");
    target.ivCursor = Utils.findRequiredViewAsType(source, R.id.ivCursor, "field 'ivCursor'", ImageView.class);
  }

  @Override
  public void unbind() {
    CommunityUserCenterAdapter.CommonHolder target = this.target;
    // Nulling target before the fields makes any later call throw here, so each binding unbinds
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPublishTime = null;
    target.tvPublishTimeLineLeft = null;
    target.tvPublishTimeLineRight = null;
    target.ivCenterCircle = null;
    target.tvSongName = null;
    target.tvSingerName = null;
    target.tvLike = null;
    target.ivTypeTitle = null;
    target.viewDelete = null;
    target.ivCursor = null;
  }
}
