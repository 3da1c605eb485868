/*
 * Connects an avatar row's three views to the fields of AvatarAdapter.AvatarHolder and clears them
 * again. The constructor finds each view by resource ID in the source view, and unbind() may run
 * only once per binding.
 */
package com.torrono.kalaok2.biz.integralmall.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.widget.CircleImageView;

public class AvatarAdapter$AvatarHolder_ViewBinding implements Unbinder {
	public AvatarAdapter.AvatarHolder target;

	public AvatarAdapter$AvatarHolder_ViewBinding(AvatarAdapter.AvatarHolder target, View source) {
		this.target = target;

		// Each lookup fails at bind time if the layout lacks the ID or the view has another type;
		// the quoted field name goes into that error.
		target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
		target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
		target.tvExchange = Utils.findRequiredViewAsType(source, R.id.tv_exchange, "field 'tvExchange'", TextView.class);
	}

	@Override
	public void unbind() {
		AvatarAdapter.AvatarHolder target = this.target;
		// A second unbind() throws, because the first call already set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.ivAvatar = null;
		target.tvScore = null;
		target.tvExchange = null;
	}
}
