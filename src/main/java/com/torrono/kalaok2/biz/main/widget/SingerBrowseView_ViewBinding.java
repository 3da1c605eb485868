/*
 * Connects SingerBrowseView's @BindView fields to the views of its inflated layout. The
 * constructor, reached through ButterKnife.bind, assigns the two arrow views and the five cover
 * and name pairs. unbind nulls all of them.
 */
package com.torrono.kalaok2.biz.main.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrono.lib.ai.R;
import com.torrono.tv.lib.component.cursor.widget.CursorImageView;

public class SingerBrowseView_ViewBinding implements Unbinder {
  public SingerBrowseView target;

  public SingerBrowseView_ViewBinding(SingerBrowseView target, View source) {
    this.target = target;

    // The arrows are looked up as plain View, while covers and names are checked against their
    // declared types. A missing id or a type mismatch throws at bind time.
    target.mViewArrowLeft = Utils.findRequiredView(source, R.id.view_arrow_left, "field 'mViewArrowLeft'");
    target.mViewArrowRight = Utils.findRequiredView(source, R.id.view_arrow_right, "field 'mViewArrowRight'");
    // Assignments follow the field declaration order 1, 5, 2, 4, 3. The view builds its slot
    // arrays only after binding finishes, so this order does not decide slot positions.
    target.mClDynamic1 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic1, "field 'mClDynamic1'", CursorImageView.class);
    target.mTvSingerName1 = Utils.findRequiredViewAsType(source, R.id.tv_singer_name1, "field 'mTvSingerName1'", TextView.class);
    target.mClDynamic5 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic5, "field 'mClDynamic5'", CursorImageView.class);
    target.mTvSingerName5 = Utils.findRequiredViewAsType(source, R.id.tv_singer_name5, "field 'mTvSingerName5'", TextView.class);
    target.mClDynamic2 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic2, "field 'mClDynamic2'", CursorImageView.class);
    target.mTvSingerName2 = Utils.findRequiredViewAsType(source, R.id.tv_singer_name2, "field 'mTvSingerName2'", TextView.class);
    target.mClDynamic4 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic4, "field 'mClDynamic4'", CursorImageView.class);
    target.mTvSingerName4 = Utils.findRequiredViewAsType(source, R.id.tv_singer_name4, "field 'mTvSingerName4'", TextView.class);
    target.mClDynamic3 = Utils.findRequiredViewAsType(source, R.id.cl_dynamic3, "field 'mClDynamic3'", CursorImageView.class);
    target.mTvSingerName3 = Utils.findRequiredViewAsType(source, R.id.tv_singer_name3, "field 'mTvSingerName3'", TextView.class);
  }

  @Override
  public void unbind() {
    SingerBrowseView target = this.target;
    // The first call nulls target, so calling unbind again throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewArrowLeft = null;
    target.mViewArrowRight = null;
    target.mClDynamic1 = null;
    target.mTvSingerName1 = null;
    target.mClDynamic5 = null;
    target.mTvSingerName5 = null;
    target.mClDynamic2 = null;
    target.mTvSingerName2 = null;
    target.mClDynamic4 = null;
    target.mTvSingerName4 = null;
    target.mClDynamic3 = null;
    target.mTvSingerName3 = null;
  }
}
