/*
 * Hosts a web-based EPG in a web view and puts a startup sequence in front of it: a splash image,
 * then an intro video, then EPG key handling and an update check. Messages to mHandler drive
 * startup. initWelcomeView queues the admission check, which on success loads the EPG URL, while a
 * three-second timer removes the splash and starts the video once it is prepared. Ending the video
 * by completion, error or the back key tears it down, sets mIsKeyHandleByEpg and queues the update
 * check. Key events and HID callbacks are turned into JavaScript for the page, and
 * initJavaInterface exposes Java helper objects to it.
 */
package com.torrono.lib.app.health;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.torrono.lib.app.EntrypointActivity;
import com.torrono.lib.app.R;
import com.torrono.lib.app.compat.JsExecutor;
import com.torrono.lib.app.compat.JsPlayer;
import com.torrono.lib.app.compat.JsPomelo;
import com.torrono.lib.app.compat.KaraokInteractor;
import com.torrono.lib.app.compat.WebCommonUtil;
import com.torrono.lib.app.compat.WebInteractor;
import com.torrono.ott.lib.injection.annotation.Inject;
import com.torrono.ott.lib.injection.annotation.InjectTarget;
import com.torrono.ott.lib.injection.annotation.InjectType;
import com.torrono.ott.lib.injection.api.Injection;
import com.torrono.ott.lib.log.LTLog;
import com.torrono.ott.lib.universal.common.config.BaseConfig;
import com.torrono.ott.lib.universal.common.download.IJsonDownloadCallback;
import com.torrono.ott.lib.universal.common.download.JsonDownload;
import com.torrono.ott.lib.universal.common.tool.WebActivityHelper;
import com.torrono.ott.lib.base.common.util.AppUtil;
import com.torrono.ott.lib.universal.common.util.DisplayUtil;
import com.torrono.ott.lib.universal.soundpool.SoundpoolInteractor;
import com.torrono.ott.lib.universal.web.account.AccountHelper;
import com.torrono.ott.lib.base.web.WebKeyEventUtil;
import com.torrono.ott.lib.universal.web.whitelist.WhiteFilter;
import com.dratatix.lib.hardware.interfaces.AbsHid;
import com.dratatix.lib.hardware.interfaces.IHidCallBack;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import ott.torrono.ott.lib.web.interfaces.IWebView;
import ott.torrono.ott.lib.web.interfaces.IWebViewClient;

public class HealthActivity extends EntrypointActivity {
    private String TAG = "HealthActivity";

    /**
     * Set through the injection annotation; initJavaInterface registers whatever this field holds
     * at that moment under the page name hid.
     */
    @Inject(injectType = InjectType.EPG, injectTarget = InjectTarget.HARDWARE)
    public AbsHid mHidInteractor;
    //主进程作为HID的回调者,用以回调EPG的有关事件语句
    private IHidCallBack mHidCallback;

    //是否是健康跑视频可以播放的状态
    private boolean mIsHealthWelcomeVideoCanPlay;
    private VideoView mVideoView;
    private TextView mTextView;
    /**
     * False while the splash or intro video is up, and key handlers swallow keys in that state;
     * only the intro-teardown branch of mHandler sets it to true.
     */
    private boolean mIsKeyHandleByEpg;

    {
        // Built in an instance initializer so the callback already exists when onCreate hands it
        // to Injection.injectHardware. Each string is escaped with toJsStringContent and passed to
        // Epg.hid.hidCallback through runOnUiThread, so the web view is driven from the UI thread
        // whichever thread reports the event.
        mHidCallback = new IHidCallBack() {
            @Override
            public void hidCallBack(final String callBackString) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        mWebView.loadUrl("javascript:Epg.hid.hidCallback('" + toJsStringContent(callBackString) + "')");
                        LTLog.i("HIDCallBack", "Json->" + callBackString);
                    }
                });
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Injection.injectHardware(this, this, mHidCallback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Resumes only playback that processPlayerOnPaused paused, tracked by the PAUSE/UNPAUSE
        // string, so a player that was not playing at pause time is left alone.
        if (mPlayer != null && "PAUSE".equals(mPlayState)) {
            mPlayer.resume();
            mPlayState = "UNPAUSE";
        }
    }

    /**
     * Main-thread handler that sequences startup: each message code selects one branch, and a
     * branch queues the next step by sending another code.
     */
    protected Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg != null) {
                //检查应用更新
                if (msg.what == 12290) {
                    // Update check, queued only after the intro ends. On result code 0 with a
                    // String[] payload, elements 0 to 2 go to showVersionDialog and element 3
                    // equal to "1" marks the update as forced, so the array needs at least four
                    // entries. runOnUiThread keeps the dialog on the UI thread whatever thread
                    // delivers the result.
                    WebActivityHelper.checkApkUpdate(BaseConfig.APK_UPDATE_SERVER, BaseConfig.CHANNEL_CODE, AppUtil.getApkVersionName(context), new WebActivityHelper.ICheckApkUpdateCallback() {
                        @Override
                        public void onCheckResult(int resultCode, Object msg) {
                            if (resultCode == 0
                                    && msg instanceof String[]) {
                                final String[] updateInfo = (String[]) msg;

                                mIsForceUpdate = "1".equals(updateInfo[3]) ? true : false;
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        showVersionDialog(updateInfo[0], updateInfo[1], updateInfo[2], true);
                                    }
                                });

                                if (!"1".equals(updateInfo[3])) {
                                }
                            }
                        }
                    });
                }
                //应用准入检查
                if (msg.what == 12288) {
                    // Admission check, queued by initWelcomeView. An unauthorized build gets a
                    // dialog that back and outside touches cannot dismiss, and its only button
                    // finishes the activity. An authorized build copies
                    // BaseConfig.IS_CROSSWALK_ENABLED into mIsCrosswalkAvailable, which
                    // shouldOverrideUrlLoading reads, and then queues the EPG load.
                    if (!BaseConfig.IS_APK_AUTHORIZED) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(HealthActivity.this, android.R.style.Theme_DeviceDefault_Dialog);
                        builder.setTitle("应用准入检查").setMessage("抱歉，根据我们的程序安全设置，您当前的应用版本不可以访问我们的产品").setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                        AlertDialog mInitDialog = builder.create();
                        mInitDialog.setCancelable(false);
                        mInitDialog.setCanceledOnTouchOutside(false);
                        mInitDialog.show();
                    } else {
                        //设置crosswalk状态
                        mIsCrosswalkAvailable = BaseConfig.IS_CROSSWALK_ENABLED;
                        mHandler.sendEmptyMessage(12291);
                    }
                }
                if (msg.what == 12291) {
                    // Loads the JS data and then starts the EPG from mEpgUrl; this happens behind
                    // the splash and the video, which sit above the web view.
                    loadJsData();
                    //执行加载实操操作
                    startEPG(mEpgUrl, false);
                }
                //移除闪屏页，开始播放视频
                if (msg.what == 12289) {
                    // Splash removal, sent by the three-second timer. The video starts here only
                    // if onPrepared has already fired; otherwise onPrepared starts it later
                    // because it finds mRlWelcome null. Nulling mRlWelcome makes any repeat of
                    // this message do nothing.
                    if (mRlWelcome != null) {
                        mRlWelcome.setVisibility(View.GONE);
                        mFlMain.removeView(mRlWelcome);
                        mRlWelcome = null;

                        Log.i(TAG, "mVideoView->" + mVideoView + ", mIsCanPlay-->" + mIsHealthWelcomeVideoCanPlay);
                        if (mVideoView != null && mIsHealthWelcomeVideoCanPlay && mTextView != null) {
                            mTextView.setVisibility(View.VISIBLE);
                            mVideoView.start();
                        }
                    }
                }
                //开机视频结束
                if (msg.what == 111111) {
                    // Intro teardown, reached from completion, error, the back key or the channel
                    // that skips the video. Nulling mVideoView makes later messages skip this
                    // block, so EVENT_START_VIDEO_FINISH fires once, posted to run after the
                    // current message.
                    if (mVideoView != null) {
                        mVideoView.stopPlayback();
                        mVideoView.setVisibility(View.GONE);
                        mFlMain.removeView(mVideoView);
                        mVideoView = null;
                        mStartVideoEnd = true;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mWebView.loadUrl(WebCommonUtil.getFireKeyEventJs("EVENT_START_VIDEO_FINISH"));
                            }
                        });
                    }
                    if (mTextView != null) {
                        mTextView.setVisibility(View.GONE);
                        mFlMain.removeView(mTextView);
                        mTextView = null;
                    }
                    // These last two steps sit outside the video guard, so they run on every such
                    // message: keys go to the EPG from now on, and the update check is queued.
                    mIsKeyHandleByEpg = true;
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(12290);
                    }
                }
            }
        }
    };

    //webview的监听事件
    private View.OnKeyListener mWebKeyListener = new View.OnKeyListener() {
        // Web view key listener, active only for HTML apps and only on key-down. Digit keys,
        // KEYCODE_0 to KEYCODE_9 (codes 7 to 16), are consumed. Back during the intro ends the
        // intro. Volume, mute, home and every other key during the intro return false, and the
        // remaining keys are translated to page JavaScript.
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            LTLog.i(TAG, "webview onKeyListener keyCode is " + keyCode + ",action->" + event.getAction());
            if (mIsHtmlApp && event.getAction() == KeyEvent.ACTION_DOWN) {
                //这几个键不寄给EPG处理
                if (keyCode >= 7 && keyCode <= 16) {
                    return true;
                }
                // On this one channel, key code 200 opens the exit dialog and then falls through
                // to return false.
                if (keyCode == 200 && "anhui_sarft".equalsIgnoreCase(BaseConfig.CHANNEL_CODE)) { //安徽广电退出系统按钮
                    showExitDialog(false, true);
                } else {

                    if (keyCode == KeyEvent.KEYCODE_BACK && !mIsKeyHandleByEpg) {
                        mHandler.sendEmptyMessage(111111);
                        return true;
                    }
                    if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE || keyCode == KeyEvent.KEYCODE_HOME || !mIsKeyHandleByEpg) {
                        return false;
                    }

                    // A key with no mapping fires a virtual key event in the page and counts as
                    // handled; otherwise the result of running the mapped script is returned.
                    String jsCode = WebKeyEventUtil.getJsCodeFromKeyEvent(keyCode, event, BaseConfig.IS_HANDLE_ALL_KEY_BY_EPG);
                    if (TextUtils.isEmpty(jsCode)) {
                        WebCommonUtil.executeOriginalJavaScript(mWebView, WebKeyEventUtil.getFireVirtualKeyEventJs(keyCode));
                        return true;
                    } else {
                        return WebCommonUtil.executeOriginalJavaScript(mWebView, jsCode);
                    }
                }
            }
            return false;
        }
    };

    //设置加载网页的监听
    protected IWebViewClient myWebViewClient = new IWebViewClient() {

        // Decides each navigation. Pomelo listeners are reset first so the new page starts without
        // the old page's listeners. When offline, the URL is swapped for
        // BaseConfig.NET_ERROR_PAGE. With mIsCrosswalkAvailable set, only that error page is
        // loaded explicitly and other URLs are left to the view by returning false. Otherwise
        // every URL loads when the whitelist is off, and only whitelisted ones load when it is on,
        // with blocked URLs reported back to the EPG.
        @Override
        public boolean shouldOverrideUrlLoading(IWebView view, String url) {
            LTLog.i(TAG, "开始加载地址:" + url);
            if (mPomelo != null) {
                mPomelo.resetListeners();
            }

            //判断网络是否可用
            boolean isNetWorkAvailable = WebActivityHelper.isNetworkAvailable(HealthActivity.this);
            if (!isNetWorkAvailable) {
                url = BaseConfig.NET_ERROR_PAGE;
            }

            if (mIsCrosswalkAvailable) {
                if (!isNetWorkAvailable) {
                    view.loadUrl(url);
                    return true;
                }
                return false;
            }

            if (!BaseConfig.IS_WHITELIST_ENABLED) {
                view.loadUrl(url);
                return true;
            }
            boolean b = WhiteFilter.getInstance().isCanLoad(HealthActivity.this, url);
            if (b) {
                view.loadUrl(url);
            } else {
                WhiteFilter.getInstance().filterCallBackEPG(url);
            }
            return true;
        }

        /**
         * 加载错误，跳转错误界面
         */
        public void onReceivedError(IWebView view, int errorCode, String description, String failingUrl) {
            // Stops the failed load before switching to the error page, so the broken page does
            // not keep loading.
            view.stopLoading();
            view.loadUrl(BaseConfig.NET_ERROR_PAGE);
        }

        /**
         * 网页加载完毕
         */
        public void onPageFinished(IWebView view, String url) {
            LTLog.i(TAG, "加载完成：" + url);
            if (mPbLoading.getVisibility() == View.VISIBLE) {
                mPbLoading.setVisibility(View.GONE);
            }
        }

        /**
         * 网页加载进度变化
         */
        public void onProgressChanged(IWebView view, int progress) {
            LTLog.i(TAG, "加载进度：" + progress);
            changeLoadProgress(progress);
        }

        /**
         * 按键事件在dispatchKeyEvent方法中处理
         */
        @Override
        public boolean shouldOverrideKeyEvent(IWebView view, KeyEvent event) {
            return true;
        }

        /**
         * 所有载入到webview的资源都会调用这个方法
         */
        @Override
        public void onLoadResource(IWebView view, String url) {
            // For one channel code the page's Java objects are registered again on every resource
            // load, each time with a new SoundpoolInteractor; other channels rely on
            // initJavaInterface alone.
            if ("huawei".equals(BaseConfig.CHANNEL_CODE)) {
                mWebView.addJavascriptInterface(mPlayer, "mp");
                mWebView.addJavascriptInterface(mWebInteractor, "android");
                mWebView.addJavascriptInterface(mPomelo, "androidpomelo");

                //音效播放对象
                mWebView.addJavascriptInterface(new SoundpoolInteractor(HealthActivity.this), "soundPool");

                mWebView.addJavascriptInterface(mKaraokInteractor, "karaoke");

                //全平台账号服务api
                AccountHelper accountApi = AccountHelper.getInstance(HealthActivity.this);
                mWebView.addJavascriptInterface(accountApi, "AccountApi");
            }
        }
    };

    /**
     * PAUSE after processPlayerOnPaused paused playback; UNPAUSE initially and after onResume
     * resumed it.
     */
    private String mPlayState = "UNPAUSE";
    /**
     * Set by the intro teardown and read by the page through isStartVideoFinish.
     */
    private boolean mStartVideoEnd = false;

    /**
     * Only checks the network. When offline it shows a modal dialog whose retry button calls
     * initView again, so the check repeats until the network is back or the user exits; when
     * online it does nothing.
     */
    @Override
    public void initView() {
        //检测网络状态
        boolean isNetWorkAvailable = WebActivityHelper.isNetworkAvailable(HealthActivity.this);
        if (!isNetWorkAvailable) {
            AlertDialog.Builder builder = new AlertDialog.Builder(HealthActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog);
            builder.setTitle("网络异常").setMessage("请检查网络连接，再重试").setPositiveButton("重试", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    initView();
                }
            }).setNegativeButton("退出", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * Stacks the main frame's children by explicit index, and later children draw on top. The
     * waiting bar goes at 0, the web view at 1 and the loading bar at 2, then initWelcomeView adds
     * the video at 3, the splash at 4 and the hint text at 5. The splash therefore first hides
     * both the video and the web view. Settings, the key listener and the client are attached once
     * the views are in place.
     */
    @Override
    protected void loadView() {
        createWaittingProgressBar();
        FrameLayout.LayoutParams mPbWaittingLP = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPbWaittingLP.gravity = Gravity.CENTER;
        mPbWaiting.setLayoutParams(mPbWaittingLP);
        mPbWaiting.setVisibility(View.GONE);
        mFlMain.addView(mPbWaiting, 0);

        //加载页
        createLoadingProgressBar();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mWebView.getWebView().setLayoutParams(layoutParams);
        mFlMain.addView(mWebView.getWebView(), 1);

        FrameLayout.LayoutParams mPbLoadingLP = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPbLoadingLP.gravity = Gravity.CENTER;
        mPbLoading.setLayoutParams(mPbLoadingLP);
        mPbLoading.setVisibility(View.GONE);
        mFlMain.addView(mPbLoading, 2);

        //添加闪屏页
        initWelcomeView();

        mWebView.initSettings(context);
        mWebView.getWebView().setOnKeyListener(mWebKeyListener);
        mWebView.setWebViewClient(myWebViewClient);
    }

    /**
     * Routes every key before the views see it. Back on key-down during the intro queues the
     * teardown, and while mIsKeyHandleByEpg is false every other key-down is consumed. Afterwards,
     * volume, mute and home key-downs return false without reaching super, and other key-downs
     * become page JavaScript. Only non-down events and a null event reach super, after the
     * home-key hook for one channel.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        boolean isDispatchEvent = true;

        if (null != event) {
            final int keyCode = event.getKeyCode();
            LTLog.i(TAG, "dispatchKeyEvent keyCode is " + keyCode);

            if (keyCode == KeyEvent.KEYCODE_BACK && !mIsKeyHandleByEpg && event.getAction() == KeyEvent.ACTION_DOWN) {
                mHandler.sendEmptyMessage(111111);
                return isDispatchEvent;
            }

            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                //开机视频播放期间拦截按键
                if (!mIsKeyHandleByEpg) {
                    return isDispatchEvent;
                }
                if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_MUTE || event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
                    return false;
                }
                String jsCode = WebKeyEventUtil.getJsCodeFromKeyEvent(event.getKeyCode(), event, BaseConfig.IS_HANDLE_ALL_KEY_BY_EPG);
                // A key with no mapping fires a virtual key event in the page and is reported as
                // handled.
                if (TextUtils.isEmpty(jsCode)) {
                    Log.i("info", "getFireVirtualKeyEventJs " + keyCode);
                    WebCommonUtil.executeOriginalJavaScript(mWebView, WebKeyEventUtil.getFireVirtualKeyEventJs(event.getKeyCode()));
                    return isDispatchEvent;
                }
                return WebCommonUtil.executeOriginalJavaScript(mWebView, jsCode);
            }

            if ("mobile_guangdong".equals(BaseConfig.CHANNEL_CODE) && KeyEvent.KEYCODE_HOME == keyCode) {
                afterHomePressed();
            }
        }

        isDispatchEvent = super.dispatchKeyEvent(event);

        return isDispatchEvent;

    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Calls afterHomePressed whenever the system reports that the user is leaving, not only on
        // the home key.
        afterHomePressed();
    }


    /**
     * Builds the intro layers and starts both startup chains. The cached video path and its
     * validity window come from the welcome_bg_cache preferences, with an empty path and -1 dates
     * when absent. The video view sits under the splash image, and the hint text stays invisible
     * until the video starts. A one-shot timer posts the splash removal after 3000 ms, while the
     * admission check is queued at once, so the EPG may load while the splash is still shown.
     */
    @Override
    protected void initWelcomeView() {
        //获取本地缓存文件
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("welcome_bg_cache", Context.MODE_PRIVATE);
        String filePath = sharedPreferences.getString("videoPath", "");
        long beginDate = sharedPreferences.getLong("startDate", -1);
        long endDate = sharedPreferences.getLong("endDate", -1);
        Log.i(TAG, "initWelcome video filePath-->" + filePath);

        //初始化视频播放器
        mVideoView = new VideoView(this);
        mVideoView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mVideoView.setBackgroundColor(Color.TRANSPARENT);
        mFlMain.addView(mVideoView, 3);
        setupVideo(filePath, beginDate, endDate);

        //先显示本地图片
        mRlWelcome = new RelativeLayout(this);
        mRlWelcome.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mFlMain.addView(mRlWelcome, 4);
        setWelcomeBg(mRlWelcome, R.drawable.welcome_bg_old);
        Log.i("entryPointActivity", "mRlWelcome-->" + mRlWelcome);

        mTextView = new TextView(this);
        mTextView.setText("按返回键退出播放");
        mTextView.setTextColor(Color.WHITE);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dimen2px(this, 18.0F));
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        flp.gravity = Gravity.RIGHT;
        flp.rightMargin = DisplayUtil.dimen2px(this, 30.0F);
        flp.topMargin = DisplayUtil.dimen2px(this, 20.0F);
        mTextView.setLayoutParams(flp);
        mFlMain.addView(mTextView, 5);
        mTextView.setVisibility(View.INVISIBLE);

        //启动定时器，延时3秒显示视频
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.i(TAG, "run handler send empty message");
                mHandler.sendEmptyMessage(12289);
                // Cancelling after the single run ends the timer's thread.
                timer.cancel();
            }
        }, 3000);

        mHandler.sendEmptyMessage(12288);

    }

    /**
     * Wires the playback callbacks, then picks the source. onPrepared records that the video can
     * play and starts it only if the splash is already gone. Completion and error both stop
     * playback and queue the teardown. Returning true from onError means the completion listener
     * is not also called for that error.
     */
    private void setupVideo(String filePath, long beginDate, long endDate) {
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mIsHealthWelcomeVideoCanPlay = true;
                if (mRlWelcome == null && mVideoView != null && mTextView != null) {
                    mTextView.setVisibility(View.VISIBLE);
                    mVideoView.start();
                }
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                stopPlaybackVideo();
                mHandler.sendEmptyMessage(111111);
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer player, int what, int extra) {
                stopPlaybackVideo();
                mHandler.sendEmptyMessage(111111);
                return true;
            }
        });

        try {
            Uri uri;
            long currDate = System.currentTimeMillis();
            // An empty path or a missing cached file plays the bundled raw video. An existing file
            // plays only while the current time lies within beginDate to endDate inclusive. With
            // the -1 defaults the window check fails (now >= -1 holds but now <= -1 does not), so
            // the bundled video plays.
            if (TextUtils.isEmpty(filePath) || fileIsExist(filePath)) {
                uri = Uri.parse("android.resource://" + getPackageName() + "/raw/" + R.raw.welcome_video);
            } else {
                if (currDate >= beginDate && currDate <= endDate) {
                    uri = Uri.parse(filePath);
                } else {
                    uri = Uri.parse("android.resource://" + getPackageName() + "/raw/" + R.raw.welcome_video);
                }
            }
            // This channel skips the intro: playback is stopped and the teardown queued without
            // any source being set.
            if ("sarft_neimeng".equals(BaseConfig.CHANNEL_CODE)) {
                stopPlaybackVideo();
                mHandler.sendEmptyMessage(111111);
            } else {
                mVideoView.setVideoURI(uri);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //文件不存在时返回true
    private boolean fileIsExist(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            boolean isExist = file.exists();
            Log.i("HealthActivity", "video file isExist-->" + isExist);
            return !isExist;
        } else {
            return false;
        }
    }

    /**
     * Any exception from stopPlayback is printed and swallowed, so callers go on to queue the
     * teardown.
     */
    private void stopPlaybackVideo() {
        try {
            mVideoView.stopPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void processPlayerOnPaused() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
            mPlayState = "PAUSE";
        }
    }

    @Override
    protected void initJavaInterface() {
        // Registers the Java objects the page calls by name: mp, android, androidpomelo,
        // soundPool, karaoke, hid, AccountApi, Live, BGPlayerApi, jsonDownload and StartVideoApi.
        // Callbacks for the player, interactor, pomelo and live helpers come from
        // JsExecutor.getInstance, called each time with the same web view and URL.
        Log.d("", "#! initJavaInterface");
        JsExecutor jsExecutor = JsExecutor.getInstance(mWebView, mEpgUrl);
        mPlayer = JsPlayer.getInstance(HealthActivity.this, BaseConfig.CHANNEL_CODE, jsExecutor.getIMediaCallback(), mFlMain, mPbWaiting);
        mWebView.addJavascriptInterface(mPlayer, "mp");

        //创建webInteractor对象
        mWebInteractor = new WebInteractor(HealthActivity.this, BaseConfig.CHANNEL_CODE, jsExecutor.getWebInteractorCallback(), jsExecutor.getVoiceCallback(), jsExecutor.getHardwareCallback(), jsExecutor.getPayCallback());
        mWebInteractor.init();
        mWebView.addJavascriptInterface(mWebInteractor, "android");

        mPomelo = JsPomelo.getInstance(HealthActivity.this, JsExecutor.getInstance(mWebView, mEpgUrl).getIPomeloCallback());
        mWebView.addJavascriptInterface(mPomelo, "androidpomelo");//添加js接口

        //音效播放对象
        mWebView.addJavascriptInterface(new SoundpoolInteractor(HealthActivity.this), "soundPool");

        //卡拉OK
        mKaraokInteractor = new KaraokInteractor(HealthActivity.this, BaseConfig.CHANNEL_CODE);
        mKaraokInteractor.init();
        mWebView.addJavascriptInterface(mKaraokInteractor, "karaoke");

        mWebView.addJavascriptInterface(mHidInteractor, "hid");
        //全平台账号服务api
        AccountHelper accountApi = AccountHelper.getInstance(HealthActivity.this);
        mWebView.addJavascriptInterface(accountApi, "AccountApi");
        LiveHelper lh = new LiveHelper(HealthActivity.this, mFlMain, JsExecutor.getInstance(mWebView, mEpgUrl).getLiveCallback());
        mWebView.addJavascriptInterface(lh, "Live");


        final String responseContentPost = "javascript:Epg.jsonPostDownloadResponse('";
        final String responseContentGet = "javascript:Epg.jsonGetDownloadResponse('";
        //背景播放
        BGPlayerHelperNew bgPlayerHelper = new BGPlayerHelperNew(this, BaseConfig.CHANNEL_CODE, mFlMain, mWebView);
        mWebView.addJavascriptInterface(bgPlayerHelper, "BGPlayerApi");

        // Each download result is escaped with toJsStringContent, wrapped as a call such as
        // Epg.jsonGetDownloadResponse('...'); and run on the UI thread; errors reach
        // Epg.jsonDownloadException the same way.
        JsonDownload jsonDownload = new JsonDownload(new IJsonDownloadCallback() {
            @Override
            public void jsonPostDownloadResponse(final String responseContent) {
                final StringBuilder sb = new StringBuilder();
                sb.append(responseContentPost).append(toJsStringContent(responseContent));
                sb.append("');");
                LTLog.i("info", "Epg.responseContentPost->" + responseContent);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl(sb.toString());
                    }
                });
            }

            @Override
            public void jsonGetDownloadResponse(final String responseContent) {
                final StringBuilder sb = new StringBuilder();
                sb.append(responseContentGet).append(toJsStringContent(responseContent));
                sb.append("');");
                LTLog.i("info", "Epg.responseContentGet->" + responseContent);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl(sb.toString());
                    }
                });
            }

            @Override
            public void jsonDownloadException(final String errorMessage) {
                final String errorMessageString = "javascript:Epg.jsonDownloadException('" + toJsStringContent(errorMessage);
                final StringBuilder sb = new StringBuilder();
                sb.append(errorMessageString).append("');");
                LTLog.i("info", "Epg.jsonDownloadException->" + errorMessage);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl(sb.toString());
                    }
                });
            }

        });

        mWebView.addJavascriptInterface(jsonDownload, "jsonDownload");

        //健康跑开机广告
        mWebView.addJavascriptInterface(this, "StartVideoApi");

    }

    @JavascriptInterface
    public boolean isStartVideoFinish() {
        return mStartVideoEnd;
    }

    //将文本转为可放入单引号JS字符串中的形式
    private static String toJsStringContent(String value) {
        // A null input becomes the text null through String.valueOf. Control characters, both
        // quote marks, backslash, %, <, >, &, DEL and the U+2028/U+2029 separators become a
        // backslash-u escape of four hex digits, and every other character passes through
        // unchanged.
        String s = String.valueOf(value);
        StringBuilder out = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c < 0x20 || c == '\'' || c == '"' || c == '\\' || c == '%' || c == '<' || c == '>'
                    || c == '&' || c == 0x7f || c == 0x2028 || c == 0x2029) {
                // Integer.toHexString gives lowercase hex without padding, so zeros are added to
                // reach four digits: the apostrophe's hex 27 becomes backslash-u0027, and a
                // newline's hex a becomes backslash-u000a.
                String hex = Integer.toHexString(c);
                out.append("\\u");
                for (int p = hex.length(); p < 4; p++) {
                    out.append('0');
                }
                out.append(hex);
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

}
