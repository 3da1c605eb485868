/*
 * Looks up the title, five dynamic views, a background image and twelve cursor image views in a
 * holder's item view, nineteen references in all, and clears them again on unbind.
 * ButterKnife.bind in the holder's constructor finds this class through its name, so renaming it
 * or changing the constructor signature breaks binding for the holder.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.main.widget.CommonDynamicView;
import com.torrono.tv.lib.component.cursor.widget.CursorImageView;

public class ItemPresenterC5C$Holder_ViewBinding implements Unbinder {
  public ItemPresenterC5C.Holder target;

  public ItemPresenterC5C$Holder_ViewBinding(ItemPresenterC5C.Holder target, View source) {
    // target is stored first so that unbind can reach the holder later.
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view is not of the requested
    // type; the quoted text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.clDynamic1 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_1, "field 'clDynamic1'", CommonDynamicView.class);
    target.clDynamic2 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_2, "field 'clDynamic2'", CommonDynamicView.class);
    target.clDynamic3 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_3, "field 'clDynamic3'", CommonDynamicView.class);
    target.clDynamic4 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_4, "field 'clDynamic4'", CommonDynamicView.class);
    target.clDynamic5 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_5, "field 'clDynamic5'", CommonDynamicView.class);
    // ivBottomColumnBg is a plain ImageView; ItemPresenterC5C loads into it the image of the
    // material that follows the last bottom slot.
    target.ivBottomColumnBg = Utils.findRequiredViewAsType(source, R.id.iv_bottom_column_bg, "field 'ivBottomColumnBg'", ImageView.class);
    // The twelve bottom slots use ids cl_dynamic_bottom_1 to cl_dynamic_bottom_12 and must all be
    // CursorImageView, since the holder fields have that type and the presenter calls
    // setCursorClass and setScale on them.
    target.clDynamicBottom1 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_bottom_1, "field 'clDynamicBottom1'", CursorImageView.class);
    target.clDynamicBottom2 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_bottom_2, "field 'clDynamicBottom2'", CursorImageView.class);
    target.clDynamicBottom3 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_bottom_3, "field 'clDynamicBottom3'", CursorImageView.class);
    target.clDynamicBottom4 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_bottom_4, "field 'clDynamicBottom4'", CursorImageView.class);
    target.clDynamicBottom5 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_bottom_5, "field 'clDynamicBottom5'", CursorImageView.class);
    target.clDynamicBottom6 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_bottom_6, "field 'clDynamicBottom6'", CursorImageView.class);
    target.clDynamicBottom7 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_bottom_7, "field 'clDynamicBottom7'", CursorImageView.class);
    target.clDynamicBottom8 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_bottom_8, "field 'clDynamicBottom8'", CursorImageView.class);
    target.clDynamicBottom9 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_bottom_9, "field 'clDynamicBottom9'", CursorImageView.class);
    target.clDynamicBottom10 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_bottom_10, "field 'clDynamicBottom10'", CursorImageView.class);
    target.clDynamicBottom11 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_bottom_11, "field 'clDynamicBottom11'", CursorImageView.class);
    target.clDynamicBottom12 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_bottom_12, "field 'clDynamicBottom12'", CursorImageView.class);
  }

  @Override
  public void unbind() {
    ItemPresenterC5C.Holder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is dropped before the fields are nulled, so even if a later step failed, the binding
    // would still count as cleared.
    this.target = null;

    target.tvTitle = null;
    target.clDynamic1 = null;
    target.clDynamic2 = null;
    target.clDynamic3 = null;
    target.clDynamic4 = null;
    target.clDynamic5 = null;
    // The background field is cleared along with the slot views, so after unbind the holder keeps
    // no reference to any of the nineteen views.
    target.ivBottomColumnBg = null;
    target.clDynamicBottom1 = null;
    target.clDynamicBottom2 = null;
    target.clDynamicBottom3 = null;
    target.clDynamicBottom4 = null;
    target.clDynamicBottom5 = null;
    target.clDynamicBottom6 = null;
    target.clDynamicBottom7 = null;
    target.clDynamicBottom8 = null;
    target.clDynamicBottom9 = null;
    target.clDynamicBottom10 = null;
    target.clDynamicBottom11 = null;
    target.clDynamicBottom12 = null;
  }
}
