/*
 * Hosts an H5 page in a WebView and connects it to native features through JavaScript bridge
 * objects. loadData reads the url and grey flag from the intent, configures the WebView, attaches
 * the WebViewClient and key listener, registers the bridges and then loads the URL; with an empty
 * url the activity finishes instead. Lifecycle callbacks and activity results are reported to the
 * page as AndroidCallback calls through executeJs. Page start and finish events drive the loading
 * indicators, and load errors set loadFailed, which makes Back close the activity.
 */
package com.torrono.androidframework.web;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.androidframework.base.BaseActivity;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.main.dialog.GameLoadingDialogFragment;
import com.torrono.kalaok2.enums.PlayPageEnum;
import com.torrono.lib.ai.audio.recognize.AliyunNetRecognizer;
import com.torrono.lib.ai.audio.recognize.AliyunWebRecognizer;
import com.torrono.lib.ai.audio.tts.AliyunNetStreamTts;
import com.torrono.lib.ai.audio.tts.AliyunWebStreamTts;
import com.torrono.lib.ai.chat.WebChatAi;
import com.torrono.lib.ai.digital.FrameAiWebHuman;
import com.torrono.lib.ai.net.AiWebConfig;

import app.config.BaseConfig;
import app.core.JsInvoker;
import com.torrono.ott.blkg.utils.WebKeyEventUtil;
import app.core.log.Logger;
import app.display.ScreenUtil;
import app.json.GsonUtil;
import app.logging.web.WebLogBridge;
import app.network.NetworkUtil;
import app.play.content.GlobalPlayHelper;
import app.util.DisplayUtils;
import app.util.StringUtils;
import app.web.bridge.CacheJsBridge;
import app.web.bridge.SettingsJsBridge;
import app.web.bridge.WebJsBridge;
import app.web.login.LoginJsBridge;
import app.web.pay.PayJsBridge;
import app.web.player.PlayerJsBridge;
import app.web.player.WebVideoBridge;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * The view fields are filled by WebViewActivity_ViewBinding; the bridge fields stay null until
 * loadData runs, and stay null for good when it finishes early on an empty url.
 */
public class WebViewActivity extends BaseActivity {

    @BindView(R.id.rich_browser)
    public WebView mWebView;
    @BindView(R.id.video_container)
    public FrameLayout mVideoContainer;
    @BindView(R.id.tv_cover_text)
    public TextView mTvCoverText;
    @BindView(R.id.iv_ai_human)
    public ImageView mIvAiHuman;

    public WebJsBridge androidBridge;
    public LoginJsBridge authBridge;
    public PayJsBridge payBridge;
    public WebVideoBridge playerBridge;
    public PlayerJsBridge globalPlayerBridge;
    public SettingsJsBridge appSetBridge;
    public WebLogBridge logBridge;
    public CacheJsBridge sharedPrefsBridge;
    /**
     * Never null after parseIntent, which turns a missing extra into an empty string; an empty
     * value makes loadData and onNewIntent finish the activity.
     */
    public String intentUrl = null;
    /**
     * When true, parseIntent turns grayscale rendering on for the activity; nothing here switches
     * it back off.
     */
    public boolean greyPage = false;
    /**
     * Set by the HTTP and resource error callbacks and never cleared in this class, so once a load
     * error occurs, Back and Escape close the activity even after a later successful load.
     */
    public boolean loadFailed;
    /**
     * Created lazily by showLoadingDialog2 and set back to null by dismissLoadingDialog, so each
     * showing after a dismiss uses a new fragment.
     */
    public GameLoadingDialogFragment loadingDialog2;
    /**
     * Cleared when the user exits the game loading dialog and never set back to true here; other
     * code reads it through getCanShowLoading.
     */
    public boolean canShowLoading = true;

    public AliyunWebRecognizer recognizer;
    public AliyunWebStreamTts streamTts;
    public WebChatAi chatAi;

    /**
     * Always opens the page without the grey flag; the result is delivered to the calling
     * activity, not to this one.
     */
    public static void startForResult(Activity activity, String url, int requestCode) {
        Intent intent = createIntent(activity, url);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Context context, String url) {
        WebViewActivity.startPage(context, url, false);
    }

    /**
     * A context that is not an Activity has no task to start into, so it needs
     * FLAG_ACTIVITY_NEW_TASK; setFlags replaces any flags already on the intent.
     */
    public static void startPage(Context context, String url, boolean isGrey) {
        Intent intent = createIntentWithGreyFlag(context, url, isGrey);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static Intent createIntent(Context context, String url) {
        return createIntentWithGreyFlag(context, url, false);
    }

    /**
     * The extra keys "url" and "grey_page" must match the ones parseIntent reads.
     */
    public static Intent createIntentWithGreyFlag(Context context, String url, boolean isGrey) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("grey_page", isGrey);
        return intent;
    }

    @Override
    public boolean needsAccessLog() {
        return false;
    }

    @Override
    public boolean needsWaitStartup() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public String getPageCode2() {
        return null;
    }

    /**
     * Settings, client and bridges are set up before loadUrl, so the first page already has
     * JavaScript enabled and sees every interface; an interface added after loadUrl only appears
     * after the next navigation.
     */
    @Override
    public void loadData() {
        parseIntent();
        if (TextUtils.isEmpty(this.intentUrl)) {
            finish();
            return;
        }
        setupWebSettings();
        bindWebView();
        registerJsBridges();
        loadPageUrl();
    }

    /**
     * Also called from onNewIntent, so a later intent can switch grayscale on, but one with
     * grey_page false leaves it on.
     */
    public final void parseIntent() {
        this.intentUrl = StringUtils.emptyIfNull(getIntent().getStringExtra("url"));
        this.greyPage = getIntent().getBooleanExtra("grey_page", false);
        if (this.greyPage) {
            DisplayUtils.setGrayscale(this, true);
        }
        Logger.info(this.tag, "parseIntent: mIntentUrl " + this.intentUrl);
    }

    /**
     * Each object becomes a global in page JavaScript under the quoted name, such as window.Auth,
     * so the page depends on these exact names. The fields keep references so the lifecycle
     * methods can attach, detach or release the bridges.
     */
    public final void registerJsBridges() {
        this.androidBridge = new WebJsBridge(this, mWebView);
        mWebView.addJavascriptInterface(this.androidBridge, "Android");
        this.authBridge = new LoginJsBridge(this, mWebView);
        mWebView.addJavascriptInterface(this.authBridge, "Auth");
        this.payBridge = new PayJsBridge(this, mWebView);
        mWebView.addJavascriptInterface(this.payBridge, "Pay");
        this.playerBridge = new WebVideoBridge(this, mVideoContainer, mWebView);
        mWebView.addJavascriptInterface(this.playerBridge, "Player");
        this.globalPlayerBridge = new PlayerJsBridge(this, mWebView, new SurfaceView(activity));
        mWebView.addJavascriptInterface(this.globalPlayerBridge, "GlobalPlayer");
        this.appSetBridge = new SettingsJsBridge(this, mWebView);
        mWebView.addJavascriptInterface(this.appSetBridge, "AppSet");
        this.logBridge = new WebLogBridge(this, mWebView);
        mWebView.addJavascriptInterface(this.logBridge, "Log");
        this.sharedPrefsBridge = new CacheJsBridge(this, mWebView);
        mWebView.addJavascriptInterface(this.sharedPrefsBridge, "SharedPreferences");
        registerAiBridges();
    }

    /**
     * Only the recognizer, TTS and chat objects are kept in fields; the config and digital-human
     * objects are referenced only by the WebView.
     */
    public final void registerAiBridges() {
        if (mWebView == null) return;
        mWebView.addJavascriptInterface(new AiWebConfig(this, mWebView), "aiConfig");
        recognizer = new AliyunWebRecognizer(this, mWebView);
        mWebView.addJavascriptInterface(recognizer, "recognizer");
        streamTts = new AliyunWebStreamTts(this, mWebView);
        mWebView.addJavascriptInterface(streamTts, "tts");
        chatAi = new WebChatAi(this, mWebView);
        mWebView.addJavascriptInterface(chatAi, "chatAi");
        mWebView.addJavascriptInterface(new FrameAiWebHuman(this, mWebView, mIvAiHuman), "aiHuman");
    }

    public void bindWebView() {
        mWebView.setOnKeyListener(this.keyListener);
        mWebView.setWebViewClient(this.webViewClient);
        // The observer is tied to this activity's lifecycle; the value is wrapped in single
        // quotes, so the page gets a string, for example 5 gives Epg.onWechatLoginSuccess('5');.
        LiveEventBus.get().with("AccountLogin", Integer.class).observe(this,value -> JsInvoker.invoke(mWebView, "Epg.onWechatLoginSuccess('" + value + "');"));
    }

    public void setupWebSettings() {
        // The page type is reset before the null check, so it happens even when the WebView is
        // missing.
        GlobalPlayHelper.getInstance().setPageType(PlayPageEnum.PAGE_TYPE_NO_VIDEO);
        if (this.mWebView == null || this.mWebView.getSettings() == null) {
            return;
        }
        WebSettings settings = this.mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setSupportMultipleWindows(false);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setAppCacheMaxSize(0x800000L);
        // Lets an https page load http subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        // Before KitKat the database path must be set explicitly; later versions ignore it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            settings.setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        }
        this.mWebView.setHorizontalScrollBarEnabled(false);
        this.mWebView.setVerticalScrollBarEnabled(false);
        this.mWebView.setBackgroundColor(Color.TRANSPARENT);
        this.mWebView.setFocusable(true);
        this.mWebView.requestFocus();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging is on only when the app is built debuggable.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
    }

    public void loadPageUrl() {
        // Relative paths are resolved against the H5 CDN; the page is told it runs inside the app
        String url = (StringUtils.isHttpUrl(this.intentUrl) ? "" : BaseConfig.h5CdnUrl) + this.intentUrl +
                (this.intentUrl.contains("?") ? "&" : "?") + "isFromAndroidPage" + "=" + "YES";
        Logger.info(this.tag, "loadUrl: " + url);
        this.mWebView.loadUrl(url);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before parseIntent, which reads getIntent(); without it the previous
        // url would be reloaded. Settings and bridges from the first loadData are reused.
        setIntent(intent);
        parseIntent();
        if (TextUtils.isEmpty(this.intentUrl)) {
            finish();
        } else {
            loadPageUrl();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each lifecycle callback calls the matching AndroidCallback function in the page;
        // executeJs logs and returns false when the WebView is not bound.
        executeJs("AndroidCallback.onActivityStart();");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        executeJs("AndroidCallback.onActivityRestart();");
    }

    @Override
    public void onResume() {
        super.onResume();
        executeJs("AndroidCallback.onActivityResume();");
        // Registration runs on every resume, while the matching unregistration in onPause runs
        // only when the activity is finishing.
        if (this.playerBridge != null) {
            this.playerBridge.attachListener();
        }
        if (this.globalPlayerBridge != null) {
            this.globalPlayerBridge.registerObservers();
        }
        if (this.androidBridge != null) {
            this.androidBridge.registerMessageObserver();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        executeJs("AndroidCallback.onActivityPause();");
        // Shared player state is reset only when the activity is leaving for good, not on a
        // temporary pause; playback is reset only if the page asked the player bridge to play.
        if (isFinishing()) {
            if (this.playerBridge != null && this.playerBridge.getPlayRequested()) {
                GlobalPlayHelper.getInstance().resetPlayback();
            }
            GlobalPlayHelper.getInstance().setPageType(PlayPageEnum.PAGE_TYPE_NO_VIDEO);
            GlobalPlayHelper.getInstance().setDisplay((SurfaceView) null);
            if (this.globalPlayerBridge != null) {
                this.globalPlayerBridge.unregisterObservers();
            }
            if (this.androidBridge != null) {
                this.androidBridge.unregisterMessageObserver();
            }
        }
    }

    @Override
    public void onStop() {
        // The page is notified before super.onStop; speech, TTS and chat are stopped and released
        // on every stop, not only on finish.
        hideLoadingDialog();
        executeJs("AndroidCallback.onActivityStop();");
        super.onStop();
        stopRecognition();
        releaseRecognizers();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each extra is copied into a map and sent as a JSON string literal: requestCode 3,
        // resultCode -1 and extra ok=true give
        // AndroidCallback.onActivityResult(3,-1,"{\"ok\":true}"); a null intent sends "{}".
        Map<String, Object> result = new HashMap<>();
        Bundle extras = data == null ? null : data.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                result.put(key, extras.get(key));
            }
        }
        executeJs("AndroidCallback.onActivityResult(" + requestCode + "," + resultCode + ","
                + JSONObject.quote(new JSONObject(result).toString()) + ");");
    }

    @Override
    public void onDestroy() {
        // Only the auth and payment bridges have release calls; the other bridge fields are just
        // set to null.
        if (this.authBridge != null) {
            this.authBridge.releaseAuth();
            this.authBridge = null;
        }
        if (this.payBridge != null) {
            this.payBridge.release();
            this.payBridge = null;
        }
        this.androidBridge = null;
        this.playerBridge = null;
        this.logBridge = null;
        super.onDestroy();
    }

    public boolean getCanShowLoading() {
        return this.canShowLoading;
    }

    /**
     * Every native-to-page call goes through here, so a missing WebView is logged instead of
     * throwing.
     */
    public final boolean executeJs(String script) {
        if (this.mWebView == null) {
            Logger.warn(this.tag, "execute: mWebView is null");
            return false;
        }
        return JsInvoker.invoke(this.mWebView, script);
    }

    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.error(WebViewActivity.this.tag, "shouldOverrideUrlLoading url is : " + url);
            // Only the app's own hosts (as the key listener tells them) are loaded in this view with its bridges
            String lower = StringUtils.emptyIfNull(url).toLowerCase();
            if (!NetworkUtil.isNetworkConnected()) {
                WebViewActivity.this.finish();
            } else if (lower.startsWith(BaseConfig.resourceUrl.toLowerCase()) || lower.startsWith(BaseConfig.h5CdnUrl.toLowerCase()) || lower.startsWith("http://172.16")) {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Logger.info(WebViewActivity.this.tag, "页面加载完成:");
            // A URL starting with h5CdnUrl + "login." (such as the CDN's login.html) keeps the
            // loading indicators up; any other page hides both.
            if (!url.contains(BaseConfig.h5CdnUrl + "login.")) {
                WebViewActivity.this.hideLoadingDialog();
                WebViewActivity.this.dismissLoadingDialog();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Every page start, including loads issued from shouldOverrideUrlLoading, shows the
            // loading indicator that onPageFinished hides.
            WebViewActivity.this.showLoadingDialog();
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            Logger.error(WebViewActivity.this.tag, "onReceivedHttpError: ");
            // The request is serialised only to test for the favicon fetch, so a missing favicon
            // does not mark the page as failed.
            String requestJson = StringUtils.cleanString(GsonUtil.toJson(request));
            if (!requestJson.contains("favicon.ico")) {
                WebViewActivity.this.loadFailed = true;
            }
            Logger.error(WebViewActivity.this.tag, "onReceivedHttpError: " + GsonUtil.toJson(errorResponse));
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Logger.info(WebViewActivity.this.tag, "onReceivedError() called with: errorCode = [" + errorCode + "], description = [" + description + "], failingUrl = [" + failingUrl + "]");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Logger.error(WebViewActivity.this.tag, "shouldOverrideUrlLoading: ");
            // The default implementation forwards to the string overload above, so the host
            // filtering applies on both paths.
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Logger.error(WebViewActivity.this.tag, "onReceivedSslError: ");
            // The default implementation cancels the load.
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Only a main-frame failure stops loading, but a failure of any subresource still sets
            // loadFailed.
            if (request.isForMainFrame()) {
                view.stopLoading();
            }
            Logger.error(WebViewActivity.this.tag, "onReceivedError: ");
            WebViewActivity.this.loadFailed = true;
        }
    };

    // Keys are forwarded to the page as JS only while it is served from the app's own hosts
    public View.OnKeyListener keyListener = (v, keyCode, event) -> {
        // Before any page has loaded the URL is empty, which passes the host check, so keys are
        // still handled here.
        String url = StringUtils.emptyIfNull(WebViewActivity.this.mWebView.getUrl()).toLowerCase();
        if (!TextUtils.isEmpty(url) && !url.startsWith(BaseConfig.resourceUrl.toLowerCase()) && !url.startsWith(BaseConfig.h5CdnUrl.toLowerCase()) && !url.startsWith("http://172.16")) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // After any load error, Back or Escape closes the activity instead of reaching the
            // page.
            if (WebViewActivity.this.loadFailed && (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE)) {
                WebViewActivity.this.finish();
                return true;
            }
            // Volume, mute and Home keys are left to the system.
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE || keyCode == KeyEvent.KEYCODE_HOME) {
                return false;
            }
            // With no JS mapping for the key, a virtual key event script for the key code is run
            // and the key is always consumed; otherwise the result of running the mapped script
            // decides whether it is consumed.
            String keyString = WebKeyEventUtil.getJsCodeFromKeyEvent(keyCode, event, false);
            if (TextUtils.isEmpty(keyString)) {
                JsInvoker.invoke(WebViewActivity.this.mWebView, WebKeyEventUtil.getFireVirtualKeyEventJs(keyCode));
                return true;
            }
            return JsInvoker.invoke(WebViewActivity.this.mWebView, keyString);
        }
        // Key-up and other actions go to the WebView's default handling.
        return false;
    };

    /**
     * Does nothing when the game loading dialog has not been created.
     */
    public void updateLoadingProgress(int progress) {
        if (this.loadingDialog2 != null) {
            this.loadingDialog2.updateProgress(progress);
        }
    }

    public void showCoverText(int x, int y) {
        Logger.info(this.tag, "显示文字");
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Both offsets go through ScreenUtil.scaleWidth, so y is scaled by the same factor as x.
        params.leftMargin = (int) ScreenUtil.scaleWidth(x);
        params.topMargin = (int) ScreenUtil.scaleWidth(y);
        this.mTvCoverText.setLayoutParams(params);
        this.mTvCoverText.setVisibility(View.VISIBLE);
    }

    public void hideCoverText() {
        if (this.mTvCoverText != null) {
            Logger.info(this.tag, "隐藏文字");
            this.mTvCoverText.setVisibility(View.GONE);
        }
    }

    public void showLoadingDialog2() {
        if (this.loadingDialog2 == null) {
            this.loadingDialog2 = new GameLoadingDialogFragment();
        }
        Dialog dialog = this.loadingDialog2.getDialog();
        // The fragment is shown only if its dialog is not already on screen; the exit listener is
        // set again on each showing.
        if (dialog == null || !dialog.isShowing()) {
            this.loadingDialog2.setExitListener(new GameLoadingDialogFragment.ExitListener() {
                @Override
                public void onExit() {
                    // Exiting clears canShowLoading before dismissing, and dismissLoadingDialog
                    // also drops the fragment reference.
                    WebViewActivity.this.canShowLoading = false;
                    WebViewActivity.this.dismissLoadingDialog();
                }
            });
            this.loadingDialog2.show(getSupportFragmentManager(), null);
        }
    }

    public void dismissLoadingDialog() {
        // A fragment whose dialog is not showing is kept, so showLoadingDialog2 reuses it instead
        // of creating another.
        if (this.loadingDialog2 != null && isDialogShowing(this.loadingDialog2)) {
            this.loadingDialog2.dismiss();
            this.loadingDialog2 = null;
        }
    }

    public boolean isDialogShowing(DialogFragment dialogFragment) {
        return dialogFragment != null && dialogFragment.getDialog() != null && dialogFragment.getDialog().isShowing();
    }

    /**
     * Stops the shared recognizer and TTS singletons, not the recognizer and streamTts fields,
     * then stops this page's chat object.
     */
    public final void stopRecognition() {
        AliyunNetRecognizer.getInstance().stop();
        AliyunNetStreamTts.getInstance().stopTts();
        AliyunNetStreamTts.getInstance().stopPlay();
        if (chatAi != null) chatAi.stop();
    }

    /**
     * Runs right after stopRecognition in onStop; chatAi is set to null so a second stop skips it.
     */
    public final void releaseRecognizers() {
        AliyunNetRecognizer.getInstance().release();
        AliyunNetStreamTts.getInstance().release();
        if (chatAi != null) {
            chatAi.release();
            chatAi = null;
        }
    }
}
