/*
 * Adapts an XWalkView to the MixWebViewInterface contract, so callers can drive it like any other
 * mixed web view. Each interface call is forwarded to the wrapped view, and the Crosswalk
 * navigation history supplies back and forward. Cache mode is reached through a reflected internal
 * settings object. setWebViewClient turns Crosswalk resource callbacks into MixWebViewClient
 * calls, each carrying a fresh wrapper around the view that fired the event. Remote debugging is
 * switched through a global XWalkPreferences value rather than per view.
 */
package com.torrono.ott.lib.base.crosswalk;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.ValueCallback;

import com.torrono.ott.lib.base.web.MixWebViewClient;
import com.torrono.ott.lib.base.web.MixWebViewInterface;

import java.lang.reflect.Method;
import java.util.Map;

import org.xwalk.core.XWalkNavigationHistory;
import org.xwalk.core.XWalkPreferences;
import org.xwalk.core.XWalkResourceClient;
import org.xwalk.core.XWalkView;
import org.xwalk.core.internal.XWalkSettings;
import org.xwalk.core.internal.XWalkViewBridge;

public class CrosswalkWebView extends MixWebViewInterface {

	/**
	 * Null after the no-argument constructor until setView runs. Only the load, script, interface
	 * and getUrl methods check for null; the others dereference it directly.
	 */
	private XWalkView mWebView;

	public CrosswalkWebView() {
	}

	public CrosswalkWebView(Context context) {
		// Set before the XWalkView is constructed so the new view is built with the animatable
		// preference in effect.
		XWalkPreferences.setValue(XWalkPreferences.ANIMATABLE_XWALK_VIEW, true);
		mWebView = new XWalkView(context);
	}
	
	public CrosswalkWebView(XWalkView webView) {
		mWebView = webView;
	}

	@Override
	public void initSettings(Context context) {
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.setVerticalScrollBarEnabled(false);
		mWebView.setBackgroundColor(Color.TRANSPARENT);
		// Software layering and focus are applied first; super.initSettings then runs the shared
		// setup from the base class.
		mWebView.leaveFullscreen();
        //cancel HW acceleration
        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mWebView.setFocusable(true);
        mWebView.requestFocus();

		super.initSettings(context);
	}

	@Override
	public void loadUrl(String url) {
		if (mWebView != null) {
			Log.i("info", "url-->" + url);
			mWebView.load(url, null);
		}
	}

	@Override
	public void loadUrl(String url, Map<String, String> webHeaders) {
		if (mWebView != null) {
			mWebView.load(url, null);
		}
	}

	@Override
	public void executeJavascript(String js) {
		if (mWebView != null && js != null) {
			// evaluateJavascript takes bare script, so a URL-style prefix is stripped:
			// "javascript:foo()" becomes "foo()". A null js is ignored.
			if (js.startsWith("javascript:")) {
				js = js.replaceAll("^javascript:", "");
			}
			mWebView.evaluateJavascript(js, null);
		}
	}

	@Override
	public void executeJavascript(String js, ValueCallback<String> callback) {
		if (mWebView != null) {
			mWebView.evaluateJavascript(js, callback);
		}
	}

	@Override
	public void addJavascriptInterface(Object object, String name) {
		if (mWebView != null) {
			mWebView.addJavascriptInterface(object, name);
		}
	}

	@Override
	public void setView(View view) {
		// The view must be an XWalkView; any other View type throws ClassCastException.
		mWebView = (XWalkView) view;
	}

	@Override
	public XWalkView getView() {
		return mWebView;
	}

	@Override
	public void reload() {
		mWebView.reload(0);
	}

	@Override
	public void goBack() {
		// Moves exactly one entry back in the Crosswalk navigation history; goForward mirrors this
		// with one step forward.
		mWebView.getNavigationHistory().navigate(XWalkNavigationHistory.Direction.BACKWARD, 1);
	}

	@Override
	public void goForward() {
		mWebView.getNavigationHistory().navigate(XWalkNavigationHistory.Direction.FORWARD, 1);
	}

	@Override
	public boolean canGoBack() {
		return mWebView.getNavigationHistory().canGoBack();
	}

	@Override
	public boolean canGoForward() {
		return mWebView.getNavigationHistory().canGoForward();
	}

	@Override
	public void startAnimation(Animation animation) {
		mWebView.startAnimation(animation);
	}

	@Override
	public void setCacheMode(int cacheMode) {
		try {
			// XWalkView does not expose its settings publicly here, so the private getBridge
			// method is invoked by reflection to reach the internal XWalkSettings.
			Method localMethod = XWalkView.class.getDeclaredMethod("getBridge", new Class[0]);
			localMethod.setAccessible(true);
			XWalkViewBridge viewExtesionListener = (XWalkViewBridge) localMethod.invoke(mWebView, new Object[0]);
			XWalkSettings webSettings = viewExtesionListener.getSettings();
			webSettings.setCacheMode(cacheMode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setRemoteDebug(boolean enabled) {
		// XWalkPreferences is process-wide, so this affects every Crosswalk view, not only this
		// wrapper.
		XWalkPreferences.setValue(XWalkPreferences.REMOTE_DEBUGGING, enabled);
	}

	@Override
	public void setWebViewClient(final MixWebViewClient client) {
		// Each callback wraps the XWalkView in a new CrosswalkWebView, so the client receives a
		// MixWebViewInterface. That wrapper is a different object from this one on every call.
		mWebView.setResourceClient(new XWalkResourceClient(null) {
			@Override
			public boolean shouldOverrideUrlLoading(XWalkView view, String url) {
				return client.shouldOverrideUrlLoading(new CrosswalkWebView(view), url);
			}

			@Override
			public void onReceivedLoadError(XWalkView view, int errorCode, String description, String failingUrl) {
				// Crosswalk load errors are reported to the client as onReceivedError, and
				// onLoadFinished below becomes onPageFinished.
				client.onReceivedError(new CrosswalkWebView(view), errorCode, description, failingUrl);
			}

			@Override
			public void onLoadFinished(XWalkView view, String url) {
				client.onPageFinished(new CrosswalkWebView(view), url);
			}

			@Override
			public void onProgressChanged(XWalkView view, int progressInPercent) {
				client.onProgressChanged(new CrosswalkWebView(view), progressInPercent);
			}

		});
	}

	@Override
	public void stopLoading() {
		mWebView.stopLoading();
	}

	@Override
	public String getUrl() {
		return mWebView == null ? null : mWebView.getUrl();
	}
}
