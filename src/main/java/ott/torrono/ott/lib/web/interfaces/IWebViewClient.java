/*
 * Receives page events from an IWebView, each call passing that IWebView: URL-load and key-event
 * checks that return a decision, load errors, page finish, resource loads and progress.
 */
package ott.torrono.ott.lib.web.interfaces;

import android.view.KeyEvent;

public interface IWebViewClient {

    boolean shouldOverrideUrlLoading(IWebView webView, String url);

    void onReceivedError(IWebView webView, int errorCode, String description, String failingUrl);

    void onPageFinished(IWebView webView, String url);

    boolean shouldOverrideKeyEvent(IWebView webView, KeyEvent event);

    void onLoadResource(IWebView webView,String url);

    void onProgressChanged(IWebView webView, int newProgress);

}
