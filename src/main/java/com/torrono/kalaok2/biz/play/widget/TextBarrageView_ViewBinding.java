/*
 * Binds the barrage view's avatar image and content text from the source view into the target's
 * fields, and clears them on unbind. Unbind may run only once, since a second call finds the
 * target already null and throws IllegalStateException.
 */
package com.torrono.kalaok2.biz.play.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;

public class TextBarrageView_ViewBinding implements Unbinder {
	public TextBarrageView target;

	public TextBarrageView_ViewBinding(TextBarrageView target, View source) {
		this.target = target;

		target.mIvUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mIvUserAvatar'", ImageView.class);
		target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
	}

	@Override
	public void unbind() {
		TextBarrageView target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mIvUserAvatar = null;
		target.mTvContent = null;
	}
}
