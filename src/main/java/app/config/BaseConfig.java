/*
 * Holds the app's runtime configuration as static fields: service URLs, app identity, version,
 * device type and channel. The static initializer fills them through initConfig, which assigns
 * coded values and then passes every URL field through useServerSetting, so the kalaok2.server
 * system property can move all hosts while keeping paths. reloadConfig repeats the URL step and
 * then pushes apiBaseUrl, the app key and a user id into HttpManager, and the URL into the
 * track-log config.
 */
package app.config;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.torrono.androidframework.TvApplicationLike;
import com.torrono.tv.lib.utils.generator.UserIdGeneratorUtil;

import app.diagnostic.LogReporter;
import app.json.GsonConverter;
import app.net.HttpManager;
import app.tracklog.TrackLogConfig;
import app.tracklog.TrackLogger;

/**
 * 当前版本的运行配置（接口地址、版本、渠道等）
 */
@SuppressWarnings({"unused"})
public class BaseConfig {

    // 当前渠道
    public static String channel = "";
    // 运行模式
    public static String runMode = "standalone";
    // app名称
    public static String appName = "";
    // 应用 key
    public static String appKey = "";
    // api基地址
    public static String apiBaseUrl = "";
    // 本地H5地址
    public static String h5CdnUrl = "";
    // 资源包地址
    public static String resourceUrl = "";
    // 用户API基地址
    public static String userApiUrl = "";

    // 版本号
    public static String versionName = "";
    // 内部版本号
    public static int versionCode;
    // 设备类型
    public static String deviceType = "";

    // 下单接口地址
    public static String orderAddUrl = "";
    // 查询订单接口地址
    public static String orderGetUrl = "";
    // 订单鉴权接口地址
    public static String orderAuthUrl = "";

    static {
        // Runs on first use of the class, so any static read already sees the coded values with
        // the server override applied.
        initConfig();
    }

    // 是否是测试版
    public static boolean isTestMode() {
        return false;
    }

    // 是否是测试环境
    public static boolean isSandbox() {
        return false;
    }

    // 是否处于可启动状态
    public static boolean canStart() {
        // isTestMode is fixed to false, so the && short-circuits and this is always false; the
        // sandbox and UserConfig.dataReady checks only take effect if isTestMode changes.
        return isTestMode() && (!isSandbox() || !UserConfig.dataReady);
    }

    // 初始化默认配置
    public static void initConfig() {

        appName = "blkg";
        appKey = "APP_KEY_PLACEHOLDER";

        apiBaseUrl = "https://api.service.example:19697/api/";
        // 异常上报接口地址
        String defaultApiBaseUrl = apiBaseUrl + "/isg/log/exception-output";
        // 获取token接口地址
        String defaultTokenUrl = apiBaseUrl + "/isg/token";
        // 本地H5地址
        h5CdnUrl = "https://cdn.service.example/native-h5/";
        // 资源包地址
        resourceUrl = "https://cdn.service.example/res/";
        // 用户API基地址
        userApiUrl = "https://api.service.example:19696/user-api/";

        // 版本号
        versionName = "7.10.01";
        // 内部版本号
        versionCode = Integer.valueOf(71001);
        // 设备类型
        deviceType = "hw-20";

        // 下单接口地址
        orderAddUrl = "https://trade.service.example/v1/united/order/add";
        // 查询订单接口地址
        orderGetUrl = "https://trade.service.example/v1/united/order/get";
        // 订单鉴权接口地址
        orderAuthUrl = "https://trade.service.example/v1/united/order/auth";

        channel = "shafa";
        runMode = "standalone";

        // Must come after every URL field is assigned, because it rewrites each field from its
        // current value in place.
        useServerSetting();

        boolean canStart = canStart();

    }
    
    /**
     * 设置 kalaok2.server（如 http://127.0.0.1:43123）时，各接口地址保留路径，改用该地址的 scheme://host:port
     */
    public static void useServerSetting() {
        apiBaseUrl = serverUrl(apiBaseUrl);
        userApiUrl = serverUrl(userApiUrl);
        h5CdnUrl = serverUrl(h5CdnUrl);
        resourceUrl = serverUrl(resourceUrl);
        orderAddUrl = serverUrl(orderAddUrl);
        orderGetUrl = serverUrl(orderGetUrl);
        orderAuthUrl = serverUrl(orderAuthUrl);
    }

    /**
     * A coded URL with its scheme, host and port taken from the kalaok2.server setting; its path,
     * query and fragment stay. Without the setting (or for a URL without a host) it is returned
     * as coded.
     */
    public static String serverUrl(String codedUrl) {
        // An unset property gives null, which TextUtils.isEmpty treats as empty, so the coded URL
        // is returned unchanged.
        String server = System.getProperty("kalaok2.server");
        if (TextUtils.isEmpty(server) || TextUtils.isEmpty(codedUrl)) {
            return codedUrl;
        }
        int hostStart = codedUrl.indexOf("://");
        if (hostStart < 0) {
            return codedUrl;
        }
        int pathStart = codedUrl.indexOf('/', hostStart + 3);
        String rest = pathStart < 0 ? "" : codedUrl.substring(pathStart);
        return server.replaceAll("/+$", "") + rest;
    }

    /**
     * The IM gate as host:port: the kalaok2.im setting (e.g. 127.0.0.1:43124) when it is set,
     * else the coded gate.
     */
    public static String imGate(String codedGate) {
        String gate = System.getProperty("kalaok2.im");
        // The value is used as given, with no host:port format check.
        return TextUtils.isEmpty(gate) ? codedGate : gate;
    }

    // Returns true only for one channel value, on devices other than one Build.DEVICE value, and
    // only when a specific package is installed with a versionCode above 2120905000. Every other
    // case returns false, including an uninstalled package, whose NameNotFoundException is caught
    // and printed.
    public static boolean isTaitanVersionNew() {
        // test taitan app version,only alibabaChannel need to test
        if ("alibaba".equals(channel)) {
            if (Build.DEVICE.equals("MagicBox2")) {
                return false;
            }
            PackageManager pm = TvApplicationLike.getAppContext().getPackageManager();
            try {
                PackageInfo packageInfo = pm.getPackageInfo("com.youku.taitan.tv", 0);
                if (packageInfo != null) {
                    int versionCode = packageInfo.versionCode;
                    Log.d("BaseConfig", "taitan versionCode==" + versionCode);
                    if (versionCode > 2120905000) {
                        return true;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    // 重新加载接口地址，并同步到网络、异常上报和轨迹收集模块
    public static void reloadConfig() {
        // Each URL is reset to its coded value before the override below, so every reload starts
        // from the same base.
        apiBaseUrl = "https://api.service.example:19697/api/";

        // 用户API基地址
        userApiUrl = "https://api.service.example:19696/user-api/";
        // 本地H5地址
        h5CdnUrl = "https://cdn.service.example/native-h5/";
        // 资源包地址
        resourceUrl = "https://cdn.service.example/res/";

        // 异常上报接口地址
        String defaultApiBaseUrl = apiBaseUrl + "/isg/log/exception-output";
        // 获取token接口地址
        String defaultTokenUrl = apiBaseUrl + "/isg/token";

        // 下单接口地址
        orderAddUrl = "https://trade.service.example/v1/united/order/add";
        // 查询订单接口地址
        orderGetUrl = "https://trade.service.example/v1/united/order/get";
        // 订单鉴权接口地址
        orderAuthUrl = "https://trade.service.example/v1/united/order/auth";

        // Runs before HttpManager is initialised so the network layer receives the overridden
        // apiBaseUrl.
        useServerSetting();

        // 没有用户id时按渠道生成
        String userId = UserConfig.getUserId();
        // UserConfig.getUserId may load the id from preferences. The channel-based fallback goes
        // only to HttpManager and is not stored back into UserConfig.
        userId = TextUtils.isEmpty(userId) ? UserIdGeneratorUtil.getUserIdByChannel(BaseConfig.channel) : userId;
        HttpManager.initWithCredentials(BaseConfig.apiBaseUrl, new GsonConverter(), userId, BaseConfig.appKey);

        LogReporter.getConfigForCheck();

        // 轨迹收集的配置
        TrackLogConfig trackLogConfig = TrackLogger.getConfig();
        // TrackLogger may have no config yet; in that case no URL is set.
        if (trackLogConfig != null) {
            trackLogConfig.setUrl(BaseConfig.apiBaseUrl);
        }
    }
}
