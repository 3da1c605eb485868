/*
 * Fills the holder's three view fields from an inflated item view and clears them again on unbind.
 * The constructor looks up each view by id, casts it to its field's type and fails if the view is
 * absent. Unbind may run only once: it drops the target first, so a second call finds none and
 * throws.
 */
package com.torrono.kalaok2.biz.setting.adapter;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.tv.lib.component.cursor.widget.CursorConstraintLayout;

public class SystemSettingAdapter$SystemSettingHolder_ViewBinding implements Unbinder {
  public SystemSettingAdapter.SystemSettingHolder target;

  public SystemSettingAdapter$SystemSettingHolder_ViewBinding(
      SystemSettingAdapter.SystemSettingHolder target, View source) {
    this.target = target;

    target.tbSwitch = Utils.findRequiredViewAsType(source, R.id.tb_switch, "field 'tbSwitch'", ToggleButton.class);
    target.tvSwitchName = Utils.findRequiredViewAsType(source, R.id.tv_switch_name, "field 'tvSwitchName'", TextView.class);
    target.clRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'clRoot'", CursorConstraintLayout.class);
  }

  @Override
  public void unbind() {
    SystemSettingAdapter.SystemSettingHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbSwitch = null;
    target.tvSwitchName = null;
    target.clRoot = null;
  }
}
