/*
 * Wires the views of an ItemPresenterA19.Holder to their layout ids and clears them again. The
 * constructor looks up each id under the given content view and stores the cast view in the
 * matching public holder field. unbind drops the holder and nulls every field the constructor set,
 * so binding comes before unbinding and unbinding can run only once.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.main.widget.CommonDynamicView;

public class ItemPresenterA19$Holder_ViewBinding implements Unbinder {

	public ItemPresenterA19.Holder holder;

	public ItemPresenterA19$Holder_ViewBinding(ItemPresenterA19.Holder holder, View contentView) {
		this.holder = holder;
		// Utils.findRequiredViewAsType throws an IllegalStateException when the id is not found
		// under contentView or the view is not of the requested class. The quoted field name goes
		// into that message.
		holder.tvTitle = (TextView) Utils
				.findRequiredViewAsType(contentView, R.id.tv_title, "field 'tvTitle'", TextView.class);
		holder.clDynamic1 = (CommonDynamicView) Utils
				.findRequiredViewAsType(contentView, R.id.cl_dynamic1, "field 'clDynamic1'", CommonDynamicView.class);
		holder.clDynamic2 = (CommonDynamicView) Utils
				.findRequiredViewAsType(contentView, R.id.cl_dynamic2, "field 'clDynamic2'", CommonDynamicView.class);
		holder.clDynamic3 = (CommonDynamicView) Utils
				.findRequiredViewAsType(contentView, R.id.cl_dynamic3, "field 'clDynamic3'", CommonDynamicView.class);
		holder.clDynamic4 = (CommonDynamicView) Utils
				.findRequiredViewAsType(contentView, R.id.cl_dynamic4, "field 'clDynamic4'", CommonDynamicView.class);
		holder.clDynamic5 = (CommonDynamicView) Utils
				.findRequiredViewAsType(contentView, R.id.cl_dynamic5, "field 'clDynamic5'", CommonDynamicView.class);
		holder.clDynamic6 = (CommonDynamicView) Utils
				.findRequiredViewAsType(contentView, R.id.cl_dynamic6, "field 'clDynamic6'", CommonDynamicView.class);
	}

	@Override
	public void unbind() {
		ItemPresenterA19.Holder holder = this.holder;
		// A second unbind finds holder already null and throws instead of quietly doing nothing.
		if (holder == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.holder = null;

		holder.tvTitle = null;
		holder.clDynamic1 = null;
		holder.clDynamic2 = null;
		holder.clDynamic3 = null;
		holder.clDynamic4 = null;
		holder.clDynamic5 = null;
		holder.clDynamic6 = null;
	}
}
