/*
 * Attaches the title and ten circular dynamic views of an ItemPresenterC10A.Holder to the matching
 * children of its row, and detaches them on request. Each lookup goes through
 * Utils.findRequiredViewAsType, which throws at construction if tv_title or an id from
 * cl_dynamic_1 to cl_dynamic_10 is not found or has another view class. unbind mirrors the
 * constructor field by field.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.main.widget.CircleImageAndRoundTextDynamicView;

public class ItemPresenterC10A$Holder_ViewBinding implements Unbinder {
  /**
   * Kept only while bound, and null after unbind.
   */
  public ItemPresenterC10A.Holder holder;

  /**
   * Any lookup failure aborts here, leaving the fields assigned before it already set on the
   * holder.
   */
  public ItemPresenterC10A$Holder_ViewBinding(ItemPresenterC10A.Holder holder, View source) {
    this.holder = holder;

    holder.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    holder.clDynamic1 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_1, "field 'clDynamic1'", CircleImageAndRoundTextDynamicView.class);
    holder.clDynamic2 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_2, "field 'clDynamic2'", CircleImageAndRoundTextDynamicView.class);
    holder.clDynamic3 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_3, "field 'clDynamic3'", CircleImageAndRoundTextDynamicView.class);
    holder.clDynamic4 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_4, "field 'clDynamic4'", CircleImageAndRoundTextDynamicView.class);
    holder.clDynamic5 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_5, "field 'clDynamic5'", CircleImageAndRoundTextDynamicView.class);
    holder.clDynamic6 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_6, "field 'clDynamic6'", CircleImageAndRoundTextDynamicView.class);
    holder.clDynamic7 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_7, "field 'clDynamic7'", CircleImageAndRoundTextDynamicView.class);
    holder.clDynamic8 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_8, "field 'clDynamic8'", CircleImageAndRoundTextDynamicView.class);
    holder.clDynamic9 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_9, "field 'clDynamic9'", CircleImageAndRoundTextDynamicView.class);
    holder.clDynamic10 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_10, "field 'clDynamic10'", CircleImageAndRoundTextDynamicView.class);
  }

  @Override
  public void unbind() {
    ItemPresenterC10A.Holder holder = this.holder;
    if (holder == null) {
      // A second unbind lands here, because the reference below is cleared on the first one.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    // Nulls all eleven fields set by the constructor, so the holder no longer references the row's
    // views.
    holder.tvTitle = null;
    holder.clDynamic1 = null;
    holder.clDynamic2 = null;
    holder.clDynamic3 = null;
    holder.clDynamic4 = null;
    holder.clDynamic5 = null;
    holder.clDynamic6 = null;
    holder.clDynamic7 = null;
    holder.clDynamic8 = null;
    holder.clDynamic9 = null;
    holder.clDynamic10 = null;
  }
}
