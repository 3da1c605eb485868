/*
 * Binds the seven sign-in cells of the adapter's header holder from an inflated header view, and
 * clears them again. The constructor looks up each cell by id and stores it in the holder's public
 * fields. unbind drops the target reference first and then nulls the fields, so each binding can
 * be unbound only once.
 */
package com.torrono.kalaok2.biz.community.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.community.widget.CommunitySignView;

public final class CommunityTaskAdapter$HeaderHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled in; unbind sets this to null, which is how a second unbind is detected.
   */
  public CommunityTaskAdapter.HeaderHolder target;

  public CommunityTaskAdapter$HeaderHolder_ViewBinding(CommunityTaskAdapter.HeaderHolder target,
      View source) {
    this.target = target;

    // Each lookup requires the id to be present in source and the view to be a CommunitySignView;
    // the quoted field name identifies the field when the lookup fails. item_sign1 goes to
    // signView1, which getSignViews places at index 0.
    target.signView1 = Utils.findRequiredViewAsType(source, R.id.item_sign1, "field 'signView1'", CommunitySignView.class);
    target.signView2 = Utils.findRequiredViewAsType(source, R.id.item_sign2, "field 'signView2'", CommunitySignView.class);
    target.signView3 = Utils.findRequiredViewAsType(source, R.id.item_sign3, "field 'signView3'", CommunitySignView.class);
    target.signView4 = Utils.findRequiredViewAsType(source, R.id.item_sign4, "field 'signView4'", CommunitySignView.class);
    target.signView5 = Utils.findRequiredViewAsType(source, R.id.item_sign5, "field 'signView5'", CommunitySignView.class);
    target.signView6 = Utils.findRequiredViewAsType(source, R.id.item_sign6, "field 'signView6'", CommunitySignView.class);
    target.signView7 = Utils.findRequiredViewAsType(source, R.id.item_sign7, "field 'signView7'", CommunitySignView.class);
  }

  @Override
  public void unbind() {
    CommunityTaskAdapter.HeaderHolder target = this.target;
    // A repeated unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.signView1 = null;
    target.signView2 = null;
    target.signView3 = null;
    target.signView4 = null;
    target.signView5 = null;
    target.signView6 = null;
    target.signView7 = null;
  }
}
