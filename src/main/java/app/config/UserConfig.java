/*
 * Keeps the current user's state in static fields and persists selected items to the "sp_blkg"
 * preferences through PrefsUtil: the user id, nickname, avatar and order type encrypted, and the
 * record numbers as plain strings. Getters load lazily, reading preferences only while a field is
 * empty; the user-id and order-type getters also push the loaded value to the log reporter and
 * track logger. Setters update the field, save it and sync it to those modules or to ImUserState.
 * setOrderType also posts a LiveEventBus event on a real change.
 */
package app.config;

import android.text.TextUtils;
import android.util.Log;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.respone.ApkInfoBean;
import com.torrono.libnetwork.ApiResponse;
import com.torrono.libnetwork.request.PostRequest;

import app.core.log.Logger;
import app.diagnostic.LogReporter;
import app.im.ImUserState;
import app.net.HttpManager;
import app.prefs.PrefsUtil;
import app.tracklog.TrackLogger;
import app.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 参考 BaseConfig, 用来做用户相关配置数据的存储, 主要包含:
 * <ul>
 *     <li>当前用户配置数据</li>
 *     <li>配置项数据的设置, 更新方法</li>
 * </ul>
 */
@SuppressWarnings({"unused"})
public class UserConfig {

    public static String extraInfo = "";

    // 用户数据是否准备完毕
    public static boolean dataReady = false;

    public static boolean initialized;

    // 命中灰度比例时不做登录鉴权
    public static boolean loginPending;

    // 入口
    public static String entryPoint = "portal";

    // 终端类型
    public static String deviceKind = "tv";

    // 用户id
    public static String userId = "";
    // 切换前的用户id
    public static String lastUserId = "";

    // 用户昵称
    public static String nickName = "";
    // 用户头像
    public static String userAvatar = "";

    // 用户订单类型
    public static String orderType = null;
    // 待处理的订单类型
    public static String pendingOrderType = "";

    // 用户角色
    public static String userRole = "guest";

    // 会话 id
    public static String sessionId = "";
    // 用户 token
    public static String userToken = "";

    // 登录账号
    public static String loginAccount = "";

    // 服务器端口
    public static int serverPort = 8090;
    // socket端口
    public static int socketPort = 8091;

    // 访问权限
    public static String accessLevel = "A";
    // apk信息渠道
    public static String apkChannel = "";
    // apk信息标识
    public static String apkSign = "";
    // 额外参数
    public static String extraParam = "";

    // 待处理的深度链接
    public static String pendingDeepLink = "";
    // 待处理的动作
    public static String pendingAction = "none";
    // These three fields start as null. The load methods and getMiitRecordNumber treat null like
    // empty, while getAppRecordNumber and getOrderRecordNumber return the field as it is, which
    // may be null.
    public static String miitRecordNumber;
    public static String appRecordNumber;
    public static String orderRecordNumber;

    // 产品 id
    public static String productId = "990031";

    // 区域码
    public static String zoneCode = "";

    public static String getAppRecordNumber() {
        return appRecordNumber;
    }

    public static String getOrderRecordNumber() {
        return orderRecordNumber;
    }

    // Returns the cached value when it is non-empty, otherwise reads APP_RECORD_NUMBER. An empty
    // stored value leaves the field empty, so each later call reads preferences again.
    public static String loadAppRecordNumber() {
        if (!TextUtils.isEmpty(appRecordNumber)) return appRecordNumber;
        appRecordNumber = PrefsUtil.getString("sp_blkg", "APP_RECORD_NUMBER", "");
        return appRecordNumber;
    }

    /**
     * 获取用户头像地址，为空时从本地读取，本地没有则为默认头像
     */
    public static String getUserAvatar() {
        if (TextUtils.isEmpty(userAvatar)) {
            userAvatar = PrefsUtil.getDecryptedString("sp_blkg", "userAvatar", "resources/hd/default/head_default.png");
        }
        return userAvatar;
    }

    // Only sets the field and returns the new value; unlike setMiitRecordNumber it does not save,
    // and fetchApkInfo saves the value itself.
    public static String setAppRecordNumber(String appRecordNumber) {
        return UserConfig.appRecordNumber = appRecordNumber;
    }

    public static String setOrderRecordNumber(String orderRecordNumber) {
        return UserConfig.orderRecordNumber = orderRecordNumber;
    }

    // 获取备案号
    public static String getMiitRecordNumber() {
        if (!TextUtils.isEmpty(miitRecordNumber)) {
            return miitRecordNumber;
        }

        miitRecordNumber = PrefsUtil.getString("sp_blkg", "MIIT_RECORD_NUMBER", "");

        return miitRecordNumber;
    }

    // Writes both the field and plain preferences, so getMiitRecordNumber can reload the value
    // after a restart.
    public static void setMiitRecordNumber(String miitRecordNumber) {
        UserConfig.miitRecordNumber = miitRecordNumber;
        PrefsUtil.putString("sp_blkg", "MIIT_RECORD_NUMBER", UserConfig.miitRecordNumber);
    }

    // Follows the same caching rule as loadAppRecordNumber, for the ORDER_RECORD_NUMBER key.
    public static String loadOrderRecordNumber() {
        if (!TextUtils.isEmpty(orderRecordNumber)) return orderRecordNumber;
        orderRecordNumber = PrefsUtil.getString("sp_blkg", "ORDER_RECORD_NUMBER", "");
        return orderRecordNumber;
    }

    // Posts the app version and app key, then saves the returned record number. The order record
    // number comes from the "order_record_number" array in the extra JSON. callback.onDone runs
    // when extra is empty, after parsing, and on error; it does not run when data is null or when
    // the JSON fails to parse.
    public static void fetchApkInfo(AppConfig.ConfigCallback callback) {
        PostRequest<ApiResponse<ApkInfoBean>> postRequest = HttpManager.newPostRequest("gsg/app/get-apk-info");
        postRequest.addParam("apkVersion", BaseConfig.versionName);
        postRequest.addParam("appCode", BaseConfig.appKey);
        postRequest.enqueue(new ApiCallback<ApiResponse<ApkInfoBean>, ApkInfoBean>() {
            @Override
            public void onApiSuccess(ApkInfoBean data) {
                if (data != null) {
                    setAppRecordNumber(data.getRecordNumber());
                    PrefsUtil.putString("sp_blkg", "APP_RECORD_NUMBER", getAppRecordNumber());
                    Log.i("ApiCallback", "onApiSuccess appRecordNumber: " + getAppRecordNumber());

                    String jsonStr = data.getExtra();
                    if (TextUtils.isEmpty(jsonStr)) {
                        if (callback != null) {
                            callback.onDone();
                        }
                    } else {
                        try {
                            JSONObject object = new JSONObject(jsonStr);
                            JSONArray jsonArray = object.optJSONArray("order_record_number");
                            // Element 1 is read, so an array with fewer than two entries is
                            // skipped and the stored order record number is left untouched.
                            if (jsonArray != null && jsonArray.length() > 1) {
                                setOrderRecordNumber(jsonArray.getString(1));
                                PrefsUtil.putString("sp_blkg", "ORDER_RECORD_NUMBER", getOrderRecordNumber());
                                Log.i("ApiCallback", "onApiSuccess orderRecordNumber: " + getOrderRecordNumber());
                            }
                            if (callback != null) {
                                callback.onDone();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onError(ApiResponse<ApkInfoBean> response) {
                super.onError(response);
                Log.i("ApiCallback", "onError: " + response);
                if (callback != null) {
                    callback.onDone();
                }
            }
        });
    }

    /**
     * 获取用户订单类型，为空时从本地读取并同步到其余模块
     */
    public static String getOrderType() {
        // This branch runs only while the field is null or empty, so modules are synced once for
        // each load from preferences.
        if (TextUtils.isEmpty(orderType)) {
            orderType = PrefsUtil.getDecryptedString("sp_blkg", PrefKeys.orderTypePrefKey, OrderTypeKeys.defaultOrderType);
            syncOrderTypeToModules(orderType);
        }

        return orderType;
    }

    /**
     * 设置用户订单类型
     */
    public static void setOrderType(String userOrderType) {
        // The value is normalised before the comparison below, which calls equals on it.
        userOrderType = StringUtils.emptyIfNull(userOrderType);

        // 同步到其余模块
        syncOrderTypeToModules(userOrderType);

        // 订单类型没有改变时不做后续处理
        boolean isParamUnChanged = userOrderType.equals(orderType);
        // Modules are synced even when the value is unchanged, but saving and the change event
        // happen only on a real change. Because the comparison is against the field, the first
        // call while orderType is still null counts as a change.
        if (isParamUnChanged) {
            return;
        }

        orderType = userOrderType;

        // 保存到本地
        PrefsUtil.putEncryptedString("sp_blkg", PrefKeys.orderTypePrefKey, orderType);

        // 通知订单类型已改变
        LiveEventBus.get().with(EventKeys.orderTypeChangedEvent).post(true);
    }

    // 同步订单类型到其余模块
    public static void syncOrderTypeToModules(String userOrderType) {
        // 异常上报配置
        app.diagnostic.AppConfig config = LogReporter.getConfigForCheck();
        // The reporter config may be null; in that case only the track logger is updated.
        if (config != null) {
            config.setOrderStatus(userOrderType);
        }

        // 轨迹收集配置
        try {
            // Any exception from the track logger is caught and logged, so it never reaches the
            // caller.
            TrackLogger.getInstance().setOrderType(userOrderType);
        } catch (Exception e) {
            Logger.warn("Config", "synOrderTypeToOtherModuleConfig  ");
        }
    }

    /**
     * 设置用户id
     */
    public static void setUserId(String userId) {
        lastUserId = UserConfig.userId;
        UserConfig.userId = userId;
        // Runs after the field is set, so the request sends the new id through getUserId. If the
        // new id is empty, getUserId reloads the id still saved in preferences, because saving
        // comes last. The request is sent on every call, even when the id is unchanged.
        migrateTvUserData();

        syncUserIdToModules(userId);

        // Saves the field rather than the parameter, encrypted under the decoded user-id key.
        PrefsUtil.putEncryptedString("sp_blkg", PrefKeys.userIdPrefKey, UserConfig.userId);
    }

    /**
     * 迁移 TV 用户数据
     */
    public static void migrateTvUserData() {
        // The success data is only logged, and no error handler is overridden here.
        PostRequest<ApiResponse<String>> postRequest = HttpManager.newPostRequest("blkg/migration/migrate-tv-user-data");
        postRequest.addParam("appCode", BaseConfig.appKey);
        postRequest.addParam("userId", getUserId());
        postRequest.enqueue(new ApiCallback<ApiResponse<String>, String>() {
            @Override
            public void onApiSuccess(String data) {
                Log.d("ApiCallback", "onApiSuccess() called with: data = [" + data + "]");
            }
        });
    }

    // 同步用户id到其余模块
    public static void syncUserIdToModules(String userId) {
        // 异常上报配置
        app.diagnostic.AppConfig config = LogReporter.getConfigForCheck();
        if (config != null) {
            config.setUserId(userId);
        }

        // 轨迹收集配置
        try {
            TrackLogger.getInstance().setUserId(userId);
        } catch (Exception e) {
            Logger.error("Config", "synUserIdToOtherModuleConfig: ");
        }

    }

    /**
     * 获取待处理的动作，并重置为 none
     */
    public static String consumePendingAction() {
        // Reads the value and then resets it, so each pending action is returned once; later calls
        // get "none" until setPendingAction runs again.
        String pendingAction = UserConfig.pendingAction;
        UserConfig.pendingAction = "none";
        return pendingAction;
    }

    /**
     * 设置待处理的动作，为空时为 none
     */
    public static void setPendingAction(String pendingAction) {
        if (TextUtils.isEmpty(pendingAction)) {
            UserConfig.pendingAction = "none";
        } else {
            UserConfig.pendingAction = pendingAction;
        }
    }

    /**
     * 获取用户id，为空时从本地读取并同步到其余模块
     */
    public static String getUserId() {
        // Loading also syncs the id to the reporter and logger. An empty stored value leaves the
        // field empty, so the read and sync repeat on every call.
        if (TextUtils.isEmpty(userId)) {
            userId = PrefsUtil.getDecryptedString("sp_blkg", PrefKeys.userIdPrefKey, "");
            syncUserIdToModules(userId);
        }

        return userId;
    }

    /**
     * 获取用户昵称，为空时从本地读取
     */
    public static String getNickName() {
        if (TextUtils.isEmpty(nickName)) {
            nickName = PrefsUtil.getDecryptedString("sp_blkg", "nickName", "");
        }

        return nickName;
    }

    /**
     * 设置用户昵称并保存到本地
     */
    public static void setNickName(String nickName) {
        // The nickname is saved encrypted and also pushed to ImUserState, so the IM profile
        // follows local changes.
        UserConfig.nickName = StringUtils.emptyIfNull(nickName);

        PrefsUtil.putEncryptedString("sp_blkg", "nickName", UserConfig.nickName);

        // 同步昵称
        ImUserState imUserState = ImUserState.getInstance();
        imUserState.setNickname(UserConfig.nickName);
    }

    public static void setUserAvatar(String userAvatar) {
        // Null or empty becomes the default head image path before it is stored and sent to
        // ImUserState.
        userAvatar = TextUtils.isEmpty(userAvatar) ? "resources/hd/default/head_default.png" : userAvatar;
        UserConfig.userAvatar = userAvatar;
        PrefsUtil.putEncryptedString("sp_blkg", "userAvatar", UserConfig.userAvatar);

        // 同步头像
        ImUserState imUserState = ImUserState.getInstance();
        imUserState.setAvatar(userAvatar);
    }

    /**
     * 当前订单类型是否不是默认类型
     */
    public static boolean isNonDefaultOrderType() {
        // Compares against the field directly rather than through getOrderType, so a null field
        // that has not been loaded yet counts as non-default.
        return !OrderTypeKeys.defaultOrderType.equals(orderType);
    }

}
