/*
 * Runs the launch screen: it shows a splash image, an optional splash video or a channel ad, and
 * reads deep-link parameters into recCode, targetCode and Config fields. It also chains the
 * start-up network calls that must finish before the next screen opens. Once storage permission is
 * settled, initSplashBg picks one of three channel paths, and on success each reaches requestAuth.
 * requestAuth fetches the user id, authorises, then starts the whitelist, IP/city, preference and
 * song-list requests. Login completion, the end of an ad or the end of playback sets appInited and
 * calls gotoHomeActivity, which holds the screen for at least minDelayTime from onCreate.
 * launchHandler then routes by the entry parameters while taskTop is true and finishes the
 * activity.
 */
package com.torrono.lib.app.kalaok;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dangbei.euthenia.manager.DangbeiAdManager;
import com.dangbei.euthenia.ui.IAdContainer;
import com.torrono.kalaok2.R;
import com.torrono.ott.blkg.Config;
import com.torrono.ott.blkg.base.BaseButterKnifeActivity;
import com.torrono.ott.blkg.biz.choosesong.activity.ChooseSongActivity;
import com.torrono.ott.blkg.biz.detail.activity.DetailActivity;
import com.torrono.ott.blkg.biz.freeregion.activity.FreeRegionActivity;
import com.torrono.ott.blkg.biz.main.MainActivity;
import com.torrono.ott.blkg.biz.personal.activity.PersonActivity;
import com.torrono.ott.blkg.biz.play.activity.PlayActivity;
import com.torrono.ott.blkg.biz.web.WebViewActivity;
import com.torrono.ott.blkg.common.help.AppLogHelper;
import com.torrono.ott.blkg.common.help.HaveSomeListHelper;
import com.torrono.ott.blkg.common.help.SongFavoritesListHelper;
import com.torrono.ott.blkg.im.ImHelper;
import com.torrono.ott.blkg.tinker.PatchHelper;
import com.torrono.ott.blkg.utils.ActivityManagerUtils;
import com.torrono.ott.blkg.utils.AppCacheUtil;
import app.util.DisplayUtils;
import com.torrono.ott.blkg.utils.ImageHelper;
import com.torrono.ott.blkg.utils.InitUserInfoUtils;
import com.torrono.ott.blkg.utils.OnDangbeiAdDisplayListener;
import com.torrono.kalaok2.util.CommonTools;
import app.util.StringUtils;
import com.torrono.ott.blkg.utils.ToastUtil;
import com.torrono.ott.lib.auth.interfaces.LTAuthManager;
import com.torrono.tv.lib.core.config.BaseConfig;
import com.torrono.tv.lib.core.net.NetHelper;
import com.torrono.tv.lib.core.net.callback.IpAndCityNetCallBack;
import com.torrono.tv.lib.core.net.callback.NetCallback;
import com.torrono.tv.lib.core.net.request.BaseRequest;
import com.torrono.tv.lib.core.net.request.EpgRequest;
import com.torrono.tv.lib.core.net.request.IpAndCityRequest;
import com.torrono.tv.lib.core.net.request.account.UserLoginRequest;
import com.torrono.tv.lib.core.net.request.config.LauncherRequest;
import com.torrono.tv.lib.core.net.request.config.MobileFuncConfigRequest;
import com.torrono.tv.lib.core.net.response.GetPreferenceResponse;
import com.torrono.tv.lib.core.net.response.IpAndCityResponse;
import com.torrono.tv.lib.core.net.response.account.UserCheckResponse;
import com.torrono.tv.lib.core.net.response.account.UserLoginResponse;
import com.torrono.tv.lib.core.net.response.config.LauncherResponse;
import com.torrono.tv.lib.core.net.response.config.MobileFuncConfigResponse;
import com.torrono.tv.lib.core.net.response.epg.EpgResponse;
import com.torrono.tv.lib.core.net.response.epg.Group;
import com.torrono.tv.lib.core.net.response.epg.Metadata;
import com.torrono.tv.lib.core.utils.DownLoadCallBack;
import com.torrono.tv.lib.core.utils.DownloadUtils;
import com.torrono.tv.lib.core.utils.GlideApp;
import app.json.GsonUtil;
import com.torrono.tv.lib.core.utils.LogUtils;
import com.torrono.tv.lib.log.utils.SPUtils;
import app.util.StringUtils;
import com.torrono.tv.lib.newtv.ad.NewTvAdBean;
import com.torrono.tv.lib.newtv.ad.NewTvAdMaterialBean;
import com.torrono.tv.lib.newtv.ad.NewTvAdUtil;
import com.torrono.tv.lib.newtv.log.NewTvLogUtil;
import com.torrono.tv.lib.newtv.ottlogin.NewTvOttLoginUtil;
import com.torrono.tv.lib.player.ijkplayer_new.IJKPlayerNew;
import com.torrono.tv.lib.player.interfaces.AbstractPlayerCallback;
import com.torrono.tv.lib.player.interfaces.IPlayer;
import com.torrono.tv.lib.player.interfaces.IPlayerCallback;
import com.torrono.tv.lib.player.origin.NativePlayer;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动页
 */
public class BLKGActivity extends BaseButterKnifeActivity {

    /**
     * Splash image: filled from the cached welcome image, the default drawable or a loaded ad
     * image, and faded out once video playback starts.
     */
    @BindView(R.id.iv_welcome_bg)
    ImageView ivBg;
    /**
     * Host view for the splash video player; hidden when the splash is a still image.
     */
    @BindView(R.id.layout_play_container)
    FrameLayout layoutContainer;
    /**
     * Splash video player; created only on the video branch and set back to null by stopPlay, so
     * null means nothing is playing.
     */
    public IPlayer player;
    /**
     * When true, gotoHomeActivity waits for playCompleted as well as appInited.
     */
    private boolean needPlay;
    /**
     * Set by playback completion, a playback error or a back-key skip; it releases the needPlay
     * gate in gotoHomeActivity.
     */
    private boolean playCompleted;
    private String playUrl;
    /**
     * Becomes true when start-up may leave: after login returns (unless isDelayStartHome), when
     * the splash ad ends, or on the first countdown tick of the channel ad. Until then
     * gotoHomeActivity returns early and the back key exits the app instead.
     */
    private boolean appInited;
    private long launchTime; //记录启动开始时间
    /**
     * Also read by launchHandler so that navigation only happens while visible, and cleared there
     * after navigating so that a second queued launch message is ignored.
     */
    private boolean taskTop; // 标识是否任务在前台
    private int delayDuration = 0;
    /**
     * Deep-link target value (light_app_target); together with Config.ENTRY_TYPE it selects the
     * screen that launchHandler opens.
     */
    private String recCode;
    /**
     * Secondary deep-link value (light_app_code), used as the id for column targets such as
     * billboard, radio and free; getEntryParams may overwrite the empty default with null.
     */
    private String targetCode = "";
    private int minDelayTime = 2000; //最小启动时长（ms）
    /**
     * Set while a splash ad is shown so that login callbacks neither mark the app initialised nor
     * navigate; the ad's own callbacks do both instead.
     */
    private boolean isDelayStartHome = false;

    /**
     * Player events drive the splash: start fades the still image, and both completion and error
     * mark playback done and try to leave.
     */
    private IPlayerCallback mPlayerCallback = new AbstractPlayerCallback() {

        @Override
        public void onStart() {
            // runOnUiThread makes the view animation run on the main thread whichever thread calls
            // onStart; the fade is skipped while the activity is in the background.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ivBg != null && taskTop) {
                        alphaHintBg();
                    }
                }
            });
        }

        @Override
        public boolean onError() {
            // An error counts as finished playback so that the needPlay gate in gotoHomeActivity
            // does not block leaving.
            playCompleted = true;
            Log.i("BLKGActivity", "onError :  " + playUrl);
            gotoHomeActivity();
            return super.onError();
        }

        @Override
        public void onCompletion() {
            Log.i("BLKGActivity", "onCompletion :  " + playUrl);
            playCompleted = true;
            // Stopping first releases the player before the delayed navigation fires.
            stopPlay();
            gotoHomeActivity();
        }
    };

    @Override
    public String getPageCode() {
        return "v63_start_column";
    }

    @Override
    protected boolean isAutoAddPageAccessLog() {
        return true;
    }

    @Override
    protected boolean isAutoAddPageBrowseLog() {
        return true;
    }

    /**
     * Records launchTime before any other work so that the minimum splash time is measured from
     * here. On API 23 and above, a missing storage permission triggers a request with code 100,
     * and initSplashBg then waits for onRequestPermissionsResult; otherwise it runs at once.
     * getEntryParams runs on every path, and launchHandler reads its values only after the
     * asynchronous start-up chain completes.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bind(R.layout.activity_welcome);
        //记录开始启动时间
        launchTime = System.currentTimeMillis();
        Log.i("BLKGActivity", "onCreate current time ：" + System.currentTimeMillis());

        PatchHelper.applyPatch(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检查是否已经获取到读写权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager
                    .PERMISSION_GRANTED) {
                requestPermissions(
                        100,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest
                                .permission.READ_EXTERNAL_STORAGE});
            } else {
                initSplashBg();
            }
        } else {
            initSplashBg();
        }

        getEntryParams();

    }

    /**
     * Chooses the splash path by channel. The first is the channel-login check; the second is the
     * EPG ad-config path for the channel code matched by name; the third is the default path,
     * which shows a video or an image and then fetches fresh launcher config through
     * requestWelcomeBg. The first two paths reach requestAuth through their own callbacks.
     */
    private void initSplashBg() {
        if (Config.checkIsNewTvChannel()) {
            checkNewtvLogin();
        } else if ("dangbei".equals(BaseConfig.CHANNEL_CODE)) {
            getAdConfig();
        } else {
            if (needPlayVideo()) {
                ivBg.setImageResource(R.drawable.welcome_default);
                // Config.isNativePlayer picks the platform player over IJKPlayerNew.
                if (Config.isNativePlayer) {
                    player = new NativePlayer();
                } else {
                    player = new IJKPlayerNew();
                }
                startPlay(playUrl);
            } else {
                layoutContainer.setVisibility(View.GONE);
                // getWelcomeBg returns null when there is no cached config, the time window has
                // passed or no saved image file exists, so the bundled default image is shown.
                Bitmap bitmap = getWelcomeBg();
                if (bitmap != null) {
                    ivBg.setImageBitmap(bitmap);
                } else {
                    ivBg.setImageResource(R.drawable.welcome_default);
                }
            }
            requestWelcomeBg();
        }
    }

    /**
     * Marks the activity as in the foreground for launchHandler and refreshes the mobile-function
     * flag on every resume, not only the first.
     */
    @Override
    protected void onResume() {
        super.onResume();
        taskTop = true;
        requestMobileFuncConfig();
    }

    /**
     * Leaving the foreground stops any splash video and keeps launchHandler from navigating while
     * hidden.
     */
    @Override
    protected void onPause() {
        super.onPause();
        taskTop = false;
        stopPlay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Left empty so the default finish does not run; the back key is handled in onKeyDown.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Only ACTION_DOWN of BACK is handled here. Before appInited, back stops playback and finishes
     * every tracked activity, leaving the app. Afterwards it logs a skip, marks playback complete
     * so the needPlay gate opens, and asks gotoHomeActivity to leave. All other keys and actions
     * go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = true;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    Log.i("BLKGActivity", "onBack appInited :  " + appInited);
                    if (!appInited) {
                        stopPlay();
                        ActivityManagerUtils.getInstance().finishAllActivity();
                        return true;
                    }else{
                        AppLogHelper.addButtonLog("v63_skip_video_button");
                        stopPlay();
                        // Setting playCompleted lets the skip work even when needPlay is true.
                        playCompleted = true;
                        gotoHomeActivity();
                    }

                    break;
                default:
                    consumed = super.onKeyDown(keyCode, event);
                    break;
            }
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }


    /**
     * 获取入口传入的参数
     */
    private void getEntryParams() {
        // The intent's data URI is used unless the key_web_url extra contains '?', in which case
        // that URL replaces it, so a web link with query parameters takes priority.
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        String webIntent = intent.getStringExtra("key_web_url");
        Uri uri = intent.getData();
        if (uri != null) {
            System.out.println("BLKGActivity,获取入口参数scheme内容直达:" + uri.toString());
        }

        if (webIntent != null && webIntent.contains("?")) {
            System.out.println("BLKGActivity,获取入口参数https内容直达:" + webIntent);
            uri = Uri.parse(webIntent);
        }

        // getQueryParameter returns null for an absent parameter, so these fields may become null;
        // launchHandler checks ENTRY_TYPE and recCode for emptiness before routing. ENTRY_TARGET
        // mirrors recCode and ENTRY mirrors ENTRY_TYPE. Example: light_app_target=billboard,
        // light_app_target_type=column and a non-empty light_app_code open the billboard detail
        // with that code.
        if (uri != null) {
            recCode = uri.getQueryParameter("light_app_target");
            Config.ENTRY_TARGET = uri.getQueryParameter("light_app_target");
            Config.ENTRY_TYPE = uri.getQueryParameter("light_app_target_type");
            Config.ENTRY = uri.getQueryParameter("light_app_target_type");

            targetCode = uri.getQueryParameter("light_app_code");
            Config.EXIT_TYPE = uri.getQueryParameter("light_app_is_exit");

            String host = uri.getHost();
            String path = uri.getPath();
            String query = uri.getQuery();
            System.out.println("BLKGActivity,内容直达:host = " + host + ",path = " + path
                    + ",query = " + query);
            System.out.println("BLKGActivity,scheme参数:light_app_target="
                    + recCode + ",light_app_target_type=" + Config
                    .ENTRY_TYPE + ",light_app_code=" + targetCode + ",light_app_is_exit="
                    + Config.EXIT_TYPE);
        }
    }

    /**
     * Plays url full-screen from position 0 at the origin, sized to the display. With no player or
     * an empty url, and when building the JSON fails, it falls back to gotoHomeActivity, which
     * still waits for appInited.
     */
    private void startPlay(String url) {
        Log.i("BLKGActivity", "startPlay in ");
        if (player != null && !TextUtils.isEmpty(url)) {
            Log.i("BLKGActivity", "startPlay :  " + url);

            try {
                JSONObject params = new JSONObject();
                params.put("url", url);
                params.put("position", 0);
                params.put("x", 0);
                params.put("y", 0);
                params.put("type", 1);
                params.put("width", DisplayUtils.getScreenWidth(this));
                params.put("height", DisplayUtils.getScreenHeight(this));

                player.play(this, layoutContainer, params, mPlayerCallback);
            } catch (JSONException e) {
                e.printStackTrace();
                gotoHomeActivity();
            }
        } else {
            gotoHomeActivity();
        }
    }

    /**
     * Nulling the player after stop makes repeated calls from onPause, onCompletion and the back
     * key harmless.
     */
    private void stopPlay() {
        if (player != null) {
            player.stop();
        }
        player = null;
    }

    /**
     * Fades the splash image from full to 30% opacity over 600 ms, then hides it; the hide is
     * needed because an AlphaAnimation without fillAfter restores the view's look when it ends.
     */
    private void alphaHintBg() {
        AlphaAnimation animation = new AlphaAnimation(1, 0.3f);
        animation.setDuration(600); // 渐变时间
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivBg.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        ivBg.startAnimation(animation);
    }

    /**
     * 请求鉴权
     */
    private void requestAuth() {
        // Both storage permissions must be granted, or the chain stops here; the splash paths
        // funnel into this method. The unite-account lookup supplies the user id, which is stored
        // in Config.USER_ID before startAuth runs; an empty id shows a toast and goes no further.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager
                .PERMISSION_GRANTED) {
            return;
        }

        InitUserInfoUtils.initUniteAccount(getApplication(), userId -> {
            Config.USER_ID = userId;
            if (!TextUtils.isEmpty(userId)) {
                startAuth();
            } else {
                ToastUtil.showToast("获取用户ID失败，请退出重试！");
            }
        });
    }


    /**
     * Starts the post-auth requests together; they run asynchronously, so their callbacks finish
     * in any order. The IP/city request always leads on to requestUserLogin, while the whitelist
     * request does so only on error.
     */
    private void doSomeRequest(boolean isNeedblacklist) {
        //请求白名单和黑名单
        if (isNeedblacklist) {
            requestWhiteAndBlackList();
        }
        requestIpAndCity();
        getPreference();
        HaveSomeListHelper.instance().getSongBeans(true);
        SongFavoritesListHelper.instance().getSongBeans(true);
    }

    /**
     * 请求架构鉴权
     */
    private void startAuth() {
        // The auth result sets Config.ORDER_TYPE to month for a VIP user and to free otherwise
        // before doSomeRequest runs, so the login request built afterwards carries the tier; the
        // whitelist check may still upgrade it to month.
        ImHelper.retryConnect();
        LTAuthManager.startAuth(Config.USER_ID, BaseConfig.CHANNEL_CODE, BaseConfig.PRODUCT_CODE, new
                LTAuthManager.IAuthResultCallback() {
                    @Override
                    public void onAuthResult(boolean isVip) {
                        Config.ORDER_TYPE = "free";
                        if (isVip) {
                            Config.ORDER_TYPE = "month";
                        }

                        doSomeRequest(true);
                        LogUtils.i("WeChatLoginActivity", "--鉴权结果-- userId：" + Config.USER_ID + "  " + "orderType：" +
                                Config.ORDER_TYPE);
                    }
                });
    }

    /**
     * 请求欢迎页配置
     */
    private void requestWelcomeBg() {
        // Fetches launcher config for the channel. When needSaveConfig reports a change, it
        // downloads a new start image and caches the config if the config carries a video URL.
        // Every outcome, including an error or no change, continues to requestAuth, so a failed
        // config fetch does not stop start-up. On the default path getWelcomeBg has already run,
        // so a newly fetched image appears on a later launch.
        LauncherRequest request = new LauncherRequest();
        request.setChannelCode(BaseConfig.CHANNEL_CODE);
        NetHelper.getInstance().requestLauncherConfig(request, new NetCallback<LauncherResponse>() {
            @Override
            public void onSuccess(LauncherResponse response) {
                if (response != null && needSaveConfig(response)) {
                    Log.i("BLKGActivity", "response  statTime ：" + response.getStartImage() + " endTime : " + response.getEndTime());
                    if (!StringUtils.isEmpty(response.getStartImage())) {
                        downloadWelcomBg(response);
                    }
                    if (!StringUtils.isEmpty(response.getVideoUrl())) {
                        saveConfig(response);
                    }
                    requestAuth();
                } else {
                    requestAuth();
                }
            }

            @Override
            public void onError(String errorMsg) {
                requestAuth();
            }
        });
    }


    /**
     * 请求白名单和黑名单
     */
    private void requestWhiteAndBlackList() {
        // A result of 1 marks the user as whitelisted and upgrades Config.ORDER_TYPE to month.
        // Only the error path calls requestUserLogin here; otherwise login is left to the IP/city
        // request. Login copies ORDER_TYPE when its request is built, so an upgrade that arrives
        // after that is not part of that request.
        BaseRequest request = new BaseRequest();
        request.setUserid(Config.USER_ID);
        NetHelper.getInstance().requestUserCheck(request, new NetCallback<UserCheckResponse>() {
            @Override
            public void onSuccess(UserCheckResponse response) {
                //白名单
                if (response.getResult() == 1) {
                    Config.ORDER_TYPE = "month";
                }
            }

            @Override
            public void onError(String errorMsg) {
                requestUserLogin();
            }
        });
    }

    /**
     * 请求Ip和城市code
     */
    private void requestIpAndCity() {
        // The IP callback stores the address, or an empty string for null. On success, cityInfo is
        // parsed as JSON and its code field is stored; a malformed body or a missing code field
        // throws JSONException, which is caught and leaves CITY unchanged. Success and error both
        // continue to requestUserLogin, which reads Config.IP and Config.CITY when it builds its
        // request.
        IpAndCityRequest request = new IpAndCityRequest();
        NetHelper.getInstance().requestIpAndCity(request, new IpAndCityNetCallBack() {
            @Override
            public void onCallBackIp(String ip) {
                Config.IP = StringUtils.emptyIfNull(ip);
            }

            @Override
            public void onSuccess(IpAndCityResponse response) {
                if (response != null && !StringUtils.isEmpty(response.getCityInfo())) {
                    try {
                        JSONObject result = new JSONObject(response.getCityInfo());
                        Config.CITY = result.getString("code");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                requestUserLogin();
            }

            @Override
            public void onError(String errorMsg) {
                requestUserLogin();
            }
        });
    }


    /**
     * 请求手机功能配置
     */
    private void requestMobileFuncConfig() {
        // Sends this APK's version name; any non-empty funcModules sets Config.SUPPORT_MOBILE to
        // true. Nothing here resets it to false, and errors are ignored.
        MobileFuncConfigRequest request = new MobileFuncConfigRequest();
        request.setTvApkVersion(CommonTools.getVersionName(BLKGActivity.this));
        NetHelper.getInstance().requestMobileFuncConfig(request, new NetCallback<MobileFuncConfigResponse>() {
            @Override
            public void onSuccess(MobileFuncConfigResponse response) {
                if (response != null && !StringUtils.isEmpty(response.getFuncModules())) {
                    Config.SUPPORT_MOBILE = true;
                }
            }

            @Override
            public void onError(String errorMsg) {
            }
        });
    }

    /**
     * 请求用户登录
     */
    private void requestUserLogin() {
        // Builds the login from the values earlier steps left in Config (user id, order type,
        // city, IP) plus the version and channel. On success it stores the gold count and the
        // switch settings; on success or error it sets appInited and calls gotoHomeActivity,
        // unless a splash ad is showing. It can run twice, from the IP/city and whitelist
        // callbacks; the second navigation does nothing because launchHandler clears taskTop.
        UserLoginRequest loginRequest = new UserLoginRequest();
        loginRequest.setUserid(Config.USER_ID);
        loginRequest.setApkVersion(CommonTools.getVersionName(BLKGActivity.this));
        loginRequest.setOrderType(Config.ORDER_TYPE);
        loginRequest.setCity(Config.CITY);
        loginRequest.setVersion(CommonTools.getVersionName(BLKGActivity.this));
        loginRequest.setApkVersion(CommonTools.getVersionName(BLKGActivity.this));
        loginRequest.setPlatform(BaseConfig.CHANNEL_CODE);
        loginRequest.setSource("portal");
        loginRequest.setIp(Config.IP);
        loginRequest.setAccountType("tv");
        loginRequest.setDeviceUserid(Config.USER_ID);
        NetHelper.getInstance().requestUserLogin(loginRequest, new NetCallback<UserLoginResponse>() {
            @Override
            public void onSuccess(UserLoginResponse response) {
                Config.GOLD_COUNT = response.getVodNum();
                parseSetting(response.getOnOff());
                if (!isDelayStartHome) {
                    appInited = true;
                    if (response == null) {
                        gotoHomeActivity();
                    } else {
                        gotoHomeActivity();
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (!isDelayStartHome) {
                    appInited = true;
                    gotoHomeActivity();
                }
            }
        });
    }

    /**
     * 获取用户的偏好
     */
    private void getPreference() {
        // Stores whether the user has at least three preference tags: 5 tags saves true, while 2
        // tags or a null or empty list saves false. Errors leave the stored value as it is.
        BaseRequest request = new BaseRequest();
        request.setUserid(Config.USER_ID);
        NetHelper.getInstance().getPreference(request, new NetCallback<GetPreferenceResponse>() {
            @Override
            public void onSuccess(GetPreferenceResponse response) {
                if (response.getTagList() != null && response.getTagList().size() > 0) {
                    if (response.getTagList().size() >= 3) {
                        SPUtils.putBoolean(BLKGActivity.this, "sp_blkg", "save_preference_more_than_three", true);
                    } else {
                        SPUtils.putBoolean(BLKGActivity.this, "sp_blkg", "save_preference_more_than_three", false);
                    }
                } else {
                    SPUtils.putBoolean(BLKGActivity.this, "sp_blkg", "save_preference_more_than_three", false);
                }
            }

            @Override
            public void onError(String errorMsg) {
            }
        });
    }

    /**
     * 处理返回的开关设置的数据
     */
    private void parseSetting(String strOnOff) {
        // Each character is one switch digit, and only the digit 1 means on. Strings shorter than
        // 8 are padded with 1 so that missing switches default to on: "101" becomes "10111111",
        // giving accompany on, grade off, HD on and the rest on. Positions past the eighth are
        // parsed but not mapped. A non-digit character makes Integer.parseInt throw
        // NumberFormatException. An empty string changes nothing.
        if (!StringUtils.isEmpty(strOnOff)) {
            if (strOnOff.length() < 8) {
                int count = 8 - strOnOff.length();
                for (int i = 0; i < count; i++) {
                    strOnOff += "1";
                }

            }

            // The padded string is stored, so it always has at least 8 characters.
            Config.SETTING_ON_OFF_VALUE = strOnOff;

            int[] value = new int[strOnOff.length()];
            for (int i = 0; i < strOnOff.length(); i++) {
                value[i] = Integer.parseInt(strOnOff.substring(i, i + 1));
                if (i == 0) {
                    Config.SETTING_ON_OFF_ACCOMPANY = value[i] == 1; // 伴奏开关
                }
                if (i == 1) {
                    Config.SETTING_ON_OFF_GRADE = value[i] == 1; // 打分开关
                }
                if (i == 2) {
                    Config.SETTING_ON_OFF_HD = value[i] == 1; // 高清开关
                }
                if (i == 3) {
                    Config.SETTING_ON_OFF_SQUEAL = value[i] == 1; // 尖叫开关
                }
                if (i == 4) {
                    Config.SETTING_ON_OFF_PUSH_MESSAGE = value[i] == 1;// 推送消息开关
                }
                if (i == 5) {
                    Config.SETTING_ON_OFF_SYSTEM_MESSAGE = value[i] == 1;// 系统消息开关
                }
                if (i == 6) {
                    Config.SETTING_ON_OFF_CHAT = value[i] == 1;// 聊天开关
                }
                if (i == 7) {
                    Config.SETTING_ON_OFF_OPEN_RADIO = value[i] == 1;// 电台开关
                }
            }
        }
    }

    /**
     * 到首页
     */
    private void gotoHomeActivity() {
        // Proceeds only when initialisation is done and, if needPlay is set, playback has ended;
        // any other call just returns, so the many callbacks can call it freely.
        Log.i("BLKGActivity", "gotoHomeActivity ：" + System.currentTimeMillis());

        if (needPlay && !playCompleted) return;
        if (!appInited) return;
        // Tops up the screen time to minDelayTime from launchTime. Called 1200 ms after onCreate,
        // finalDiff is 2000 - 1200 = 800 ms; called after 2500 ms, it is 0 and the message is
        // posted at once.
        int timeDiff = (int) (System.currentTimeMillis()-launchTime);
        int finalDiff= timeDiff<minDelayTime ? minDelayTime-timeDiff : 0;
        launchHandler.sendEmptyMessageDelayed(0, finalDiff);
    }

    /**
     * Runs on the main looper and does the actual navigation, only while taskTop is true. With
     * both ENTRY_TYPE and recCode set, the if-chain is tested in order and the first match wins.
     * Type mp opens play, songlist opens a song-list detail, and album and album_list open a web
     * album page. After those, a recCode of order opens the pay page whatever its type. Column
     * types need a matching recCode. Unmatched values or missing parameters open MainActivity.
     */
    private Handler launchHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (taskTop) {
                if (!StringUtils.isEmpty(Config.ENTRY_TYPE) && !StringUtils.isEmpty(recCode)) {
                    if (Config.ENTRY_TYPE.equals("mp")) {
                        // 作品详情页
                        PlayActivity.start(BLKGActivity.this, PlayActivity.MODE_ACTIVE, recCode);
                    } else if (Config.ENTRY_TYPE.equals("songlist")) {
                        // 歌单详情页
                        DetailActivity.start(BLKGActivity.this, "song_list_detail",
                                recCode, true);
                    } else if (Config.ENTRY_TYPE.equals("album")) {
                        // 专辑详情页
                        WebViewActivity.start(BLKGActivity.this, "album", BaseConfig.URL_EPG,
                                recCode);
                    } else if (Config.ENTRY_TYPE.equals("album_list")) {
                        // 专辑详情页
                        WebViewActivity.start(BLKGActivity.this, "album", BaseConfig.URL_EPG,
                                recCode);
                    } else if ("order".equals(recCode)) {
                        Config.ENTRY_TYPE = "mp";
                        WebViewActivity.start(BLKGActivity.this, "pay", Config.OTT_PAY_HTML_URL,
                                "v63_home_buy_button");
                    } else if (Config.ENTRY_TYPE.equals("player")) {
                        // 歌手详情页
                        DetailActivity.start(BLKGActivity.this, "singer_detail", recCode,
                                true);
                    } else if (Config.ENTRY_TYPE.equals("column") && "songs_choice".equals
                            (recCode)) {
                        // 点歌
                        ChooseSongActivity.start(BLKGActivity.this, false);
                    } else if (Config.ENTRY_TYPE.equals("column") && "billboard".equals(recCode) &&
                            !TextUtils.isEmpty(targetCode)) {
                        DetailActivity.start(BLKGActivity.this, "crunchies_song", targetCode, true);
                    } else if (Config.ENTRY_TYPE.equals("column") && "user_radio".equals(recCode)) {
                        DetailActivity.start(BLKGActivity.this, "user_radio ", targetCode, true);
                    } else if (Config.ENTRY_TYPE.equals("column") && "radio_detail".equals
                            (recCode)) {
                        DetailActivity.start(BLKGActivity.this, "radio_detail", targetCode, true);
                    } else if (Config.ENTRY_TYPE.equals("column") && "free".equals(recCode)) {
                        FreeRegionActivity.startByCode(BLKGActivity.this, targetCode);
                    } else if (Config.ENTRY_TYPE.equals("column") && "have_some".equals
                            (recCode)) {
                        PersonActivity.start(BLKGActivity.this, "have_some", true);
                    } else if (Config.ENTRY_TYPE.equals("column") && "my_favorite".equals
                            (recCode)) {
                        PersonActivity.start(BLKGActivity.this, "my_favorite", true);
                    } else if (Config.ENTRY_TYPE.equals("column") && "my_radio".equals
                            (recCode)) {
                        PersonActivity.start(BLKGActivity.this, "my_radio", true);
                    } else if (Config.ENTRY_TYPE.equals("column") && "history_vod".equals
                            (recCode)) {
                        PersonActivity.start(BLKGActivity.this, "history_vod", true);
                    } else if (Config.ENTRY_TYPE.equals("column") && "main_page".equals
                            (recCode)) {
                        // Passes targetCode to MainActivity through Config.COLUMN_TYPE rather than
                        // through the intent.
                        Config.COLUMN_TYPE = targetCode;
                        Intent intent = new Intent(BLKGActivity.this, MainActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(BLKGActivity.this, MainActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(BLKGActivity.this, MainActivity.class);
                    startActivity(intent);
                }

                // Clearing taskTop before finish makes any later launch message, such as one from
                // a second login callback, do nothing.
                taskTop = false;
                finish();
            }
        }
    };

    /**
     * 获取本地缓存的欢迎页背景图片
     *
     * @return 欢迎页
     */
    private Bitmap getWelcomeBg() {
        // Returns the cached start image only when a launcher config is cached, its time window
        // contains now and files/blkg_cache/welcome_bg.jpg exists; otherwise it returns null.
        // BitmapFactory.decodeFile also returns null for an undecodable file, which callers treat
        // like a missing one.
        String configStr = AppCacheUtil.getInstance().get(getApplicationContext(),
                "launcher_config");
        Log.i("BLKGActivity", "get load welcome bg 1 ：" + configStr);
        if (!StringUtils.isEmpty(configStr)) {
            LauncherResponse response = GsonUtil.fromJson(configStr, LauncherResponse.class);

            if (!isInTime(response)) {
                Log.i("BLKGActivity", "get load welcome bg 2 ：" + configStr);
                return null;
            }

            String imagePath = getFilesDir() + File.separator + "blkg_cache" + File.separator +
                    "welcome_bg.jpg";
            File file = new File(imagePath);
            if (file.exists()) {
                Log.i("BLKGActivity", "get load welcome bg ：" + imagePath);
                return BitmapFactory.decodeFile(imagePath);
            }

        }

        return null;
    }

    /**
     * 判断是否在时间范围内，未配置结束时间时视为在范围内
     *
     * @param response 配置
     * @return 是否在时间范围内
     */
    private boolean isInTime(LauncherResponse response) {
        // The window includes the start time and excludes the end time, both parsed as yyyy-MM-dd
        // HH:mm:ss in the device time zone. A missing start time counts as out of range, and an
        // unparsable time also counts as out of range. Now equal to the start time is in range;
        // now equal to the end time is out.
        if (response == null || StringUtils.isEmpty(response.getStartTime())) {
            return false;
        }
        if (StringUtils.isEmpty(response.getEndTime())) {
            return true;
        }

        boolean isInDuration = true;

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Log.i("BLKGActivity", "startTime : " + response.getStartTime() + " endTime : " + response
                .getEndTime());
        try {
            Date startDate = format.parse(response.getStartTime());
            Date endDate = format.parse(response.getEndTime());
            long currentTime = System.currentTimeMillis();
            if (currentTime < startDate.getTime() || currentTime >= endDate.getTime()) {
                isInDuration = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            isInDuration = false;
        }

        return isInDuration;
    }


    /**
     * 是否需要播放视频
     *
     * @return 是否需要播放视频
     */
    private boolean needPlayVideo() {
        // The result is the constant false, so both callers take the still-image branch.
        return false;
    }

    /**
     * 是否需要保存配置信息
     *
     * @param response 新的配置
     * @return 是否需要保存配置信息
     */
    private boolean needSaveConfig(LauncherResponse response) {
        // With a video URL, the config counts as new when nothing is cached or when the video URL
        // or end time differs from the cached config; a null end time compares as empty. Without a
        // video URL, it counts as new when the start image differs from the stored welcome_bg
        // value, and an empty image means no change. Example: an unchanged video URL with a
        // changed end time returns true.
        if (response == null) {
            return false;
        }

        String playUrl = response.getVideoUrl();
        if (!StringUtils.isEmpty(playUrl)) {

            String configStr = AppCacheUtil.getInstance().get(getApplicationContext(),
                    "launcher_config");
            if (StringUtils.isEmpty(configStr)) {
                return true;
            }

            LauncherResponse oldResponse = GsonUtil.fromJson(configStr, LauncherResponse.class);
            String endTime = StringUtils.emptyIfNull(response.getEndTime());
            if (!playUrl.equals(oldResponse.getVideoUrl()) || !endTime.equals(oldResponse.getEndTime())) {
                return true;
            }
        } else {
            if (needDownloadUrl(response.getStartImage())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 保存配置信息
     *
     * @param response 配置
     */
    private void saveConfig(LauncherResponse response) {
        // Serialises the whole response to JSON under launcher_config, which getWelcomeBg and
        // needSaveConfig read back.
        if (response == null) {
            return;
        }

        String configStr = GsonUtil.toJson(response);

        //缓存AppCache
        AppCacheUtil.getInstance().save(getApplicationContext(),
                "launcher_config", configStr);
    }

    /**
     * 下载欢迎页背景图片
     *
     * @param response 配置
     */
    private void downloadWelcomBg(final LauncherResponse response) {
        // Resolves the start image to a full URL and, when that differs from the stored welcome_bg
        // value, downloads it to files/blkg_cache/welcome_bg.jpg, creating the folder first. The
        // config is cached only after the download succeeds, so a failed download leaves the
        // previous config in place.
        if (response == null || StringUtils.isEmpty(response.getStartImage())) {
            return;
        }

        File dir = new File(getFilesDir() + File.separator + "blkg_cache");
        if (!dir.exists()) {
            dir.mkdirs();
        }

        final String url = ImageHelper.INSTANCE.getImageUrl(response.getStartImage());
        if (needDownloadUrl(url)) {
            String savePath = getFilesDir() + File.separator + "blkg_cache" + File.separator +
                    "welcome_bg.jpg";
            File file = new File(savePath);
            DownloadUtils.download(url, file, new DownLoadCallBack() {
                @Override
                public void onDownloadStart() {
                }

                @Override
                public void onDownloadLoading(int progress, long totalSize, long currentSize) {
                }

                @Override
                public void onDownloadStop() {
                }

                @Override
                public void onDownloadFail(String errorMsg) {
                }

                @Override
                public void onDownloadSucceed() {
                    saveConfig(response);
                    Log.i("BLKGActivity", "onDownloadSucceed ：" + url);
                }
            });
        }
    }

    /**
     * 是否需要下载url
     *
     * @param url url
     * @return 是否需要下载url
     */
    private boolean needDownloadUrl(String url) {
        // True for a non-empty url that differs from the value stored under welcome_bg; an empty
        // url never needs downloading.
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        String oldUrl = AppCacheUtil.getInstance().get(getApplicationContext(),
                "welcome_bg");
        return !url.equals(oldUrl);
    }

    @Override
    protected void onRequestPermissionsResult(int responseCode, ArrayList<String> grantedPermissions, ArrayList<String> deniedPermissions, ArrayList<String> deniedNeverAskPermissions) {
        // Runs initSplashBg whatever the outcome; requestAuth checks both storage permissions
        // again later and stops if either is still denied.
        super.onRequestPermissionsResult(responseCode, grantedPermissions, deniedPermissions, deniedNeverAskPermissions);
        initSplashBg();
    }

    private void checkNewtvLogin() {
        // Initialises the channel login SDK and handles its result on the UI thread. Success
        // initialises the log SDK, uploads the start-up log entries and moves on to
        // checkNewtvOpenAd. Failure uploads a failure entry, shows a toast and calls
        // afterHomePressed after 3000 ms through mHandler.
        NewTvOttLoginUtil.getInstance().initSDK(this, BaseConfig.CHANNEL_CODE, new NewTvOttLoginUtil.OnLoginCallback() {
            @Override
            public void loginResult(boolean isSuccess, String code, String userToken, String msg) {
                Log.d("NewTv", "未来电视sdk认证结果： " + isSuccess);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isSuccess) {
                            NewTvLogUtil.getInstance().initLogSDK(BLKGActivity.this, BaseConfig.CHANNEL_CODE);
                            NewTvLogUtil.getInstance().logUpload(10, "0," + NewTvOttLoginUtil.getInstance().getVersionType() + "," + NewTvOttLoginUtil.getInstance().getVersionCode());
                            NewTvLogUtil.getInstance().logUpload(88, "0,V6.3.8");
                            checkNewtvOpenAd();
                        } else {
                            NewTvLogUtil.getInstance().logUpload(10, "1," + NewTvOttLoginUtil.getInstance().getVersionType() + "," + NewTvOttLoginUtil.getInstance().getVersionCode());
                            showToast("认证失败[失败原因:" + "初始化失败" + "],APK即将退出！");
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    afterHomePressed();
                                }
                            }, 3000);
                        }
                    }
                });


            }
        });
    }


    private void checkNewtvOpenAd() {
        // Uses only the first open-screen ad and that ad's first material. When both exist, it
        // reports the ad, uploads two log lines built from mid, aid and the material id, differing
        // only in their first field, and then shows the material with a countdown. It returns
        // there, so requestAuth waits for the countdown to end. Otherwise it shows the same splash
        // as the default path and calls requestWelcomeBg.
        NewTvAdUtil.getInstance().initAdSDK(this, BaseConfig.CHANNEL_CODE);
        List<NewTvAdBean> adBeans = NewTvAdUtil.getInstance().getAD("open", "0");
        if (adBeans != null && adBeans.size() > 0) {
            NewTvAdBean adBean = adBeans.get(0);
            if (adBean != null) {
                List<NewTvAdMaterialBean> materials = adBean.getMaterials();
                if (materials != null && materials.size() > 0) {
                    Log.i("ywy", "materials-->" + adBean.toString());
                    NewTvAdMaterialBean adMaterialBean = materials.get(0);
                    if (adMaterialBean != null) {
                        int mid = adBean.getMid();
                        int aid = adBean.getAid();
                        int id = adMaterialBean.getId();
                        NewTvAdUtil.getInstance().report(mid + "", aid + "", id + "", "0");
                        String clickLog = "0,0,0," + mid + "," + aid + "," + id + ",0";
                        NewTvLogUtil.getInstance().logUpload(6, clickLog);

                        String exposureLog = "1,0,0," + mid + "," + aid + "," + id + ",0";
                        NewTvLogUtil.getInstance().logUpload(6, exposureLog);
                        String file_path = adMaterialBean.getFile_path();
                        int play_time = adMaterialBean.getPlay_time();
                        Log.i("ywy", "play_time-->" + play_time);
                        newtvAdShowAndCountDown(file_path, play_time);
                        return;
                    }
                }

            }


        }
        if (needPlayVideo()) {
            ivBg.setImageResource(R.drawable.welcome_default);
            player = new IJKPlayerNew();
            startPlay(playUrl);
        } else {
            layoutContainer.setVisibility(View.GONE);
            Bitmap bitmap = getWelcomeBg();
            if (bitmap != null) {
                ivBg.setImageBitmap(bitmap);
            } else {
                ivBg.setImageResource(R.drawable.welcome_default);
            }
        }

        requestWelcomeBg();

    }

    /**
     * Countdown label; created in newtvAdShowAndCountDown once the ad image is ready and updated
     * by mHandler.
     */
    private TextView mTvCountDown;
    /**
     * Bound to the looper of the thread that constructs the activity. A message's what is the
     * number of seconds left: each tick sets appInited, shows the count and schedules what - 1 one
     * second later, and 0 calls requestAuth. For play_time 3 the label shows 3, 2 and 1 at 0, 1
     * and 2 seconds, and auth starts at 3 seconds.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                requestAuth();
            } else {
                appInited = true;
                mTvCountDown.setText("广告剩余" + msg.what + "秒");
                mHandler.sendEmptyMessageDelayed(msg.what - 1, 1 * 1000);
            }

        }
    };

    /**
     * Loads the material image with Glide. Once it is ready, the image becomes the splash view's
     * background, a white 15sp label is added at the top right with 20dp margins above the
     * content, and the countdown starts with play_time. The label is created before the first
     * message, so the handler has a view to write to.
     */
    private void newtvAdShowAndCountDown(String file_path, final int play_time) {
        GlideApp.with(this)
                .load(file_path)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable>
                            transition) {
                        if (resource != null) {
                            ivBg.setBackground(resource);
                        }
                        mTvCountDown = new TextView(BLKGActivity.this);
                        FrameLayout.LayoutParams textViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout
                                .LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        mTvCountDown.setTextColor(Color.WHITE);
                        mTvCountDown.setBackgroundColor(Color.TRANSPARENT);
                        mTvCountDown.setTextSize(15);
                        textViewLayoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
                        textViewLayoutParams.setMargins(0, DisplayUtils.dip2px(BLKGActivity.this, 20), DisplayUtils.dip2px
                                (BLKGActivity.this, 20), 0);
                        mTvCountDown.setLayoutParams(textViewLayoutParams);
                        BLKGActivity.this.addContentView(mTvCountDown, textViewLayoutParams);
                        mTvCountDown.bringToFront();
                        mHandler.sendEmptyMessage(play_time);
                    }
                });
    }


    /**
     * Starts auth alongside the splash ad with isDelayStartHome set, so a login that finishes
     * first does not navigate. Every end of the ad (failure, finish, skip or close) sets appInited
     * and calls gotoHomeActivity; all except failure also log an access with the splash target.
     */
    private void showDangbeiAd() {
        isDelayStartHome = true;
        requestAuth();
        IAdContainer adContainer = DangbeiAdManager.getInstance().createSplashAdContainer(this);
        adContainer.open(false);
        adContainer.setOnAdDisplayListener(new OnDangbeiAdDisplayListener() {
            @Override
            public void onFailed(Throwable throwable) {
                super.onFailed(throwable);
                appInited = true;
                gotoHomeActivity();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                appInited = true;
                AppLogHelper.addDangbeiAdAccessLog(Config.DANGBEI_SPLASH_AD_TARTGET);
                gotoHomeActivity();
            }

            @Override
            public void onSkipped() {
                super.onSkipped();
                appInited = true;
                AppLogHelper.addDangbeiAdAccessLog(Config.DANGBEI_SPLASH_AD_TARTGET);
                gotoHomeActivity();
            }

            @Override
            public void onClosed() {
                super.onClosed();
                appInited = true;
                AppLogHelper.addDangbeiAdAccessLog(Config.DANGBEI_SPLASH_AD_TARTGET);
                gotoHomeActivity();
            }
        });
    }


    /**
     * Requests the ad column from the EPG and sets one Config flag per known group name from the
     * first metadata item's label, where only "1" means enabled. Groups with no items and unknown
     * names are skipped. The splash flag then chooses between showing the splash ad and calling
     * requestAuth directly, and a request error also goes straight to auth.
     */
    private void getAdConfig() {
        EpgRequest request = new EpgRequest("blkg_channel_ad_column",
                Config.EPG_APP_VERSION);
        NetHelper.getInstance().requestEpg(request, new NetCallback<EpgResponse>() {
            @Override
            public void onSuccess(EpgResponse response) {

                for (Group group : response.getEpg().getGroupList()) {
                    List<Metadata> metadataList = group.getMetadataList();
                    String name = group.getName();
                    if (metadataList.size() == 0) {
                        continue;
                    } else {
                        switch (name) {
                            case "splash_ad":
                                Config.DANGBEI_SPLASH_AD = metadataList.get(0).getLabel().equals("1");
                                break;
                            case "videopre_ad":
                                Config.DANGBEI_VIDEOPRE_AD = metadataList.get(0).getLabel().equals("1");
                                break;
                            case "videopause_ad":
                                Config.DANGBEI_VIDEOPAUSE_AD = metadataList.get(0).getLabel().equals("1");
                                break;
                            case "exit_ad":
                                Config.DANGBEI_EXIT_AD = metadataList.get(0).getLabel().equals("1");
                                break;
                            case "videopre_small_ad":
                                Config.DANGBEI_VIDEOPRE_AD_SMALL_VOD = metadataList.get(0).getLabel().equals("1");
                                break;
                        }
                    }

                }

                if (Config.DANGBEI_SPLASH_AD) {
                    showDangbeiAd();
                } else {
                    requestAuth();
                }
            }

            @Override
            public void onError(String errorMsg) {
                // 请求广告配置失败
                requestAuth();
            }
        });
    }


}
