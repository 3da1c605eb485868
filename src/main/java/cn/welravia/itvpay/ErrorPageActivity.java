/*
 * Shows a bundled HTML error page in a full-screen WebView with JavaScript enabled and a JsBridge
 * exposed to its scripts. The caller gets result code 1000 unless the page later changes it.
 */
package cn.welravia.itvpay;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class ErrorPageActivity extends Activity {
	private final String errorPageUrl = "file:///android_asset/error.html";

	boolean payPending = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		WebView wv = new WebView(this);
		setContentView(wv);
        // Set before the page loads, so leaving the activity by any route reports 1000 to the
        // activity that started it.
        setResult(1000);

		wv.getSettings().setDefaultTextEncodingName("utf-8");
		wv.getSettings().setAppCacheEnabled(true);
		wv.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.NORMAL);
		wv.getSettings().setBuiltInZoomControls(false);
		wv.getSettings().setLoadWithOverviewMode(true);

		wv.setWebViewClient(new ErrorWebViewClient(this));
		// Page scripts reach the bridge through this global name, so it must match what the page
		// calls.
		wv.addJavascriptInterface(new JsBridge(this), "mJSInteration");
		wv.loadUrl(errorPageUrl);
		if (payPending) {
			new ItvPayTask(this).pay(null);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
