/*
 * Builds analytics requests and sends each through the NetHelper singleton: page access,
 * song-on-demand, button, order, order failure, browse duration and the clear/update-last calls.
 * Each request is filled from the static Config and BaseConfig values plus a few arguments, and
 * its callback only writes to logcat. A small set of static fields tracks navigation: the current
 * page (pageTarget and pageTargetType), the page before it (pageSource and pageSourceType), and a
 * one-shot override (mainPrePageSource). Page access calls move the current page into the source
 * slot before storing the new one. Button and order logs read that state as their source, so their
 * values depend on which page access call ran last.
 */
package com.torrono.ott.blkg.common.help;

import android.text.TextUtils;
import android.util.Log;

import com.torrono.ott.blkg.Config;
import com.torrono.androidframework.TvApplicationLike;
import com.torrono.ott.blkg.common.constant.AppLogType;
import com.torrono.tv.lib.core.config.BaseConfig;
import com.torrono.tv.lib.core.net.NetHelper;
import com.torrono.tv.lib.core.net.callback.NetCallback;
import com.torrono.tv.lib.core.net.request.AccessAddRequest;
import com.torrono.tv.lib.core.net.request.AddWithDurationRequest;
import com.torrono.tv.lib.core.net.request.BaseRequest;
import com.torrono.tv.lib.core.net.request.BrowseAddWithDurationRequest;
import com.torrono.tv.lib.core.net.request.LogOrderRequest;
import com.torrono.tv.lib.core.net.request.VodAddRequest;
import com.torrono.tv.lib.core.net.response.BaseResponse;
import com.torrono.kalaok2.util.CommonTools;
import com.torrono.tv.lib.core.utils.LogUtils;

public class AppLogHelper implements AppLogType {
    //单个浏览记录的最小值3s
    public static final int MIN_STAY_DURATION = 3 * 1000;
    public static final String POS_INFIX = "@";
    /**
     * Starts as "column", so the first page access call copies "column" into pageSourceType.
     */
    private static String pageTargetType = "column";
    private static String pageSource = "blkg";
    private static String pageSourceType = "column";

    /**
     * One-shot override for the next page source. updatePageSource uses it once and then clears it
     * to "".
     */
    private static String mainPrePageSource;
    /**
     * The page currently shown. Its starting value "blkg" becomes the source of the first page
     * access log unless an override has been set.
     */
    private static String pageTarget = "blkg";


    //订购的顶部pageSource，订购使用
    public static String orderMainPageSource = "";

    /**
     * updatePageSource must run before pageTarget is overwritten, because the old target becomes
     * the source. Example: pageTarget "blkg" with no override, then a call with ("search",
     * "column") gives pageSource "blkg" and pageTarget "search", and the log is sent as source
     * "blkg", target "search".
     */
    public static void addPageAccessLog(String target, String targetType) {
        updatePageSource();
        // Copied before pageTargetType is replaced, so the source type is the previous page's type
        // and not the new one.
        pageSourceType = pageTargetType;
        pageTarget = target;
        pageTargetType = targetType;
        addAccessLog(pageSource, pageTarget, pageTargetType);
    }

    /**
     * Leaves the navigation state unchanged. It reuses the current pageSource and always sends the
     * target type "column".
     */
    public static void addDangbeiAdAccessLog(String target) {
        addAccessLog(pageSource, target, "column");
    }

    /**
     * Moves the state the same way addPageAccessLog does, but the request carries detailTarget
     * while the stored pageTarget is target. Later button, order and page logs therefore use
     * target as their source, not detailTarget.
     */
    public static void addDetailPageAccessLog(String target, String detailTarget, String targetType) {
        updatePageSource();
        pageSourceType = pageTargetType;
        pageTarget = target;
        pageTargetType = targetType;
        addAccessLog(pageSource, detailTarget, pageTargetType);
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty. In that case the previous target becomes
     * the source. Otherwise the override is used and then reset to "", so it affects exactly one
     * page change.
     */
    private static void updatePageSource() {
        if (TextUtils.isEmpty(mainPrePageSource)) {
            pageSource = pageTarget;
        } else {
            pageSource = mainPrePageSource;
            mainPrePageSource = "";
        }
    }

    /**
     * Sets the override that the next page access call consumes. The copy in orderMainPageSource
     * is never cleared here, so it stays until the next call to this method.
     */
    public static void updateMainPrePageSource(String target) {
        mainPrePageSource = target;
        LogUtils.i("关键字：" + mainPrePageSource);
        orderMainPageSource = mainPrePageSource;
    }

    /**
     * Fills the common device and user fields from Config and BaseConfig and marks the request
     * cachable. The caller supplies source, target and target type.
     */
    private static void addAccessLog(String source, String target, String targetType) {
        Log.d("AppLogHelper", "addAccessLog >> source:" + source + "  target:" + target + "  targetType:" + targetType + "  userId:" + Config.USER_ID);
        AccessAddRequest request = new AccessAddRequest();
        request.setCity(Config.CITY);
        request.setCarrier(Config.CARRIER);
        request.setApkVersion(Config.VERSION);
        request.setAppVersion(Config.EPG_APP_VERSION);
        request.setPlatform(BaseConfig.CHANNEL_CODE);
        request.setUserid(Config.USER_ID);
        request.setRole(Config.ROLE);
        request.setOrderType(Config.ORDER_TYPE);
        request.setSource(source);
        request.setTarget(target);
        request.setTargetType(targetType);
        request.setCachable(true);
        request.setIntegralStrategy(null);
        request.setVersion(Config.VERSION);
        request.setApkVersion(getVersionName());
        request.setIp(Config.IP);

        // onError is empty, so a failed access log is dropped without retry or notice.
        NetHelper.getInstance().requestAccessAdd(request, new NetCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                Log.d("AppLogHelper", "addAccessLog::onSuccess >>  ");
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * Sends a song-on-demand record. It neither reads nor changes the navigation state, so the
     * caller must pass source and sourceType explicitly. Failures are ignored like the other log
     * calls.
     */
    public static void addVodLog(String songCode, String metadataType, String vodMode, String source, String sourceType) {
        Log.d("AppLogHelper", "addVodLog >> songCode:" + songCode + "  metadataType:" + metadataType + "  vodMode:" + vodMode + "  source:" + source + "  sourceType:" + sourceType);
        VodAddRequest request = new VodAddRequest();
        request.setCity(Config.CITY);
        request.setCarrier(Config.CARRIER);
        request.setAppVersion(Config.EPG_APP_VERSION);
        request.setPlatform(BaseConfig.CHANNEL_CODE);
        request.setUserid(Config.USER_ID);
        request.setOrderType(Config.ORDER_TYPE);
        request.setRole(Config.ROLE);

        request.setCode(songCode);
        request.setSource(source);
        request.setSourceType(sourceType);

        request.setMetadataType(metadataType);
        request.setVodMode(vodMode);
        request.setIntegralStrategy(null);
        request.setSearchLogId(-1);

        request.setCachable(true);
        request.setVersion(Config.VERSION);
        request.setApkVersion(getVersionName());
        request.setIp(Config.IP);
        request.setEntry(Config.ENTRY);

        NetHelper.getInstance().requestVodAdd(request, new NetCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                Log.d("AppLogHelper", "addVodLog::onSuccess >>  ");
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * @param target 按钮
     */
    public static void addButtonLog(String target) {
        // The button is logged as having been pressed on the current page, so source is the static
        // pageTarget. Duration is fixed at 0 and the target type at "button".
        Log.d("AppLogHelper", "addButtonLog >> target:" + target);
        AddWithDurationRequest request = new AddWithDurationRequest();
        request.setCity(Config.CITY);
        request.setCarrier(Config.CARRIER);
        request.setAppVersion(Config.EPG_APP_VERSION);
        request.setPlatform(BaseConfig.CHANNEL_CODE);
        request.setUserid(Config.USER_ID);
        request.setRole(Config.ROLE);

        request.setDuration(0);
        request.setOrderType(Config.ORDER_TYPE);
        request.setSource(pageTarget);
        request.setTarget(target);
        request.setTargetType("button");
        request.setCachable(true);

        request.setIntegralStrategy(null);
        request.setVersion(Config.VERSION);
        request.setApkVersion(getVersionName());
        request.setIp(Config.IP);

        NetHelper.getInstance().requestAddWithDuration(request, new NetCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                Log.d("AppLogHelper", "addButtonLog::onSuccess >>  ");
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * @param fromOrderType 各种订购  （播放页 vod 点播  订购）
     * @param songCode      订购的productCode
     * @param pageSource    推荐来源
     */
    public static void addOrderLog(String fromOrderType, String songCode, String pageSource) {
        // The pageSource parameter shadows the static field of the same name and is sent as
        // sourceRecommend. The request's source and sourceType come from the static pageTarget and
        // pageSourceType. The fee type is the caller's fromOrderType.
        Log.d("AppLogHelper", "addOrderLog >> ");
        LogOrderRequest request = new LogOrderRequest();
        request.setCity(Config.CITY);
        request.setCarrier(Config.CARRIER);
        request.setAppVersion(Config.EPG_APP_VERSION);
        request.setPlatform(BaseConfig.CHANNEL_CODE);
        request.setUserid(Config.USER_ID);
        request.setRole(Config.ROLE);
        request.setOrderType(Config.ORDER_TYPE);
        request.setSource(pageTarget);


        request.setVersion(Config.VERSION);
        request.setApkVersion(getVersionName());
        request.setIp(Config.IP);

        request.setFeeType(fromOrderType);

        request.setSourceType(pageSourceType);
        request.setSongCode(songCode);
        request.setSourceRecommend(pageSource);

        NetHelper.getInstance().requestLogOrder(request, new NetCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                Log.d("AppLogHelper", "addButtonLog::onSuccess >>  ");
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * @param fromOrderType 各种订购  （播放页 vod 点播  订购）
     * @param songCode      订购的productCode
     */
    public static void addOrderFailLog(String fromOrderType, String songCode, String description) {
        // Carries the same fields as addOrderLog, except that description replaces the
        // recommendation source. Its callback is the only one in this class that logs the error
        // message.
        Log.d("AppLogHelper", "addOrderFailLog >> ");
        LogOrderRequest request = new LogOrderRequest();
        request.setCity(Config.CITY);
        request.setCarrier(Config.CARRIER);
        request.setAppVersion(Config.EPG_APP_VERSION);
        request.setPlatform(BaseConfig.CHANNEL_CODE);
        request.setUserid(Config.USER_ID);
        request.setRole(Config.ROLE);
        request.setOrderType(Config.ORDER_TYPE);
        request.setSource(pageTarget);


        request.setVersion(Config.VERSION);
        request.setApkVersion(getVersionName());
        request.setIp(Config.IP);

        request.setFeeType(fromOrderType);

        request.setSourceType(pageSourceType);
        request.setSongCode(songCode);
        request.setDescription(description);

        NetHelper.getInstance().requestLogOrderFail(request, new NetCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                Log.d("AppLogHelper", "addOrderFailLog::onSuccess >>  ");
            }

            @Override
            public void onError(String msg) {
                Log.d("AppLogHelper", "addOrderFailLog::onError >>  " + msg);
            }
        });
    }

    /**
     * Convenience overload that sends an empty order code.
     */
    public static void addBrowseLog(long startBrowseTime, String source, String objectCode) {
        addBrowseLog(startBrowseTime, source, objectCode, "");
    }

    /**
     * startBrowseTime must be a System.currentTimeMillis value. Duration is truncated to whole
     * seconds: a stay of 2999 ms gives 2 and is dropped, while 3999 ms gives 3 and is sent. A
     * start time in the future gives a negative duration, which is also dropped.
     */
    public static void addBrowseLog(long startBrowseTime, String source, String objectCode, String orderCode) {
        long endTime = System.currentTimeMillis();
        long duration = (endTime - startBrowseTime) / 1000;
        Log.d("AppLogHelper", "addBrowseLog >> startBrowseTime:" + startBrowseTime + " duration:" + duration + "s" + "  source:" + source + "  objectCode:" + objectCode + "  orderCode:" + orderCode);
        //过滤掉低于3s的记录
        if (duration >= MIN_STAY_DURATION / 1000) {
            BrowseAddWithDurationRequest request = new BrowseAddWithDurationRequest();
            // addTime is the end of the stay in milliseconds, while duration is in seconds.
            request.setAddTime(endTime);
            request.setDuration(duration);
            request.setUserid(Config.USER_ID);
            request.setRole(Config.ROLE);
            request.setOrderType(Config.ORDER_TYPE);
            request.setOrderCode(orderCode);
            request.setObjectCode(objectCode);
            request.setObjectType("column");
            request.setSource(source);
            request.setSourceType("column");
            request.setEntry(Config.ENTRY);
            request.setSiteId(null);
            request.setProductCode(BaseConfig.PRODUCT_CODE);
            request.setProductVersion(Config.EPG_APP_VERSION);

            request.setProvince(Config.PROVINCE);
            request.setCity(Config.CITY);

            request.setCarrier(Config.CARRIER);
            // Unlike the other requests, platform here is BaseConfig.PLATFORM, and the channel
            // code is sent separately in channelCode.
            request.setPlatform(BaseConfig.PLATFORM);
            request.setChannelCode(BaseConfig.CHANNEL_CODE);
            request.setIp(Config.IP);
            request.setApkVersion(getVersionName());
            request.setCachable(true);

            NetHelper.getInstance().requestBrowseAddWithDuration(request, new NetCallback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    Log.d("AppLogHelper", "addBrowseLog::onSuccess >>  ");
                }

                @Override
                public void onError(String msg) {

                }
            });

        }
    }

    /**
     * The request carries only the user id. Nothing else from Config is set.
     */
    public static void requestLogClearLastAccess() {
        Log.d("AppLogHelper", "requestLogClearLastAccess >>  ");
        BaseRequest request = new BaseRequest();
        request.setUserid(Config.USER_ID);
        NetHelper.getInstance().requestLogClearLastAccess(request, new NetCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                Log.d("AppLogHelper", "requestLogClearLastAccess::onSuccess >>  ");
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * Built like requestLogClearLastAccess with only the user id, but it skips the initial debug
     * line.
     */
    public static void requestLogClearLastVod() {
        BaseRequest request = new BaseRequest();
        request.setUserid(Config.USER_ID);
        NetHelper.getInstance().requestLogClearLastVod(request, new NetCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                Log.d("AppLogHelper", "requestLogClearLastVod::onSuccess >>  ");
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * Sends only the user id, and its error callback is empty like the others.
     */
    public static void requestVodUpdateLast() {
        BaseRequest request = new BaseRequest();
        request.setUserid(Config.USER_ID);
        NetHelper.getInstance().requestVodUpdateLast(request, new NetCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                Log.d("AppLogHelper", "requestVodUpdateLast::onSuccess >>  ");
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * Looked up from the application context on every request, not cached.
     */
    private static String getVersionName() {
        return CommonTools.getVersionName(TvApplicationLike.getAppContext());
    }


    /**
     * Returns the source as last set by updatePageSource, or the initial "blkg" before any page
     * access call.
     */
    public static String getPageSource() {
        return pageSource;
    }

    /**
     * Holds the type of the page before the current one, shifted from pageTargetType on each page
     * access call.
     */
    public static String getPageSourceType() {
        return pageSourceType;
    }
    /**
     * Returns the current page, which button and order logs also use as their source.
     */
    public static String getPageTarget(){return pageTarget;}

}
