/*
 * Fills the five bound fields of a CommunitySignView from its inflated children and clears them
 * again on unbind.
 */
package com.torrono.kalaok2.biz.community.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.tv.lib.component.cursor.widget.CursorImageView;

public class CommunitySignView_ViewBinding implements Unbinder {
    public CommunitySignView target;

    /**
     * Each lookup throws if no view with that id exists or it has another type, and the quoted
     * field name goes into that error.
     */
    public CommunitySignView_ViewBinding(CommunitySignView target, View source) {
        this.target = target;

        target.mIvBg = Utils.findRequiredViewAsType(source, R.id.ku_iv_bg, "field 'mIvBg'", CursorImageView.class);
        target.mTvIntegral = Utils.findRequiredViewAsType(source, R.id.ku_tv_integral, "field 'mTvIntegral'", TextView.class);
        target.mTvToBeSignedIn = Utils.findRequiredViewAsType(source, R.id.ku_tv_to_be_signed_in, "field 'mTvToBeSignedIn'", TextView.class);
        target.mTvSignedIn = Utils.findRequiredViewAsType(source, R.id.ku_tv_signed_in, "field 'mTvSignedIn'", TextView.class);
        target.mTvDay = Utils.findRequiredViewAsType(source, R.id.ku_tv_day, "field 'mTvDay'", TextView.class);
    }

    @Override
    public void unbind() {
        CommunitySignView target = this.target;
        // A second unbind finds target already null and throws, so bindings can be cleared only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvBg = null;
        target.mTvIntegral = null;
        target.mTvToBeSignedIn = null;
        target.mTvSignedIn = null;
        target.mTvDay = null;
    }
}
