/*
 * Builds and runs JavaScript strings for web views. It runs scripts through a MixWebViewInterface
 * or a bare WebView, wraps calls so they target menuWindow when the page defines it, and builds
 * scripts that fake a keydown event.
 */
package com.torrono.ott.lib.base.web;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

public class WebCommonUtil {
	
	public static boolean executeOriginalJavaScript(MixWebViewInterface webViewInterface,
	                                                String script) {
        Log.i("info", "key js-->" + script);
		boolean flag = false;
		// Returns true only when the script was handed on; a null view or a null or empty script
		// returns false.
		if (webViewInterface != null && !TextUtils.isEmpty(script)) {
            webViewInterface.executeJavascript(script);
			flag = true;
		}
		return flag;
	}

    public static boolean executeOriginalJavaScript(WebView webView, String script) {
        boolean flag = false;
        if (webView != null && !TextUtils.isEmpty(script)) {
            if (script.startsWith("javascript:")) {
                webView.loadUrl(script);
            } else {
                webView.loadUrl("javascript:" + script);
            }
            flag = true;
        }
        return flag;
    }

	public static String getEpgJs(String script) {
		if (!TextUtils.isEmpty(script) && !script.startsWith("javascript:")) {
			// For the script "play()" the result is "javascript:if(typeof menuWindow ===
			// 'undefined'){play()}else{menuWindow.play()}"; empty scripts and ones already
			// starting with javascript: come back unchanged.
			String templet = "javascript:if(typeof menuWindow === 'undefined'){%s}else{menuWindow.%s}";
			script = String.format(templet, script, script);
		}
		return script;
	}

    private static String getFireKeyEventJs(String keyCode, String keyCodeType) {
        // Any type other than "int" quotes the code as a JS string: 13 stays 13, while "Enter"
        // becomes 'Enter'.
        if(!"int".equals(keyCodeType)) {
            keyCode = "'" + keyCode + "'";
        }
        // Targets menuWindow's document when present and calls an existing onkeydown directly with
        // a minimal event. Otherwise it dispatches a UIEvents keydown whose read-only keyCode is
        // redefined with Object.defineProperty.
        String resultJs = "javascript:(function(){" +
                "var _document = window.menuWindow ? menuWindow.document : document;" +
                "if(_document.onkeydown){" +
                "   _document.onkeydown({keyCode: " + keyCode + ", preventDefault: function(){}});" +
                "}else if(_document.createEvent){" +
                "   var event = _document.createEvent('UIEvents');" +
                "   event.initUIEvent('keydown', true, true, window, 1);" +
                "   delete event.keyCode;" +
                "   Object.defineProperty(event, 'keyCode', {value: " + keyCode + "});" +
                "   _document.dispatchEvent(event);" +
                "}" +
                "})();";
        return resultJs;
    }

    public static String getFireKeyEventJs(String keyCode) {
        return getFireKeyEventJs(keyCode, "string");
    }

    public static String getFireKeyEventJs(int keyCode) {
        return getFireKeyEventJs("" + keyCode, "int");
    }


}
