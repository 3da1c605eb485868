/*
 * Looks up the dialog's two text views in the inflated view by id and stores them in its fields;
 * unbind sets those fields back to null. Utils.findRequiredViewAsType throws if either id is
 * missing or the view is not a TextView. unbind works only once: a second call throws
 * IllegalStateException.
 */
package com.torrono.kalaok2.biz.play.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;

public class PlayPublishSuccessSelectDialog_ViewBinding implements Unbinder {
    public PlayPublishSuccessSelectDialog target;

    @UiThread
    public PlayPublishSuccessSelectDialog_ViewBinding(PlayPublishSuccessSelectDialog target, View source) {
        this.target = target;

        target.mTvStayOnThisPage = Utils.findRequiredViewAsType(source, R.id.tv_stay_on_this_page, "field 'mTvStayOnThisPage'", TextView.class);
        target.mTvGoToTheCommunity = Utils.findRequiredViewAsType(source, R.id.tv_go_to_the_community, "field 'mTvGoToTheCommunity'", TextView.class);

    }

    @Override
    public void unbind() {
        PlayPublishSuccessSelectDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so a repeated call fails the check above.
        this.target = null;

        target.mTvStayOnThisPage = null;
        target.mTvGoToTheCommunity = null;

    }
}
