/*
 * Tracks which adapter item of this list holds focus and for how long, and reports each stretch as
 * a browse entry through TrackLogger. A global focus listener, registered while the view is
 * attached, follows focus between items and out of the list. Window focus changes restart the
 * timer, or close the current stretch when the window loses focus. The fields focusedIndex,
 * browseObjectCode, screenIndex and lastFocusTime carry the current stretch between these
 * callbacks, and focusedIndex -1 means nothing is tracked. The class also pauses and resumes Glide
 * on the base class's focus hooks and counts up-key presses to show a hint toast.
 */
package com.torrono.kalaok2.biz.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.widget.CursorRecyclerView;

import app.util.StringUtils;
import app.util.Toaster;
import com.bumptech.glide.Glide;
import app.core.log.Logger;
import app.tracklog.TrackLogger;

public class DynamicRecyclerView extends CursorRecyclerView {

    /**
     * Start of the current focus stretch in epoch ms. Each logged duration is now minus this
     * value.
     */
    public long lastFocusTime = now();
    /**
     * Time of the first press in the current up-key burst; it is cleared to 0 when a held key
     * auto-repeats.
     */
    public long firstBackKeyTime = 0;
    public int backKeyCount = 0;
    /**
     * Window in ms within which three up-key presses show the hint toast.
     */
    public int backKeyIntervalMillis = 2000;
    /**
     * Adapter position of the tracked item, or -1 when no item of this list is being timed. The
     * logging paths check this value before logging.
     */
    public int focusedIndex = -1;
    /**
     * Browse code tag of the tracked item. Consecutive items with equal codes count as one stretch
     * for logging.
     */
    public String browseObjectCode = "";
    /**
     * Screen index tag of the tracked item, or 0 when the tag is absent.
     */
    public int screenIndex = 0;
    /**
     * Page code sent with every browse entry. setPageCode stores it after passing it through
     * StringUtils.emptyIfNull.
     */
    public String pageCode;

    public DynamicRecyclerView(Context context) {
        super(context);
    }

    public DynamicRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Pauses Glide requests for this context when the base class reports that focus is leaving an
     * edge. The isPaused check avoids pausing twice.
     */
    @Override
    public void onFocusLeaveEdge() {
        if (!Glide.with(getContext()).isPaused()) {
            Glide.with(getContext()).pauseRequests();
        }
    }

    /**
     * Resumes Glide requests after the base class's focus reset, so images paused at the edge load
     * again.
     */
    @Override
    public void onKeyFocusReset() {
        super.onKeyFocusReset();
        if (Glide.with(getContext()).isPaused()) {
            Glide.with(getContext()).resumeRequests();
        }
    }

    /**
     * Clock for focus timing; every duration in this class is the difference of two calls.
     */
    public long now() {
        return System.currentTimeMillis();
    }

    /**
     * Counts DPAD_UP key-down presses, whatever the method name says. It shows a fixed hint toast
     * when the list can still scroll up and either a held key reports a long press or three
     * presses fall within backKeyIntervalMillis. Example: presses at 0, 500 and 1200 ms reach
     * count 3 with 1200 <= 2000, so the toast shows and the count drops to 0. A next press at 1500
     * then starts a new burst.
     */
    public final void handleBackKey(KeyEvent event) {
        if (event == null) {
            return;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Auto-repeats from a held key never count as presses. They clear the burst, so after
            // releasing the key counting starts afresh.
            if (event.getRepeatCount() > 0) {
                if (event.isLongPress()) {
                    if (canScrollVertically(-1)) {
                        Toaster.getInstance().show("\u6309\u3010\u8fd4\u56de\u952e\u3011\u53ef\u5feb\u901f\u56de\u5230\u9876\u90e8");
                    }
                }
                firstBackKeyTime = 0;
                backKeyCount = 0;
                return;
            }
            backKeyCount++;
            long currentTimeMillis = System.currentTimeMillis();
            if (backKeyCount == 1) {
                firstBackKeyTime = currentTimeMillis;
            }
            // A third press ends the burst whether or not it came in time; only an in-time burst
            // shows the toast.
            if (backKeyCount >= 3) {
                if (currentTimeMillis - firstBackKeyTime <= backKeyIntervalMillis) {
                    if (canScrollVertically(-1)) {
                        Toaster.getInstance().show("\u6309\u3010\u8fd4\u56de\u952e\u3011\u53ef\u5feb\u901f\u56de\u5230\u9876\u90e8");
                    }
                }
                backKeyCount = 0;
            }
            // Restarts the window when the latest press came too late. Example: presses at 0 and
            // 2500 ms leave count 1 with the window starting at 2500, not count 2. This also runs
            // after a late third press and turns the cleared count into 1.
            if (currentTimeMillis - firstBackKeyTime > backKeyIntervalMillis) {
                firstBackKeyTime = currentTimeMillis;
                backKeyCount = 1;
            }
        }
    }

    /**
     * Runs the up-key counter on every event before normal dispatch, and never consumes the event.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        handleBackKey(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the removal in onDetachedFromWindow, so the observer stops calling this view
        // once it leaves the window.
        getViewTreeObserver().addOnGlobalFocusChangeListener(focusChangeListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnGlobalFocusChangeListener(focusChangeListener);
    }

    /**
     * On gaining window focus, restarts the timer and adopts the focused item inside this list, if
     * there is one, without logging. On losing window focus, logs the time since lastFocusTime for
     * the tracked item and clears tracking, so a covered screen closes the stretch.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            lastFocusTime = now();
            View focusedView = findFocus();
            if (focusedView == null) {
                return;
            }
            View targetView = findContainingItemView(focusedView);
            if (targetView == null) {
                return;
            }
            focusedIndex = getChildAdapterPosition(targetView);
            browseObjectCode = StringUtils.emptyIfNull((String) targetView.getTag(R.id.tag_browse_code));
            Object key = targetView.getTag(R.id.tag_screen_index);
            // The tag is cast to int, so when present it must hold an Integer.
            screenIndex = key == null ? 0 : (int) key;
        } else {
            if (focusedIndex == -1) {
                return;
            }
            long now = now();
            long browsedTim = now - lastFocusTime;
            lastFocusTime = now;
            Logger.log(tag, "onWindowFocusChanged: \u754c\u9762\u4e0d\u53ef\u89c1\u8bb0\u5f55\u6d4f\u89c8\u65e5\u5fd7");
            addBrowseLog2(browsedTim);
            focusedIndex = -1;
            browseObjectCode = "";
            screenIndex = 0;
        }
    }

    /**
     * Sends one browse entry with the tracked screen index and browse code, the given duration,
     * pageCode and the fixed type "column". Callers clear or replace the tracked fields afterward.
     */
    public final void addBrowseLog2(long browsedTim) {
        Logger.log(tag, "addBrowseLog() called with: screenIndex = [" + screenIndex + "], browseObjectCode = [" + browseObjectCode + "], browsedTim = [" + browsedTim + "]");
        TrackLogger.getInstance().logBrowse(screenIndex, browsedTim, browseObjectCode, pageCode, "column");
    }

    public void setPageCode(String pageCode) {
        this.pageCode = StringUtils.emptyIfNull(pageCode);
    }

    /**
     * Handles every focus move in the window. Entering an item at a new position restarts the
     * timer, and logs the previous stretch only when the browse code changes. Leaving this list
     * logs the stretch and clears tracking. Example: item A (code x) is focused at 1000 ms, item B
     * (code x) at 3000 and item C (code y) at 4000. B logs nothing and restarts the timer; C logs
     * 1000 ms under code x.
     */
    public ViewTreeObserver.OnGlobalFocusChangeListener focusChangeListener = (oldFocus, newFocus) -> {
        long now = now();
        // Computed before lastFocusTime is overwritten below, so it measures the stretch that is
        // ending.
        long eclipse = now - lastFocusTime;
        View targetView = newFocus == null ? null : findContainingItemView(newFocus);
        if (targetView != null) { //焦点进入模块
            int index = getChildAdapterPosition(targetView);
            Logger.log("yyds", "onGlobalFocusChanged: \u6a21\u5757\u83b7\u53d6\u7126\u70b9\uff1a" + index);
            // The same adapter position means focus moved between views inside one item, so
            // tracking and the timer stay as they are.
            if (index == focusedIndex) { //切换子项
                Logger.log("yyds", "onGlobalFocusChanged: \u6a21\u5757\u7126\u70b9\u6ca1\u6709\u53d8\u5316\uff1a");
                return;
            }
            lastFocusTime = now;
            String newBrowseObjectCode = StringUtils.emptyIfNull((String) targetView.getTag(R.id.tag_browse_code));
            if (focusedIndex != -1 && !browseObjectCode.equals(newBrowseObjectCode)) { //一个模块来源的id（可以连续多个相同不记录）
                Logger.log(tag, "onGlobalFocusChanged: \u6a21\u5757\u53d8\u5316\u8bb0\u5f55\u6d4f\u89c8\u65e5\u5fd7");
                addBrowseLog2(eclipse);
            }

            focusedIndex = index;
            browseObjectCode = newBrowseObjectCode;
            Object key = targetView.getTag(R.id.tag_screen_index);
            screenIndex = key == null ? 0 : (int) key;
            Logger.log("yyds", "onGlobalFocusChanged: \u6a21\u5757\u7126\u70b9\u53d8\u5316\uff1a" + index + "mBrowseObjectCode=" + browseObjectCode);
            // The listener receives the adapter position, not the screen index tag. It is skipped
            // for items whose browse code is "blkg_bottom".
            if (this.updateBgListener != null &&
                    !"blkg_bottom".equals(browseObjectCode)) {
                this.updateBgListener.onScreenIndexChanged(index);
            } else {
                Logger.log("yyds", "onGlobalFocusChanged: \u7126\u70b9\u53d8\u5316\uff0c\u4e0d\u5904\u7406" + browseObjectCode);
            }
        } else { //离开模块
            // The timer restarts even when nothing was tracked, so focus moves outside the list
            // keep resetting it.
            lastFocusTime = now;
            if (focusedIndex == -1) {
                return;
            }
            Logger.log(tag, "onGlobalFocusChanged: \u79bb\u5f00\u6a21\u5757\u8bb0\u5f55\u6d4f\u89c8\u65e5\u5fd7");
            addBrowseLog2(eclipse);
            focusedIndex = -1;
            browseObjectCode = "";
            screenIndex = 0;
        }
    };

    /**
     * Receives the position of the item that gained focus; it is set through setUpdateBgListener.
     */
    public interface ScreenIndexListener {
        void onScreenIndexChanged(int screenIndex);
    }

    public ScreenIndexListener updateBgListener;

    public void setUpdateBgListener(ScreenIndexListener updateBgListener) {
        this.updateBgListener = updateBgListener;
    }
}
