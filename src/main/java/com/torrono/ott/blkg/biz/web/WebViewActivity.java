/*
 * Hosts a web page inside a TV app. It reads a page type, URL and content code from the launching
 * intent and builds the final address. Album, column and activity pages resolve a path through an
 * EPG request and append it to the intent URL. Html pages load the intent URL as it is, and other
 * types, pay included, get source, sourceType and code query parameters. Web, player, pay and auth
 * objects are exposed to the page as JavaScript interfaces, and remote keys and lifecycle events
 * are forwarded as JavaScript. Static Config fields and the static pendingPageType carry state
 * between start(), this instance and other screens.
 */
package com.torrono.ott.blkg.biz.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.torrono.ott.blkg.Config;
import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.base.BaseActivity;
import com.torrono.ott.blkg.utils.ActivityManagerUtils;
import com.torrono.ott.blkg.utils.PayManager;
import com.torrono.ott.blkg.utils.WebKeyEventUtil;
import com.torrono.tv.lib.core.config.BaseConfig;
import com.torrono.tv.lib.core.executor.JSExecutor;
import com.torrono.tv.lib.core.net.NetHelper;
import com.torrono.tv.lib.core.net.callback.NetCallback;
import com.torrono.tv.lib.core.net.request.EpgRequest;
import com.torrono.tv.lib.core.net.response.epg.EpgResponse;
import com.torrono.tv.lib.core.utils.LogUtils;
import app.util.StringUtils;

public class WebViewActivity extends BaseActivity {

    /**
     * Matched in onActivityResult: when an activity started with this code returns RESULT_OK, the
     * page's login-success callback is run.
     */
    public static final int REQUEST_LOGIN_WECHAT = 512;
    private WebView mWebView;
    private FrameLayout mRoot;
    private FrameLayout mVideoContainer;
    private String intentUrl = null;
    private String url = null;
    private WebInteractor mWebInteractor;
    private PlayerInteractor mPlayerInteractor;
    private AuthInteractor mAuthInteractor;
    private PayInteractor mPayInteractor;
    /**
     * Set true by the player callback's onCallPlay and cleared on stop, completion, error and
     * loadUrl; finish() reads it together with endLoad.
     */
    private boolean mediaPlaying;
    /**
     * Static so the value written by start() is still visible to onNewIntent on an already running
     * instance; it is "pay" after a pay request and null after any other.
     */
    private static String pendingPageType;

    public static final String WEB_PAGE_TYPE_COLUMN = "column";
    public static final String WEB_PAGE_TYPE_ACTIVITY = "activity";
    public static final String WEB_PAGE_TYPE_ALBUM = "album";
    public static final String WEB_PAGE_TYPE_PAY = "pay";
    public static final String WEB_PAGE_TYPE_HTML = "html";

    public static final String KEY_WEB_PAGE_TYPE = "webPageType";
    public static final String KEY_WEB_URL = "url";
    public static final String KEY_WEB_CODE = "code";
    public static final String KEY_WEB_SOURCE = "source";
    public static final String KEY_WEB_SOURCE_TYPE = "sourceType";
    private String webPageType;
    private String contentCode;
    /**
     * False until onPageFinished, and reset whenever shouldOverrideUrlLoading starts a new
     * navigation; while false, Back or Escape in the key listener closes the page.
     */
    private boolean endLoad;
    /**
     * Set by loadUrl so that onStart, which also runs each time the activity returns to the
     * foreground, builds and loads the page only once.
     */
    private boolean haveLoad;

    @Override
    public String getPageCode() {
        // Album, column and activity report the content code, pay reports the fixed "order", and
        // any other type, null included, reports "html".
        if (WEB_PAGE_TYPE_ALBUM.equals(webPageType)) {
            return contentCode;
        } else if (WEB_PAGE_TYPE_COLUMN.equals(webPageType)) {
            return contentCode;
        } else if (WEB_PAGE_TYPE_ACTIVITY.equals(webPageType)) {
            return contentCode;
        } else if (WEB_PAGE_TYPE_PAY.equals(webPageType)) {
            return "order";
        } else {
            return "html";
        }
    }

    @Override
    public String getPageType() {
        // Pay pages and unknown types both report "column".
        if (WEB_PAGE_TYPE_ALBUM.equals(webPageType)) {
            return "album";
        } else if (WEB_PAGE_TYPE_COLUMN.equals(webPageType)) {
            return "column";
        } else if (WEB_PAGE_TYPE_ACTIVITY.equals(webPageType)) {
            return "activity";
        } else if (WEB_PAGE_TYPE_PAY.equals(webPageType)) {
            return "column";
        } else {
            return "column";
        }
    }

    @Override
    protected boolean isAutoAddPageAccessLog() {
        return true;
    }

    @Override
    protected boolean isAutoAddPageBrowseLog() {
        return false;
    }

    /**
     * Activity启动控制，检查参数合法性，防止重复打开同一页面。
     */
    public static void start(Context context, String webPageType, String url, String code) {
        // Does nothing when the context is null or the url or code is empty.
        if((context != null) && (!TextUtils.isEmpty(url)) && (!TextUtils.isEmpty(code))){
            // The match ignores case. Config.ORDERING stays true until onDestroy of an instance
            // whose pay interactor was created.
            if (webPageType.equalsIgnoreCase(WebViewActivity.WEB_PAGE_TYPE_PAY)) {
                pendingPageType = WEB_PAGE_TYPE_PAY;
                Config.ORDERING = true;
            } else {
                pendingPageType = null;
            }

            Activity topActivity = ActivityManagerUtils.getInstance().getTopActivity();
            // The launch is dropped only when the top activity is already this class and the type
            // matches Config.WEB_TYPE. For example, a second column request over a column page is
            // dropped, but a pay request over it still launches.
            if ( !((topActivity instanceof WebViewActivity) && webPageType.equalsIgnoreCase(Config.WEB_TYPE)) ) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra(KEY_WEB_PAGE_TYPE, webPageType);
                intent.putExtra(KEY_WEB_URL, url);
                intent.putExtra(KEY_WEB_CODE, code);
                context.startActivity(intent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        LogUtils.i("PageJumpTime", "onCreate："+System.currentTimeMillis());
        Intent intent = getIntent();
        webPageType = intent.getStringExtra(KEY_WEB_PAGE_TYPE);
        intentUrl = intent.getStringExtra(KEY_WEB_URL);
        contentCode = intent.getStringExtra(KEY_WEB_CODE);
        // Recorded globally for start()'s duplicate check; onDestroy clears it.
        Config.WEB_TYPE = webPageType;

        Log.i("WebViewActivity"," url is : " + intentUrl);
        // Without a URL nothing is set up, so the view, settings and interactors stay
        // uninitialised.
        if (TextUtils.isEmpty(intentUrl)) {
            finish();
        } else {
            initView();
            initSettings();
            initJavascriptInterface();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String tempUrl = intent.getStringExtra(KEY_WEB_URL);
        String tempCode = intent.getStringExtra(KEY_WEB_CODE);
        // The new intent is acted on only if both extras are present and at least one differs from
        // the current page. webPageType keeps the value read in onCreate.
        if ((tempUrl != null) && (tempCode != null)) {
            if (!tempUrl.equals(intentUrl) || !tempCode.equals(contentCode)) {
                intentUrl = tempUrl;
                contentCode = tempCode;
                if (WEB_PAGE_TYPE_ALBUM.equals(webPageType) || WEB_PAGE_TYPE_COLUMN.equals(webPageType) || WEB_PAGE_TYPE_ACTIVITY.equals(webPageType)) {
                    // After start() flagged a pay request, the intent URL is loaded directly
                    // instead of being resolved through the EPG.
                    if (WEB_PAGE_TYPE_PAY.equals(pendingPageType)) {
                        url = intentUrl;
                        loadUrl();
                    } else {
                        requestHtmlEpg(contentCode);
                    }
                } else {
                    // With intent URL U, source S, sourceType T and code C this gives
                    // U?source=S&sourceType=T&code=C.
                    url = intentUrl + "?source=" + mSourceCode + "&sourceType=" + mSourceType + "&code=" + contentCode;
                    loadUrl();
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // If the EPG request fails or is still pending, haveLoad stays false, so the next onStart
        // tries the load again.
        if (!haveLoad) {
            if (WEB_PAGE_TYPE_ALBUM.equals(webPageType) || WEB_PAGE_TYPE_COLUMN.equals(webPageType) || WEB_PAGE_TYPE_ACTIVITY.equals(webPageType)) {
                requestHtmlEpg(contentCode);
            } else if (WEB_PAGE_TYPE_HTML.equals(webPageType)) {
                Log.i("WebViewActivty", "html");
                this.url = this.intentUrl;
                loadUrl();
            }else {
                url = intentUrl + "?source=" + mSourceCode + "&sourceType=" + mSourceType + "&code=" + contentCode;
                loadUrl();
            }
        }

        // mSourceCode and mSourceType come from BaseActivity; they are stored globally as the last
        // source on every start.
        Config.LAST_CODE = "";
        Config.LAST_SOURCE = mSourceCode;
        Config.LAST_SOURCE_TYPE = mSourceType;
    }

    private void initView() {
        mRoot = findViewById(R.id.layout_web_root);
        mWebView = findViewById(R.id.layout_web_webView);
        mVideoContainer = findViewById(R.id.layout_web_videoContainer);
        showLoading();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initSettings() {
        if ((mWebView == null) || (mWebView.getSettings() == null)) {
            return;
        }

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true); //设置可以访问文件
        settings.setAppCacheEnabled(true); //开启Application Caches功能
        // 1024*1024*8 = 8,388,608 bytes.
        settings.setAppCacheMaxSize(1024*1024*8); //设置缓存最多为8M
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // Android5.0后默认禁止了mixd content
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        String appCacheDir = this.getApplicationContext()
                .getCacheDir()
                .getAbsolutePath();
        settings.setAppCachePath(appCacheDir); //设置Application Caches缓存目录
        // Before KitKat, the database path is set explicitly under the app's data directory.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            String dir = "/data/data/" + this.getPackageName() + "/databases/";
            settings.setDatabasePath(dir);
        }
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mWebView.setFocusable(true);
        mWebView.requestFocus();
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("WebViewActivity","shouldOverrideUrlLoading url is : " + url);
                // Each link navigation checks connectivity first and closes the page when offline.
                // Returning true tells WebView the app handled the URL, so the load is issued
                // here.
                if (!isNetworkAvailable()) {
                    WebViewActivity.this.finish();
                } else {
                    view.loadUrl(url);
                    endLoad = false;
                }
                return true;
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Logs the activity's url field, not the request's URL, and leaves the decision to
                // the default handling.
                Log.i("WebViewActivity","shouldOverrideUrlLoading url is : " + url);
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Failures of subresources are ignored; only a main-frame error stops loading and
                // closes the page.
                if (!request.isForMainFrame()) {
                    return;
                }
                view.stopLoading();
                Log.i("WebViewActivity","onReceivedError url is : " + url);
                finish();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.i("WebViewActivity","onPageFinished in ");

                LogUtils.i("PageJumpTime","结束："+System.currentTimeMillis());
                // The root background is removed once the page content has finished loading.
                mRoot.setBackground(null);
                endLoad = true;

                hideLoading();

            }
        });
        mWebView.setOnKeyListener(mWebKeyListener);
    }

    /**
     * 加载url
     */
    public void loadUrl() {
        // mPlayerInteractor is created in initJavascriptInterface and nulled in onDestroy, so
        // loads requested outside that window are skipped. Any native playback is stopped before
        // navigating.
        if (!TextUtils.isEmpty(url) && mPlayerInteractor != null) {
            Log.i("WebViewActivity","loadUrl url is : " + url);
            mediaPlaying = false;
            haveLoad = true;
            mPlayerInteractor.stop();
            mWebView.loadUrl(url);
        }
    }

    public View.OnKeyListener mWebKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean shouldConsume = true;
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // Back and Escape close the page only while it is loading; after loading they go
                // to the JavaScript branch below.
                if ((KeyEvent.KEYCODE_BACK == keyCode || KeyEvent.KEYCODE_ESCAPE == keyCode) && !endLoad) {
                    Log.i("WebViewActivity","onBack in ");
                    finish();
                } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                        || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE || keyCode == KeyEvent.KEYCODE_HOME) {
                    // Volume and Home keys are left for the system to handle.
                    shouldConsume = false;
                } else {
                    // A key with no mapped JavaScript fires a virtual key event instead, and that
                    // path keeps shouldConsume true.
                    String jsCode = WebKeyEventUtil.getJsCodeFromKeyEvent(keyCode, event, false);
                    if (TextUtils.isEmpty(jsCode)) {
                        JSExecutor.execute(mWebView, WebKeyEventUtil.getFireVirtualKeyEventJs(keyCode));
                    } else {
                        shouldConsume = JSExecutor.execute(mWebView, jsCode);
                    }
                }
            } else {
                // Key-up and other actions are never consumed here.
                shouldConsume = false;
            }
            return shouldConsume;
        }
    };

    private void initJavascriptInterface() {
        mWebInteractor = new WebInteractor(this, mWebView);
        // The second argument is the global name the page's JavaScript uses to reach each object.
        mWebView.addJavascriptInterface(mWebInteractor, "Android");
        mPlayerInteractor = new PlayerInteractor(this, mVideoContainer, mPlayerCallback);
        mWebView.addJavascriptInterface(mPlayerInteractor, "Player");
        mPayInteractor = new PayInteractor(this, mWebView);
        mWebView.addJavascriptInterface(mPayInteractor, "Pay");
        mAuthInteractor = new AuthInteractor(this, mWebView);
        mWebView.addJavascriptInterface(mAuthInteractor, "Auth");

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if(event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back on a URL containing "HDC/pay" steps back in WebView history. The event still
            // reaches super.dispatchKeyEvent and so the WebView key listener.
            if(KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
                String url = mWebView.getUrl();
                if(!TextUtils.isEmpty(url) && url.contains("HDC/pay")){
                    mWebView.goBack();
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * JavaScript notifications from these callbacks are posted to the UI thread through
     * executeOnMainThread.
     */
    private PlayerInteractor.PlayerCallback mPlayerCallback = new PlayerInteractor.PlayerCallback() {

        @Override
        void onCallPlay() {
            Log.i("WebViewActivity","onCallPlay in ...");
            mediaPlaying = true;
        }

        @Override
        void onCallStop() {
            mediaPlaying = false;
        }

        @Override
        public void onStart() {
            executeOnMainThread(mWebView, "NativePlayer.onStart();");
            super.onStart();
        }

        @Override
        public void onCompletion() {
            mediaPlaying = false;
            executeOnMainThread(mWebView, "NativePlayer.onComplete();");
            super.onCompletion();
        }

        @Override
        public boolean onError() {
            executeOnMainThread(mWebView, "NativePlayer.onError();");
            mediaPlaying = false;
            return super.onError();
        }
    };

    @Override
    protected void onResume() {
        Log.i("WebViewActivity","onResume in");
        // The page's lifecycle hooks are called on resume, pause, stop and destroy.
        JSExecutor.execute(mWebView, "NativeLifecycle.onResume();");
        super.onResume();
    }

    @Override
    protected void onPause() {
        Log.i("WebViewActivity","onPause in");
        JSExecutor.execute(mWebView, "NativeLifecycle.onPause();");
        super.onPause();
    }

    @Override
    protected void onStop() {
        Log.i("WebViewActivity","onStop in");
        JSExecutor.execute(mWebView, "NativeLifecycle.onStop();");
        if (mPlayerInteractor != null) {
            mPlayerInteractor.stop();
        }
        super.onStop();
    }

    @Override
    public void finish() {
        // Closing goes ahead when the page is still loading, no media is flagged as playing, or
        // the player reports it is playing; otherwise the call is ignored.
        if ((!endLoad) || (!mediaPlaying) || mPlayerInteractor.isPlaying()) {
            if (mPlayerInteractor != null) {
                mPlayerInteractor.stop();
                mediaPlaying = false;
            }
            super.finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing the type lets start() open a new page of the same type.
        Config.WEB_TYPE ="";
        Log.i("WebViewActivity","onDestroy in");
        if (mPayInteractor != null) {
            PayManager payManager = mPayInteractor.getmPayManager();
            if (payManager != null) {
                payManager.release();
            }
            // ORDERING is reset only when a pay interactor existed.
            Config.ORDERING = false;
        }
        JSExecutor.execute(mWebView, "NativeLifecycle.onDestroy();");
        mWebInteractor = null;
        mPlayerInteractor = null;
        mAuthInteractor = null;
        mPayInteractor  = null;
        super.onDestroy();
    }

    private void requestHtmlEpg(String sCode) {
        // An empty code does nothing, so the page is neither loaded nor closed.
        if (!StringUtils.isEmpty(sCode)) {
            EpgRequest request = new EpgRequest(sCode, Config.EPG_APP_VERSION);
            NetHelper.getInstance().requestEpg(request, new NetCallback<EpgResponse>() {
                @Override
                public void onSuccess(EpgResponse response) {
                    if (response != null && response.getEpg() != null && !StringUtils.isEmpty(response.getEpg().getPath())) {
                        String path = response.getEpg().getPath();
                        // For this channel code the templates become album/template.html and
                        // album/<code>/index.html; other channels get an extra "h5/" prefix. For
                        // example, path "x/album/template2.jsp?code=A1" becomes
                        // "x/h5/album/A1/index.html?code=A1" for other channels, with the code
                        // taken as everything after "?code=".
                        if ("dangbei".equals(BaseConfig.CHANNEL_CODE)) {
                            if (path.contains("album/template.jsp")) {
                                path = path.replaceFirst("album/template.jsp", "album/template.html");
                            }
                            if (path.contains("album/template2.jsp") && path.contains("?code=")) {
                                path = path.replaceFirst("album/template2.jsp", "album/" + path.substring(path.indexOf("?code=")+"?code=".length()) + "/index.html");
                            }
                        } else {
                            if (path.contains("album/template.jsp")) {
                                path = path.replaceFirst("album/template.jsp", "h5/album/template.html");
                            }
                            if (path.contains("album/template2.jsp") && path.contains("?code=")) {
                                path = path.replaceFirst("album/template2.jsp", "h5/album/" + path.substring(path.indexOf("?code=")+"?code=".length()) + "/index.html");
                            }
                        }
                        // For these two column codes the source parameters are not appended.
                        if (sCode.equals("v63_signout_column")) {//v63签退特殊处理，直接加载网页
                            url = intentUrl + path;
                        }else if (sCode.equals("v63_mic_column")) {
                            url = intentUrl + path;
                        } else {
                            // The parameters are joined with "&", so the EPG path is expected to
                            // carry its own query string.
                            url = intentUrl + path + "&source=" + mSourceCode + "&sourceType=" + mSourceType;
                        }
                        loadUrl();
                    } else {
                        // A response without a path, or a network error below, closes the page.
                        finish();
                    }
                }

                @Override
                public void onError(String message) {
                    finish();
                }
            });
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (null != manager) {
            // Returns true at the first network in the CONNECTED state, and false when there is
            // none or no service.
            NetworkInfo[] infoArr = manager.getAllNetworkInfo();
            if (null != infoArr && infoArr.length > 0) {
                for (int i = 0; i < infoArr.length; i++) {
                    if (infoArr[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void executeOnMainThread(final WebView webView, final String js) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            JSExecutor.execute(webView, js);
            }
        });
    }

    /**
     * 杀掉自己
     */
    public void killSelf() {
        // Stops and releases the player, then calls the superclass finish directly, which skips
        // the conditions in this class's finish().
        if (mPlayerInteractor != null) {
            mPlayerInteractor.stop();
            mPlayerInteractor.release();
            mediaPlaying = false;
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST_LOGIN_WECHAT && resultCode == RESULT_OK ) {
            // Passes the literal string '1' to the page's login-success handler.
            JSExecutor.execute(mWebView, "Epg.onWechatLoginSuccess('" + 1 + "');");
        }
    }
}
