/*
 * Builds tracking-log beans and posts them asynchronously through HttpManager, one endpoint per
 * event kind: device startup, page access, button, browse and VOD play, plus two update-last
 * calls. Each bean combines the static TrackLogConfig, which setConfig must install first, with
 * per-call arguments. PageTrackState carries state between calls: logPageAccess and
 * logButtonSimple read the portal, column and page from it, logJsonEvent writes page and entry
 * into it, and logAccess clears the page once it has sent it. The callbacks handle only success,
 * by writing a Logger line.
 */
package app.tracklog;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;

import app.core.log.Logger;
import app.net.HttpManager;

import com.torrono.libnetwork.ApiResponse;
import com.torrono.libnetwork.request.PostRequest;
import com.torrono.libnetwork.response.Callback;
import com.torrono.track.log.bean.BaseInfoBean;
import com.torrono.track.log.bean.LogAccessBean;
import com.torrono.track.log.bean.LogBrowseBean;
import com.torrono.track.log.bean.LogButtonBean;
import com.torrono.track.log.bean.LogDeviceStartupBean;
import com.torrono.track.log.bean.LogVodBean;
import com.torrono.track.log.bean.LogVodUpdateLastBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * config is static, so every TrackLogger, including the holder's instance, shares the same
 * settings.
 */
public class TrackLogger {

    private static final String TAG = "TrackLog";
    /**
     * Null until setConfig runs. isConfigValid rejects a null config, and setUserId and
     * setOrderType write straight into it, so both need setConfig first.
     */
    public static TrackLogConfig config;

    public TrackLogger() {
    }

    /**
     * Holds the static instance that getInstance returns; it is created when the holder class is
     * first used.
     */
    public static class TrackLoggerHolder {

        public static TrackLogger instance = new TrackLogger();

        public static TrackLogger getInstance() {
            return instance;
        }

    }

    public static TrackLogger getInstance() {

        return TrackLoggerHolder.getInstance();
    }

    public static TrackLogConfig getConfig() {
        return config;
    }

    /**
     * Installs the config for all instances and initialises HttpManager with its url before any
     * request is built. The endpoint strings below are relative paths such as isg/log/access.
     */
    public void setConfig(TrackLogConfig config) {
        TrackLogger.config = config;

        HttpManager.init(config.getUrl(), null);
    }

    /**
     * 更新用户ID
     */
    public void setUserId(String userId) {
        // Changes the shared config, so later beans that read config.getUserId carry this id.
        // logDeviceStartup takes its userId as an argument instead.
        config.setUserId(userId);
    }

    /**
     * 记录应用启动日志
     */
    public void logDeviceStartup(String userId, String imei, String ip, String packageName, String resolution) {
        // When config is missing or has no url, the method writes only a Logger line and returns.
        // Every method here that sends a request opens with this guard.
        if (!isConfigValid()) return;

        LogDeviceStartupBean darcDeviceStartup = new LogDeviceStartupBean();
        darcDeviceStartup.setAppCode(config.getAppCode());
        darcDeviceStartup.setApkVersion(config.getApkVersion());
        darcDeviceStartup.setPlatform(config.getPlatform());
        darcDeviceStartup.setEntry(config.getEntry());

        darcDeviceStartup.setUserId(userId);
        darcDeviceStartup.setBrand(Build.BRAND);
        darcDeviceStartup.setManufacturer(Build.MANUFACTURER);
        darcDeviceStartup.setModel(Build.MODEL);

        // The MAC is read from sysfs by MacAddressUtil, ethernet first and then wlan, and may be
        // null if neither gives a value.
        darcDeviceStartup.setMac(MacAddressUtil.getDeviceMac());
        darcDeviceStartup.setImei(imei);
        darcDeviceStartup.setIp(ip);
        darcDeviceStartup.setPackageName(packageName);
        darcDeviceStartup.setResolution(resolution);
        darcDeviceStartup.setSdkVersionCode(Build.VERSION.SDK_INT);
        darcDeviceStartup.setSdkVersionName(Build.VERSION.RELEASE);

        String url = "isg/log/device-startup";

        PostRequest request = HttpManager
                .newPostRequest(url)
                .addObject(darcDeviceStartup);
        // enqueue returns before the server answers; only onSuccess is overridden, so nothing here
        // reacts to a failed upload.
        request.enqueue(new Callback<ApiResponse<String>>() {
            @Override
            public void onSuccess(ApiResponse<String> response) {
                Logger.log(TAG, "应用启动日志已记录");
            }
        });
    }

    /**
     * 记录进入页面日志
     */
    public void logPageAccess(String accessCode, String accessType) {
        // 更新内存缓存
        PageTrackState.getInstance().setPortalAndColumn( accessCode, accessType);

        // State is updated first, so previousPortal and previousColumn hold the page being left
        // and become the source. For example, moving from portal home, column main into vod, list
        // sends source home/main and access vod/list. Any pending page JSON is sent as jsonData.
        logAccess(PageTrackState.getInstance().getPreviousPortal(),
                PageTrackState.getInstance().getPreviousColumn(),
                accessCode, accessType, "", "", PageTrackState.getInstance().getPage());
    }

    /**
     * 记录页面访问日志
     */
    public void logAccess(String sourceCode, String sourceType,
                          final String accessCode, String accessType,
                          String elementCode, String elementType, String jsonData) {
        if (!isConfigValid()) return;

        LogAccessBean darcAccess = new LogAccessBean();
        darcAccess.setAppCode(config.getAppCode());
        darcAccess.setUserId(config.getUserId());
        darcAccess.setOrderType(config.getOrderType());

        darcAccess.setApkVersion(config.getApkVersion());
        darcAccess.setEntry(config.getEntry());
        darcAccess.setPlatform(config.getPlatform());
        darcAccess.setOrderCode(config.getOrderCode());
        darcAccess.setRole(config.getRole());

        darcAccess.setAreaCode(config.getAreaCode());
        darcAccess.setIp(config.getIp());
        darcAccess.setSourceCode(sourceCode);
        darcAccess.setSourceType(sourceType);

        darcAccess.setAccessCode(accessCode);
        darcAccess.setAccessType(accessType);

        // Element code and type are set only when non-empty; otherwise the bean fields are left
        // untouched.
        if (!TextUtils.isEmpty(elementCode)) {
            darcAccess.setElementCode(elementCode);
        }
        if (!TextUtils.isEmpty(elementType)) {
            darcAccess.setElementType(elementType);
        }

        darcAccess.setCachable(config.isCachable());
        // A non-empty jsonData is sent, and the stored PageTrackState page is then cleared,
        // wherever jsonData came from. As a result, a module event stored by logJsonEvent goes out
        // with a single access log.
        if (!TextUtils.isEmpty(jsonData)) {
            darcAccess.setJsonData(jsonData);
            PageTrackState.getInstance().clearPage();
        }

        String url = "isg/log/access";
        PostRequest request = HttpManager
                .newPostRequest(url)
                .addObject(darcAccess);
        request.enqueue(new Callback<ApiResponse<String>>() {
            @Override
            public void onSuccess(ApiResponse<String> response) {
                Logger.log(TAG, String.format("访问日志已记录：accessCode=%s", accessCode));
            }
        });
    }

    /**
     * 更新最后一次访问日志
     */
    public void updateLastAccessLog() {
        // The body carries only appCode and userId from config, with no page or content fields.
        if (!isConfigValid()) return;

        BaseInfoBean baseInfo = new BaseInfoBean();
        baseInfo.setAppCode(config.getAppCode());
        baseInfo.setUserId(config.getUserId());

        String url = "isg/log/access/update-last";
        PostRequest request = HttpManager
                .newPostRequest(url)
                .addObject(baseInfo);
        request.enqueue(new Callback<ApiResponse<String>>() {
            @Override
            public void onSuccess(ApiResponse<String> response) {
                Logger.log(TAG, String.format("更新最后一次访问日志已记录"));
            }
        });
    }

    /**
     * 记录按钮点击日志
     */
    public void logButton(String sourceCode, String sourceType,
                          final String buttonCode, String buttonType,
                          String buttonPosition, String jsonData) {
        if (!isConfigValid()) return;

        LogButtonBean darcButton = new LogButtonBean();
        darcButton.setAppCode(config.getAppCode());
        darcButton.setUserId(config.getUserId());
        darcButton.setOrderType(config.getOrderType());
        darcButton.setApkVersion(config.getApkVersion());
        darcButton.setEntry(config.getEntry());
        darcButton.setPlatform(config.getPlatform());
        darcButton.setOrderCode(config.getOrderCode());
        darcButton.setRole(config.getRole());
        darcButton.setAreaCode(config.getAreaCode());
        darcButton.setIp(config.getIp());

        darcButton.setButtonCode(buttonCode);
        darcButton.setButtonType(buttonType);
        darcButton.setSourceCode(sourceCode);
        darcButton.setSourceType(sourceType);

        // Position and jsonData are optional and are set only when non-empty.
        if (!TextUtils.isEmpty(buttonPosition)) {
            darcButton.setButtonPosition(buttonPosition);
        }
        if (!TextUtils.isEmpty(jsonData)) {
            darcButton.setJsonData(jsonData);
        }

        String url = "isg/log/button";
        PostRequest request = HttpManager
                .newPostRequest(url)
                .addObject(darcButton);
        request.enqueue(new Callback<ApiResponse<String>>() {
            @Override
            public void onSuccess(ApiResponse<String> response) {
                Logger.log(TAG, String.format("按钮日志已记录：btnCode=%s", buttonCode));
            }
        });
    }

    /**
     * Uses the current portal and column as the source, not the previous ones as logPageAccess
     * does, with no position and the pending page JSON. logButton does not clear the page, so the
     * same JSON can go out with several button logs.
     */
    public void logButtonSimple(String buttonCode, String buttonType) {
        logButton(PageTrackState.getInstance().getPortal(),
                PageTrackState.getInstance().getColumn(),
                buttonCode, buttonType, "", PageTrackState.getInstance().getPage());
    }

    /**
     * 记录浏览日志
     */
    public void logBrowse(int screenIndex, long duration, final String objectCode,
                          String sourceCode, String sourceType) {
        if (!isConfigValid()) return;

        // An empty objectCode only produces a Logger line; it does not stop the record from being
        // sent.
        if (TextUtils.isEmpty(objectCode)) {
            Logger.log(TAG, String.format("浏览志已记录出错，objectCode 不能为空"));
        }

        // Views shorter than minBrowseDuration are dropped: with the default 2000 ms, 1999 returns
        // here and 2000 goes on.
        if (duration < config.getMinBrowseDuration()) {
            return;
        }

        LogBrowseBean darcBrowse = new LogBrowseBean();
        darcBrowse.setAppCode(config.getAppCode());
        darcBrowse.setUserId(config.getUserId());
        darcBrowse.setOrderType(config.getOrderType());
        darcBrowse.setApkVersion(config.getApkVersion());
        darcBrowse.setEntry(config.getEntry());

        darcBrowse.setPlatform(config.getPlatform());
        darcBrowse.setOrderCode(config.getOrderCode());
        darcBrowse.setRole(config.getRole());
        darcBrowse.setAreaCode(config.getAreaCode());
        darcBrowse.setIp(config.getIp());

        // Converts milliseconds to whole seconds by truncation: 2999 ms becomes 2.
        darcBrowse.setDuration((int) (duration / 1000));
        darcBrowse.setObjectCode(objectCode);
        // objectType is fixed to module for every browse record.
        darcBrowse.setObjectType("module");

        darcBrowse.setSourceCode(sourceCode);
        darcBrowse.setSourceType(sourceType);

        JSONObject jsonData = new JSONObject();
        try {
            // screenIndex arrives zero-based and is stored one-based, so 0 becomes screen_01.
            jsonData.put("screenIndex", formatScreenIndex(screenIndex+1));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        darcBrowse.setJsonData(jsonData.toString());

        String url = "isg/log/browse";
        PostRequest request = HttpManager
                .newPostRequest(url)
                .addObject(darcBrowse);
        request.enqueue(new Callback<ApiResponse<String>>() {
            @Override
            public void onSuccess(ApiResponse<String> response) {
                Logger.log(TAG, String.format("浏览志已记录：objectCode=%s", objectCode));
            }
        });
    }

    /**
     * 设置订购状态
     */
    public void setOrderType(String orderType) {
        config.setOrderType(orderType);
    }

    /**
     * 记录点播日志
     */
    public void logVodPlay(String contentCode, String vodType,
                           String metadataType, boolean addHistoryVod) {
        // Takes the source from the current portal and column and passes an empty integral
        // strategy code; logVodPlayWithStrategy then empties note and historyVodExtra.
        logVodPlayWithStrategy( PageTrackState.getInstance().getPortal(),
                PageTrackState.getInstance().getColumn(), contentCode, vodType,
                metadataType, addHistoryVod,"");
    }

    /**
     * 记录点播日志
     */
    public void logVodPlayWithStrategy(String sourceCode, String sourceType,
                                       String contentCode, String vodType,
                                       String metadataType, boolean addHistoryVod,
                                       String integralStrategyCode) {
        // logVodPlayDetailed runs the same guard again, on the same condition.
        if (!isConfigValid()) return;

        // Passes the given source, and empty note and historyVodExtra.
        logVodPlayDetailed( sourceCode,
                sourceType, contentCode, vodType,
                metadataType, addHistoryVod, integralStrategyCode, "", "");
    }

    /**
     * 记录点播日志
     */
    public void logVodPlayDetailed(String sourceCode, String sourceType,
                                   final String contentCode, String vodType,
                                   String metadataType, boolean addHistoryVod,
                                   String integralStrategyCode, String note,
                                   String historyVodExtra) {
        if (!isConfigValid()) return;

        LogVodBean darcVod = new LogVodBean();
        darcVod.setAppCode(config.getAppCode());
        darcVod.setUserId(config.getUserId());
        darcVod.setOrderType(config.getOrderType());
        darcVod.setApkVersion(config.getApkVersion());
        darcVod.setEntry(config.getEntry());

        darcVod.setPlatform(config.getPlatform());
        darcVod.setOrderCode(config.getOrderCode());
        darcVod.setRole(config.getRole());
        darcVod.setAreaCode(config.getAreaCode());
        darcVod.setIp(config.getIp());

        darcVod.setSourceCode(sourceCode);
        darcVod.setSourceType(sourceType);
        darcVod.setMetadataType(metadataType);

        darcVod.setContentCode(contentCode);
        // contentType comes from config rather than from an argument, so it is changed with
        // setContentType before the call.
        darcVod.setContentType(config.getContentType());
        darcVod.setVodType(vodType);

        darcVod.setCachable(config.isCachable());
        darcVod.setAddHistoryVod(addHistoryVod);
        darcVod.setIntegralStrategyCode(integralStrategyCode);
        darcVod.setNote(note);
        darcVod.setHistoryVodExtra(historyVodExtra);

        String url = "isg/log/vod";
        PostRequest request = HttpManager
                .newPostRequest(url)
                .addObject(darcVod);
        request.enqueue(new Callback<ApiResponse<String>>() {
            @Override
            public void onSuccess(ApiResponse<String> response) {
                Logger.log(TAG, String.format("点播日志已记录：contentCode=%s", contentCode));
            }
        });
    }

    /**
     * 记录点播日志，支持自定义 jsonData
     */
    public void logVodPlayWithJson(String sourceCode, String sourceType,
                                   final String contentCode, String vodType,
                                   String metadataType, boolean addHistoryVod,
                                   String integralStrategyCode, String note,
                                   String historyVodExtra, String jsonData) {
        if (!isConfigValid()) return;

        // Builds the same bean as logVodPlayDetailed; the only difference is jsonData, which is
        // set unconditionally, even when empty or null.
        LogVodBean darcVod = new LogVodBean();
        darcVod.setAppCode(config.getAppCode());
        darcVod.setUserId(config.getUserId());
        darcVod.setOrderType(config.getOrderType());
        darcVod.setApkVersion(config.getApkVersion());
        darcVod.setEntry(config.getEntry());

        darcVod.setPlatform(config.getPlatform());
        darcVod.setOrderCode(config.getOrderCode());
        darcVod.setRole(config.getRole());
        darcVod.setAreaCode(config.getAreaCode());
        darcVod.setIp(config.getIp());

        darcVod.setSourceCode(sourceCode);
        darcVod.setSourceType(sourceType);
        darcVod.setMetadataType(metadataType);

        darcVod.setContentCode(contentCode);
        darcVod.setContentType(config.getContentType());
        darcVod.setVodType(vodType);

        darcVod.setCachable(config.isCachable());
        darcVod.setAddHistoryVod(addHistoryVod);
        darcVod.setIntegralStrategyCode(integralStrategyCode);
        darcVod.setNote(note);
        darcVod.setHistoryVodExtra(historyVodExtra);

        darcVod.setJsonData(jsonData);

        String url = "isg/log/vod";
        PostRequest request = HttpManager
                .newPostRequest(url)
                .addObject(darcVod);
        request.enqueue(new Callback<ApiResponse<String>>() {
            @Override
            public void onSuccess(ApiResponse<String> response) {
                Logger.log(TAG, String.format("点播日志已记录：contentCode=%s", contentCode));
            }
        });
    }

    /**
     * 更新最后一次点播日志
     */
    public void updateLastVodLog(int progress) {
        if (!isConfigValid()) return;

        LogVodUpdateLastBean logVod = new LogVodUpdateLastBean();
        logVod.setAppCode(config.getAppCode());
        logVod.setUserId(config.getUserId());
        // progress is stored in vodDuration as given; unlike logBrowse, no unit conversion happens
        // here.
        logVod.setVodDuration(progress);

        String url = "isg/log/vod/update-last";
        PostRequest request = HttpManager
                .newPostRequest(url)
                .addObject(logVod);
        request.enqueue(new Callback<ApiResponse<String>>() {
            @Override
            public void onSuccess(ApiResponse<String> response) {
                Logger.log(TAG, String.format("更新最后一次点播日志已记录"));
            }
        });
    }

    /**
     * Records a module event in memory only. Nothing is sent; the JSON lands in PageTrackState for
     * a later access or button log to carry.
     */
    @SuppressLint("DefaultLocale")
    public static void logModuleEvent(int screenIndex, String moduleCode, int moduleIndex, String metadataCode, int metadataIndex, String metadataType){
        logJsonEvent(buildEventJson(screenIndex,moduleCode,moduleIndex,metadataCode,metadataIndex,metadataType));
    }

    /**
     * Adds the sub-metadata fields to the module JSON, with subMetadataIndex shifted to one-based
     * like the other indexes.
     */
    @SuppressLint("DefaultLocale")
    public static void logSubMetadataEvent(int screenIndex, String moduleCode, int moduleIndex, String metadataCode, int metadataIndex,
                                           String metadataType, String subMetadataCode, int subMetadataIndex, String subMetadataType){
        try {
            JSONObject jsonObject = buildEventJson(screenIndex, moduleCode,moduleIndex,metadataCode,metadataIndex, metadataType);
            jsonObject.put("subMetadataCode", subMetadataCode);
            // Stored one-based, so 0 becomes 1.
            jsonObject.put("subMetadataIndex", subMetadataIndex + 1);
            jsonObject.put("subMetadataType", subMetadataType);
            logJsonEvent(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the JSON twice. page receives it before homeCode is added and entry after, with
     * homeCode taken from PageTrackState extra. The put changes the caller's object in place.
     */
    public static void logJsonEvent(JSONObject jsonObject){
        try {
            PageTrackState.getInstance().setPage(jsonObject.toString());
            jsonObject.put("homeCode", PageTrackState.getInstance().getExtra());
            // 更新内存缓存
            PageTrackState.getInstance().setEntry(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Indexes arrive zero-based and are stored plus one; for example, screenIndex 2 and
     * moduleIndex 0 give screen_03 and 1. A failing put is only printed, and the object is
     * returned with the fields added before the failure.
     */
    public static JSONObject buildEventJson(int screenIndex, String moduleCode, int moduleIndex, String metadataCode, int metadataIndex, String metadataType){
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("screenIndex", formatScreenIndex(screenIndex +1));
            jsonData.put("moduleCode",moduleCode);
            jsonData.put("moduleIndex",moduleIndex + 1);
            jsonData.put("metadataCode",metadataCode);
            jsonData.put("metadataIndex",metadataIndex + 1);
            jsonData.put("metadataType",metadataType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonData;
    }

    /**
     * Pads to at least two digits: 1 gives screen_01, 12 gives screen_12, and 123 gives screen_123
     * without truncation. Callers pass the index already made one-based.
     */
    public static String formatScreenIndex(int screenIndex) {
        return String.format("screen_%02d", screenIndex);
    }
    /**
     * 配置是否有效
     */
    public final boolean isConfigValid(){
        // A null config and an empty url are the two failure cases; each writes a hint to Logger
        // before returning false.
        if (config == null) {
            Logger.log(TAG, "-----埋点功能异常，请先调用 initConfig 进行初始化！-----");
            return false;
        } else if (TextUtils.isEmpty(config.getUrl())) {
            Logger.log(TAG, "-----埋点功能异常，TrackLogConfig 必须设置日志上传 url-----");
            return false;
        }
        return true;
    }
}
