/*
 * Steers D-pad focus through the list on top of normal RecyclerView focus search, as a
 * RecyclerView subclass. On each key-down it maps the D-pad key to a focus direction. When no next
 * view exists, it either smooth-scrolls one row and stores the direction so onScrolled can retry
 * the search, or passes the key to the edge listener when the focused item is in the first or last
 * row. focusPosition focuses an adapter position, scrolling first if it is not laid out;
 * onScrollStateIdle and focusSearch then steer focus to that pending target. setLayoutManager
 * stores the orientation and span count that all of this row arithmetic reads.
 */
package com.torrono.tv.lib.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.keys.TvKeyListener;

public class TvRecyclerView extends RecyclerView {
  public final String tag = getClass().getSimpleName();

  /**
   * Gets D-pad keys that hit a list boundary; while null, handleEdgeKey consumes nothing.
   */
  public TvKeyListener edgeHandler;

  /**
   * Direction stored when a key triggers a scroll, or -1. Cleared when onScrolled finds a view, on
   * a non-D-pad key, when the direction changes, or by focusPosition.
   */
  public int pendingFocusDirection = -1;
  /**
   * Counts ACTION_DOWN events since the last ACTION_UP, so 1 is a fresh press and 2 or more is a
   * held, repeating key.
   */
  public int keyRepeatCount = 0;

  /**
   * Adapter position that focusPosition is scrolling toward, or -1 when none is pending.
   */
  public int pendingFocusPosition = -1;
  /**
   * Set when a D-pad key arrives during that scroll. onScrollStateIdle then drops the target
   * instead of pulling focus back from the user.
   */
  public boolean pendingFocusFromKey = false;

  public int orientation;
  public int spanCount;

  public ScrollToPositionFinishListener scrollFinishListener;

  public interface ScrollToPositionFinishListener {
    /**
     * Returning true means the listener dealt with focus itself; false makes onScrollStateIdle
     * request focus on the target view.
     */
    boolean onPositionReached(int position);
  }

  public TvRecyclerView(Context context) {
    this(context, null);
  }

  public TvRecyclerView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TvRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Hook with an empty body, called on every key release and at the start of handleEdgeKey.
   */
  public void onKeyFocusReset() {
  }

  /**
   * Hook with an empty body, called when focus or scrolling moves away from a boundary.
   */
  public void onFocusLeaveEdge() {
  }

  /**
   * A press gives 1, and the first auto-repeat down event gives 2.
   */
  public boolean isKeyRepeating() {
    return keyRepeatCount > 1;
  }

  public boolean notifyScrollToPosition() {
    if (scrollFinishListener != null) {
      return scrollFinishListener.onPositionReached(pendingFocusPosition);
    }
    return false;
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    switch (event.getAction()) {
      case KeyEvent.ACTION_DOWN:
        // Only key-down events fall through to the focus logic below; every other action returns
        // inside this switch.
        keyRepeatCount++;
        break;
      case KeyEvent.ACTION_UP:
        keyRepeatCount = 0;
        onKeyFocusReset();
        return super.dispatchKeyEvent(event);
      default:
        return super.dispatchKeyEvent(event);
    }
    View focusedView = findFocus();
    if (focusedView == null) {
      return super.dispatchKeyEvent(event);
    }

    int direction = View.FOCUS_RIGHT;
    int code = event.getKeyCode();
    switch (code) {
      case KeyEvent.KEYCODE_DPAD_LEFT:
        direction = View.FOCUS_LEFT;
        break;
      case KeyEvent.KEYCODE_DPAD_RIGHT:
        direction = View.FOCUS_RIGHT;
        break;
      case KeyEvent.KEYCODE_DPAD_DOWN:
        direction = View.FOCUS_DOWN;
        break;
      case KeyEvent.KEYCODE_DPAD_UP:
        direction = View.FOCUS_UP;
        break;
      default:
        pendingFocusDirection = -1;
        return super.dispatchKeyEvent(event);
    }

    // Turning to another direction cancels any scroll retry still pending.
    if (pendingFocusDirection != -1 && pendingFocusDirection != direction) {
      pendingFocusDirection = -1;
    }

    // While a focusPosition scroll is running, the key goes to default handling and marks that the
    // user took over.
    if (pendingFocusPosition != -1) {
      pendingFocusFromKey = true;
      return super.dispatchKeyEvent(event);
    }

    FocusFinder focusFinder = FocusFinder.getInstance();
    View nextFocusView = focusFinder.findNextFocus(this, focusedView, direction);

    int directionIndex = directionIndex(direction);
    if (nextFocusView == null) {
      // Adapter position of the item holding focus; the scroll targets below step from it by one
      // row.
      int focusedItemPosition = getChildAdapterPosition(getFocusedChild());
      if (directionIndex == 0) {
        if (isFirstItemVisible()) {
          int groupPosition = getChildAdapterPosition(findContainingItemView(focusedView));
          // The first item is laid out, but the focused item is not in the first row, so this is
          // not a real edge. With spanCount 4, positions 0 to 3 form the first row, so position 5
          // leaves the edge.
          if (groupPosition >= spanCount) {
            onFocusLeaveEdge();
            return super.dispatchKeyEvent(event);
          } else if (handleEdgeKey(focusedView, direction) || super.dispatchKeyEvent(event)) {
            return true;
          }
        } else {
          onFocusLeaveEdge();
          // Remembered so onScrolled() can retry the focus search in this direction; it is cleared only
          // once a next view is found.
          pendingFocusDirection = direction;
          // Reveals the previous row: with focus at 9 and spanCount 4 it scrolls to 5, clamped at
          // 0.
          smoothScrollToPosition(Math.max(0, focusedItemPosition - spanCount));
          return true;
        }
      } else if (directionIndex == 1) {
        int itemCount = getAdapter().getItemCount();
        if (isLastItemVisible()) {
          // Size of the last row. For 10 items in 4 spans, rem is 2, so items 8 and 9 form it. For
          // 12 items, rem is 0, so the full 4 spans give 8 to 11.
          int rem = itemCount % spanCount;
          int lastGroupItemCount = rem == 0 ? spanCount : rem;
          int groupPosition = getChildAdapterPosition(findContainingItemView(focusedView));
          // Only an item in that last row reaches the forward edge; from any other row, focus
          // moves normally.
          if (groupPosition >= itemCount - lastGroupItemCount) {
            return handleEdgeKey(focusedView, direction) || super.dispatchKeyEvent(event);
          } else {
            onFocusLeaveEdge();
            return super.dispatchKeyEvent(event);
          }
        } else {
          onFocusLeaveEdge();
          pendingFocusDirection = direction;
          // Reveals the next row, clamped to the last adapter position.
          smoothScrollToPosition(Math.min(itemCount - 1, focusedItemPosition + spanCount));
          return true;
        }
      } else if (super.dispatchKeyEvent(event) || handleEdgeKey(focusedView, direction)) {
        return true;
      }
    } else if (focusedView != nextFocusView && findContainingItemView(nextFocusView) != null) {
      onFocusLeaveEdge();
      return super.dispatchKeyEvent(event);
    } else {
      // The found view is the same view or lies outside any item; default handling gets the first
      // chance, then the edge listener.
      boolean handled = super.dispatchKeyEvent(event);
      if (handled) {
        return true;
      }
      if (handleEdgeKey(focusedView, direction)) {
        return true;
      }
    }

    // Returning false lets the key propagate to the parent.
    return false;
  }

  @Override
  public void onScrolled(int dx, int dy) {
    super.onScrolled(dx, dy);
    // Runs on every scroll step until a view appears in the stored direction, so focus moves as
    // soon as the next row is laid out.
    if (pendingFocusDirection != -1) {
      View focusedView = findFocus();
      View nextFocusView =
          FocusFinder.getInstance().findNextFocus(this, focusedView, pendingFocusDirection);
      if (nextFocusView != null) {
        nextFocusView.requestFocus();
        pendingFocusDirection = -1;
      }
    }
  }

  @Override
  public void onScrollStateChanged(int state) {
    super.onScrollStateChanged(state);
    // Called for every state change; only the idle state acts.
    onScrollStateIdle(state);
  }

  public void onScrollStateIdle(int state) {
    switch (state) {
      case SCROLL_STATE_IDLE:
        if (pendingFocusPosition == -1) {
          return;
        }

        // A key pressed during the scroll wins; the pending target is abandoned.
        if (pendingFocusFromKey) {
          pendingFocusPosition = -1;
          return;
        }

        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
          LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
          View targetView = linearLayoutManager.findViewByPosition(pendingFocusPosition);
          if (targetView == null) {
            // The target is not laid out. If the container itself holds focus, as focusPosition
            // leaves it, the first child takes focus so focus does not stay stranded on the
            // container.
            if (findFocus() == this) {
              targetView = linearLayoutManager.getChildAt(0);
            }
            if (targetView != null) {
              targetView.requestFocus();
            }
            pendingFocusPosition = -1;
          } else {
            // The listener may take over; otherwise the target view takes focus.
            if (scrollFinishListener == null || !notifyScrollToPosition()) {
              targetView.requestFocus();
            }
            pendingFocusPosition = -1;
          }
        } else {
          // Pending positions are resolved only through LinearLayoutManager, so any other manager
          // just clears the target.
          pendingFocusPosition = -1;
        }
        break;
    }
  }

  // 0: backward along the scroll axis, 1: forward along it, 2 and 3: across it
  public int directionIndex(int direction) {
    if (orientation == HORIZONTAL) {
      if (direction == View.FOCUS_LEFT) {
        return 0;
      } else if (direction == View.FOCUS_RIGHT) {
        return 1;
      } else if (direction == View.FOCUS_UP) {
        return 2;
      } else {
        return 3;
      }
    } else {
      if (direction == View.FOCUS_LEFT) {
        return 2;
      } else if (direction == View.FOCUS_RIGHT) {
        return 3;
      } else if (direction == View.FOCUS_UP) {
        return 0;
      } else {
        return 1;
      }
    }
  }

  @Override
  public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
    // GridLayoutManager is checked first because it extends LinearLayoutManager. Any other manager
    // leaves the previous orientation and spanCount unchanged.
    if (layoutManager instanceof GridLayoutManager) {
      GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
      orientation = gridLayoutManager.getOrientation();
      spanCount = gridLayoutManager.getSpanCount();
    } else if (layoutManager instanceof LinearLayoutManager) {
      LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
      orientation = linearLayoutManager.getOrientation();
      spanCount = 1;
    }
    super.setLayoutManager(layoutManager);
  }

  public void setOnEdgeHandleListener(TvKeyListener listener) {
    edgeHandler = listener;
  }

  public boolean handleEdgeKey(View focusedView, int direction) {
    onKeyFocusReset();
    if (edgeHandler == null) {
      return false;
    }
    switch (direction) {
      case View.FOCUS_DOWN:
        // The repeat flag lets the listener tell a held key from a single press.
        return edgeHandler.handleDown(this, focusedView, isKeyRepeating());
      case View.FOCUS_UP:
        return edgeHandler.handleUp(this, focusedView, isKeyRepeating());
      case View.FOCUS_LEFT:
        return edgeHandler.handleLeft(this, focusedView, isKeyRepeating());
      case View.FOCUS_RIGHT:
      default:
        return edgeHandler.handleRight(this, focusedView, isKeyRepeating());
    }
  }

  public void setScrollToPositionFinishListener(ScrollToPositionFinishListener listener) {
    scrollFinishListener = listener;
  }

  public void focusPosition(int position) {
    pendingFocusDirection = -1;
    RecyclerView.LayoutManager layoutManager = getLayoutManager();
    if (layoutManager == null) {
      return;
    }

    // An item that is already laid out takes focus at once, with no scroll.
    View view = layoutManager.findViewByPosition(position);
    if (view != null) {
      view.requestFocus();
    } else {
      pendingFocusFromKey = false;
      // Clears pendingFocusFromKey so a key from an earlier request cannot cancel this one.
      pendingFocusPosition = position;
      int originFocusDescendants = getDescendantFocusability();
      // The view itself must hold focus while the target is not laid out, so that
      // onScrollStateIdle's findFocus() == this check can fall back to getChildAt(0); the original setting
      // is restored right after.
      setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);
      requestFocus();
      setDescendantFocusability(originFocusDescendants);
      smoothScrollToPosition(position);
    }
  }

  public int getOrientation() {
    return orientation;
  }

  public boolean isLastItemVisible() {
    RecyclerView.LayoutManager layoutManager = getLayoutManager();
    int lastItemPosition = layoutManager.getItemCount() - 1;
    // An empty adapter counts as visible; otherwise the last position must have a bound view
    // holder.
    return lastItemPosition == -1 || findViewHolderForAdapterPosition(lastItemPosition) != null;
  }

  public boolean isFirstItemVisible() {
    RecyclerView.LayoutManager layoutManager = getLayoutManager();
    // The same rule applies at position 0: true when the adapter is empty.
    return layoutManager.getItemCount() == 0 || findViewHolderForAdapterPosition(0) != null;
  }

  public int getFirstVisiblePosition() {
    RecyclerView.LayoutManager manager = getLayoutManager();
    if (manager instanceof LinearLayoutManager) {
      return ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
    }
    // -1 when the manager is not a LinearLayoutManager.
    return -1;
  }

  public int getLastVisiblePosition() {
    RecyclerView.LayoutManager manager = getLayoutManager();
    if (manager instanceof LinearLayoutManager) {
      return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
    }
    return -1;
  }

  @Override
  public View focusSearch(int direction) {
    View view = super.focusSearch(direction);
    // While a target is pending, searches are redirected to it when it lies in the visible range,
    // else to getChildAt(0), else left as found.
    if (pendingFocusPosition == -1) {
      return view;
    }
    // Non-linear managers cannot locate the target, so the pending position is dropped.
    if (!(getLayoutManager() instanceof LinearLayoutManager)) {
      pendingFocusPosition = -1;
      return view;
    }
    View target = null;
    LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
    // The target is looked up only when its position lies between the first and last visible
    // positions.
    if (pendingFocusPosition >= getFirstVisiblePosition()
        && pendingFocusPosition <= getLastVisiblePosition()) {
      target = layoutManager.findViewByPosition(pendingFocusPosition);
    }
    if (target == null) {
      target = layoutManager.getChildAt(0);
    }
    if (target == null) {
      return view;
    }
    return target;
  }
}
