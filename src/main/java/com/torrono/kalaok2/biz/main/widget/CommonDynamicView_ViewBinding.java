/*
 * Binds CommonDynamicView's views: the constructor looks up tv_content and iv_light in source and
 * stores them in the target's public fields, failing if either is missing or has the wrong type.
 * unbind clears both fields and throws if called a second time.
 */
package com.torrono.kalaok2.biz.main.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;

public class CommonDynamicView_ViewBinding implements Unbinder {
    public CommonDynamicView target;

    public CommonDynamicView_ViewBinding(CommonDynamicView target, View source) {
        this.target = target;

        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.mIvLight = Utils.findRequiredViewAsType(source, R.id.iv_light, "field 'mIvLight'", ImageView.class);
    }

    @Override
    public void unbind() {
        CommonDynamicView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvContent = null;
        target.mIvLight = null;
    }
}
