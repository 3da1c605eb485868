/*
 * Binds RadioFavoritesFragment's list, total-count text, total-count bar and empty view from its
 * root view, checking each one's type. unbind nulls all four fields so the fragment stops holding
 * destroyed views. It can run only once, because target is cleared first and a second call throws
 * IllegalStateException.
 */
package com.torrono.ott.blkg.biz.personal.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.ott.blkg.views.FavoritesEmptyView;

public class RadioFavoritesFragment_ViewBinding implements Unbinder {
	private RadioFavoritesFragment target;

	@UiThread
	public RadioFavoritesFragment_ViewBinding(RadioFavoritesFragment target, View source) {
		this.target = target;

		// The recyclerView id comes from com.torrono.kalaok2.R and the other ids from
		// com.torrono.ott.blkg.R. Each lookup throws if the layout lacks that id.
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
		target.mTvTotalNumber = Utils.findRequiredViewAsType(source, com.torrono.ott.blkg.R.id.tv_total_number, "field 'mTvTotalNumber'", TextView.class);
		target.mLlTotalNumber = Utils.findRequiredViewAsType(source, com.torrono.ott.blkg.R.id.ll_total_number, "field 'mLlTotalNumber'", LinearLayout.class);
		target.mEmptyView = Utils.findRequiredViewAsType(source, com.torrono.ott.blkg.R.id.empty_view, "field 'mEmptyView'", FavoritesEmptyView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		RadioFavoritesFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing target before the fields is what makes any later unbind call fail fast.
		this.target = null;

		target.mRecyclerView = null;
		target.mTvTotalNumber = null;
		target.mLlTotalNumber = null;
		target.mEmptyView = null;
	}
}
