/*
 * Wires the views of an A27 row holder to their layout ids and later releases them. The
 * constructor looks up the title text view and eighteen CommonDynamicView slots, clDynamic1
 * through clDynamic18, under source. It stores each one in the holder's public field of the same
 * name. unbind undoes this: it may be called once, after construction, and sets all nineteen
 * fields back to null so the holder stops referring to the row's views.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.main.widget.CommonDynamicView;

public class ItemPresenterA27$Holder_ViewBinding implements Unbinder {
  /**
   * This is the holder whose fields are filled. It is kept only until unbind, which nulls it and
   * uses that null to detect a repeat call.
   */
  public ItemPresenterA27.Holder target;

  /**
   * ButterKnife.bind in the holder's constructor reaches this constructor through the class name
   * ItemPresenterA27$Holder_ViewBinding and the (Holder, View) signature.
   */
  public ItemPresenterA27$Holder_ViewBinding(ItemPresenterA27.Holder target, View source) {
    this.target = target;

    // Every lookup is required. If source has no view with the id, or the view is not of the
    // requested class, it throws with the quoted field name in the message, so the layout must
    // contain all nineteen ids.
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
    target.clDynamic10 = Utils.findRequiredViewAsType(source, R.id.clDynamic10, "field 'clDynamic10'", CommonDynamicView.class);
    target.clDynamic11 = Utils.findRequiredViewAsType(source, R.id.clDynamic11, "field 'clDynamic11'", CommonDynamicView.class);
    target.clDynamic12 = Utils.findRequiredViewAsType(source, R.id.clDynamic12, "field 'clDynamic12'", CommonDynamicView.class);
    target.clDynamic13 = Utils.findRequiredViewAsType(source, R.id.clDynamic13, "field 'clDynamic13'", CommonDynamicView.class);
    target.clDynamic14 = Utils.findRequiredViewAsType(source, R.id.clDynamic14, "field 'clDynamic14'", CommonDynamicView.class);
    target.clDynamic15 = Utils.findRequiredViewAsType(source, R.id.clDynamic15, "field 'clDynamic15'", CommonDynamicView.class);
    target.clDynamic16 = Utils.findRequiredViewAsType(source, R.id.clDynamic16, "field 'clDynamic16'", CommonDynamicView.class);
    target.clDynamic17 = Utils.findRequiredViewAsType(source, R.id.clDynamic17, "field 'clDynamic17'", CommonDynamicView.class);
    target.clDynamic18 = Utils.findRequiredViewAsType(source, R.id.clDynamic18, "field 'clDynamic18'", CommonDynamicView.class);
  }

  @Override
  public void unbind() {
    ItemPresenterA27.Holder target = this.target;
    // A second unbind reaches this check with target already null and throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The field order here mirrors the constructor, so any field added there needs a matching null
    // here.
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
    target.clDynamic10 = null;
    target.clDynamic11 = null;
    target.clDynamic12 = null;
    target.clDynamic13 = null;
    target.clDynamic14 = null;
    target.clDynamic15 = null;
    target.clDynamic16 = null;
    target.clDynamic17 = null;
    target.clDynamic18 = null;
  }
}
