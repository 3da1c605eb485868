/*
 * Finds the preference list and the skip and save buttons in the source view and stores them on
 * the activity, failing if an id is missing or has the wrong type. Unbind nulls those fields and
 * the target, so a second unbind throws IllegalStateException.
 */
package com.torrono.kalaok2.biz.preference.activity;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;

public class PreferenceDialogActivity_ViewBinding implements Unbinder {
	public PreferenceDialogActivity target;

	public PreferenceDialogActivity_ViewBinding(PreferenceDialogActivity target, View source) {
		this.target = target;

		target.mRvPreference = Utils.findRequiredViewAsType(source, R.id.rv_preference, "field 'mRvPreference'", RecyclerView.class);
		target.mBtnPass = Utils.findRequiredViewAsType(source, R.id.btn_pass, "field 'mBtnPass'", Button.class);
		target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'mBtnSave'", Button.class);
	}

	@Override
	public void unbind() {
		PreferenceDialogActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRvPreference = null;
		target.mBtnPass = null;
		target.mBtnSave = null;
	}
}
