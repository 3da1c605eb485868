/*
 * Hosts the web app in the web view inherited from EntrypointActivity and loads a native library
 * on create. It installs its own key listener and web view client, and registers a broadcast
 * receiver whose only action is a toast. After initJavaInterface, page JavaScript can reach the
 * player, web, pomelo, sound, karaoke and account bridges. Keys arrive through dispatchKeyEvent
 * and the web view listener, and both turn remote keys into JavaScript calls. On the
 * chongqing_sarft channel, entry parameters from the launching intent are appended once to the
 * first URL that goes through startEPG, which order requests also use.
 */
package com.torrono.lib.app.mxly;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.torrono.analytics.GameData;
import com.torrono.analytics.LTGameAgent;
import com.torrono.lib.app.EntrypointActivity;
import com.torrono.lib.app.compat.JsExecutor;
import com.torrono.lib.app.compat.JsPlayer;
import com.torrono.lib.app.compat.JsPomelo;
import com.torrono.lib.app.compat.KaraokInteractor;
import com.torrono.lib.app.compat.WebCommonUtil;
import com.torrono.lib.app.mxly.interactor.MXLYWebInteractor;
import com.torrono.lib.app.mxly.util.ChongQingEpgUtil;
import com.torrono.ott.lib.log.LTLog;
import com.torrono.ott.lib.universal.common.config.BaseConfig;
import com.torrono.ott.lib.universal.soundpool.SoundpoolInteractor;
import com.torrono.ott.lib.universal.web.account.AccountHelper;
import com.torrono.ott.lib.base.web.WebKeyEventUtil;

import ott.torrono.ott.lib.web.interfaces.IWebView;
import ott.torrono.ott.lib.web.interfaces.IWebViewClient;

public class MXLYActivity extends EntrypointActivity implements MxlyBroadcastReceiver.IOrderRequestListener {

    /**
     * Set only on the chongqing_sarft channel in onCreate, read by startEPG and then cleared to
     * null, so they are used at most once.
     */
    private String mCode;
    private String mEntry;

    public static MxlyBroadcastReceiver.IOrderRequestListener orderListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 加载游戏so
        System.loadLibrary("cocos2dlua");
        // Stores this activity in a static field of LTGameAgent, so that field keeps a reference
        // to the activity.
        LTGameAgent.context = this;

        // These run after super.onCreate because they change the web view that the superclass sets
        // up.
        mWebView.getWebView().setOnKeyListener(mMXLYWebKeyListener);
        mWebView.setWebViewClient(mMXLYWebViewClient);

        // This registration is paired with the unregisterReceiver call in onDestroy, so each must
        // stay in step with the other.
        registerGameReceiver();

        // On other channels mCode stays null, so startEPG leaves URLs unchanged.
        if ("chongqing_sarft".equals(BaseConfig.CHANNEL_CODE)) {
            Intent intent = getIntent();
            if (intent != null) {
                mCode = intent.getStringExtra("code");//获取重庆的入口参数
                mEntry = intent.getStringExtra("entry");//获取重庆的入口参数
            }
        }
    }

    /**
     * 注册游戏手柄回调
     */
    private void registerGameReceiver() {
        IntentFilter intentFilter = new IntentFilter("com.torrono.mxly.RemoteKey");
        registerReceiver(mGameHandReceiver, intentFilter);
    }

    private BroadcastReceiver mGameHandReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A toast appears only when the "json" extra is exactly "200". Any other value,
            // including a missing extra, does nothing.
            String msg = intent.getStringExtra("json");
            if ("200".equals(msg)) {
                Toast.makeText(MXLYActivity.this, "虚拟⼿手柄已连接成功!", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onResume() {
        // Registering on resume and unregistering on pause keeps the Chongqing receivers active
        // only while the activity is in the foreground.
        if ("chongqing_sarft".equals(BaseConfig.CHANNEL_CODE)) {
            ChongQingEpgUtil.getInstance(this).registerReceivers();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if ("chongqing_sarft".equals(BaseConfig.CHANNEL_CODE)) {
            ChongQingEpgUtil.getInstance(this).unRegisterReceivers();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解注册广播
        unregisterReceiver(mGameHandReceiver);
    }


    @Override
    protected void initJavaInterface() {
        // The JsExecutor fetched here supplies the callbacks for the player and the web
        // interactor. The pomelo bridge fetches it again through getInstance with the same
        // arguments.
        JsExecutor jsExecutor = JsExecutor.getInstance(mWebView, mEpgUrl);
        mPlayer = JsPlayer.getInstance(this, BaseConfig.CHANNEL_CODE, jsExecutor.getIMediaCallback(), mFlMain, mPbWaiting);
        // Each object is exposed to page JavaScript under the given name. The web interactor and
        // karaoke bridges are initialised before they are exposed.
        mWebView.addJavascriptInterface(mPlayer, "mp");
        mWebInteractor = new MXLYWebInteractor(mWebView, this, BaseConfig.CHANNEL_CODE, jsExecutor.getWebInteractorCallback(),
                jsExecutor.getVoiceCallback(), jsExecutor.getHardwareCallback(), jsExecutor.getPayCallback());
        mWebInteractor.init();
        mWebView.addJavascriptInterface(mWebInteractor, "android");
        mPomelo = JsPomelo.getInstance(this, JsExecutor.getInstance(mWebView, mEpgUrl).getIPomeloCallback());
        mWebView.addJavascriptInterface(mPomelo, "androidpomelo");
        mWebView.addJavascriptInterface(new SoundpoolInteractor(this), "soundPool");
        mKaraokInteractor = new KaraokInteractor(this, BaseConfig.CHANNEL_CODE);
        mKaraokInteractor.init();
        mWebView.addJavascriptInterface(mKaraokInteractor, "karaoke");
        AccountHelper accountApi = AccountHelper.getInstance(this);
        mWebView.addJavascriptInterface(accountApi, "AccountApi");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The settings key finishes the activity, kills its own process and exits, so
        // super.onKeyDown is never reached for that key.
        if (keyCode == KeyEvent.KEYCODE_SETTINGS) {
            finish();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
        return super.onKeyDown(keyCode, event);
    }

    private IWebViewClient mMXLYWebViewClient = new IWebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(IWebView webView, String url) {
            Log.i("info", "开始加载地址:" + url);
            Uri uri = Uri.parse(url);
            GameData.apiService = uri.isHierarchical() ? uri.getQueryParameter("apiService") : null;
            if (url.equals("about:blank")) {
                url = BaseConfig.NET_ERROR_PAGE;
            }
            // Without Crosswalk this client loads the URL itself and returns true, and only on
            // this path does the error-page substitution for about:blank take effect. With
            // Crosswalk it returns false, so the web view loads the original URL.
            if (!mIsCrosswalkAvailable) {
                webView.loadUrl(url);
                return true;
            }
            return false;
        }

        @Override
        public void onLoadResource(IWebView webView, String url) {

        }

        @Override
        public void onReceivedError(IWebView webView, int errorCode, String description, String failingUrl) {
            // The current load is stopped before the error page replaces it.
            webView.stopLoading();
            webView.loadUrl(BaseConfig.NET_ERROR_PAGE);
        }

        @Override
        public void onPageFinished(IWebView webView, String url) {
            Log.i("info", "加载完成：" + url);
            // The inherited loading indicator is hidden once per finished page, and a message is
            // then posted to the inherited mHandler.
            if (mPbLoading.getVisibility() == View.VISIBLE) {
                mPbLoading.setVisibility(View.GONE);
            }
            Message msg = new Message();
            msg.what = 12289;
            mHandler.sendMessage(msg);
        }

        @Override
        public boolean shouldOverrideKeyEvent(IWebView webView, KeyEvent keyEvent) {
            return false;
        }

        @Override
        public void onProgressChanged(IWebView webView, int newProgress) {
            Log.d("info", "当前页面加载进度：" + newProgress);
            changeLoadProgress(newProgress);
        }
    };

    private View.OnKeyListener mMXLYWebKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // The listener returns true only when JavaScript was run, so other keys fall through
            // to the web view's default handling.
            boolean isExecuted = false;
            Log.i("info", "webview onKeyListener keyCode is " + keyCode);
            String tempUrl = mWebView.getUrl();
            // Only key-down events are handled, and only when mIsHtmlApp is set. Key-up events are
            // never consumed here.
            if (mIsHtmlApp && event.getAction() == KeyEvent.ACTION_DOWN) {
                // On anhui_sarft, key code 200 opens the exit dialog instead of reaching the page,
                // and isExecuted stays false.
                if (keyCode == 200 && "anhui_sarft".equalsIgnoreCase(BaseConfig.CHANNEL_CODE)) {
                    showExitDialog(false, true);
                } else if ((!"mobile_jiangsu".equalsIgnoreCase(BaseConfig.CHANNEL_CODE) || tempUrl == null
                        || !tempUrl.contains("HDC/pay") || keyCode == KeyEvent.KEYCODE_BACK)
                        && keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN
                        && keyCode != KeyEvent.KEYCODE_VOLUME_MUTE && keyCode != KeyEvent.KEYCODE_HOME) {
                    // Volume up, down and mute and the home key are never forwarded. On
                    // mobile_jiangsu, while the URL contains "HDC/pay", only the back key is
                    // forwarded.
                    String jsString = WebKeyEventUtil.getJsCodeFromKeyEvent(keyCode, event,
                            BaseConfig.IS_HANDLE_ALL_KEY_BY_EPG);
                    // With no mapped script, a virtual key event is fired for the raw key code and
                    // counted as handled whatever the result. Otherwise the result of running the
                    // script decides.
                    if (TextUtils.isEmpty(jsString)) {
                        WebCommonUtil.executeOriginalJavaScript(mWebView, WebKeyEventUtil.getFireVirtualKeyEventJs(keyCode));
                        isExecuted = true;
                    } else {
                        isExecuted = WebCommonUtil.executeOriginalJavaScript(mWebView, jsString);
                    }
                }
            }
            return isExecuted;
        }
    };

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event != null) {
            String tempUrl = null;
            if (mWebView != null) {
                tempUrl = mWebView.getUrl();
            }
            int keyCode = event.getKeyCode();
            Log.i("info", "dispatchKeyEvent keyCode is " + keyCode + ",,,,tempUrl-->" + tempUrl);
            // With Crosswalk on a page other than the pay page, back runs JS_METHOD_BACK on key
            // down. Both down and up are consumed, so the superclass never sees back in this case.
            if (keyCode == KeyEvent.KEYCODE_BACK && mIsCrosswalkAvailable
                    && tempUrl != null && !tempUrl.contains("HDC/pay")) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    String backJs = WebKeyEventUtil.JS_METHOD_BACK;
                    Log.i("info back method", backJs);
                    WebCommonUtil.executeOriginalJavaScript(mWebView, backJs);
                }
                return true;
            } else {
                // On the pay page, back key down steps back in the web view history and still
                // passes on to super.dispatchKeyEvent.
                if (tempUrl != null && tempUrl.contains("HDC/pay")
                        && keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    mWebView.goBack();
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void startEPG(String url, boolean isLunchForResult) {
        if (!TextUtils.isEmpty(mCode)) {
            url = (url += ("&entry=" + mEntry + "&code=" + mCode));
        }
        // When true, the URL goes to another activity through an ACTION_VIEW intent. Otherwise it
        // is loaded in this web view, with mWebHeaders when they are set.
        if (isLunchForResult) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } else {
            LTLog.i("MXLYActivity", "开始访问EPG地址，url：" + url);
            if (mWebHeaders == null) {
                mWebView.loadUrl(url);
            } else {
                mWebView.loadUrl(url, mWebHeaders);
            }
        }
        // Cleared on both paths, so the entry parameters are appended at most once.
        mEntry = null;
        mCode = null;
    }

    @Override
    public void orderRequest(String url) {
        Log.i("订购请求消息", "order message:----------->" + url);
        startEPG(url, false);
    }
}
