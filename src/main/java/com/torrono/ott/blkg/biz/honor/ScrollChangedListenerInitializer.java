/*
 * Supplies the scroll listener that HonorActivity registers. On every scroll it finds the focused
 * view inside the activity's scroll view. If that view's focus listener is a
 * SingletonScaleCursorAdapter, it asks the adapter to update its cursor for that view, keeping the
 * cursor aligned after content moves.
 */
package com.torrono.ott.blkg.biz.honor;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.ViewTreeObserver.OnScrollChangedListener;

import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.utils.cursor.SingletonScaleCursorAdapter;
import com.torrono.ott.blkg.views.VerticalCenterScrollView;

final class ScrollChangedListenerInitializer extends Lambda<OnScrollChangedListener>  implements Function0<OnScrollChangedListener>  {
    final HonorActivity activity;

    public final OnScrollChangedListener invoke() {
        return new OnScrollChangedListener() {
            // Looks up the scroll view on each event. If any step is missing (the scroll view, the
            // focused view, or a listener of the expected type), the event does nothing.
            public final void onScrollChanged() {
                VerticalCenterScrollView scrollView = (VerticalCenterScrollView) activity.findViewById(R.id.scrollView);
                if (scrollView != null) {
                    View focusedView = scrollView.findFocus();
                    if (focusedView != null) {
                        OnFocusChangeListener listener = focusedView.getOnFocusChangeListener();
                        if (listener != null && listener instanceof SingletonScaleCursorAdapter) {
                            ((SingletonScaleCursorAdapter) listener).updateCursor(focusedView);
                        }
                    }
                }

            }
        };
    }

    ScrollChangedListenerInitializer(HonorActivity $activity) {
        super(0);
        this.activity = $activity;
    }
}
