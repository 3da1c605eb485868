package com.torrono.kalaok2.web;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Robolectric's WebView, keeping every script the program runs in the page (evaluateJavascript, or loadUrl of a
 * javascript: address, which, as in a WebView, runs in the page and leaves its address as it is).
 */
@Implements(WebView.class)
public class PageWebView extends ShadowWebView {

    public final List<String> scripts = new CopyOnWriteArrayList<>();

    @Implementation
    @Override
    protected void loadUrl(String url) {
        if (url.startsWith("javascript:")) {
            scripts.add(url.substring("javascript:".length()));
        } else {
            super.loadUrl(url);
        }
    }

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        scripts.add(script);
        super.evaluateJavascript(script, callback);
    }

    /** The scripts run so far that start with a prefix, e.g. "ChatAi.onFlowMessage(". */
    public List<String> heard(String prefix) {
        List<String> found = new CopyOnWriteArrayList<>();
        for (String script : scripts) {
            if (script.startsWith(prefix)) {
                found.add(script);
            }
        }
        return found;
    }
}
