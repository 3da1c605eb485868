/*
 * Finds the preference grid and the skip and save buttons in a root view and assigns them into
 * PreferenceSettingActivity's fields, and nulls those fields again on unbind. The lookups throw if
 * any of the three ids is missing or holds another view type.
 */
package com.torrono.kalaok2.biz.preference.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;

public class PreferenceSettingActivity_ViewBinding implements Unbinder {
  public PreferenceSettingActivity target;

  @UiThread
  public PreferenceSettingActivity_ViewBinding(PreferenceSettingActivity target, View source) {
    this.target = target;

    target.mRvPreference = Utils.findRequiredViewAsType(source, R.id.rv_preference, "field 'mRvPreference'", RecyclerView.class);
    target.mBtnPass = Utils.findRequiredViewAsType(source, R.id.btn_pass, "field 'mBtnPass'", Button.class);
    target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'mBtnSave'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreferenceSettingActivity target = this.target;
    // target doubles as the bound state: it is nulled before the fields, so a repeat unbind fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvPreference = null;
    target.mBtnPass = null;
    target.mBtnSave = null;
  }
}
