/*
 * Keeps the focused item of a linear RecyclerView aligned by sending focus changes and
 * smooth-scroll requests through a single LinearAlignScroller. Each focus change reports the
 * adapter position to onPositionFocused and then starts a scroll to that position. The scroller
 * replaces the fit distance with one of four formulas chosen by the alignMode string. Some
 * formulas correct the distance using the window positions of the focused child and the view
 * focused inside it, plus a subclass offset. The aligning flag and the lazily created scroller are
 * shared between focus handling and scrolling.
 */
package com.torrono.tv.lib.recyclerview.manager;

import androidx.recyclerview.widget.LinearSmoothScroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.marker.AdapterMarker;

/**
 * 根据获得焦点的条目进行对齐滚动的 LinearLayoutManager
 * 通过改造 LinearSmoothScroller 的移动算法, 使条目定位可以按对齐模式(如居中)对齐
 */
public class TvLinearLayoutManager extends LinearLayoutManager implements AdapterMarker {

  /**
   * Kept for lazy creation of the scroller; every constructor sets it.
   */
  public Context context;
  private String TAG = getClass().getSimpleName();
  /**
   * A mode string matched in LinearAlignScroller.calculateDtToFit; unknown or null values leave
   * LinearSmoothScroller's default fit in effect.
   */
  public String alignMode;
  /**
   * Created on first use and reused, so each alignment only retargets it.
   */
  public RecyclerView.SmoothScroller scroller;

  /**
   * 对齐处理过程中 onRequestChildFocus 可能会被再次调用, 从而多做一次不必要的对齐处理,
   * 在此使用一个标记位来解决此问题
   */
  public boolean aligning;

  /**
   * Orientation chosen here decides which window coordinate the focused-view corrections compare.
   */
  public TvLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    super(context, orientation, reverseLayout);
    this.context = context;
  }

  public TvLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    this.context = context;
  }

  public TvLinearLayoutManager(Context context) {
    super(context);
    this.context = context;
  }

  public void setAlignMode(String alignMode) {
    this.alignMode = alignMode;
  }

  /**
   * Ignores its recyclerView and state arguments; any programmatic smooth scroll therefore uses
   * the aligning scroller.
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
    // Because the flag is cleared before returning, it guards only focus requests raised
    // synchronously while startSmoothScroll runs.
    aligning = true;
    if (scroller == null) {
      scroller = new LinearAlignScroller(context);
    }
    scroller.setTargetPosition(position);
    startSmoothScroll(scroller);
    aligning = false;
  }

  /**
   * Passes straight through to the base focus search.
   */
  @Override
  public View onInterceptFocusSearch(View focused, int direction) {
    return super.onInterceptFocusSearch(focused, direction);
  }

  /**
   * Each accepted focus change runs onPositionFocused and then alignToPosition, in that order; the
   * base result decides how RecyclerView completes the request.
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
   * No-op hook for subclasses, called with the focused adapter position before the scroll starts.
   */
  public void onPositionFocused(int position) {
  };

  /**
   * 选择框与条目偏移
   */
  public int getItemOffset(View itemView, int itemPosition) {
    // Zero keeps the item_top and item_center modes aligned to the box start; a subclass can
    // return extra pixels per item, which are added to the distance.
    return 0;
  }

  /**
   * Linear Layout 滚动移动器
   */
  public class LinearAlignScroller extends LinearSmoothScroller {

    public LinearAlignScroller(Context context) {
      super(context);
    }

    /**
     * The base implementation computes dx and dy through calculateDtToFit and fills the action, so
     * this is where the custom modes take effect.
     */
    @Override
    public void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
      super.onTargetFound(targetView, state, action);
    }

    /**
     * Called per axis with the target view's edges and the padded container edges; the return is
     * the shift to apply to the view.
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
      // The fallback is the only branch that honours snapPreference.
      return super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference);
    }

    /**
     * 在条目居中的基础上, 按条目中心与焦点视图中心的差值进行修正, 使焦点视图居中对齐
     */
    public final int calculateFocusedViewCenterDt(int viewStart, int viewEnd, int boxStart, int boxEnd) {
      // Starts from centering the whole item, then shifts by how far the focused view's center
      // sits from the item's center.
      int originDt = calculateCenterDt(viewStart, viewEnd, boxStart, boxEnd);
      // Measures the child holding focus when the target is reached, which may differ from the
      // view whose edges were passed in.
      View focusChild = TvLinearLayoutManager.this.getFocusedChild();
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
      // Example for vertical orientation: item at window y 400 and height 300 has center 550;
      // focused view at y 420 and height 60 has center 450; adding 100 moves the focused view's
      // center onto the box center.
      if (TvLinearLayoutManager.this.getOrientation() == LinearLayout.HORIZONTAL) {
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
      // Aligns the item's start with the box start, e.g. box start 0 and view start 320 give -320.
      int originDt = boxStart - viewStart;
      View focusChild = TvLinearLayoutManager.this.getFocusedChild();
      if (focusChild == null) {
        return originDt;
      }
      // getViewAdapterPosition may be RecyclerView.NO_POSITION while the adapter has pending
      // updates; it reaches getItemOffset unchanged.
      RecyclerView.LayoutParams childLayoutParams = (RecyclerView.LayoutParams) focusChild.getLayoutParams();
      int offset = getItemOffset(focusChild, childLayoutParams.getViewAdapterPosition());
      // An offset of 16 turns -320 into -304, so the item stops 16 px after the box start.
      originDt += offset;
      return originDt;
    }

    /**
     * 与 focused_view_center 不同, 使用条目与焦点视图左上角坐标的差值, 搭配 getItemOffset 方法修正对齐容器起始位置的偏移量
     */
    public final int calculateItemCenterDt(int viewStart, int viewEnd, int boxStart, int boxEnd) {
      // Starts from moving the item's start to the box start, then corrects by the focused view's
      // start offset.
      int originDt = boxStart - viewStart;
      View focusChild = TvLinearLayoutManager.this.getFocusedChild();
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

      if (TvLinearLayoutManager.this.getOrientation() == LinearLayout.HORIZONTAL) {
        // Example: item at window x 200 and focused view at x 260 add -60, so the focused view's
        // start lands on the box start, then the offset is applied.
        originDt += childMapWindowPos[0] - focusMapWindowPos[0] + offset;
      } else {
        originDt += childMapWindowPos[1] - focusMapWindowPos[1] + offset;
      }
      return originDt;
    }

    public final int calculateCenterDt(int viewStart, int viewEnd, int boxStart, int boxEnd) {
      // Example: box 0..720 and view 600..800 give centers 360 and 700, so the view moves by -340.
      int boxCenter = boxStart + (boxEnd - boxStart) / 2;
      int viewCenter = viewStart + (viewEnd - viewStart) / 2;
      return boxCenter - viewCenter;
    }
  }
}
