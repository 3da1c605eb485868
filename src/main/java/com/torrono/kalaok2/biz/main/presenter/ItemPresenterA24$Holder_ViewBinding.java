/*
 * Attaches ItemPresenterA24.Holder to its layout: a title, nine CommonDynamicView cards and four
 * DynamicListItemView rows. The constructor must find every id under contentView; it looks each
 * one up with its expected type and writes it to the holder. unbind detaches the holder first and
 * then nulls all fourteen fields, and the binding cannot be unbound twice.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.main.widget.CommonDynamicView;
import com.torrono.kalaok2.biz.main.widget.DynamicListItemView;

/**
 * The name must equal the holder's binary name ItemPresenterA24$Holder plus _ViewBinding, because
 * ButterKnife.bind looks this class up by that string.
 */
public class ItemPresenterA24$Holder_ViewBinding implements Unbinder {

	public ItemPresenterA24.Holder holder;

	public ItemPresenterA24$Holder_ViewBinding(ItemPresenterA24.Holder holder, View contentView) {
		this.holder = holder;
		holder.tvTitle = (TextView) Utils
				.findRequiredViewAsType(contentView, R.id.tv_title, "field 'tvTitle'", TextView.class);
		holder.clDynamic1 = (CommonDynamicView) Utils
				.findRequiredViewAsType(contentView, R.id.cl_dynamic1, "field 'clDynamic1'", CommonDynamicView.class);
		holder.clDynamic2 = (CommonDynamicView) Utils
				.findRequiredViewAsType(contentView, R.id.cl_dynamic2, "field 'clDynamic2'", CommonDynamicView.class);
		holder.clDynamic3 = (CommonDynamicView) Utils
				.findRequiredViewAsType(contentView, R.id.cl_dynamic3, "field 'clDynamic3'", CommonDynamicView.class);
		// Only cl_dynamic4 to cl_dynamic7 are cast to DynamicListItemView, while the other nine
		// numbered ids are CommonDynamicView. A type mismatch in the layout makes the lookup
		// throw.
		holder.clDynamic4 = (DynamicListItemView) Utils
				.findRequiredViewAsType(contentView, R.id.cl_dynamic4, "field 'clDynamic4'", DynamicListItemView.class);
		holder.clDynamic5 = (DynamicListItemView) Utils
				.findRequiredViewAsType(contentView, R.id.cl_dynamic5, "field 'clDynamic5'", DynamicListItemView.class);
		holder.clDynamic6 = (DynamicListItemView) Utils
				.findRequiredViewAsType(contentView, R.id.cl_dynamic6, "field 'clDynamic6'", DynamicListItemView.class);
		holder.clDynamic7 = (DynamicListItemView) Utils
				.findRequiredViewAsType(contentView, R.id.cl_dynamic7, "field 'clDynamic7'", DynamicListItemView.class);
		holder.clDynamic8 = (CommonDynamicView) Utils
				.findRequiredViewAsType(contentView, R.id.cl_dynamic8, "field 'clDynamic8'", CommonDynamicView.class);
		holder.clDynamic9 = (CommonDynamicView) Utils
				.findRequiredViewAsType(contentView, R.id.cl_dynamic9, "field 'clDynamic9'", CommonDynamicView.class);
		holder.clDynamic10 = (CommonDynamicView) Utils
				.findRequiredViewAsType(contentView, R.id.cl_dynamic10, "field 'clDynamic10'",
						CommonDynamicView.class);
		holder.clDynamic11 = (CommonDynamicView) Utils
				.findRequiredViewAsType(contentView, R.id.cl_dynamic11, "field 'clDynamic11'",
						CommonDynamicView.class);
		// Each lookup's third argument names the holder field for the exception message, so it has
		// to match the field being assigned.
		holder.clDynamic12 = (CommonDynamicView) Utils
				.findRequiredViewAsType(contentView, R.id.cl_dynamic12, "field 'clDynamic12'",
						CommonDynamicView.class);
		holder.clDynamic13 = (CommonDynamicView) Utils
				.findRequiredViewAsType(contentView, R.id.cl_dynamic13, "field 'clDynamic13'",
						CommonDynamicView.class);
	}

	@Override
	public void unbind() {
		ItemPresenterA24.Holder holder = this.holder;
		if (holder == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// Nulling this.holder first makes the guard above fail fast on a later call, while the
		// local variable still reaches the holder for the field resets.
		this.holder = null;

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
		holder.clDynamic11 = null;
		holder.clDynamic12 = null;
		holder.clDynamic13 = null;
	}
}
