/*
 * Connects a skin row's views to the fields of SkinAdapter.SkinHolder, including the bottom bar
 * layout whose background SkinAdapter switches. The constructor looks up each view by resource ID
 * in the source view and assigns it to the holder. unbind() sets every field back to null and may
 * be called only once.
 */
package com.torrono.kalaok2.biz.integralmall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.torrono.kalaok2.R;

public class SkinAdapter$SkinHolder_ViewBinding implements Unbinder {
	public SkinAdapter.SkinHolder target;

	public SkinAdapter$SkinHolder_ViewBinding(SkinAdapter.SkinHolder target, View source) {
		this.target = target;

		// Each required lookup fails immediately if the ID is absent from the inflated layout or
		// the view is not of the requested type.
		target.ivTheme = Utils.findRequiredViewAsType(source, R.id.iv_theme, "field 'ivTheme'", ImageView.class);
		target.tvThemeTitle = Utils.findRequiredViewAsType(source, R.id.tv_theme_title, "field 'tvThemeTitle'", TextView.class);
		target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
		target.tvConvert = Utils.findRequiredViewAsType(source, R.id.tv_convert, "field 'tvConvert'", TextView.class);
		target.clBottom = Utils.findRequiredViewAsType(source, R.id.cl_bottom, "field 'clBottom'", ConstraintLayout.class);
	}

	@Override
	public void unbind() {
		SkinAdapter.SkinHolder target = this.target;
		// After the first unbind() target is null, so a second call throws instead of doing
		// nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.ivTheme = null;
		target.tvThemeTitle = null;
		target.tvScore = null;
		target.tvConvert = null;
		target.clBottom = null;
	}
}
