/*
 * Declares the operations a web component offers its callers: its view, settings, URL loading with
 * optional headers, running script, exposing objects to script, going back and stopping loads.
 */
package ott.torrono.ott.lib.web.interfaces;

import android.content.Context;
import android.view.View;

import java.util.Map;

public interface IWebView {

    View getWebView();

    void initSettings(Context context);

    void loadUrl(String url);

    void loadUrl(String url, Map<String, String> mWebHeaders);

    String getUrl();

    void executeJavascript(String strObj);

    void addJavascriptInterface(Object object, String name);

    void goBack();

    void setWebViewClient(IWebViewClient webViewClient);

    void stopLoading();

}
