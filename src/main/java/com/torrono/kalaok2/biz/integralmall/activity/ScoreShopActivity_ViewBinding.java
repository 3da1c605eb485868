/*
 * Fills the four view fields of ScoreShopActivity from a root view and clears them again on
 * unbind. The constructor looks up each required view by id and expected type. unbind nulls those
 * fields and its own reference to the activity, so a second call throws.
 */
package com.torrono.kalaok2.biz.integralmall.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;

public class ScoreShopActivity_ViewBinding implements Unbinder {
    public ScoreShopActivity activity;

    public ScoreShopActivity_ViewBinding(ScoreShopActivity activity, View source) {
        this.activity = activity;
        // ButterKnife's findRequiredViewAsType throws if the id is absent or the view has another
        // type, naming the field in its message.
        activity.mLlScoreShopTab = Utils.findRequiredViewAsType(source, R.id.ll_score_shop_tab, "field 'mLlScoreShopTab'", LinearLayout.class);
        activity.mBtnGetScore = Utils.findRequiredViewAsType(source, R.id.btn_get_score, "field 'mBtnGetScore'", Button.class);
        activity.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
        activity.mClRootView = Utils.findRequiredViewAsType(source, R.id.cl_root_view, "field 'mClRootView'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        ScoreShopActivity target = activity;
        // A null reference means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;
        target.mLlScoreShopTab = null;
        target.mBtnGetScore = null;
        target.mTvScore = null;
        target.mClRootView = null;
    }
}
