/*
 * Keeps the item that gains focus aligned inside a grid RecyclerView by sending every focus change
 * and smooth-scroll request through one reusable GridAlignScroller. onRequestChildFocus reports
 * the focused adapter position to a hook and then starts the scroll. The scroller's
 * calculateDtToFit picks a distance formula from the alignMode string. Several formulas also
 * measure the child that currently holds focus and the view focused inside it, and add a
 * subclass-supplied getItemOffset. The aligning flag and the lazily built scroller are the only
 * state shared between focus handling and scrolling.
 */
package com.torrono.tv.lib.recyclerview.manager;

import androidx.recyclerview.widget.LinearSmoothScroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.marker.AdapterMarker;

/**
 * 根据获得焦点的条目进行对齐滚动的 GridLayoutManager
 * 通过改造 LinearSmoothScroller 的移动算法, 使条目定位可以按对齐模式(如居中)对齐
 */
public class TvGridLayoutManager extends GridLayoutManager implements AdapterMarker {

  /**
   * Both constructors keep this so that alignToPosition can build the scroller lazily.
   */
  public Context context;
  private String TAG = getClass().getSimpleName();
  /**
   * Chooses the formula in GridAlignScroller.calculateDtToFit; null or any unmatched string falls
   * back to LinearSmoothScroller's own fit.
   */
  public String alignMode;
  /**
   * Built on the first alignment and reused for every later target position.
   */
  public RecyclerView.SmoothScroller scroller;

  /**
   * 对齐处理过程中 onRequestChildFocus 可能会被再次调用, 从而多做一次不必要的对齐处理,
   * 在此使用一个标记位来解决此问题
   */
  public boolean aligning;

  public TvGridLayoutManager(Context context, int spanCount) {
    super(context, spanCount);
    this.context = context;
  }

  public TvGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    this.context = context;
  }

  public void setAlignMode(String alignMode) {
    this.alignMode = alignMode;
  }

  /**
   * The recyclerView and state arguments are ignored, so any smooth scroll started through
   * RecyclerView goes through the aligning scroller.
   */
  @Override
  public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
    // 平滑滚动到指定位置时按对齐模式进行对齐
    alignToPosition(position);
  }

  /**
   * 对焦后对条目进行对齐操作
   */
  public void alignToPosition(int position) {
    // The flag is true only while this method runs, so it can only block onRequestChildFocus calls
    // made synchronously from within startSmoothScroll.
    aligning = true;
    if (scroller == null) {
      scroller = new GridAlignScroller(context);
    }
    scroller.setTargetPosition(position);
    startSmoothScroll(scroller);
    aligning = false;
  }

  /**
   * The hook runs before the scroll starts; the base result is still returned, so RecyclerView
   * handles the focus request as it otherwise would.
   */
  @Override
  public boolean onRequestChildFocus(RecyclerView parent, RecyclerView.State state, View child, View focused) {
    if (!aligning && child != null) {
      int position = getPosition(child);
      onPositionFocused(position);
      alignToPosition(position);
    }
    return super.onRequestChildFocus(parent, state, child, focused);
  }

  /**
   * Empty by default; subclasses override it to react to the newly focused adapter position.
   */
  public void onPositionFocused(int position) {
  };

  /**
   * 选择框与条目偏移
   */
  public int getItemOffset(View itemView, int itemPosition) {
    // With the default of zero, item_top and item_center align exactly to the box start; a
    // subclass returns extra pixels that are added to the scroll distance.
    return 0;
  }

  /**
   * Grid Layout 滚动移动器
   */
  public class GridAlignScroller extends LinearSmoothScroller {

    public GridAlignScroller(Context context) {
      super(context);
    }

    /**
     * LinearSmoothScroller calls this per axis once the target view is laid out, with the view's
     * bounds and the padded box; the result is how far the view must move, positive toward right
     * or bottom.
     */
    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
      if ("focused_item_center".equals(alignMode)) {
        // 居中对齐对焦条目, 该方法在 x y 轴均可对齐
        return calculateCenterDt(viewStart, viewEnd, boxStart, boxEnd);
      } else if ("focused_view_center".equals(alignMode)) {
        // 居中对齐条目内获得焦点的视图
        return calculateFocusedViewCenterDt(viewStart, viewEnd, boxStart, boxEnd);
      } else if ("item_top".equals(alignMode)) {
        // 条目直接对齐容器顶部, 该方法在 x y 轴均可用, 建议搭配 getItemOffset 进行偏移修正
        return calculateItemTopDt(viewStart, viewEnd, boxStart, boxEnd);
      } else if ("item_center".equals(alignMode)) {
        // 按条目与焦点视图的坐标差值并搭配 getItemOffset 进行对齐
        return calculateItemCenterDt(viewStart, viewEnd, boxStart, boxEnd);
      }
      // Only this fallback uses snapPreference; the custom modes ignore it.
      return super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference);
    }

    /**
     * 在条目居中的基础上, 按条目中心与焦点视图中心的差值进行修正, 使焦点视图居中对齐
     */
    public final int calculateFocusedViewCenterDt(int viewStart, int viewEnd, int boxStart, int boxEnd) {
      // The item is centered first and the focused view's offset inside it is added afterwards.
      int originDt = calculateCenterDt(viewStart, viewEnd, boxStart, boxEnd);
      // Corrections measure whichever child holds focus when the target is reached, not
      // necessarily the view whose bounds were passed in.
      View focusChild = TvGridLayoutManager.this.getFocusedChild();
      if (focusChild == null) {
        return originDt;
      }
      View focusView = focusChild.findFocus();
      if (focusView == null) {
        return originDt;
      }
      // 使用窗口坐标计算中心点差值并进行修正
      int[] childMapWindowPos = new int[2];
      focusChild.getLocationInWindow(childMapWindowPos);
      int[] focusMapWindowPos = new int[2];
      focusView.getLocationInWindow(focusMapWindowPos);
      // Example: item at window x 100 and width 200 has center 200; focused view at x 150 and
      // width 40 has center 170; dt grows by 30 so the focused view's center lands on the box
      // center. Halving truncates odd widths.
      if (TvGridLayoutManager.this.getOrientation() == LinearLayout.HORIZONTAL) {
        originDt += childMapWindowPos[0] + focusChild.getWidth() / 2
            - (focusMapWindowPos[0] + focusView.getWidth() / 2);
      } else {
        originDt += childMapWindowPos[1] + focusChild.getHeight() / 2
            - (focusMapWindowPos[1] + focusView.getHeight() / 2);
      }
      return originDt;
    }

    /**
     * 对齐容器顶部, 搭配 getItemOffset 进行修正
     */
    public final int calculateItemTopDt(int viewStart, int viewEnd, int boxStart, int boxEnd) {
      // Moves the item's start onto the box start, e.g. box start 40 and view start 250 give -210.
      int originDt = boxStart - viewStart;
      View focusChild = TvGridLayoutManager.this.getFocusedChild();
      if (focusChild == null) {
        return originDt;
      }
      // getViewAdapterPosition can be RecyclerView.NO_POSITION while adapter updates are pending;
      // it is passed on unchanged.
      RecyclerView.LayoutParams childLayoutParams = (RecyclerView.LayoutParams) focusChild.getLayoutParams();
      int offset = getItemOffset(focusChild, childLayoutParams.getViewAdapterPosition());
      // With an offset of 20, -210 becomes -190, leaving the item's start 20 px past the box
      // start.
      originDt += offset;
      return originDt;
    }

    /**
     * 与 focused_view_center 不同, 使用条目与焦点视图左上角坐标的差值, 搭配 getItemOffset 方法修正对齐容器起始位置的偏移量
     */
    public final int calculateItemCenterDt(int viewStart, int viewEnd, int boxStart, int boxEnd) {
      int originDt = boxStart - viewStart;
      View focusChild = TvGridLayoutManager.this.getFocusedChild();
      if (focusChild == null) {
        return originDt;
      }
      View focusView = focusChild.findFocus();
      if (focusView == null) {
        return originDt;
      }
      int[] childMapWindowPos = new int[2];
      focusChild.getLocationInWindow(childMapWindowPos);
      int[] focusMapWindowPos = new int[2];
      focusView.getLocationInWindow(focusMapWindowPos);

      RecyclerView.LayoutParams childLayoutParams = (RecyclerView.LayoutParams) focusChild.getLayoutParams();
      int offset = getItemOffset(focusChild, childLayoutParams.getViewAdapterPosition());

      if (TvGridLayoutManager.this.getOrientation() == LinearLayout.HORIZONTAL) {
        // Example: item at window x 100 and focused view at x 130 add -30, so the focused view's
        // start, not the item's, reaches the box start before the offset is applied.
        originDt += childMapWindowPos[0] - focusMapWindowPos[0] + offset;
      } else {
        originDt += childMapWindowPos[1] - focusMapWindowPos[1] + offset;
      }
      return originDt;
    }

    public final int calculateCenterDt(int viewStart, int viewEnd, int boxStart, int boxEnd) {
      // Example: box 0..1000 and view 100..300 give centers 500 and 200, so the view moves by 300.
      int boxCenter = boxStart + (boxEnd - boxStart) / 2;
      int viewCenter = viewStart + (viewEnd - viewStart) / 2;
      return boxCenter - viewCenter;
    }
  }
}
