/*
 * Binds ItemPresenterA23.Holder to its layout: the title, seven CommonDynamicView cards and four
 * DynamicListItemView rows. The constructor resolves each id below the content view and stores the
 * typed view in the holder. unbind detaches the holder and nulls all twelve fields, after which a
 * second call throws.
 */
package com.torrono.kalaok2.biz.main.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.main.widget.CommonDynamicView;
import com.torrono.kalaok2.biz.main.widget.DynamicListItemView;

public class ItemPresenterA23$Holder_ViewBinding implements Unbinder {

	public ItemPresenterA23.Holder holder;

	public ItemPresenterA23$Holder_ViewBinding(ItemPresenterA23.Holder holder, View contentView) {
		this.holder = holder;
		holder.tvTitle = (TextView) Utils
				.findRequiredViewAsType(contentView, R.id.tv_title, "field 'tvTitle'", TextView.class);
		holder.clDynamic1 = (CommonDynamicView) Utils
				.findRequiredViewAsType(contentView, R.id.cl_dynamic1, "field 'clDynamic1'", CommonDynamicView.class);
		holder.clDynamic2 = (CommonDynamicView) Utils
				.findRequiredViewAsType(contentView, R.id.cl_dynamic2, "field 'clDynamic2'", CommonDynamicView.class);
		holder.clDynamic3 = (CommonDynamicView) Utils
				.findRequiredViewAsType(contentView, R.id.cl_dynamic3, "field 'clDynamic3'", CommonDynamicView.class);
		// Ids cl_dynamic4 to cl_dynamic7 are requested as DynamicListItemView, so the layout must
		// declare list rows there. A card view at those ids makes findRequiredViewAsType throw,
		// with the quoted field name in its message.
		holder.clDynamic4 = (DynamicListItemView) Utils
				.findRequiredViewAsType(contentView, R.id.cl_dynamic4, "field 'clDynamic4'", DynamicListItemView.class);
		holder.clDynamic5 = (DynamicListItemView) Utils
				.findRequiredViewAsType(contentView, R.id.cl_dynamic5, "field 'clDynamic5'", DynamicListItemView.class);
		holder.clDynamic6 = (DynamicListItemView) Utils
				.findRequiredViewAsType(contentView, R.id.cl_dynamic6, "field 'clDynamic6'", DynamicListItemView.class);
		holder.clDynamic7 = (DynamicListItemView) Utils
				.findRequiredViewAsType(contentView, R.id.cl_dynamic7, "field 'clDynamic7'", DynamicListItemView.class);
		// From cl_dynamic8 on, the ids are cards again, matching the CommonDynamicView fields
		// declared in the holder.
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
	}

	@Override
	public void unbind() {
		ItemPresenterA23.Holder holder = this.holder;
		// Once this.holder is null, the binding cannot be unbound again; a repeat call ends here
		// with an exception.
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
		holder.clDynamic7 = null;
		holder.clDynamic8 = null;
		holder.clDynamic9 = null;
		holder.clDynamic10 = null;
		holder.clDynamic11 = null;
	}
}
