/*
 * Static helpers that build JavaScript and run it in a page. A script can be run through the
 * project's IWebView.executeJavascript, or through Android WebView.loadUrl with a "javascript:"
 * URL. getEpgJs and the key-event builders target a menuWindow object when the page has one, and
 * the page's own document otherwise. The lifecycle methods call the page's Epg.<name>() function
 * and skip a null view.
 */
package com.torrono.lib.app.compat;

import android.text.TextUtils;
import android.webkit.WebView;

import com.torrono.ott.lib.log.LTLog;

import ott.torrono.ott.lib.web.interfaces.IWebView;

public class WebCommonUtil {

	/**
	 * 执行原生js代码
	 *
	 * @param jsCode 原生js代码
	 */
	public static boolean executeOriginalJavaScript(IWebView webview, String jsCode) {
		// Logging happens before the checks, so null or empty scripts are logged too.
		LTLog.i("webCommonUtil", "js-->" + jsCode);
		// TextUtils.isEmpty is true for both null and "". The false result lets callers tell that
		// nothing was run.
		if (null == webview || TextUtils.isEmpty(jsCode)) {
			return false;
		} else {
			webview.executeJavascript(jsCode);
			return true;
		}
	}

	public static boolean executeOriginalJavaScript(WebView webview, String jsCode) {
		if (null == webview || TextUtils.isEmpty(jsCode)) {
			return false;
		} else {
			// The prefix is added only when it is missing. "a()" becomes "javascript:a()", and
			// "javascript:a()" is loaded as it is.
			if (jsCode.startsWith("javascript:")) {
				webview.loadUrl(jsCode);
			} else {
				webview.loadUrl("javascript:" + jsCode);
			}
			return true;
		}
	}

	public static String getEpgJs(String jsCode) {
		// Example: "play()" becomes "javascript:if(typeof menuWindow ===
		// 'undefined'){play()}else{menuWindow.play()}". Empty, null or already-prefixed input is
		// returned unchanged. The code must be able to follow "menuWindow." as a member access.
		if (!TextUtils.isEmpty(jsCode) && !jsCode.startsWith("javascript:")) {
			jsCode = "javascript:if(typeof menuWindow === 'undefined'){"
			        + jsCode + "}else{menuWindow." + jsCode + "}";
		}
		return jsCode;
	}

	private static String getFireKeyEventJs(String keycode, String dataType) {
		// Any dataType other than "int" puts the keycode in single quotes. So 13 gives keyCode:
		// 13, while "13" gives keyCode: '13'.
		if (!"int".equals(dataType)){
			keycode = "'" + keycode + "'";	// 这里将keycode加上单引号
		}
		StringBuilder builder = new StringBuilder();
		builder.append("javascript:");
		// Keys go to the menuWindow frame's document when that window exists, and to the page's
		// own document otherwise.
		builder.append("(function(){var _document = window.menuWindow ? menuWindow.document : document;");
		// If the document has an onkeydown handler, the handler is called directly with a plain
		// object carrying keyCode and a no-op preventDefault. Otherwise a synthetic keydown event
		// is dispatched.
		builder.append("if(_document.onkeydown){");
		builder.append("   _document.onkeydown({keyCode: " + keycode + ", preventDefault: function(){}});");
		builder.append("}else if(_document.createEvent){" );
		builder.append("   var event = _document.createEvent('UIEvents');" );
		builder.append("   event.initUIEvent('keydown', true, true, window, 1);");
		builder.append("   delete event.keyCode;");
		// initUIEvent cannot set keyCode, so keyCode is defined as an own property on the event,
		// and handlers read this value.
		builder.append("   Object.defineProperty(event, 'keyCode', {value: " + keycode + "});" );
		builder.append("   _document.dispatchEvent(event);");
		builder.append("}");
		// The code is wrapped in a function that calls itself at once, so _document and event stay
		// out of the page's global scope.
		builder.append("})();");
		return builder.toString();
	}

	public static String getFireKeyEventJs(String keycode) {
		return getFireKeyEventJs(keycode, "string");
	}

	public static String getFireKeyEventJs(int keycode) {
		// The int overload tags the value as "int", so the keycode is inserted without quotes.
		return getFireKeyEventJs("" + keycode, "int");
	}

	public static void onCreate(IWebView webview) {
		if (null != webview){
			// No "javascript:" prefix is added here; the page must define Epg with each lifecycle
			// function these methods call.
			webview.executeJavascript("Epg.onCreate();");
		}
	}

	public static void onStart(IWebView webview) {
		if (null != webview){
			webview.executeJavascript("Epg.onStart();");
		}
	}

	public static void onRestart(IWebView webview) {
		if (null != webview){
			webview.executeJavascript("Epg.onRestart();");
		}
	}

	public static void onResume(IWebView webview) {
		if (null != webview){
			webview.executeJavascript("Epg.onResume();");
		}
	}

	public static void onPause(IWebView webview) {
		if (null != webview){
			webview.executeJavascript("Epg.onPause();");
		}
	}

	public static void onStop(IWebView webview) {
		if (null != webview){
			webview.executeJavascript("Epg.onStop();");
		}
	}

	public static void onDestroy(IWebView webview) {
		if (null != webview){
			webview.executeJavascript("Epg.onDestroy();");
		}
	}

	public static void onNewIntent(IWebView webview) {
		if (null != webview){
			webview.executeJavascript("Epg.onNewIntent();");
		}
	}

	public static void onHomePress(IWebView webview) {
		if (null != webview){
			webview.executeJavascript("Epg.onHomePress();");
		}
	}
}
