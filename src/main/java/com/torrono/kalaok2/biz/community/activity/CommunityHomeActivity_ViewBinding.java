/*
 * Connects the views of the community home layout to fields on a CommunityHomeActivity and sends
 * clicks on six image buttons to that activity's single onViewClicked method. The constructor
 * looks up each id under the source view and casts it to the field's type. For the six clickable
 * buttons it also keeps the view in a field of this object, so that unbind can later detach the
 * listener. The activity's fields are only valid after construction. unbind nulls every field and
 * listener and may run only once.
 */
package com.torrono.kalaok2.biz.community.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.community.widget.InteractionFrameLayout;
import com.torrono.kalaok2.widget.FocusInitView;
import com.torrono.tv.lib.component.common.viewpager.TvViewPager;

public class CommunityHomeActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that null is what marks these bindings as
   * already cleared.
   */
  public CommunityHomeActivity target;
  /**
   * Only views that received a click listener are kept here, because unbind needs them to remove
   * those listeners; bind-only views need no such reference.
   */
  public View viewPrevPage;
  public View viewNextPage;
  public View viewBackToFirst;
  public View viewPublish;
  public View viewMine;
  public View viewTask;

  public CommunityHomeActivity_ViewBinding(CommunityHomeActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent under source, and the description string becomes
    // part of that error message; castView then throws if the view is not an ImageView.
    View view = Utils.findRequiredView(source, R.id.iv_prev_page, "field 'mIvPrevPage' and method 'onViewClicked'");
    target.mIvPrevPage = Utils.castView(view, R.id.iv_prev_page, "field 'mIvPrevPage'", ImageView.class);
    viewPrevPage = view;
    // The debouncing wrapper lets one burst of taps reach the handler once; all six buttons call
    // the same onViewClicked, so it must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next_page, "field 'mIvNextPage' and method 'onViewClicked'");
    target.mIvNextPage = Utils.castView(view, R.id.iv_next_page, "field 'mIvNextPage'", ImageView.class);
    viewNextPage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_to_first, "field 'mIvBackToFirst' and method 'onViewClicked'");
    target.mIvBackToFirst = Utils.castView(view, R.id.iv_back_to_first, "field 'mIvBackToFirst'", ImageView.class);
    viewBackToFirst = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The top background is bound without a click listener, so no view reference is kept for it.
    target.mIvTopBg = Utils.findRequiredViewAsType(source, R.id.iv_top_bg, "field 'mIvTopBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_publish, "field 'mIvPublish' and method 'onViewClicked'");
    target.mIvPublish = Utils.castView(view, R.id.iv_publish, "field 'mIvPublish'", ImageView.class);
    viewPublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mine, "field 'mIvMine' and method 'onViewClicked'");
    target.mIvMine = Utils.castView(view, R.id.iv_mine, "field 'mIvMine'", ImageView.class);
    viewMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_task, "field 'mIvTask' and method 'onViewClicked'");
    target.mIvTask = Utils.castView(view, R.id.iv_task, "field 'mIvTask'", ImageView.class);
    viewTask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Every view from here on is bound only, with no listener, so unbind has nothing to detach for
    // them.
    target.mTvTabHottest = Utils.findRequiredViewAsType(source, R.id.tv_tab_hottest, "field 'mTvTabHottest'", TextView.class);
    target.mTvTabNewest = Utils.findRequiredViewAsType(source, R.id.tv_tab_newest, "field 'mTvTabNewest'", TextView.class);
    target.mTvTabFollow = Utils.findRequiredViewAsType(source, R.id.tv_tab_follow, "field 'mTvTabFollow'", TextView.class);
    target.mFlInteractionContainer = Utils.findRequiredViewAsType(source, R.id.fl_interaction_container, "field 'mFlInteractionContainer'", InteractionFrameLayout.class);
    target.mTvInteractionDescText = Utils.findRequiredViewAsType(source, R.id.tv_interaction_desc_text, "field 'mTvInteractionDescText'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", TvViewPager.class);
    target.mTvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'mTvIntegral'", TextView.class);
    // This uses plain findRequiredView with no cast, because the target field only needs a View.
    target.mViewIntegralSplit = Utils.findRequiredView(source, R.id.view_integral_split, "field 'mViewIntegralSplit'");
    target.mTvIntegralGiftRatio = Utils.findRequiredViewAsType(source, R.id.tv_integral_gift_ratio, "field 'mTvIntegralGiftRatio'", TextView.class);
    target.mFlEmpty = Utils.findRequiredViewAsType(source, R.id.fl_empty, "field 'mFlEmpty'", FrameLayout.class);
    target.mTvEmptyHint = Utils.findRequiredViewAsType(source, R.id.tv_empty_hint, "field 'mTvEmptyHint'", TextView.class);
    target.mFocusInitView = Utils.findRequiredViewAsType(source, R.id.focus_init_view, "field 'mFocusInitView'", FocusInitView.class);
    target.mClRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'mClRoot'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    CommunityHomeActivity target = this.target;
    // A second unbind fails fast instead of silently nulling fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's hold on the views; the activity must not touch
    // these fields after unbind.
    target.mIvPrevPage = null;
    target.mIvNextPage = null;
    target.mIvBackToFirst = null;
    target.mIvTopBg = null;
    target.mIvPublish = null;
    target.mIvMine = null;
    target.mIvTask = null;
    target.mTvTabHottest = null;
    target.mTvTabNewest = null;
    target.mTvTabFollow = null;
    target.mFlInteractionContainer = null;
    target.mTvInteractionDescText = null;
    target.mViewPager = null;
    target.mTvIntegral = null;
    target.mViewIntegralSplit = null;
    target.mTvIntegralGiftRatio = null;
    target.mFlEmpty = null;
    target.mTvEmptyHint = null;
    target.mFocusInitView = null;
    target.mClRoot = null;

    // Removing each listener drops the anonymous listener's hold on the activity, and nulling the
    // field drops this object's hold on the view.
    viewPrevPage.setOnClickListener(null);
    viewPrevPage = null;
    viewNextPage.setOnClickListener(null);
    viewNextPage = null;
    viewBackToFirst.setOnClickListener(null);
    viewBackToFirst = null;
    viewPublish.setOnClickListener(null);
    viewPublish = null;
    viewMine.setOnClickListener(null);
    viewMine = null;
    viewTask.setOnClickListener(null);
    viewTask = null;
  }
}
