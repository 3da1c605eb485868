/*
 * Steers focus searches inside this layout and times how long focus stays among the navigation
 * views. focusSearch takes the platform's choice, then sends entry into the tab row back to
 * latestFocusTabView and a downward move from a tab to whatever the callback returns. lastFocus
 * remembers each returned view, so the next search knows it started from a tab. Each search also
 * checks whether focus crosses into or out of the navigation views, starting a timer on entry and
 * logging the browse on exit.
 */
package com.torrono.ott.blkg.biz.main.widget;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;

import com.torrono.kalaok2.R;
import com.torrono.ott.blkg.common.help.AppLogHelper;
import com.torrono.ott.blkg.views.NavigationTab;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MainActivityRootLayout extends ConstraintLayout {
   /**
    * The view returned by the previous focusSearch, which may differ from the view that finally
    * took focus.
    */
   private View lastFocus;
   /**
    * Set by the owner; while null, entering the tab row keeps the platform's choice.
    */
   private View latestFocusTabView;
   /**
    * Millisecond timestamp of entry into the navigation views; 0 means no interval is open.
    */
   private long mStartBrowsTime;
   private Function0<? extends View> onEnterModuleRecyclerViewCallback;

   @Nullable
   public final View getLatestFocusTabView() {
      return this.latestFocusTabView;
   }

   public final void setLatestFocusTabView(@Nullable View latestFocusTabView) {
      this.latestFocusTabView = latestFocusTabView;
   }

   @Nullable
   public final Function0<View> getOnEnterModuleRecyclerViewCallback() {
      return (Function0<View>) this.onEnterModuleRecyclerViewCallback;
   }

   public final void setOnEnterModuleRecyclerViewCallback(@Nullable Function0<? extends View> onEnterModuleRecyclerViewCallback) {
      this.onEnterModuleRecyclerViewCallback = onEnterModuleRecyclerViewCallback;
   }

   @Nullable
   public View focusSearch(@Nullable View focused, int direction) {
      View next = super.focusSearch(focused, direction);
      this.onUpdateNavBrowseLog(focused, next);
      View result = next;
      // The tab redirect is checked first; the downward branch applies only when the platform's
      // target is not a tab or no saved tab exists.
      if (next instanceof NavigationTab && this.latestFocusTabView != null) {
         // Re-entering the navigation bar goes back to the last focused tab
         result = this.latestFocusTabView;
      } else if (this.lastFocus instanceof NavigationTab && direction == View.FOCUS_DOWN) {
         // Moving down from a tab lets the callback pick the target in the module list
         Function0<? extends View> callback = this.onEnterModuleRecyclerViewCallback;
         // A null callback or a null return keeps the platform's choice.
         View target = callback != null ? (View)callback.invoke() : null;
         if (target != null) {
            result = target;
         }
      }

      // Stored even when null, because the downward-from-tab check on the next search reads it.
      this.lastFocus = result;
      return result;
   }

   private final void onUpdateNavBrowseLog(View from, View to) {
      boolean fromNav = this.isNavView(from);
      boolean toNav = this.isNavView(to);
      // Only crossings count: button to tab starts the timer at the current time, tab to a list
      // item logs and resets it to 0, and moves between two navigation views change nothing.
      if (!fromNav && toNav) {
         this.mStartBrowsTime = System.currentTimeMillis();
      } else if (fromNav && !toNav) {
         this.addBrowseLog();
         this.mStartBrowsTime = 0L;
      }

   }

   public final void addBrowseLog() {
      // Logs nothing while no interval is open; the method does not reset the start time, so a
      // second direct call logs the same start again.
      if (this.mStartBrowsTime != 0L) {
         AppLogHelper.addBrowseLog(this.mStartBrowsTime, AppLogHelper.getPageTarget(), "v63_home_nav");
      }
   }

   private final boolean isNavView(View view) {
      // NavigationTab views and the two views with the listed ids count as navigation; null counts
      // as not navigation.
      boolean navView;
      if (!(view instanceof NavigationTab)
              && (view == null || view.getId() != com.torrono.kalaok2.R.id.chooseASongBtn)
              && (view == null || view.getId() != com.torrono.kalaok2.R.id.orderBtn)) {
         navView = false;
      } else {
         navView = true;
      }

      return navView;
   }

   public final void updateStartBrowsTime() {
      // Restarts an open interval at the current time; a closed one (0) stays closed.
      if (this.mStartBrowsTime != 0L) {
         this.mStartBrowsTime = System.currentTimeMillis();
      }

   }

   public MainActivityRootLayout(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      Intrinsics.checkParameterIsNotNull(context, "context");
   }

   public MainActivityRootLayout(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
      // Mask bit 2 replaces attrs with null and bit 4 replaces defStyleAttr with 0; the
      // one-argument constructor passes 6, giving (context, null, 0).
      this(context, (mask & 2) != 0 ? (AttributeSet)null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
   }

   public MainActivityRootLayout(@NotNull Context context) {
      this(context, null, 0, 6, null);
   }

   public MainActivityRootLayout(@NotNull Context context, @Nullable AttributeSet attrs) {
      this(context, attrs, 0, 4, null);
   }
}
