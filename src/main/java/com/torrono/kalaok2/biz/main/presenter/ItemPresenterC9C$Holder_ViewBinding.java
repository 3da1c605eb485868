/*
 * Looks up the title text view and nine CommonDynamicView cells in an inflated row by resource id,
 * stores them in an ItemPresenterC9C.Holder, and clears the same fields on unbind. The constructor
 * does every lookup at once, so a layout missing any of the ten ids fails during construction
 * rather than later during binding. unbind works only once: it nulls the stored target first, so a
 * second call throws IllegalStateException.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.main.widget.CommonDynamicView;

public class ItemPresenterC9C$Holder_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the holder; null after unbind marks the binding as cleared.
   */
  public ItemPresenterC9C.Holder target;

  public ItemPresenterC9C$Holder_ViewBinding(ItemPresenterC9C.Holder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view is not of the given class,
    // and the quoted field name appears in that failure message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvTitle'", TextView.class);
    target.clDynamic1 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic1, "field 'clDynamic1'", CommonDynamicView.class);
    target.clDynamic2 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic2, "field 'clDynamic2'", CommonDynamicView.class);
    target.clDynamic3 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic3, "field 'clDynamic3'", CommonDynamicView.class);
    target.clDynamic4 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic4, "field 'clDynamic4'", CommonDynamicView.class);
    target.clDynamic5 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic5, "field 'clDynamic5'", CommonDynamicView.class);
    target.clDynamic6 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic6, "field 'clDynamic6'", CommonDynamicView.class);
    target.clDynamic7 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic7, "field 'clDynamic7'", CommonDynamicView.class);
    target.clDynamic8 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic8, "field 'clDynamic8'", CommonDynamicView.class);
    target.clDynamic9 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic9, "field 'clDynamic9'", CommonDynamicView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is nulled, so the holder's views can still be cleared
    // below.
    ItemPresenterC9C.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.clDynamic1 = null;
    target.clDynamic2 = null;
    target.clDynamic3 = null;
    target.clDynamic4 = null;
    target.clDynamic5 = null;
    target.clDynamic6 = null;
    target.clDynamic7 = null;
    target.clDynamic8 = null;
    target.clDynamic9 = null;
  }
}
