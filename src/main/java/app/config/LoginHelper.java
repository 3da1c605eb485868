/*
 * Logs the user in by sending a single POST whose request fields come from UserConfig, BaseConfig
 * and device hardware and OS values. The response body is not read; the optional callback learns
 * only whether the call succeeded or failed. The class is held as a lazily created singleton.
 */
package app.config;

import android.os.Build;

import com.torrono.kalaok2.net.request.UserLoginRequest;
import com.torrono.kalaok2.net.respone.UserLoginResponse;
import com.torrono.libnetwork.ApiResponse;
import com.torrono.libnetwork.request.PostRequest;
import com.torrono.libnetwork.response.Callback;

import app.net.HttpManager;
import device.info.HardwareInfo;

public class LoginHelper {

    /**
     * Each login attempt ends in at most one of these calls, made from the network callback.
     */
    public interface LoginCallback {
        void onLoginSuccess();
        void onLoginFailed();
    }

    public static LoginHelper instance;

    public static LoginHelper getInstance() {
        if (instance == null) {
            synchronized (LoginHelper.class) {
                if (instance == null) {
                    instance = new LoginHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 参数当前未被使用
     * @param isDebug 标志
     */
    public void setDebugFlag(boolean isDebug) {
        // The boxed value is discarded, so this call has no effect.
        Boolean.valueOf(isDebug);
    }

    /**
     * 执行用户登录
     * @param callback 登录结果回调
     */
    public void login(final LoginCallback callback) {
        UserLoginRequest request = new UserLoginRequest();

        request.setUserId(UserConfig.getUserId());
        request.setOrderType(UserConfig.getOrderType());
        request.setOrderCode(BaseConfig.appName);

        request.setDeviceType("tv");
        request.setDeviceCode("123456");

        request.setApkVersion(BaseConfig.versionName);
        // The ip field carries UserConfig.sessionId and the area-code field carries
        // UserConfig.userToken, so changing either UserConfig value changes what the server
        // receives there.
        request.setIp(UserConfig.sessionId);
        request.setMacAddress(HardwareInfo.getMacAddress2());
        request.setOsVersion(Build.VERSION.RELEASE);
        request.setRole(UserConfig.userRole);
        request.setUserAgent("");
        request.setEntry(UserConfig.entryPoint);
        request.setAreaCode(UserConfig.userToken);
        request.setPlatform(BaseConfig.deviceType);
        request.setType(UserConfig.deviceKind);

        String url = "blkg/user/login";
        PostRequest postRequest = (PostRequest) HttpManager.newPostRequest(url)
                .addObject(request);

        // The callback may be null. The response is not inspected, so no login data is stored
        // here.
        postRequest.enqueue(new Callback<ApiResponse<UserLoginResponse>>() {
            @Override
            public void onError(ApiResponse<UserLoginResponse> response) {
                if (callback != null) {
                    callback.onLoginFailed();
                }
            }

            @Override
            public void onSuccess(ApiResponse<UserLoginResponse> response) {
                if (callback != null) {
                    callback.onLoginSuccess();
                }
            }
        });
    }
}
