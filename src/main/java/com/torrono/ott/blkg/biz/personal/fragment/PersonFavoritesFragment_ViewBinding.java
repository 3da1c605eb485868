/*
 * Binds the tab-host LinearLayout into PersonFavoritesFragment from its root view and clears it
 * again on unbind. A missing view throws during binding. unbind works once: it nulls target, so a
 * second call throws IllegalStateException.
 */
package com.torrono.ott.blkg.biz.personal.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.ott.blkg.R;

public class PersonFavoritesFragment_ViewBinding implements Unbinder {
	private PersonFavoritesFragment target;

	@UiThread
	public PersonFavoritesFragment_ViewBinding(PersonFavoritesFragment target, View source) {
		this.target = target;

		target.mLlTabHost = Utils.findRequiredViewAsType(source, R.id.ll_tab_host, "field 'mLlTabHost'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		PersonFavoritesFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mLlTabHost = null;
	}
}
