/*
 * Base listener for MixWebViewInterface page events; each method is a no-op or returns false so
 * subclasses override only what they need, and OriginalWebView forwards WebView callbacks here.
 */
package com.torrono.ott.lib.base.web;

import android.view.KeyEvent;

public class MixWebViewClient {

    protected boolean isFirstLoadPage = true;

    public boolean shouldOverrideUrlLoading(MixWebViewInterface mixWebViewInterface, String url) {
        return false;
    }

	public void onReceivedError(MixWebViewInterface mixWebViewInterface, int errcode, String description, String url) {
	}

	public void onPageFinished(MixWebViewInterface mixWebViewInterface, String url) {
	}

    public void onProgressChanged(MixWebViewInterface mixWebViewInterface, int newProgress) {
    }

    public boolean shouldOverrideKeyEvent(MixWebViewInterface mixWebViewInterface, KeyEvent event) {
        return false;
    }
}
