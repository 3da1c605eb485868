/*
 * Shows a local HTML page in a WebView with JavaScript enabled, after putting sample launch
 * parameters on the activity's intent. onCreate serialises the parameter map to JSON under the
 * lt_params extra and writes the intent back before LTGameAgent.init is called. It then loads the
 * page and passes the WebView to the agent's key listener. onPause and onResume forward lifecycle
 * events to the agent.
 */
package com.torrono.lrcsparkour;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torrono.analytics.LTGameAgent;
import com.torrono.analytics.Matrix;
import com.torrono.analytics.ReportPolicy;
import com.torrono.kalaok2.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class H5JsActivity extends Activity {
    private WebView webView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_js);
        String packageName = Matrix.getPackageName(this);
        //模拟参数
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userId", "E11D665E10488AA4");
        map.put("userType", "month");
        map.put("apiService", "http://203.0.113.10:8787/mxly-province-api/");
        map.put("gameCode", packageName);
        map.put("appName", "灵刃传说");
        map.put("packageName", packageName);
        map.put("gameServerUrl", "203.0.113.20");
        map.put("resourceUrl", "http://xxx");
        map.put("channel", "mxly_jiangsu");
        // freeMode and freeTime go in as a boolean and an int, so JSONObject writes them unquoted.
        map.put("freeMode", true);
        map.put("freeTime", 10);

        Intent intent = getIntent();
        intent.putExtra("lt_params", new JSONObject(map).toString());
        setIntent(intent);
        LTGameAgent.setDebugMode(true);
        LTGameAgent.init(this);
        webView = (WebView) findViewById(R.id.h5_js_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // With LOAD_NO_CACHE, each load reads the page afresh instead of from the WebView cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.loadUrl(URL);
        LTGameAgent.KeyListener(webView);
        webView.setWebViewClient(new WebViewClient() {
            // Keeps every link inside this WebView. Returning true marks the navigation as handled
            // here, and each navigation also injects an E key-down through ReportPolicy.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                ReportPolicy.getInstance().injectKeyEvent(KeyEvent.KEYCODE_E, "down");
                return true;

            }
        });
        System.out.println(Matrix.getMacAddress());

    }
    /**
     * A page bundled in the APK assets folder.
     */
    private static final String URL = "file:///android_asset/H5_JS.html";

    @Override
    protected void onPause() {
        super.onPause();
        LTGameAgent.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LTGameAgent.onResume();
    }


}
