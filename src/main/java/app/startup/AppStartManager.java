/*
 * Drives app startup as a lazily created singleton: it gets a user id, authenticates through
 * AuthManager, settles the order type either directly or through a whitelist request, stores the
 * results in UserConfig and posts each stage to mStartState. Only the first completed
 * authentication after resetState starts login, settings, theme, tags, user info, play list,
 * favorites, startup-media checks and the UDP server. The theme branch compares the server theme
 * with the saved skin, loads a new skin through SkinManager when the codes differ, then reports
 * the dressed theme, which refetches the user skin. Startup video and image settings go to the
 * "sp_blkg" preferences.
 */
package app.startup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.torrono.androidframework.TvApplicationLike;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.enums.StartProcessEnum;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.request.DressGoodsRequest;
import com.torrono.kalaok2.net.respone.CheckWhiteListResponse;
import com.torrono.kalaok2.net.respone.DefaultThemeBean;
import com.torrono.kalaok2.net.respone.StartUpResponse;
import com.torrono.kalaok2.net.respone.UserInfoBean;
import com.torrono.kalaok2.util.MicUdpServerUtil;
import com.torrono.libnetwork.ApiResponse;
import com.torrono.libnetwork.request.PostRequest;
import com.torrono.libnetwork.response.Callback;
import com.torrono.skinlibrary.loader.ThemeBean;
import com.torrono.tv.lib.log.enums.ExceptionTypeEnum;

import app.config.BaseConfig;
import app.config.OrderTypeKeys;
import app.config.UserConfig;
import app.config.AppConfig;
import app.config.FavoritesManager;
import app.config.FreeStrategyHelper;
import app.config.ImageLoader;
import app.config.LoginHelper;
import app.core.log.Logger;
import app.util.Toaster;
import app.diagnostic.LogReporter;
import app.download.DownloadListener;
import app.download.DownloadListenerHelper;
import app.download.DownloadTask;
import app.im.ImHelper;
import app.im.ImUserState;
import app.net.HttpManager;
import app.play.content.LocalPlayManager;
import app.prefs.PrefsUtil;
import app.tracklog.TrackLogger;
import app.util.DisplayUtils;
import skin.SkinConfig;
import app.util.StringUtils;
import app.util.UserInfoUtils;
import app.web.login.AuthManager;
import skin.SkinTarget;
import skin.inflater.SkinManager;

import java.io.File;
import java.util.ArrayList;

/**
 * 应用启动管理类：处理应用启动流程中的各种逻辑
 * 包括用户认证、系统设置获取、主题加载等核心功能
 */

public class AppStartManager {
    /**
     * Used as the log tag for every Log and Logger call in this class.
     */
    public static final String TAG = "o";
    
    // 构造函数初始化应用上下文和状态
    public AppStartManager() {
        // Kept for AuthManager construction and for the cache directory built in
        // parseAndSaveStartUpInfo.
        appContext = TvApplicationLike.getAppContext();
        // Field initializers run before this body, so mStartState already exists here even though
        // it is declared further down; setValue is the synchronous LiveData call and belongs on
        // the main thread, so the first getInstance call should happen there.
        resetState();
    }

    // 单例实现
    public static AppStartManager instance;
    
    public static AppStartManager getInstance() {
        // The instance is built on first use; the second null check inside the class lock stops
        // two threads that both passed the first check from each constructing one.
        if (instance == null) {
            synchronized (AppStartManager.class) {
                if (instance == null) {
                    instance = new AppStartManager();
                }
            }
        }
        return instance;
    }

    // 应用启动状态LiveData
    public MutableLiveData<StartProcessEnum> mStartState = new MutableLiveData<>();
    // 认证管理器
    public AuthManager mAuthManager;
    // 标记首次运行
    public boolean isOne = true;

    /**
     * 初始化系统设置
     * 登录成功后获取系统配置、默认主题、用户标签等信息
     */
    public final void initSystemSettings() {
        // 执行登录，成功后加载系统设置
     	LoginHelper.getInstance().login(new LoginHelper.LoginCallback() {
     		// 登录成功，获取系统设置
     		@Override
     		public void onLoginSuccess() {
     			// Runs only after a successful login; the four requests are enqueued
     			// independently, so their replies can arrive in any order.
     			fetchSystemSettings();
     			fetchDefaultTheme();
     			fetchUserTags();
     			fetchUserInfo();
     		}

     		// 登录失败，仍尝试获取必要信息
     		@Override
     		public void onLoginFailed() {
     			// Without a login, settings and user info are skipped but theme and tags are still
     			// requested; GET_SYSTEM_SET_FAIL is one of the two states that let a non-forced
     			// startAuth run again.
     			fetchDefaultTheme();
     			fetchUserTags();
     			mStartState.postValue(StartProcessEnum.GET_SYSTEM_SET_FAIL);
     		}
     	});
    }
    
    /**
     * 获取用户信息
     * 从服务器获取昵称、头像、性别等用户信息
     */
    public final void fetchUserInfo() {
        ((PostRequest) HttpManager.newPostRequest("blkg/user/get-user-info")
                .addParam("appCode", BaseConfig.appKey))
                .addParam("userId", UserConfig.getUserId())
                .addParam("signCode", "40001")
                .enqueue(new ApiCallback<ApiResponse<UserInfoBean>, UserInfoBean>() {
                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onApiSuccess(UserInfoBean userInfoBean) {
                        // A null body returns before the IM reconnect, so the reconnect only
                        // happens on a non-null result or on an error.
                        if (userInfoBean == null) {
                            return;
                        }
                        // Avatar paths go through ImageLoader.resolveUrl before being stored.
                        UserConfig.setNickName(userInfoBean.getNickname());
                        UserConfig.setUserAvatar(ImageLoader.resolveUrl(userInfoBean.getHeadUrl()));
                        // 性别转换并设置
                        ImUserState.getInstance().setSex("M".equals(userInfoBean.getGender()) ? 1 : 0);
                        // A null signature is stored as an empty string.
                        ImUserState.getInstance().setNote(StringUtils.emptyIfNull(userInfoBean.getSignature()));
                        // Reconnect runs after the nickname, avatar, sex and note have been
                        // updated.
                        ImHelper.retryConnect();
                    }

                    @Override
                    public void onError(int code, String message) {
                        // Keeps the ApiCallback default error handling, then still attempts the IM
                        // reconnect.
                        super.onError(code, message);
                        ImHelper.retryConnect();
                    }
                });
    }

    /**
     * 获取用户皮肤配置及昵称、头像
     */
    public final void fetchUserSkin() {
        ((PostRequest) HttpManager.newPostRequest("blkg/user/get-user-info")
                .addParam("appCode", BaseConfig.appKey))
                .addParam("userId", UserConfig.getUserId())
                .addParam("signCode", "40001")
                .enqueue(new ApiCallback<ApiResponse<UserInfoBean>, UserInfoBean>() {
                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onApiSuccess(UserInfoBean userInfoBean) {
                        // Same endpoint and parameters as fetchUserInfo, but this one stores the
                        // skin JSON and leaves the IM profile alone; errors fall to the
                        // ApiCallback default since no onError is overridden.
                        if (userInfoBean == null) {
                            return;
                        }
                        // The skin value is saved exactly as the server returns it, for SkinConfig
                        // to read later.
                        SkinConfig.saveSkinJson(userInfoBean.getSkin());
                        UserConfig.setNickName(userInfoBean.getNickname());
                        UserConfig.setUserAvatar(ImageLoader.resolveUrl(userInfoBean.getHeadUrl()));
                    }
                });
    }

    /**
     * 获取系统设置信息
     */
    public void fetchSystemSettings() {
        // 从服务器获取系统设置
        AppConfig.fetchUserSetting(new AppConfig.SettingCallback() {
            @Override
            public void onSuccess() {
                // Posting GET_SYSTEM_SET_FAIL keeps the state inside the startAuth gate, so a
                // later non-forced startAuth will authenticate again.
                mStartState.postValue(StartProcessEnum.GET_SYSTEM_SET_FAIL);
            }

            @Override
            public void onFailure() {
                // GET_SYSTEM_SET_SUCCESS is outside the startAuth gate, so later non-forced
                // startAuth calls do nothing; the free strategy list is loaded only on this path.
                mStartState.postValue(StartProcessEnum.GET_SYSTEM_SET_SUCCESS);
                FreeStrategyHelper.getInstance().loadStrategyList();
            }
        });
    }

    /**
     * 重置应用状态
     */
    public void resetState() {
        // Re-arms the one-time startup block inside completeAuth.
        isOne = true;
        // INIT is one of the states that lets startAuth proceed without forcing.
        mStartState.setValue(StartProcessEnum.INIT);
    }

    // 应用上下文
    public Context appContext;

    /**
     * 启动认证流程
     * 获取用户ID并进行认证
     * @param forceAuth 是否强制认证
     */
    public void startAuth(boolean forceAuth) {
        // 初始化认证管理器
        if (mAuthManager == null) {
            // Created once and reused; authListener is a field initializer, so it is already set
            // when this runs.
            mAuthManager = new AuthManager(appContext, authListener);
        }

        // getValue returns the last dispatched value; a value just sent with postValue is not
        // visible until the main thread delivers it.
        Log.d(TAG, "startAuth() - 当前状态： " + mStartState.getValue());

        // 判断是否允许触发授权
        boolean isAllowAuth = StartProcessEnum.INIT.equals(mStartState.getValue())
                || StartProcessEnum.GET_SYSTEM_SET_FAIL.equals(mStartState.getValue());

        // Example: state GET_USER_ID_SUCCESS with forceAuth false skips authentication, while the
        // same state with forceAuth true runs it.
        if (isAllowAuth || forceAuth) {
            // 调用认证流程
            mAuthManager.startAuth(BaseConfig.channel);
        }
    }

    // 认证成功/失败回调
    public AuthManager.AuthCallback authListener = new AuthManager.AuthCallback() {
        /**
         * 认证成功回调
         * @param userId 用户ID
         * @param orderTypeKey 订单类型
         * @param extras 附加信息
         */
        @Override
        public void onAuthSuccess(String userId, String orderTypeKey, String extras) {
        	Logger.info(TAG, "鉴权成功"
        			+ ",onAuthSuccess() called with: userId = ["
        			+ userId
        			+ "], orderType = [" + orderTypeKey + "], extras = ["
        			+ extras + "]");

        	// A non-null, non-default order type finishes at once; null or the default one, for
        	// example orderTypeKey null, goes to checkWhiteList to decide.
        	if (orderTypeKey != null && !OrderTypeKeys.defaultOrderType.equals(orderTypeKey)) {
        		// 订单类型不为空且不是默认订单类型，则流程完成
        		completeAuth(userId, orderTypeKey, StartProcessEnum.GET_ORDER_TYPE_SUCCESS);
        	} else {
        		// 否则，请求一次鉴权白名单，由鉴权白名单接口决定订单类型
        		checkWhiteList(userId);
        	}
        }

        /**
         * 认证失败回调
         * @param msg 错误信息
         */
        @Override
        public void onAuthError(String msg) {
            // Reports, logs, shows a toast and posts GET_USER_ID_FAIL; that state is outside the
            // startAuth gate, so only a forced call retries authentication.
            LogReporter.reportException(ExceptionTypeEnum.AUTH_FAILED, msg, msg);
            Logger.info(TAG, "获取userId失败: " + msg);
            Toaster.getInstance().show("获取userId失败");
            mStartState.postValue(StartProcessEnum.GET_USER_ID_FAIL);
        }
    };

	/**
	 * 检查白名单，由接口返回用户的订单类型
	 * 
	 * @param userId 用户ID
	 */
	public final void checkWhiteList(final String userId) {
		((PostRequest) HttpManager
				.newPostRequest("gsg/listitem/check")
				.addParam("appCode", BaseConfig.appKey)).addParam("code", userId)
				.addParam("groupCode", "white")
				.enqueue(new Callback<ApiResponse<CheckWhiteListResponse>>() {

					@Override
					public void onError(ApiResponse<CheckWhiteListResponse> response) {
						// A failed whitelist request does not stop startup: it completes with the
						// default order type and marks the order-type step as failed.
						Logger.info(TAG, "白名单鉴权请求失败");
						// 如果在白名单鉴权接口上遇到异常，则暂时按默认订单类型继续流程
						completeAuth(userId, OrderTypeKeys.defaultOrderType,
								StartProcessEnum.GET_ORDER_TYPE_FAIL);
					}

					@Override
					public void onSuccess(ApiResponse<CheckWhiteListResponse> response) {
						String orderTypeKey = null;
						// The alternative order type is chosen only when the response, its data
						// and isExist are all present and true; any missing part falls back to the
						// default.
						if (response != null && response.getData() != null && response.getData().isExist()) {
							// 如果用户在白名单上，则按替代订单类型继续流程
							orderTypeKey = OrderTypeKeys.altOrderTypeKey;
						} else {
							// 如果用户不在白名单上，则按默认订单类型继续流程
							orderTypeKey = OrderTypeKeys.defaultOrderType;
						}

						Logger.info(
								TAG,
								"白名单鉴权请求成功" + " orderType = ["
										+ orderTypeKey + "]");
						// A successful request is reported as GET_ORDER_TYPE_SUCCESS whichever
						// order type was picked.
						completeAuth(userId, orderTypeKey,
								StartProcessEnum.GET_ORDER_TYPE_SUCCESS);
					}
	
				});
	}
    
    /**
     * 完成认证流程
     * @param userId 用户ID
     * @param orderType 订单类型
     * @param orderTypeStatus 订单类型状态
     */
    public final void completeAuth(String userId, String orderType,
                              StartProcessEnum orderTypeStatus) {
        // The id and order type are stored before the state posts, so observers reading UserConfig
        // see the new values.
        UserConfig.setUserId(userId);
        UserConfig.setOrderType(orderType);
        LoginHelper.getInstance().setDebugFlag(true);
        // Two postValue calls in a row can merge: if the main thread has not yet delivered the
        // first, observers receive only orderTypeStatus.
        mStartState.postValue(StartProcessEnum.GET_USER_ID_SUCCESS);
        mStartState.postValue(orderTypeStatus);
        Logger.info(TAG, "鉴权流程完成，userId-->" + userId + ", orderType--> " + orderType);
        
        // 首次认证成功，执行启动初始化
        if (isOne) {
            // Cleared before the work starts, so repeat authentications, forced or through the
            // whitelist, skip this block until resetState sets it back.
            isOne = false;
            // Records device startup with user id, device id, session id, package name and screen
            // resolution.
            TrackLogger.getInstance().logDeviceStartup(UserConfig.getUserId(),
                    DisplayUtils.getDeviceId(TvApplicationLike.getAppContext()),
                    UserConfig.sessionId, TvApplicationLike.getAppContext().getPackageName(),
                    DisplayUtils.getScreenResolution());

            // Starts login, which then fetches settings, theme, tags and user info.
            initSystemSettings();

            // 启动时查询一次播放列表和收藏列表
            LocalPlayManager.getInstance().getPlayList(true);
            FavoritesManager.getInstance().getFavorites(true);

            // 获取开机视频或图片配置
            validateStartup();
            // 启动 udp server
            MicUdpServerUtil.getInstance().startServer();
        }
    }

    /**
     * Set only when the server configures a specific theme; holds the most recent code from
     * fetchDefaultTheme.
     */
    public String themeCode; // 主题code

    /**
     * 获取默认主题
     */
    public void fetchDefaultTheme() {
        ((PostRequest) HttpManager.newPostRequest("blkg/gift/get-default-theme")
            .addParam("appCode",BaseConfig.appKey))
           .addParam("userId",UserConfig.getUserId())
		   .enqueue(new ApiCallback<ApiResponse<DefaultThemeBean>, DefaultThemeBean>() {
			   @Override
			   public void onApiSuccess(DefaultThemeBean t) {
				   if (t == null) {
					   return;
				   }
				   int themeType = t.getThemeType();
				   String themePath = t.getThemePath();
				   // A specific theme needs themeType 1 and a non-empty path; for example
				   // themeType 2 with any path, or themeType 1 with an empty path, uses the
				   // default branch.
				   if (themeType != 1 || TextUtils.isEmpty(themePath)) {// 没有配置特定主题
					   Logger.debug("Theme", "onSuccess: 使用默认主题");
					   // Only when a custom skin is active: the bean is changed to themeId "0" and
					   // imageUrl "{}", reported with dressUp false, and the default skin
					   // restored; if the default skin is already active nothing happens.
					   if (!SkinConfig.isDefaultSkin(TvApplicationLike.getAppContext())) { //当前主题不是默认主题
					   t.setThemeId("0");
					   t.setImageUrl("{}");
					   updateDressedTheme(t, false);
					   SkinManager.getInstance().restoreDefaultSkin();
				   }
				   } else {// 使用特定主题
					   Logger.debug("ApiCallback", "onSuccess: 配置了特定主题--->" + themePath);
					   // Builds the target theme from the response with its path resolved by
					   // ImageLoader.resolveUrl.
					   ThemeBean theme = new ThemeBean();

					   // 设置主题信息
					   themeCode = t.getThemeCode();
					   theme.setThemeCode(themeCode);
					   theme.setThemeName(t.getThemeName());
					   theme.setThemePath(ImageLoader.resolveUrl(themePath));
					   theme.setUseInLaunching(t.isUseInLaunching());

					   // 判断当前皮肤与目标皮肤是否相同
					   String customPath;
					   ThemeBean lastTheme;
					   // The saved custom path is JSON that Gson turns back into a ThemeBean so
					   // its code can be compared.
					   if (!SkinConfig.isDefaultSkin(TvApplicationLike.getAppContext())) { //当前主题不是默认主题
						   customPath = SkinConfig.getCustomPath(TvApplicationLike.getAppContext());
						   Logger.debug("Theme", "保存的皮肤主题地址:" + customPath);
						   lastTheme = new Gson().fromJson(customPath, ThemeBean.class);
						   // Equal codes mean the skin is already applied: the dressed state is
						   // reported with dressUp true and no download starts.
						   if (lastTheme.getThemeCode().equals(theme.getThemeCode())) {
							   Logger.debug("Theme", "onSuccess: 当前主题与接口获取一致");
							   updateDressedTheme(t, true);
							   return;
						   }
					   }
					   Logger.debug("Theme", "onSuccess:当前主题与接口获取不一致,需要重新下载主题 ");
					   // Reached when the default skin is active or the codes differ; SkinManager
					   // loads the new theme and calls back into the target below.
					   SkinManager.getInstance().loadSkin(theme, new SkinTarget() {
						   @Override
						   public void onStart() {
						   }

						   @Override
						   public void applyColor(int progress) {
							   // Progress is only logged.
							   Log.d("Theme", "onProgress() called with: progress = [" + progress + "]");
						   }

						   @Override
						   public void applyPath(String skinPluginPath) {
							   Logger.debug("Theme", "onFailed: 切换主题失败");
							   // Restores the default skin only when the default skin is the
							   // current one.
							   if (SkinConfig.isDefaultSkin(TvApplicationLike.getAppContext())) { //当前主题是默认主题
								   SkinManager.getInstance().restoreDefaultSkin();
							   }
						   }

						   @Override
						   public void apply() {
							   Logger.debug("Theme", " loadSkin onSuccess: 切换主题成功");
							   // After the new skin is applied, the server is told it is dressed,
							   // which refetches the user skin.
							   updateDressedTheme(t, true);
						   }
					   });
				   }
			   }

			   @Override
			   public void onError(int errCode, String errMsg) {
				   // A failed request only logs; the current skin stays as it is.
				   Logger.debug("Theme", "获取默认主题失败");
			   }
		   });
    }

    /**
     * 获取用户ID后启动认证流程
     * @param forceAuth 是否强制认证
     */
    public void fetchUserIdAndAuth(boolean forceAuth) {
        // The id is stored even when empty; authentication starts only for a non-empty id and is
        // still subject to the startAuth state gate.
        UserInfoUtils.initUserInfo(TvApplicationLike.getAppContext(), userId -> {
            UserConfig.setUserId(userId);
            if (!TextUtils.isEmpty(userId)) {
                startAuth(forceAuth);
            } else {
                Toaster.getInstance().show("获取用户ID失败，请退出重试！");
            }
        });
    }

    /**
     * 异步获取用户ID
     * @param callback 回调函数
     */
	public void setOnUserIdFetched(UserInfoUtils.UserInfoCallback callback) {
        // Passes the caller's callback straight through; nothing is stored by this method.
        UserInfoUtils.initUserInfo(TvApplicationLike.getAppContext(), callback);
	}

    /**
     * 获取用户标签
     */
	public void fetchUserTags() {
		((PostRequest) HttpManager.newPostRequest("blkg/user/get-user-tags")
				.addParam("appCode", BaseConfig.appKey))
				.addParam("userId", UserConfig.getUserId())
				.enqueue(
						new ApiCallback<ApiResponse<ArrayList<String>>, ArrayList<String>>() {
							@Override
							public void onApiSuccess(ArrayList<String> t) {
								// A non-empty list sets the flag to true; a null or empty list
								// leaves the stored value unchanged.
								if (t != null && t.size() > 0) {
                                    PrefsUtil.putBoolean("sp_blkg", "save_preference_more_than_one", true);
                                }
							}

							@Override
							public void onError(int errCode, String errMsg) {
								// Keeps the ApiCallback default handling, then shows a toast and
								// sets the flag to false.
								super.onError(errCode, errMsg);
								Toaster.getInstance().showResource(
										R.string.get_user_tags_fail);
                                PrefsUtil.putBoolean("sp_blkg", "save_preference_more_than_one", false);
                            }
						});
	}
	
    /**
     * 校验启动参数，获取启动视频或图片
     */
	public void validateStartup() {
        ((PostRequest) HttpManager.newPostRequest("gsg/app/valid-startup")
                .addParam("appCode", BaseConfig.appKey))
                .enqueue(new Callback<ApiResponse<StartUpResponse>>() {
                    @Override
                    public void onError(ApiResponse<StartUpResponse> response) {
                        // A failed request is handled as an empty response, clearing all startup
                        // media settings.
                        parseAndSaveStartUpInfo(null);
                    }

                    @Override
                    public void onSuccess(ApiResponse<StartUpResponse> response) {
                        parseAndSaveStartUpInfo(response);
                    }
                });
    }

    /**
     * 解析并保存开机视频或图片配置
     * @param response 接口返回，失败时为null
     */
	 public final void parseAndSaveStartUpInfo(ApiResponse<StartUpResponse> response) {
         // Ends with a separator so isFileCached can append a bare file name.
         String startVideoAndPicCacheDir = appContext.getCacheDir().getPath() + File.separator + "startVideoAndPic" + File.separator;
         Log.d(TAG, "parseAndSaveStartUpInfo() called with: cacheDir = [" + startVideoAndPicCacheDir + "]");
         // 有数据时缓存开机视频或图片，否则清除缓存
         if (response != null && response.getData() != null) {
             //开机信息
             StartUpResponse data = response.getData();
             // Video wins only when the switch is "Y" and the URL is non-empty; that path returns
             // early, leaving the welcome image and show time as they were.
             if ("Y".equals(data.getStartVideoSwitch())) {
                 String startVideoUrl = StringUtils.emptyIfNull(data.getStartVideoUrl());
                 if (!TextUtils.isEmpty(startVideoUrl)) {
                     PrefsUtil.putString("sp_blkg", "welcomeVideo", startVideoUrl);
                     PrefsUtil.putBoolean("sp_blkg", "showVideo", true);
                     return;
                 }
             }
             // Reached with the switch off or an empty video URL: an empty image path clears
             // welcomeBg, otherwise the full URL is resourceUrl plus the returned path and is
             // cached.
             if (TextUtils.isEmpty(data.getImageUrl())){
                 PrefsUtil.putString("sp_blkg", "welcomeBg", "");
             } else {
                 String welcomeBgUrl = BaseConfig.resourceUrl + data.getImageUrl();
                 cacheWelcomeBg(welcomeBgUrl, startVideoAndPicCacheDir, "welcomeBg");
             }
             // The display duration is stored as returned, and showVideo is set false so the image
             // is used.
             PrefsUtil.putString("sp_blkg", "welcomeBgShowTime", data.getStartupDisplayDuration());
             PrefsUtil.putBoolean("sp_blkg", "showVideo", false);
         } else {
             // Null response or data clears the image, video and show flag, then removes the cache
             // folder.
             PrefsUtil.putString("sp_blkg", "welcomeBg", "");
             PrefsUtil.putString("sp_blkg", "welcomeVideo", "");
             PrefsUtil.putBoolean("sp_blkg", "showVideo", false);

             //清理开机信息
             File startVideoAndPicCacheDirFile = new File(startVideoAndPicCacheDir);
             if (startVideoAndPicCacheDirFile.exists()) {
                startVideoAndPicCacheDirFile.delete();
             }
             Log.d(TAG, "清空缓存信息");
         }
    }

    /**
     * 缓存欢迎页面背景图片
     * @param welcomeBgUrl 图片URL
     * @param startVideoAndPicCacheDir 缓存目录
     * @param fileWelcomeBg 保存文件路径所用的键名
     */
    public final void cacheWelcomeBg(String welcomeBgUrl, String startVideoAndPicCacheDir, String fileWelcomeBg) {
        // 检查文件是否已经缓存过了
        if (isFileCached(welcomeBgUrl, startVideoAndPicCacheDir)) {
            // An already cached file returns at once without rewriting welcomeBg, which keeps its
            // earlier value.
            Logger.info(TAG, "文件已经缓存过了: " + welcomeBgUrl);
            return;
        }
        // Downloads into the startup cache directory; the results below update the preference
        // named by fileWelcomeBg.
        DownloadTask.downloadToDir(welcomeBgUrl, 0, true, startVideoAndPicCacheDir, "", new DownloadListener() {

            @Override
            public void onStart() {
                DownloadListenerHelper.onStart(this);
            }

            @Override
            public void onError(int errorCode, String error) {
                // A failed download clears welcomeBg.
                PrefsUtil.putString("sp_blkg", "welcomeBg", "");
                Log.d(TAG, "文件下载失败：" + error);
            }

            @Override
            public void onCancel() {
                // Cancel and start are forwarded to DownloadListenerHelper, as is progress.
                DownloadListenerHelper.onEnd(this);
            }

            @Override
            public void onProgress(int progress, long current, long total) {
                DownloadListenerHelper.onProgress(this, progress, current, total);
            }

            @Override
            public void onSuccess(String filePath) {
                Logger.info(TAG, "文件下载成功: filePath = [" + filePath + "]");
                // Stores the downloaded file path under the key passed in by the caller.
                PrefsUtil.putString("sp_blkg", fileWelcomeBg, filePath);
            }
        });
    }


    /**
     * 检查文件是否已缓存
     * @param startVideoOrPicUrl 文件URL
     * @param startVideoAndPicCacheDir 缓存目录
     * @return 文件是否已缓存
     */
    public final boolean isFileCached(String startVideoOrPicUrl, String startVideoAndPicCacheDir) {
        // Example: "a/b/bg.png?v=2" gives "bg.png", so the check looks for the cache directory
        // plus "bg.png"; a URL without "/" uses the whole string.
        try {
            // 取URL中最后一个/之后、?之前的部分作为文件名
            String fileName = startVideoOrPicUrl.substring(startVideoOrPicUrl.lastIndexOf("/") + 1);
            if (!TextUtils.isEmpty(fileName) && fileName.contains("?")){
                fileName = fileName.substring(0, fileName.indexOf("?"));
            }
            File file = new File(startVideoAndPicCacheDir + fileName);
            if (file.exists()) {
                return true;
            }
        } catch (Exception e) {
            // Any exception, such as from a null URL, is printed and the method reports the file
            // as not cached.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 更新用户当前装扮的主题，成功后重新获取用户皮肤
     * @param theme 主题信息
     * @param dressUp 是否装扮
     */
    public final void updateDressedTheme(DefaultThemeBean theme, boolean dressUp) {
        // Built from the theme id and image URL with category "blkg_skin"; dressUp marks whether
        // the theme is being worn.
        DressGoodsRequest requestBean = new DressGoodsRequest();
        requestBean.setUserId(UserConfig.getUserId());
        requestBean.setGiftId(theme.getThemeId());
        requestBean.setCategoryCode("blkg_skin");
        requestBean.setImageUrl(theme.getImageUrl());
        requestBean.setDressUp(dressUp);

		((PostRequest) HttpManager.newPostRequest("blkg/gift/update-user-gift-status")
				.addObject(requestBean))
				.enqueue(new ApiCallback<ApiResponse<String>, String>() {
					@Override
					public void onApiSuccess(String response) {
						// On success the user info is fetched again to save the new skin JSON.
						fetchUserSkin();
					}

					@Override
					public void onError(int errCode, String errMsg) {
						// On error the default skin is restored.
						SkinManager.getInstance().restoreDefaultSkin();
					}
				});
    }

    /**
     * 获取启动状态LiveData
     * @return 启动状态
     */
    public MutableLiveData<StartProcessEnum> getStartState() {
        // Returns the same LiveData object as the public mStartState field.
        return mStartState;
    }

}
