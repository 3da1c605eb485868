/*
 * Connects a card row's five views to the fields of CardAdapter.CardHolder and releases them
 * later. The constructor looks up each view by resource ID in the source view and stores it on the
 * holder. unbind() nulls every field and throws if called twice.
 */
package com.torrono.kalaok2.biz.integralmall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.torrono.kalaok2.R;

public class CardAdapter$CardHolder_ViewBinding implements Unbinder {
	public CardAdapter.CardHolder target;

	public CardAdapter$CardHolder_ViewBinding(CardAdapter.CardHolder target, View source) {
		this.target = target;

		// A missing ID or a view of the wrong type fails here, with the quoted field name in the
		// message.
		target.ivGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'ivGoods'", ImageView.class);
		target.tvStockCount = Utils.findRequiredViewAsType(source, R.id.tv_stock_count, "field 'tvStockCount'", TextView.class);
		target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tvExplain'", TextView.class);
		target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
		target.tvExchange = Utils.findRequiredViewAsType(source, R.id.tv_exchange, "field 'tvExchange'", TextView.class);
	}

	@Override
	public void unbind() {
		CardAdapter.CardHolder target = this.target;
		// target is cleared before the fields, so a repeated unbind() is reported rather than
		// ignored.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.ivGoods = null;
		target.tvStockCount = null;
		target.tvExplain = null;
		target.tvScore = null;
		target.tvExchange = null;
	}
}
