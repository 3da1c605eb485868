/*
 * Holds the app's process-wide settings as public static fields that any class reads directly.
 * initConfig fills them from built-in constants, a channel code kept in shared preferences, and
 * manifest meta-data. overrideWeexConfig later replaces only the four weex endpoints. Until
 * initConfig runs, readers see the declared defaults or null. Calling initConfig again discards
 * any earlier override.
 */
package com.torrono.ott.lib.universal.common.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.torrono.ott.lib.log.utils.SPUtils;
import com.torrono.ott.lib.base.common.util.AppUtil;

public class BaseConfig {

    // 是否开启白名单
    public static boolean IS_WHITELIST_ENABLED;

    // APP显示名称
    public static String APP_LABEL = "";

    // 欢迎图片目录
    public static String WELCOME_IMAGE_DIR;

    // 应用包名(applicationId)
    public static String PACKAGE_NAME;

    // 产品代码
    public static String PRODUCT_CODE = "blkg";

    // 渠道代码
    public static String CHANNEL_CODE;

    // 用户唯一id
    public static String USER_ID;

    // EPG服务地址
    public static String EPG_SERVER;

    // API服务地址
    public static String API_SERVER;

    // EPG首页地址
    public static String EPG_HOME_SERVER;

    // EPG初始化地址
    public static String EPG_API_SERVER;

    // 服务包更新地址
    public static String APK_UPDATE_SERVER;

    // 平台地址
    public static String PLATFORM_SERVER;

    // 跳转下单页面
    public static String ORDER_URL = "";

    // 应用模式
	public static String APP_MODE_CODE = "HYBRID";

    // 产品版本(standalone APK 、PLUGIN)
    public static final String PRODUCT_FLAVOR_STANDALONE = "standalone";
    public static final String PRODUCT_FLAVOR_PLUGIN = "plugin";
    /**
     * Defaults to standalone, but initConfig overwrites it with the PRODUCT_FLAVOR_CODE manifest
     * meta-data, which becomes null when that key is missing.
     */
    public static String PRODUCT_FLAVOR = PRODUCT_FLAVOR_STANDALONE;

	// 日志开关
	public static boolean IS_DEBUG = true;

	// 是否拦截所有键事件到EPG处理
	public static boolean IS_HANDLE_ALL_KEY_BY_EPG = false;

	// EPG跳转失败返回到此页面
	public static String NET_ERROR_PAGE = "file:///android_asset/html/net_error.html";

	// Kill APK on EPG HOME KEY PRESSED?
	public static boolean IS_KILL_APK_ON_HOME_KEY_PRESSED = true;

	// 是否显示版本号
	public static boolean IS_SHOW_VERSION_CODE = false;

	// 媒体播放器类型
	public static int MEDIA_PLAYER_TYPE = 0;

	// APK是否已授权
	public static boolean IS_APK_AUTHORIZED = true;

	// 是否需要拦截按键事件
	public static boolean NEED_INTERCEPT_KEY_EVENT = false;

	// 是否启用Crosswalk
	public static boolean IS_CROSSWALK_ENABLED;

	// 日志服务地址
	public static String LOG_UPLOAD_SERVER;

	/**
	 * The weex endpoints stay empty until initConfig runs and can be replaced afterwards through
	 * overrideWeexConfig.
	 */
	public static String API_URL = "";

	public static String PAGE_PATH = "";

	public static String BASE_PATH = "";

	public static String LOG_API = "";

	public static String KEY_WEB_URL = "";

    /**
     * With a null context nothing is assigned and every field keeps its declared default.
     */
    public static void initConfig(Context cxt) {

        if (cxt != null) {

            APP_LABEL = "百灵K歌".trim();
            PACKAGE_NAME = cxt.getPackageName();
            USER_ID = AppUtil.getUserId(cxt, "lt_user_id", CHANNEL_CODE);

            PRODUCT_CODE = "blkg".trim();

            // Reads the saved channel from preferences named by PRODUCT_CODE, so the line above
            // must run first. On first launch "dangbei" is stored, and later launches return
            // whatever value was saved.
            CHANNEL_CODE = SPUtils.getString(cxt, PRODUCT_CODE, "channelCode", "");
            if (TextUtils.isEmpty(CHANNEL_CODE)) {
                CHANNEL_CODE = ("dangbei").trim();
                SPUtils.putString(cxt, PRODUCT_CODE, "channelCode", CHANNEL_CODE);
            }

			EPG_SERVER = ("https://cdn.vas.example/blkg-epg/login.html").trim();
			API_SERVER = ("https://api.vas.example/karaoke-api/").trim();

            // A URL ending in a page extension gets only the query appended, for example
            // "login.html?1=1". Any other URL is treated as a directory and gets "login.jsp?1=1".
            if (EPG_SERVER.endsWith(".html") || EPG_SERVER.endsWith(".jsp")) {

                EPG_HOME_SERVER = EPG_SERVER + "?1=1";
            } else {

                EPG_HOME_SERVER = EPG_SERVER + "login.jsp?1=1";
            }

            // Plain concatenation that relies on API_SERVER ending in "/", giving
            // ".../karaoke-api/apk-version/init".
            EPG_API_SERVER = API_SERVER + "apk-version/init";
            APK_UPDATE_SERVER = API_SERVER + "apk-version/check";
            PLATFORM_SERVER = ("http://203.0.113.10:8989/app-config/interface/ott/appconfig").trim();

            IS_KILL_APK_ON_HOME_KEY_PRESSED = true;

            IS_HANDLE_ALL_KEY_BY_EPG = false;

            IS_SHOW_VERSION_CODE = false;

            LOG_UPLOAD_SERVER = ("");

            IS_CROSSWALK_ENABLED = true;

            IS_WHITELIST_ENABLED = false;

            // Turns logging off even though the field's declared default is true.
            IS_DEBUG = false;

			// weex地址
			API_URL = ("http://health-ott.example:9000/province-api-health/").trim();
			PAGE_PATH = ("http://health-ott.example:9000/health-epg-v3-ott/").trim();
			BASE_PATH = ("http://health-ott.example:9000/health-epg-v3-ott/").trim();
			LOG_API = ("http://203.0.113.20:9099/province-api-health-test/file/upload").trim();

			// Runs last, so a missing meta-data key leaves PRODUCT_FLAVOR null rather than
			// standalone.
			PRODUCT_FLAVOR = getAppMetaData(cxt, "PRODUCT_FLAVOR_CODE");

		}

	}

	/**
	 * Returns the value of the meta-data with the provided key or null if there
	 * is none in the application.
	 *
	 * @param ctx application-specific Context.
	 * @param key the name of the meta-data object to return.
	 * @return the value of the meta-data or null
	 */
	public static String getAppMetaData(Context ctx, String key) {
		String string = null;
		if (ctx != null && !TextUtils.isEmpty(key)) {
			try {
				PackageManager packageManager = ctx.getPackageManager();
				if (packageManager != null) {
					ApplicationInfo info = packageManager.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
					if (info != null && info.metaData != null) {
						// Bundle.getString returns null when the value is not a string, for
						// example numeric meta-data, which the manifest stores as a number.
						string = info.metaData.getString(key);
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
				// The exception is only printed and the method still returns null.
				e.printStackTrace();
			}
		}
		return string;
	}

	/**
	 * Replaces the four weex fields as given, with no null or empty checks. Call it after
	 * initConfig, since initConfig reassigns these fields.
	 */
	public static void overrideWeexConfig(String apiUrl, String pagePath, String basePath, String logApi) {

		Log.d("", "覆盖weex配置 apiUrl->" + apiUrl);
		Log.d("", "             pagePath->" + pagePath);
		Log.d("", "             basePath->" + basePath);
		Log.d("", "             logApi->" + logApi);

		BaseConfig.API_URL = apiUrl;
		BaseConfig.PAGE_PATH = pagePath;
		BaseConfig.BASE_PATH = basePath;
		BaseConfig.LOG_API = logApi;
	}
}
