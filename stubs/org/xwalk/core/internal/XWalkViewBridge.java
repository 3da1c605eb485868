// Stand-in for Crosswalk's internal view bridge (the Crosswalk runtime is not served): hands out the view's settings.
package org.xwalk.core.internal;

import android.webkit.WebView;

public class XWalkViewBridge {
    private final XWalkSettings settings;

    public XWalkViewBridge(WebView view) {
        settings = new XWalkSettings(view.getSettings());
    }

    public XWalkSettings getSettings() {
        return settings;
    }
}
