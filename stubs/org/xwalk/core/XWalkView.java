// Stand-in for Crosswalk's XWalkView (the Crosswalk runtime is not served): a web view over Android's WebView.
package org.xwalk.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.xwalk.core.internal.XWalkViewBridge;

public class XWalkView extends WebView {
    public static final int RELOAD_NORMAL = 0;
    public static final int RELOAD_IGNORE_CACHE = 1;

    private final XWalkNavigationHistory history = new XWalkNavigationHistory(this);
    private final XWalkViewBridge bridge = new XWalkViewBridge(this);

    public XWalkView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }

    /** Loads the URL, or the given content under that URL when content is not null. */
    public void load(String url, String content) {
        if (content == null) {
            loadUrl(url);
        } else {
            loadDataWithBaseURL(url, content, "text/html", "utf-8", null);
        }
    }

    public void reload(int mode) {
        if (mode == RELOAD_IGNORE_CACHE) {
            clearCache(false);
        }
        reload();
    }

    public XWalkNavigationHistory getNavigationHistory() {
        return history;
    }

    /** Android's WebView shows no page full screen on its own, so there is nothing to leave. */
    public void leaveFullscreen() {
    }

    public void setResourceClient(final XWalkResourceClient client) {
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return client.shouldOverrideUrlLoading(XWalkView.this, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                client.onLoadStarted(XWalkView.this, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                client.onLoadFinished(XWalkView.this, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                client.onReceivedLoadError(XWalkView.this, errorCode, description, failingUrl);
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                client.onProgressChanged(XWalkView.this, newProgress);
            }
        });
    }

    private XWalkViewBridge getBridge() {
        return bridge;
    }
}
