/*
 * Connects ItemPresenterA2.Holder to the a2 layout. The constructor resolves the title and nine
 * card views by id and assigns them to the holder, and unbind forgets the holder and resets all
 * ten fields to null. One binding object serves one holder, and unbind is valid once. The view
 * tree passed to the constructor must contain every id.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.main.widget.CommonDynamicView;

/**
 * ButterKnife.bind finds this class by reflection from the holder's binary name
 * ItemPresenterA2$Holder plus the _ViewBinding suffix. Renaming either class means the holder
 * fields are no longer filled.
 */
public class ItemPresenterA2$Holder_ViewBinding implements Unbinder {

	public ItemPresenterA2.Holder holder;

	public ItemPresenterA2$Holder_ViewBinding(ItemPresenterA2.Holder holder, View contentView) {
		this.holder = holder;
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
		holder.clDynamic7 = (CommonDynamicView) Utils
				.findRequiredViewAsType(contentView, R.id.cl_dynamic7, "field 'clDynamic7'", CommonDynamicView.class);
		holder.clDynamic8 = (CommonDynamicView) Utils
				.findRequiredViewAsType(contentView, R.id.cl_dynamic8, "field 'clDynamic8'", CommonDynamicView.class);
		holder.clDynamic9 = (CommonDynamicView) Utils
				.findRequiredViewAsType(contentView, R.id.cl_dynamic9, "field 'clDynamic9'", CommonDynamicView.class);
	}

	@Override
	public void unbind() {
		ItemPresenterA2.Holder holder = this.holder;
		if (holder == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// this.holder is set to null before the fields are cleared. The local copy keeps the
		// holder reachable for the nulling below.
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
	}
}
