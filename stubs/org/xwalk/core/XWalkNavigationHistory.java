// Stand-in for Crosswalk's navigation history (the Crosswalk runtime is not served), over the WebView's back/forward list.
package org.xwalk.core;

import android.webkit.WebView;

public class XWalkNavigationHistory {
    public enum Direction { BACKWARD, FORWARD }

    private final WebView view;

    XWalkNavigationHistory(WebView view) {
        this.view = view;
    }

    public boolean canGoBack() {
        return view.canGoBack();
    }

    public boolean canGoForward() {
        return view.canGoForward();
    }

    public void navigate(Direction direction, int steps) {
        view.goBackOrForward(direction == Direction.BACKWARD ? -steps : steps);
    }
}
