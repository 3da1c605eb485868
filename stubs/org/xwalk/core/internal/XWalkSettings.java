// Stand-in for Crosswalk's internal settings (the Crosswalk runtime is not served), over the WebView's settings.
package org.xwalk.core.internal;

import android.webkit.WebSettings;

public class XWalkSettings {
    private final WebSettings settings;

    XWalkSettings(WebSettings settings) {
        this.settings = settings;
    }

    public void setCacheMode(int mode) {
        settings.setCacheMode(mode);
    }
}
