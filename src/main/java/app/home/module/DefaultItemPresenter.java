/*
 * Supplies the fallback row component. It inflates R.layout.default_view_holder into a plain
 * holder and binds no data, so an item that matches no known type shows that layout as-is.
 */
package app.home.module;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.torrono.kalaok2.R;

import app.base.BaseComponentAdapter;
import app.ui.multitype.MultiTypeAdapter;

public class DefaultItemPresenter extends BaseComponentAdapter<DefaultItemPresenter.DefaultViewHolder> {
	public DefaultItemPresenter(Context context) {
		super(context);
	}

	@Override
	public DefaultViewHolder createViewHolder(ViewGroup parent) {
		return new DefaultViewHolder(inflateView(R.layout.default_view_holder, parent));
	}

	/**
	 * Binds nothing, so position and item are ignored and a recycled view shows only the inflated
	 * layout.
	 */
	@Override
	public void bindViewHolder(DefaultViewHolder holder, int position, Object object) {
	}

	public static class DefaultViewHolder extends MultiTypeAdapter.ItemHolder {
		public DefaultViewHolder(View itemView) {
			super(itemView);
		}
	}
}
