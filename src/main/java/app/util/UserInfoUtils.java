/*
 * Works out the user id at startup with the user service and reports it through UserInfoCallback.
 * initUserInfo chooses a path from what AccountHelper has stored: with no device code it creates a
 * user, with a device code but no UID it looks up the bound guest, and with both it checks the
 * UID's device code. Each handler saves what it learned to UserConfig and AccountHelper before
 * calling back. If getUserInfo finds a different device code, it falls back to the bind lookup and
 * clears stored profile fields. Errors still call back with the best id available, but a
 * cancellation ends the flow with no callback.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.torrono.kalaok2.net.request.CheckBindRequest;
import com.torrono.kalaok2.net.request.CreateUserRequest;
import com.torrono.tv.lib.core.net.request.unite_account.GetUserInfoRequest;
import com.torrono.kalaok2.net.respone.CheckBindUserMapResponse;
import com.torrono.kalaok2.net.respone.CreateAccountUserInfoResponse;
import com.torrono.libnetwork.ApiResponse;
import com.torrono.libnetwork.response.Callback;

import app.config.BaseConfig;
import app.config.UserConfig;
import app.config.AccountHelper;
import app.core.log.Logger;
import app.json.GsonUtil;
import app.net.HttpManager;

public class UserInfoUtils {


    public static void initUserInfo(Context context, UserInfoCallback callback) {

        // Only whether these stored values are present decides the path; getUserInfo is the step
        // that checks the device code against the server.
        String deviceCode = AccountHelper.getInstance(context).getDeviceCode();
        String UID = AccountHelper.getInstance(context).getUUID();

        Log.i("InitUserInfoUtils", "Save deviceCode：" + deviceCode);
        Log.i("InitUserInfoUtils", "Save UID：" + UID);

        // 没有保存DeviceCode和UID
        if (TextUtils.isEmpty(deviceCode)) {
            createUser(context, callback);
            return;
        }

        // 保存DeviceCode, 没有保存UID
        if (TextUtils.isEmpty(UID)) {
            checkBindList(context, deviceCode, callback);
            return;
        }

        // 保存DeviceCode和UID
        getUserInfo(context, deviceCode, UID, callback);

    }

    public static void createUser(Context context, UserInfoCallback callback) {

        CreateUserRequest request = new CreateUserRequest();
        request.setApkVersion(BaseConfig.versionName);
        request.setEpgVersion(BaseConfig.versionName);
        request.setProduct(BaseConfig.appName);

        HttpManager.newPostRequest("user/create")
                .useUrl(BaseConfig.userApiUrl)
                .addObject(request)
                .enqueue(new Callback<ApiResponse>() {

                    @Override
                    public void onError(ApiResponse data) {
                        // A text of "Canceled" ends this flow silently, and the callback never
                        // fires; any other error reports the id UserConfig already holds, because
                        // no new one was created.
                        if ("Canceled".equals(data.getText())) {
                            Logger.info("InitUserInfoUtils", "Canceled ");
                        } else {
                            Logger.error("InitUserInfoUtils", "onError() called with: code = [" + data.getCode() + "], text = [" + data.getText() + "]");
                            if (callback != null) {
                                callback.onUserInfoReady(UserConfig.getUserId());
                            }
                        }
                    }

                    @Override
                    public void onRawResponse(String rawData) {

                        CreateAccountUserInfoResponse data;
                        try {
                            // The raw JSON is parsed here. A parse exception or null result
                            // becomes an error with a fresh response object, so the same onError
                            // path handles it.
                            data = (CreateAccountUserInfoResponse) GsonUtil.fromJson(rawData, CreateAccountUserInfoResponse.class);
                        } catch (Exception e) {
                            data = null;
                            Logger.error("InitUserInfoUtils", "createUser onRawResponse: 解析异常");
                        }

                        if (data == null) {
                            onError(new CreateAccountUserInfoResponse());
                            return;
                        }

                        // A nonzero code counts as failure and is passed to onError along with the
                        // parsed response, whose text then drives the cancel check.
                        if (data.getCode() != 0) {
                            onError(data);
                            return;
                        }

                        // The new uid is set in UserConfig first and then read back for
                        // AccountHelper and the callback, so all three see the same value. Storing
                        // the returned device code as well sends the next start down the
                        // getUserInfo path.
                        UserConfig.setUserId(data.getUserInfo().getUid());
                        String deviceCode = data.getUserInfo().getDeviceCode();
                        AccountHelper.getInstance(context).setUUID(UserConfig.getUserId());
                        AccountHelper.getInstance(context).setDeviceCode(deviceCode);
                        Log.i("InitUserInfoUtils", "createUser deviceCode：" + deviceCode);
                        Log.i("InitUserInfoUtils", "createUser UID：" + UserConfig.getUserId());
                        if (callback != null) {
                            callback.onUserInfoReady(UserConfig.getUserId());
                        }

                    }
                });
    }

    public static void getUserInfo(Context context, String deviceCode, String UID, UserInfoCallback callback) {

        GetUserInfoRequest request = new GetUserInfoRequest();
        request.setApkVersion(BaseConfig.versionName);
        request.setEpgVersion(BaseConfig.versionName);
        // Only the stored UID is sent; the stored device code stays local and is compared with the
        // reply.
        request.setUid(UID);
        HttpManager.newPostRequest("user/get-user-info")
                .useUrl(BaseConfig.userApiUrl)
                .addObject(request)
                .enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onError(ApiResponse data) {

                        if ("Canceled".equals(data.getText())) {
                            Logger.info("InitUserInfoUtils", "Canceled ");
                        } else {
                            Logger.error("InitUserInfoUtils", "onError() called with: code = [" + data.getCode() + "], text = [" + data.getText() + "]");
                            if (callback != null) {
                                // On failure the stored UID is kept and reported unchanged.
                                callback.onUserInfoReady(UID);
                            }
                        }

                    }

                    @Override
                    public void onRawResponse(String rawData) {

                        CreateAccountUserInfoResponse data;
                        try {
                            data = (CreateAccountUserInfoResponse) GsonUtil.fromJson(rawData, CreateAccountUserInfoResponse.class);
                        } catch (Exception e) {
                            data = null;
                            Logger.error("InitUserInfoUtils", "getUserInfo onRawResponse: 解析异常");
                        }

                        if (data == null) {
                            onError(new CreateAccountUserInfoResponse());
                            return;
                        }

                        if (data.getCode() != 0) {
                            onError(data);
                            return;
                        }

                        String resDeviceCode = data.getUserInfo().getDeviceCode();

                        Log.i("InitUserInfoUtils", "saved deviceCode：" + deviceCode);
                        Log.i("InitUserInfoUtils", "getUserInfo deviceCode：" + resDeviceCode);

                        // Example: if the stored code is "d1" and the reply is "d1", the UID is
                        // reported; a reply of "d2" or an empty one moves on to the bind lookup.
                        if (!TextUtils.isEmpty(resDeviceCode) && resDeviceCode.equals(deviceCode)) {
                            // 查询得到的相同 直接回调
                            if (callback != null) {
                                callback.onUserInfoReady(UID);
                            }
                        } else {
                            // 不相同 或者 resDeviceCode为空，重新判断并删除本地保存的数据
                            UserInfoUtils.checkDevice(context, deviceCode, callback);
                            // 清除数据
                            AccountHelper.getInstance(context).saveUnionId("");
                            AccountHelper.getInstance(context).saveWxNickname("");
                            AccountHelper.getInstance(context).saveWxAvatar("");
                        }
                    }
                });
    }

    public static void checkBindList(Context context, String deviceCode, UserInfoCallback callback) {

        CheckBindRequest request = new CheckBindRequest();
        request.setApkVersion(BaseConfig.versionName);
        request.setEpgVersion(BaseConfig.versionName);
        request.setProduct(BaseConfig.appName);
        // The device code selects the bound account to look up, and the reply's guest field
        // becomes the user id.
        request.setDeviceCode(deviceCode);

        HttpManager.newPostRequest("device/bind-list")
                .useUrl(BaseConfig.userApiUrl)
                .addObject(request)
                .enqueue(new Callback<ApiResponse>() {

                    @Override
                    public void onError(ApiResponse data) {

                        if ("Canceled".equals(data.getText())) {
                            Logger.info("InitUserInfoUtils", "Canceled ");
                        } else {
                            Logger.error("InitUserInfoUtils", "onError() called with: code = [" + data.getCode() + "], text = [" + data.getText() + "]");
                            if (callback != null) {
                                // A failed lookup reports the id UserConfig already holds and
                                // saves no UID.
                                callback.onUserInfoReady(UserConfig.getUserId());
                            }
                        }

                    }

                    @Override
                    public void onRawResponse(String rawData) {

                        CheckBindUserMapResponse data;
                        try {
                            data = (CheckBindUserMapResponse) GsonUtil.fromJson(rawData, CheckBindUserMapResponse.class);
                        } catch (Exception e) {
                            data = null;
                            Logger.error("InitUserInfoUtils", "checkBindList onRawResponse: 解析异常");
                        }

                        if (data == null) {
                            onError(new CheckBindUserMapResponse());
                            return;
                        }

                        if (data.getCode() != 0) {
                            onError(data);
                            return;
                        }

                        // Only the UID is saved here; the stored device code is kept as it was.
                        UserConfig.setUserId(data.getGuest());
                        AccountHelper.getInstance(context).setUUID(UserConfig.getUserId());
                        Log.i("InitUserInfoUtils", "checkBindList deviceCode：" + deviceCode);
                        Log.i("InitUserInfoUtils", "checkBindList UID：" + UserConfig.getUserId());
                        if (callback != null) {
                            callback.onUserInfoReady(UserConfig.getUserId());
                        }

                    }
                });
    }

    public static void checkDevice(Context context, String newDeviceCode, UserInfoCallback callback) {
        // Delegates to checkBindList with the given device code and makes no other check.
        checkBindList(context, newDeviceCode, callback);
    }

    public interface UserInfoCallback {
        /**
         * Receives the resolved user id on success, or the fallback id on any error that is not a
         * cancellation.
         */
        void onUserInfoReady(String userId);
    }

}
