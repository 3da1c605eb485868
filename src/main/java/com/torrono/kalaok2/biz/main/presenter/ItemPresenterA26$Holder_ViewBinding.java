/*
 * Wires the views of an A26 row holder to their layout ids and later releases them. The
 * constructor looks up the title and nine CommonDynamicView slots under source and writes them
 * into the holder's public fields. unbind clears the same ten fields and may be called only once.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.main.widget.CommonDynamicView;

public class ItemPresenterA26$Holder_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind. unbind uses the null here to reject a repeat call
   * with IllegalStateException.
   */
  public ItemPresenterA26.Holder target;

  public ItemPresenterA26$Holder_ViewBinding(ItemPresenterA26.Holder target, View source) {
    this.target = target;

    // A missing id, or a view of the wrong class, makes the lookup throw with the quoted field
    // name in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.clDynamic1 = Utils.findRequiredViewAsType(source, R.id.clDynamic1, "field 'clDynamic1'", CommonDynamicView.class);
    target.clDynamic2 = Utils.findRequiredViewAsType(source, R.id.clDynamic2, "field 'clDynamic2'", CommonDynamicView.class);
    target.clDynamic3 = Utils.findRequiredViewAsType(source, R.id.clDynamic3, "field 'clDynamic3'", CommonDynamicView.class);
    target.clDynamic4 = Utils.findRequiredViewAsType(source, R.id.clDynamic4, "field 'clDynamic4'", CommonDynamicView.class);
    target.clDynamic5 = Utils.findRequiredViewAsType(source, R.id.clDynamic5, "field 'clDynamic5'", CommonDynamicView.class);
    target.clDynamic6 = Utils.findRequiredViewAsType(source, R.id.clDynamic6, "field 'clDynamic6'", CommonDynamicView.class);
    target.clDynamic7 = Utils.findRequiredViewAsType(source, R.id.clDynamic7, "field 'clDynamic7'", CommonDynamicView.class);
    target.clDynamic8 = Utils.findRequiredViewAsType(source, R.id.clDynamic8, "field 'clDynamic8'", CommonDynamicView.class);
    target.clDynamic9 = Utils.findRequiredViewAsType(source, R.id.clDynamic9, "field 'clDynamic9'", CommonDynamicView.class);
  }

  @Override
  public void unbind() {
    ItemPresenterA26.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so a second unbind fails fast at the
    // check above.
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
