/*
 * Gathers helpers shared by web screens: app update checks, building the EPG page URL from an
 * Intent, reading custom headers from Intent extras, and a connectivity test. Two update-check
 * variants post to a server URL on a new thread. One reports through Handler Messages, and the
 * other calls ICheckApkUpdateCallback and also compares version names through isHigherOldVersion
 * and compareVersionSegment. A third variant reads the update entry from a local configuration
 * JSON string instead, and no method keeps shared state.
 */
package com.torrono.ott.lib.universal.common.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.torrono.ott.lib.universal.common.config.BaseConfig;
import com.dralerio.helper.Log;
import com.torrono.ott.lib.universal.common.util.SimpleHttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装一些与WebFragment和WebActivity公共的业务(例如:网络环境检测,EAPG请求,升级检查)
 */
public class WebActivityHelper {

    public static final String KEY_WEB_HEADER = "key_web_header";
    public static final String KEY_WEB_URL = "key_web_url";
    public static final String KEY_IS_FINISH="key_is_finish";

    public static final int APK_UPDATE_CHECK_RESULT_REQUIRED = 0;
    public static final int APK_UPDATE_CHECK_RESULT_NONE = 1;
    public static final int APK_UPDATE_CHECK_RESULT_ERROR = 2;
    public static final int APK_UPDATE_CHECK_NO_VERSION = 3;
    public static final int APK_UPDATE_CHECK_WRONG_PARAMS = 5;

    /**
     * 获取客户端检查是否可以升级
     *
     * @param checkApkUrl
     * @param channelCode
     * @param apkVersionName
     * @param handler        消息Msg.what 0:有可用的,且必须升级的版本;1:无可用的升级版本;2:请求响应异常;3:找不到匹配版本的信息;5:参数传递不正确;
     *                       Msg.obj, what==0时:{brief,versionName,url, flag}
     *                       其它时候为字符串提示
     */
    public static void checkApkUpdate(final String checkApkUrl, final String channelCode, final String apkVersionName, final Handler handler) {
        // Without a handler there is nowhere to report, so the call returns silently; parameter
        // errors are sent on the caller's thread before any thread starts.
        if (handler == null) {
            return;
        }
        if (TextUtils.isEmpty(checkApkUrl) || TextUtils.isEmpty(channelCode) || TextUtils.isEmpty(apkVersionName)) {
            Message msg = new Message();
            msg.what = APK_UPDATE_CHECK_WRONG_PARAMS;
            msg.obj = "参数不正确";
            handler.sendMessage(msg);
            return;
        }

        // The request runs on a new thread, and each outcome reaches the caller as a Message
        // delivered on the Handler's own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                // Posts channelCode and code as JSON and expects the reply parsed into a Map; a
                // null reply is reported as NONE rather than as an error.
                Map<String, Object> resp = SimpleHttpUtil.postJson(checkApkUrl, Map.class,
                        "channelCode", channelCode, "code", apkVersionName);

                if (resp == null) {
                    msg.what = APK_UPDATE_CHECK_RESULT_NONE;
                    msg.obj = "获取Apk版本更新信息返回结果为空";
                    handler.sendMessage(msg);
                    return;
                }

                Object flag = resp.get("flag");
                if (flag == null) {
                    msg.what = APK_UPDATE_CHECK_RESULT_ERROR;
                    msg.obj = "获取Apk版本更新信息返回结果异常";
                    handler.sendMessage(msg);
                    return;
                }

                // flag is read as an Integer, and a positive value means an update exists. The
                // Message then carries the description, version code, download URL and the flag as
                // text, in that order. This variant does not compare the offered version with
                // apkVersionName.
                if ((Integer) flag > 0) {
                    String description = (String) resp.get("newVersionDescription");
                    String code = (String) resp.get("newVersionCode");
                    String apkUrl = (String) resp.get("newVersionApkUrl");
                    msg.what = APK_UPDATE_CHECK_RESULT_REQUIRED;
                    msg.obj = new String[]{description, code, apkUrl, flag + ""};
                    handler.sendMessage(msg);
                } else {
                    msg.what = APK_UPDATE_CHECK_NO_VERSION;
                    msg.obj = "数据库没有找到版本对应的信息";
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * 获取客户端检查是否可以升级
     *
     * @param jsConfigurationJSON 地方配置信息
     * @return 有可用的升级版本，返回Bundle对象, 否则返回Null
     */
    public static Bundle checkApkUpdate(String jsConfigurationJSON) {
        // Reads the apk_update object of the configuration JSON. An empty string, a missing
        // object, a flag that is absent or not positive, or malformed JSON all give null.
        if (TextUtils.isEmpty(jsConfigurationJSON)) {
            return null;
        }

        try {
            JSONObject root = new JSONObject(jsConfigurationJSON);
            JSONObject apkUpdate = root.optJSONObject("apk_update");
            if (apkUpdate != null) {
                if (apkUpdate.optInt("flag", -10086) > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("version_desc", apkUpdate.optString("version_desc"));
                    bundle.putString("version_name", apkUpdate.optString("version_name"));
                    bundle.putString("download_url", apkUpdate.optString("download_url"));
                    bundle.putBoolean("update_cancelable", apkUpdate.optBoolean("update_cancelable"));
                    bundle.putBoolean("is_ott", true);
                    return bundle;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取网页地址
     *
     * @param intent
     * @param userId
     * @return
     */
    public static String getWebEPGUrl(Intent intent, String userId) {
        // 首先判断是否有用户信息
        if (TextUtils.isEmpty(userId)) {
            // No user id means no URL, and null is returned before the Intent is read.
            return null;
        }
        // 尝试获取拼接参数
        String source = null;
        String key = null;
        String jumpCode = null;

        // 尝试获取链接地址
        String url = null;
        // The page address comes from the KEY_WEB_URL extra, and source, key and code come from
        // query parameters of the Intent's data Uri when present.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                url = bundle.getString(KEY_WEB_URL);
            }

            Uri juhaoyongData = intent.getData();
            Log.i("WebActivityHelper", "juhaoyongData-->" + juhaoyongData);
            if (juhaoyongData != null) {
                source = juhaoyongData.getQueryParameter("source");
                key = juhaoyongData.getQueryParameter("key");
                jumpCode = juhaoyongData.getQueryParameter("code");

                Log.i("WebActivityHelper", "juhaoyongSource-->" + source +",juhaoyongKey-->"+key+",code->"+jumpCode);
            }
        }

        // Falls back to the configured EPG home address; if that is empty as well, it is returned
        // unchanged without parameters.
        if (TextUtils.isEmpty(url)) {
            url = BaseConfig.EPG_HOME_SERVER;
        }
        if (!TextUtils.isEmpty(url)) {
            // Parameters are appended with a leading ampersand, so the base URL is expected to
            // carry a query already. With none of the three Uri parameters, user 42 yields
            // &user_id=42&source=ott at the end. If any one of them is present, all three are
            // appended as read.
            if (TextUtils.isEmpty(source) && TextUtils.isEmpty(key) && TextUtils.isEmpty(jumpCode)) {
                url += "&user_id=" + userId + "&source=ott";
            } else {
                url += "&user_id=" + userId + "&source=" + source + "&key=" + key + "&code=" + jumpCode;
            }
        }
        return url;
    }

    /**
     * 从Intent携带的参数中获取自定义的Header
     *
     * @param intent
     * @param headerKey Header在Intent中的键
     * @return
     */
    @SuppressWarnings("unchecked")
    public static HashMap<String, String> getWebHeaderFromIntent(final Intent intent, final String headerKey) {
        // Returns the extra stored under headerKey, cast to HashMap, when it is a Map. A null
        // Intent, an empty key, missing extras or a value of another type give null.
        if (intent == null || TextUtils.isEmpty(headerKey)) {
            return null;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return null;
        }
        Object header = bundle.get(headerKey);
        if (header == null || !(header instanceof Map<?, ?>)) {
            return null;
        }
        return (HashMap<String, String>) header;
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Activity activity) {
        // Requires a non-null Activity, and only its application context is used to reach
        // ConnectivityManager.
        Context context = activity.getApplicationContext();
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        } else {
            // 获取所有网络连接信息，任一处于已连接状态即可用
            NetworkInfo[] nis = connectivity.getAllNetworkInfo();
            // Returns true as soon as any listed network reports CONNECTED; a missing manager, an
            // empty list or no connected entry gives false.
            if (nis != null && nis.length > 0) {
                for (int i = 0; i < nis.length; i++) {
                    if (nis[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Receives the result of the callback variant of checkApkUpdate. Network outcomes arrive on
     * that method's worker thread, while a parameter error arrives on the caller's thread.
     */
    public interface ICheckApkUpdateCallback {
        /**
         * @param resultCode 0:有可用的,且必须升级的版本;1:无可用的升级版本;2:请求响应异常;3:找不到匹配版本的信息;5:参数传递不正确;
         * @param obj        what==APK_UPDATE_CHECK_RESULT_REQUIRED(0)时,值为:{brief,versionName,url, flag};
         *                   其它时候为错误原因描述字符串
         */
        public void onCheckResult(int resultCode, Object obj);
    }

    /**
     * 获取客户端检查是否可以升级
     *
     * @param checkApkUrl
     * @param channelCode
     * @param apkVersionName
     * @param callBack       消息Msg.what 0:有可用的,且必须升级的版本;1:无可用的升级版本;2:请求响应异常;3:找不到匹配版本的信息;5:参数传递不正确;
     *                       Msg.obj, what==0时:{brief,versionName,url, flag}
     *                       其它时候为字符串提示
     */
    public static void checkApkUpdate(final String checkApkUrl, final String channelCode, final String apkVersionName, final ICheckApkUpdateCallback callBack) {
        // A null callback ends the call, and invalid parameters are reported synchronously before
        // any thread starts.
        if (callBack == null) {
            return;
        }
        if (TextUtils.isEmpty(checkApkUrl) || TextUtils.isEmpty(channelCode) || TextUtils.isEmpty(apkVersionName)) {
            callBack.onCheckResult(APK_UPDATE_CHECK_WRONG_PARAMS, "参数不正确");
            return;
        }

        // Everything from here on, including each onCheckResult call, runs on the new thread, so a
        // callback that updates views has to switch to the main thread itself.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> resp = SimpleHttpUtil.postJson(checkApkUrl, Map.class,
                        "channelCode", channelCode, "code", apkVersionName);

                if (resp == null) {
                    callBack.onCheckResult(APK_UPDATE_CHECK_RESULT_NONE, "获取Apk版本更新信息返回结果为空");
                    return;
                }

                Object flag = resp.get("flag");
                if (flag == null) {
                    callBack.onCheckResult(APK_UPDATE_CHECK_RESULT_ERROR, "获取Apk版本更新信息返回结果异常");
                    return;
                }

                // A positive flag alone is not enough here: the offered version must also be
                // higher than apkVersionName, otherwise the result is NONE with a message.
                if ((Integer) flag > 0) {
                    String description = (String) resp.get("newVersionDescription");
                    String code = (String) resp.get("newVersionCode");
                    Log.i("info", "code->" + code + ",apkversionName->" + apkVersionName);
                    String apkUrl = (String) resp.get("newVersionApkUrl");  //得到最新版本的url

                    Log.i("info", "isHigherOldVersion(code,apkVersionName)->" + isHigherOldVersion(code, apkVersionName));
                    if (isHigherOldVersion(code, apkVersionName)) {
                        callBack.onCheckResult(APK_UPDATE_CHECK_RESULT_REQUIRED, new String[]{description, code, apkUrl, flag + ""});
                    } else {
                        callBack.onCheckResult(APK_UPDATE_CHECK_RESULT_NONE, "新版本小于旧版本,不升级");
                    }

                } else {
                    callBack.onCheckResult(APK_UPDATE_CHECK_NO_VERSION, "数据库没有找到版本对应的信息");
                }
            }
        }).start();
    }

    /**
     * Compares dot-separated versions segment by segment, padding the shorter one with empty
     * segments, and stops at the first difference. For example, 1.10 against 1.9 compares 10 with
     * 9 and returns true, and 1.2.1 against 1.2 also returns true. 1.2.0 against 1.2 returns
     * false, because a zero segment equals an empty one, and equal versions or empty input give
     * false too.
     */
    private static boolean isHigherOldVersion(String newVersionName, String oldVersionName) {
        boolean isNewVersionHigher = false;   //按"."逐段比较,新版本号大于旧版本号时为true
        if (TextUtils.isEmpty(newVersionName) || TextUtils.isEmpty(oldVersionName)) {
            return false;
        }
        String[] newVersionCode = newVersionName.split("\\.");
        String[] oldVersionCode = oldVersionName.split("\\.");
        Log.i("info", "newVersionName->" + newVersionName + ",oldVersionName->" + oldVersionName);
        int count = Math.max(newVersionCode.length, oldVersionCode.length);
        for (int i = 0; i < count; i++) {
            int result = compareVersionSegment(i < newVersionCode.length ? newVersionCode[i] : "",
                    i < oldVersionCode.length ? oldVersionCode[i] : "");
            if (result != 0) {
                isNewVersionHigher = result > 0;
                break;
            }
        }
        return isNewVersionHigher;
    }

    /**
     * Keeps only the digits of each segment and drops leading zeros, so v07 reads as 7 and an
     * all-zero or non-numeric segment reads as empty. A longer digit string is the larger number,
     * and equal lengths compare by characters, which for digits matches numeric order. Callers use
     * only the sign of the result.
     */
    private static int compareVersionSegment(String newSegment, String oldSegment) {
        String newDigits = newSegment.replaceAll("\\D", "").replaceFirst("^0+", "");
        String oldDigits = oldSegment.replaceAll("\\D", "").replaceFirst("^0+", "");
        if (newDigits.length() != oldDigits.length()) {
            return newDigits.length() - oldDigits.length();
        }
        return newDigits.compareTo(oldDigits);
    }

}
