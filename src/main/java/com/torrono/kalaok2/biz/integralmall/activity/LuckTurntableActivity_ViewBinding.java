/*
 * Connects the activity's nine view fields to the views with matching ids under a layout root, and
 * clears them again on unbind. The constructor fills every field at once with a required, typed
 * lookup. unbind nulls each field and drops the target, so it can run only once.
 */
package com.torrono.kalaok2.biz.integralmall.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;

public class LuckTurntableActivity_ViewBinding implements Unbinder {
  public LuckTurntableActivity target;

  /**
   * Each lookup passes its field's name for the message used when the id is absent or the view has
   * the wrong type.
   */
  public LuckTurntableActivity_ViewBinding(LuckTurntableActivity target, View source) {
    this.target = target;

    target.mTvPrizeOne = Utils.findRequiredViewAsType(source, R.id.tv_prize_1, "field 'mTvPrizeOne'", TextView.class);
    target.mTvPrizeTow = Utils.findRequiredViewAsType(source, R.id.tv_prize_2, "field 'mTvPrizeTow'", TextView.class);
    target.mTvPrizeThree = Utils.findRequiredViewAsType(source, R.id.tv_prize_3, "field 'mTvPrizeThree'", TextView.class);
    target.mTvPrizeFour = Utils.findRequiredViewAsType(source, R.id.tv_prize_4, "field 'mTvPrizeFour'", TextView.class);
    target.mTvPrizeFive = Utils.findRequiredViewAsType(source, R.id.tv_prize_5, "field 'mTvPrizeFive'", TextView.class);
    target.mTvPrizeSix = Utils.findRequiredViewAsType(source, R.id.tv_prize_6, "field 'mTvPrizeSix'", TextView.class);
    target.mIvDrawPointer = Utils.findRequiredViewAsType(source, R.id.iv_draw_pointer, "field 'mIvDrawPointer'", ImageView.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
    target.mTvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'mTvExplain'", TextView.class);
  }

  @Override
  public void unbind() {
    LuckTurntableActivity target = this.target;
    // A second unbind finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPrizeOne = null;
    target.mTvPrizeTow = null;
    target.mTvPrizeThree = null;
    target.mTvPrizeFour = null;
    target.mTvPrizeFive = null;
    target.mTvPrizeSix = null;
    target.mIvDrawPointer = null;
    target.mTvScore = null;
    target.mTvExplain = null;
  }
}
