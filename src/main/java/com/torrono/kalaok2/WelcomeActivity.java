/*
 * Runs the launch screen: it shows a cached welcome video or image, or an OTT ad image, with a
 * countdown while login, user ID lookup and authentication finish, then opens the home screen or a
 * deep-link target. loadData starts everything: it reads the launch URI, sets up reporting and
 * analytics, then, once storage permissions are settled, picks one of two start flows. Three
 * flags, videoOrPicEnded, userIdGot and authInProgress, are changed by callbacks, the countdown
 * handler and the back key, and tryEnterHome proceeds only when all three allow it, at most once
 * through markHomeRequested. Deep links go to rule parsers with this activity as the RuleCallback,
 * and onRuleParsed opens the matching screen.
 */
package com.torrono.kalaok2;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.torrono.androidframework.TvApplicationLike;
import com.torrono.androidframework.base.BaseActivity;
import com.torrono.androidframework.web.WebViewActivity;
import com.torrono.kalaok2.biz.main.activity.MainActivity;
import com.torrono.kalaok2.biz.mine.data.DataActivity;
import com.torrono.kalaok2.biz.pagedetail.PageDetailActivity;
import com.torrono.kalaok2.biz.play.PlayerGenerator;
import com.torrono.kalaok2.biz.play.activity.PlayActivity;
import com.torrono.kalaok2.biz.search.activity.SearchSongActivity;
import com.torrono.kalaok2.biz.special.freezone.FreeZoneActivity;
import com.torrono.kalaok2.enums.StartProcessEnum;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.libnetwork.ApiResponse;
import com.torrono.tv.lib.newtv.ad.NewTvAdBean;
import com.torrono.tv.lib.newtv.ad.NewTvAdMaterialBean;
import com.torrono.tv.lib.newtv.ad.NewTvAdUtil;
import com.torrono.tv.lib.newtv.log.NewTvLogUtil;
import com.torrono.tv.lib.newtv.ottlogin.NewTvOttLoginUtil;
import com.torrono.tv.lib.utils.generator.UserIdGeneratorUtil;
import com.tencent.tinker.entry.ApplicationLike;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import app.startup.AppStartManager;
import app.startup.DataManager;
import app.startup.StartListener;
import app.startup.WelcomeVideoListener;
import d.c.b.route.EntryRuleParser;
import d.c.b.route.LightAppRuleParser;
import d.c.b.route.NullRuleParser;
import d.c.b.route.RuleCallback;
import app.ui.column.PageRouter;
import app.config.BaseConfig;
import app.config.UserConfig;
import app.config.AppConfig;
import app.config.LoginHelper;
import app.util.PermissionUtils;
import app.net.HttpManager;
import app.tracklog.TrackLogConfig;
import app.tracklog.TrackLogger;
import app.tinker.TinkerManager;
import app.diagnostic.LogReporter;
import d.c.i.a.h.player.api.PlayerApi;
import app.core.log.Logger;
import app.util.date.ServerTimeHolder;
import app.network.NetworkUtil;
import app.json.JsonHelper;
import app.prefs.PrefsUtil;
import app.util.Toaster;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 启动页
 */
public class WelcomeActivity extends BaseActivity implements RuleCallback, PermissionUtils.PermissionResultCallback {

    @BindView(R2.id.layout_container)
    public FrameLayout mLayoutContainer;
    @BindView(R2.id.tv_countdown)
    public TextView mTvCountDown;

    @BindView(R2.id.iv_bg)
    public ImageView mIvBg;

    @BindView(R2.id.tv_record_number)
    public TextView mTvRecordNumber;

    /**
     * Seconds the welcome background stays up, read by loadCountDownSeconds; 0 makes the first
     * countdown message end the wait at once.
     */
    public int countDownSeconds = 0;
    /**
     * First gate of tryEnterHome: true once the welcome video, image or ad countdown is over, or
     * at once when a launch URI skips the background.
     */
    public boolean videoOrPicEnded = false;
    /**
     * Second gate of tryEnterHome: set when a user ID is cached or the start state reaches
     * GET_USER_ID_SUCCESS.
     */
    public boolean userIdGot = false;
    public Uri launchUri;
    public PlayerApi player;
    /**
     * Read and written by the video listener through the static accessors; on a back press over
     * the video it is passed to updateLastVodLog and reset to 0.
     */
    public int adPlayCount = 0;

    /**
     * Third gate of tryEnterHome: set true only in startNormalFlow when BaseConfig.canStart()
     * holds, and cleared on a ratio hit, on auth failure, when no ad is shown, when the ad image
     * fails, and when the countdown reaches zero.
     */
    public boolean authInProgress = false;

    /**
     * Set in onCreate and used only for elapsed-time log lines.
     */
    public long startTime;
    /**
     * Filled by getLaunchUri from the "key_web_url" extra; when set it takes priority over the
     * intent data as the launch URI.
     */
    public String webUrl;
    /**
     * Read and set only inside the synchronized markHomeRequested so the home step runs once.
     */
    public boolean homeRequested = false;

    /**
     * Static accessors used by the welcome video listener.
     */
    public static PlayerApi getPlayer(WelcomeActivity activity) {
        return activity.player;
    }

    public static int getAdPlayCount(WelcomeActivity activity) {
        return activity.adPlayCount;
    }

    public static void setAdPlayCount(WelcomeActivity activity, int adPlayCount) {
        activity.adPlayCount = adPlayCount;
    }

    public static void setVideoOrPicEnded(WelcomeActivity activity, boolean ended) {
        activity.videoOrPicEnded = ended;
    }

    public static void invokeTryEnterHome(WelcomeActivity activity) {
        activity.tryEnterHome();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public boolean needsSurface() {
        return false;
    }

    @Override
    public boolean needsWaitStartup() {
        return false;
    }

    @Override
    public boolean needsAccessLog() {
        return false;
    }

    @Override
    public String getPageCode2() {
        return "blkg_start_column";
    }

    @Override
    public void loadData() {
        // With no network, nothing else runs: no launch URI, reporting, countdown or start flow.
        if (!NetworkUtil.isNetworkConnected()) {
            Toaster.getInstance().show(getResources().getString(R.string.title_network_error));
        } else {
            // The record number is shown from the stored value, or after fetchApkInfo completes if
            // nothing is stored yet.
            if (!TextUtils.isEmpty(UserConfig.loadAppRecordNumber())) {
                mTvRecordNumber.setText(UserConfig.loadAppRecordNumber());
            } else {
                UserConfig.fetchApkInfo(() -> {
                    if (!TextUtils.isEmpty(UserConfig.loadAppRecordNumber())) {
                        mTvRecordNumber.setText(UserConfig.loadAppRecordNumber());
                    }
                });
            }
            // parseLaunchUri must come before initAnalytics, because its callback may set
            // UserConfig.entryPoint, which initAnalytics copies into the track log config.
            launchUri = getLaunchUri();
            parseLaunchUri();
            initReport();
            initAnalytics();
            loadCountDownSeconds();
            fetchServerTime();
            String[] deniedPermissions = PermissionUtils.checkPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});

            // When any storage permission is denied, the start flow waits for onResult, which
            // starts the same flow whatever the user chose.
            if (deniedPermissions != null && deniedPermissions.length > 0) {
                Logger.debug("BLKGActivity", "initViewAndData: checkPermissions is not allow");
                PermissionUtils.requestPermissions(this, 100, deniedPermissions);
            } else {
                Logger.debug("BLKGActivity", "initViewAndData: checkPermissions is allow");
                if (BaseConfig.channel.contains("dangbei")) {
                    startDangbeiFlow();
                } else {
                    startNormalFlow();
                }
            }
        }

    }

    public void onHomeKeyPressed() {
        // Passes the home press to the application delegate only when it is a TvApplicationLike;
        // called three seconds after an auth failure.
        ApplicationLike applicationLike = TinkerManager.getApplicationLike();
        if (applicationLike instanceof TvApplicationLike) {
            ((TvApplicationLike) applicationLike).onHomePressed();
        }
    }

    public final void cancelCountDown() {
        // Removing all messages stops a running countdown; nulling the handler also makes later
        // startCountDown calls do nothing.
        if (countDownHandler != null) { // 取消倒计时
            countDownHandler.removeCallbacksAndMessages(null);
            countDownHandler = null;
        }
    }

    /**
     * Decides whether OTT authentication runs: in sandbox a server check may skip it; otherwise,
     * or when that check misses or fails, initLoginSdk is called.
     */
    public final void checkHitRatio() {
        String userId = UserConfig.getUserId();
        if (TextUtils.isEmpty(userId)) {
            // An empty user ID is sent to the server as "unknown".
            userId = "unknown";
        }
        if (BaseConfig.isSandbox()) {
            requestIds.add(HttpManager.newPostRequest("gsg/commonconfig/is-hit-ratio")
                    .addParam("appCode", BaseConfig.appKey).addParam("userId", userId)
                    .enqueue(new ApiCallback<ApiResponse<Boolean>, Boolean>() {

                        @Override
                        public void onApiSuccess(Boolean isHit) {
                            // The server answer is also stored in UserConfig.loginPending.
                            UserConfig.loginPending = isHit;
                            if (isHit) {
                                // 不进行鉴权
                                authInProgress = false;
                                // On a hit, authentication is skipped: the config is reloaded and
                                // the plain countdown starts with authInProgress already cleared.
                                BaseConfig.reloadConfig();
                                startCountDown();
                            } else {
                                // 进行鉴权  此boolean位false时鉴权
                                initLoginSdk();
                            }
                        }

                        @Override
                        public void onError(int code, String message) {
                            // Any request error falls back to the authenticating path, the same as
                            // a miss.
                            super.onError(code, message);
                            // 进行鉴权
                            initLoginSdk();
                        }
                    }));
        } else {
            initLoginSdk();
        }
    }

    /**
     * Starts the OTT login SDK; its result arrives on another thread, so all handling is moved to
     * the UI thread.
     */
    public final void initLoginSdk() {
        NewTvOttLoginUtil.getInstance().initSDK(this, BaseConfig.channel, new NewTvOttLoginUtil.OnLoginCallback() {
            @Override
            public void loginResult(boolean isSuccess, String code, String userToken, String msg) {
                Log.d("NewTv", "未来电视sdk认证结果： " + isSuccess);
                runOnUiThread(() -> {
                    // On success the log SDK is set up, version events are uploaded, and
                    // checkOpenAd decides between an ad image and the plain countdown;
                    // authInProgress stays set until one of those clears it.
                    if (isSuccess) {
                        /**
                         * 上报
                         */
                        NewTvLogUtil.getInstance().initLogSDK(WelcomeActivity.this, BaseConfig.channel);
                        NewTvLogUtil.getInstance().logUpload(10, "0," + NewTvOttLoginUtil.getInstance().getVersionType() + "," + NewTvOttLoginUtil.getInstance().getVersionCode());
                        NewTvLogUtil.getInstance().logUpload(88, "0,V7.10.01");

                        checkOpenAd();
                    } else {
                        // 认证失败
                        authInProgress = false;
                        NewTvLogUtil.getInstance().logUpload(10, "1," + NewTvOttLoginUtil.getInstance().getVersionType() + "," + NewTvOttLoginUtil.getInstance().getVersionCode());
                        if (TextUtils.isEmpty(userToken)) {
                            UserIdGeneratorUtil.getMacAddress();
                        }
                        String message = "认证失败[错误码:" + code + "，" + msg + "]";
                        Toast.makeText(WelcomeActivity.this, message, Toast.LENGTH_LONG).show();
                        countDownHandler.postDelayed(() -> onHomeKeyPressed(), 3000);
                    }
                });

            }
        });
    }


    /**
     * 处理未来电视开机广告
     */
    public final void checkOpenAd() {
        Log.e("NewTv", "checkNewtvOpenAd: ");
        // 获取开机广告
        NewTvAdUtil.getInstance().initAdSDK(this, BaseConfig.channel);
        List<NewTvAdBean> adBeans = NewTvAdUtil.getInstance().getAD("open", "0");
        // The ad path is taken only when the list, its first ad, that ad's materials and the first
        // material are all present; any missing level falls through to the plain countdown.
        if (adBeans != null && adBeans.size() > 0) {
            Log.e("NewTv", "checkNewtvOpenAd:111 ");
            // 只取第一个广告的信息
            NewTvAdBean adBean = adBeans.get(0);
            if (adBean != null && adBean.getMaterials() != null && adBean.getMaterials().size() > 0) {
                Log.i("NewTvAd", "materials-->" + adBean.toString());
                NewTvAdMaterialBean adMaterialBean = (NewTvAdMaterialBean) adBean.getMaterials().get(0);
                if (adMaterialBean != null) {
                    // 记录广告位信息
                    int mid = adBean.getMid();
                    int aid = adBean.getAid();
                    int tid = adMaterialBean.getId();
                    String filePath = adMaterialBean.getFile_path();
                    int playTime = adMaterialBean.getPlay_time();

                    // The ad's mid, aid, material id and play time are reported, then two event-6
                    // logs are uploaded whose first field is "0" and then "1".
                    NewTvAdUtil.getInstance().report(mid + "", aid + "", tid + "", playTime + "");

                    String start_eventLog = "0" + "," + 0 + "," + 0 + "," + mid + "," + aid + "," + tid + "," + 0;
                    NewTvLogUtil.getInstance().logUpload(6, start_eventLog);

                    String play_eventLog = "1" + "," + 0 + "," + 0 + "," + mid + "," + aid + "," + tid + "," + 0;
                    NewTvLogUtil.getInstance().logUpload(6, play_eventLog);

                    Log.i("NewTvAd", "play_time-->" + playTime);
                    // Shows the ad file with playTime as the countdown length, so the countdown
                    // starts from the ad's duration, not countDownSeconds.
                    showAdImage(filePath, playTime);
                    return;
                }
            }
        }
        // No usable ad: authentication is done, so the flag is cleared and the configured
        // countdown starts.
        authInProgress = false;
        Log.e("NewTv", "checkNewtvOpenAd:222 ");
        startCountDown();
    }

    public final void startCountDown() {
        // The countdown message's what value is the seconds left; if onStop already cleared the
        // handler, nothing starts.
        if (countDownHandler != null) {
            countDownHandler.sendEmptyMessage(countDownSeconds);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTime = System.currentTimeMillis();
        Logger.info("BLKGActivity", "时间记录，进入启动Activity: " + (startTime - TvApplicationLike.mApplicationCreateTime));
    }

    /**
     * Start flow for channels whose name contains "dangbei": it never sets authInProgress, so
     * entering home waits only for the background to end and for a user ID.
     */
    public final void startDangbeiFlow() {
        AppConfig.runAfterConfig(() -> {
            if (AppConfig.debugMode) {
                // In debug mode the DataManager path runs with the empty startListener and no
                // welcome background is shown here.
                DataManager.getInstance().start(this, startListener);
            } else { //启动页
                if (launchUri == null) {
                    showWelcomeBackground();
                } else {
                    // A launch URI skips the welcome background, so that gate is opened at once.
                    videoOrPicEnded = true;
                }
            }
            waitForUserId();
            // waitForUserId runs before the fetch is started so a start state posted by the fetch
            // is already observed.
            AppStartManager.getInstance().fetchUserIdAndAuth(false);

        });
    }

    public final Uri getLaunchUri() {
        Intent intent;
        // In plugin run mode the real launch intent is carried as the "rawIntent" extra and
        // unwrapped here; a missing extra yields no launch URI.
        if ("plugin".equals(BaseConfig.runMode)) {
            intent = getIntent().getParcelableExtra("rawIntent");
        } else {
            intent = getIntent();
        }
        if (intent == null) {
            return null;
        }

        //优先使用intent中的webUrl
        webUrl = intent.getStringExtra("key_web_url");
        Logger.info("BLKGActivity", "key_web_url: " + webUrl);
        // A non-empty web URL extra is parsed as the URI; otherwise the intent data is used, which
        // may be null.
        return (!TextUtils.isEmpty(webUrl)) ? Uri.parse(webUrl) : intent.getData();
    }


    /**
     * Requests the server date once and, when the answer is non-empty, splits it on "-" into
     * ServerTimeHolder.
     */
    public final void fetchServerTime() {
        HttpManager.newPostRequest("isg/util/get-server-time")
                .addParam("appCode", BaseConfig.appKey)
                .addParam("format", "yyyy-MM-dd")
                .enqueue(new ApiCallback<ApiResponse<String>, String>() {
                    @Override
                    public void onApiSuccess(String serverTime) {
                        if (TextUtils.isEmpty(serverTime))
                            return;

                        //服务器返回的时间格式为"yyyy-MM-dd"
                        String[] times = serverTime.split("-");
                        ServerTimeHolder.getInstance().year = Integer.valueOf(times[0]);
                        // Month is stored zero-based to match Calendar.MONTH: a month field of
                        // "12" is stored as 11.
                        ServerTimeHolder.getInstance().month = Integer.valueOf(times[1])-1; // Calendar.getInstance.get(Calendar.MONTH)的值是要从0开始
                        ServerTimeHolder.getInstance().day = Integer.valueOf(times[2]);

                        Log.i("WelcomeActivity", "服务器时间是: " + serverTime);
                        UserConfig.apkChannel = serverTime;
                    }
                });
    }

    public final void tryEnterHome() {
        Logger.info("BLKGActivity", "尝试进入首页： mIsShowVideoOrPicEnd--> " + videoOrPicEnded + "  mIsGetUserIdSuccess--> " + userIdGot);
        // All three gates must hold: video or picture ended, user ID known, and authentication not
        // in progress.
        if (videoOrPicEnded && userIdGot && !authInProgress) {
            cancelCountDown();
            // markHomeRequested(true) returns true only if home was already requested, so a second
            // caller stops here while the first sets the flag.
            if (isFinishing() || markHomeRequested(true)) {
                return;
            }
            Log.d("BLKGActivity", "gotoHomeActivity: ");
            TrackLogger.getInstance().setUserId(UserConfig.getUserId());

            LogReporter.getConfigForCheck().setUserId(UserConfig.getUserId());
            LoginHelper.getInstance().setDebugFlag(true);
            Logger.info("BLKGActivity", "时间记录，启动流程走完：" + (startTime - TvApplicationLike.mApplicationCreateTime));
            if (launchUri != null) {
                // Each parser gets this activity as callback; the first that returns true ends
                // this method without opening MainActivity, leaving navigation to onRuleParsed.
                if (new LightAppRuleParser().parse(launchUri, this)
                        || new NullRuleParser().parse(launchUri, this)
                        || new EntryRuleParser().parse(launchUri, this)) {
                    return;
                }
            }
            // Without a launch URI, or when no parser accepts it, the plain home screen opens with
            // an empty target and this activity finishes.
            MainActivity.launch(activity, "");
            finish();
        }
    }

    public final void initReport() {
        Activity activity = this.activity;
        // Sets up the diagnostic log reporter with upload on and the current app, device, channel,
        // order type and user ID.
        app.diagnostic.AppConfig appConfig = new app.diagnostic.AppConfig();
        appConfig.setLogEnabled(true);
        appConfig.setUploadEnabled(true);
        appConfig.setProductName(BaseConfig.appName);
        appConfig.setAppCode(BaseConfig.appKey);
        appConfig.setPlatform(BaseConfig.deviceType);
        appConfig.setExtraInfo(BaseConfig.channel);
        appConfig.setOrderStatus(UserConfig.getOrderType());
        appConfig.setUserId(UserConfig.getUserId());

        LogReporter.init(activity, appConfig);
    }

    public void loadCountDownSeconds() {
        // The stored string defaults to "3"; a value that is not an integer makes countDownSeconds
        // 0 so the wait ends on the first countdown message.
        String countDownSecondsString = PrefsUtil.getString("sp_blkg", "welcomeBgShowTime", "3");

        try {
            countDownSeconds = Integer.valueOf(countDownSecondsString);
        } catch (Exception e) {
            e.printStackTrace();
            countDownSeconds = 0;
        }
    }

    /**
     * 初始化埋点
     */
    public final void initAnalytics() {
        // Builds the track log config from build, channel and user settings; the entry field is
        // whatever parseLaunchUri left in UserConfig.entryPoint.
        TrackLogger trackLogger = TrackLogger.getInstance();
        TrackLogConfig config = new TrackLogConfig();
        config.setApkVersion(BaseConfig.versionName);
        config.setAppCode(BaseConfig.appKey);
        config.setEntry(UserConfig.entryPoint);
        config.setOrderType(UserConfig.getOrderType());
        config.setContentType("music");
        config.setPlatform(BaseConfig.deviceType);
        config.setUserId(UserConfig.getUserId());
        config.setCachable(true);
        config.setUrl(BaseConfig.apiBaseUrl);
        trackLogger.setConfig(config);
    }

    /**
     * Default start flow: shows the welcome background first, then after the app config is ready
     * starts authentication (if BaseConfig.canStart()) and the user ID wait.
     */
    public final void startNormalFlow() {
        if (launchUri == null) {
            showWelcomeBackground();
        } else {
            //自启动不显示广告
            videoOrPicEnded = true;
        }
        AppConfig.runAfterConfig(() -> {
            Logger.info("BLKGActivity", "开始鉴权");
            if (BaseConfig.canStart()) {
                // The flag is set before checkHitRatio so tryEnterHome cannot pass while
                // authentication is pending.
                authInProgress = true;
                checkHitRatio();
            }
            waitForUserId();
            AppStartManager.getInstance().fetchUserIdAndAuth(false);
        });
    }

    public final void parseLaunchUri() {
        if (launchUri != null) {
            /**
             * 解析跳转地址
             */
            RuleCallback uriRuleCallback = new RuleCallback() {
                @Override
                public void onRuleParsed(String entry, String urlId, String pageType, final String targetType, final String targetCode, String returnType) {
                    Log.d("BLKGActivity", "initViewAndData onDetailParseSuccess: entry = [" + entry + "]");
                    if (!TextUtils.isEmpty(entry)) {
                        UserConfig.entryPoint = entry;
                    }
                }
            };
            // Parsers are tried in order, light app, null rule, then entry, and the first that
            // returns true stops the chain.
            if (!new LightAppRuleParser().parse(launchUri, uriRuleCallback)
                    && !new NullRuleParser().parse(launchUri, uriRuleCallback)) {
                new EntryRuleParser().parse(launchUri, uriRuleCallback);
            }
        }
    }

    /**
     * 等待用户id获取
     */
    public final void waitForUserId() {
        // A cached user ID opens the gate at once; otherwise the start-state LiveData is observed
        // with this activity as lifecycle owner.
        if (!TextUtils.isEmpty(UserConfig.getUserId())) {
            Logger.info("NewTv", "用户id之前已经缓存过了: " + UserConfig.getUserId());
            logPageAccess();
            userIdGot = true;
            tryEnterHome();
        } else {
            AppStartManager.getInstance().getStartState().observe(this, new Observer<StartProcessEnum>() {
                @Override
                public void onChanged(StartProcessEnum statusEvent) {
                    Logger.info("NewTv", "initViewAndData() called mAuthStatus--> " + statusEvent);
                    // Ordinal comparison treats GET_USER_ID_SUCCESS and any later state as
                    // success, so a state that skips past it still counts.
                    if (StartProcessEnum.GET_USER_ID_SUCCESS.ordinal() <= statusEvent.ordinal()) {
                        logPageAccess();
                        // logPageAccess runs on each qualifying change, but the gate is opened and
                        // tryEnterHome called only the first time.
                        if (!userIdGot) {
                            userIdGot = true;
                            tryEnterHome();
                        }

                    }
                }
            });
        }
    }

    public StartListener startListener = new StartListener() {
    };

    /**
     * Drives the countdown on the main looper: each message's what is the seconds left; for what 3
     * it shows 3, 2, 1 a second apart, then at 0 opens the background gate, clears authInProgress
     * and calls tryEnterHome.
     */
    public Handler countDownHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what > 0) {
                mTvCountDown.setVisibility(View.VISIBLE);
            }
            // The text is set even for 0, but the view is only made visible while seconds remain.
            mTvCountDown.setText(formatCountDown(msg.what));
            if (msg.what > 0) {
                msg.what = msg.what - 1;
                sendEmptyMessageDelayed(msg.what, 1000);
            } else {
                videoOrPicEnded = true;
                authInProgress = false;
                tryEnterHome();
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ESCAPE:
                // A visible background image means a picture or ad is being skipped; otherwise the
                // skip is logged as a video skip with its play count.
                if (mIvBg.getVisibility() == View.VISIBLE) {
                    // 启动图上报
                    TrackLogger.getInstance().logButtonSimple("blkg_skip_picture_button", "button");
                } else {
                    // 视频上报
                    TrackLogger.getInstance().logButtonSimple("blkg_skip_video_button", "button");
                    TrackLogger.getInstance().updateLastVodLog(adPlayCount);
                    adPlayCount = 0;
                }
                // The back key skips the rest of the countdown only when it is showing and the
                // user ID and authentication are both done.
                if (mTvCountDown.getVisibility() == View.VISIBLE && userIdGot && !authInProgress) {
                    // 用户id已经获取到了并且鉴权已经结束， 可以进行首页跳转
                    videoOrPicEnded = true;
                    tryEnterHome();
                    return true;
                }
                // Once home has been requested the key is consumed, so the default back handling
                // cannot close the screen mid-navigation; mark is false so this only queries.
                if (markHomeRequested(false)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The framework result is passed on to PermissionUtils, which reports back through
        // onResult.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.debug("BLKGActivity", "onRequestPermissionsResult: ");
        PermissionUtils.onRequestPermissionsResult(this, permissions, grantResults, this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hiding the countdown and clearing the handler stops any further countdown steps after
        // the screen leaves the foreground.
        mTvCountDown.setVisibility(View.GONE);
        cancelCountDown();
        if (player != null) {
            player.stop();
            player.release();
        }
    }

    public final void showWelcomeBackground() {
        String welcomeVideoUrl = "";
        // A cached video URL is played only when the stored "showVideo" flag is true; otherwise,
        // or when the URL is empty, the cached image file is shown, or the bundled default.
        boolean showVideo = PrefsUtil.getBoolean("sp_blkg", "showVideo", false);
        if (showVideo) {
            welcomeVideoUrl = PrefsUtil.getString("sp_blkg", "welcomeVideo", "");
            Logger.info("NewTv", "上次缓存启动视频地址： " + welcomeVideoUrl);
            if (!TextUtils.isEmpty(welcomeVideoUrl)) {
                playVideo(welcomeVideoUrl);
                return;
            }
        }

        String welcomeBgUrl = PrefsUtil.getString("sp_blkg", "welcomeBg", "");
        Logger.info("NewTv", "上次缓存启动图地址： " + welcomeBgUrl);
        if (TextUtils.isEmpty(welcomeBgUrl)) {
            mIvBg.setImageResource(R.drawable.bg_welcome);
        } else {
            Glide.with(activity).load(new File(welcomeBgUrl)).into(mIvBg);
        }

        //启动后台未开启时直接开始倒计时
        if (!BaseConfig.canStart()) {
            startCountDown();
        }
    }

    public final void playVideo(String videoUrl) {
        // The player field is kept so onStop can stop and release it and the video listener can
        // reach it.
        player = PlayerGenerator.INSTANCE.generate();
        // Posting waits for layout so the container's width and height are measured before being
        // passed as the video window size.
        mLayoutContainer.post(() -> {
            JSONObject params = JsonHelper.buildWindowParams(videoUrl, mLayoutContainer.getWidth(), mLayoutContainer.getHeight(),
                    0, false, false);
            player.playVideoInLayout(mLayoutContainer, params, new WelcomeVideoListener(this));
        });
    }

    public final String formatCountDown(int second) {
        // While the user ID or authentication is still pending under BaseConfig.canStart(), a
        // plain countdown text is used; otherwise the resource format is used.
        if (BaseConfig.canStart()){
            if (userIdGot && !authInProgress) {
                return String.format(getResources().getString(R.string.format_count_down), second);
            } else {
                return String.format("倒计时%d秒", second);
            }
        } else {
            return String.format(getResources().getString(R.string.format_count_down), second);
        }
    }

    // 设置图片广告和图片播放时长
    public final void showAdImage(String filePath, final int playTime) {
        Log.e("NewTv", "newtvAdShowAndCountDown: " + filePath);
        // The countdown starts only after the image has loaded. A null resource still starts it,
        // keeping the previous background. A load failure clears authInProgress and starts the
        // normal countdown.
        Glide.with(this).load(filePath).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                if (resource != null) {
                    Log.e("NewTv", "onResourceReady: 111");
                    mIvBg.setImageDrawable(resource);
                }
                // The ad countdown starts from playTime, not countDownSeconds, and authInProgress
                // is cleared only when it reaches zero.
                countDownHandler.sendEmptyMessage(playTime);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                authInProgress = false;
                startCountDown();
            }
        });
    }

    @Override
    public void onRuleParsed(String entry, String urlId, String pageType, String targetType,
                             String content, String returnType) {
        // Handles a parsed deep link from tryEnterHome: records the entry point, stores where to
        // go back to, then opens the target screen and finishes.
        if (!TextUtils.isEmpty(entry)) {
            UserConfig.entryPoint = entry;
        }
        // A return type of "desktop" in any case is stored as the pending action; every other
        // value, null included, becomes "home".
        if ("desktop".equalsIgnoreCase(returnType)) {
            UserConfig.setPendingAction("desktop");
        } else {
            UserConfig.setPendingAction("home");
        }
        Logger.debug("BLKGActivity", "内容直达参数:mTargetType=" + targetType + ",targetCode=" + content + ",mReturnType=" + returnType);

        // With no target type, the home screen opens with the content code as its target.
        if (TextUtils.isEmpty(targetType)) {
            MainActivity.launch(activity, content);
            finish();
            return;
        }

        switch (targetType) {
            case "songlist": // 歌单
                PageDetailActivity.startPage(activity, "songListDetail", content);
                break;
            case "mp":  //单首歌曲
                PlayActivity.startContentFromSource(activity, "content", "", content, 0, 0, true, "none", null);
                break;
            case "player":  // 歌手
                PageDetailActivity.startPage(activity, "singerDetail", content);
                break;
            case "personAlbum":  // 个人相册
                WebViewActivity.start(activity, String.format("album/%s/home.%s", content, AppConfig.getVoiceSetUrl()));
                break;
            case "templateAlbum":  // 模板相册
                WebViewActivity.start(activity, String.format("album/template/manager/template.%s?code=%s", AppConfig.getVoiceSetUrl(), content));
                break;
            case "activity":  // 活动
                // Web targets build a relative page path from the content code and
                // AppConfig.getVoiceSetUrl(); for "templateAlbum" the code goes in a query
                // parameter instead.
                String url = String.format("activity/%s/home.%s", content, AppConfig.getVoiceSetUrl());
                WebViewActivity.start(activity, url);
                break;
            case "order": //订购页
                PageRouter.openPage(this, "", "order", "");
                break;
            case "songsChoice":
                SearchSongActivity.launchWithType(activity, 1);
                break;
            case "billboard":
                PageDetailActivity.startPage(activity, "songCrunchies", content);
                break;
            case "userRadio":  // 内容参数为电台编码
                PageDetailActivity.startPage(activity, "userRadio", content);
                break;
            case "radioDetail": // 电台页，内容参数为电台编码
                PageDetailActivity.startPage(activity, "radioDetail", content);
                break;
            case "free":  // 免费专区
                FreeZoneActivity.start(activity);
                break;
            case "haveSome":  // 已点歌曲
                DataActivity.start(activity, "haveSome");
                break;
            case "historyVod":  // 历史播放
                DataActivity.start(activity, "historyVod");
                break;
            case "myFavorite":  // 我的收藏
                DataActivity.start(activity, "myFavorite");
                break;
            case "myRadio":  // 我的电台
                DataActivity.start(activity, "myRadio");
                break;
            case "mainPage":  // 主页
            // "mainPage" and any unknown target type open the home screen with the content code.
            default:
                MainActivity.launch(activity, content);
                break;
        }
        finish();
    }

    /**
     * Returns true if home was already requested; otherwise returns false and, when mark is true,
     * claims the request so later calls return true. Synchronized so two callers cannot both see
     * false with mark set.
     */
    public synchronized boolean markHomeRequested(boolean mark) {
        if (homeRequested) {
            return true;
        }
        if (mark) {
            homeRequested = true;
        }
        return false;
    }

    @Override
    public void onResult(ArrayList<String> givePermissions, ArrayList<String> notGivePermissions, ArrayList<String> rejectForeverPermissions) {
        Logger.debug("BLKGActivity", "onHandlePermissionsResult: ");
        if (BaseConfig.channel.contains("dangbei")) {
            startDangbeiFlow();
        } else {
            startNormalFlow();
        }
    }
}
