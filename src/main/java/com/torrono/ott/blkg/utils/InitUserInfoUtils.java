/*
 * Resolves the account user id that the app reads from Config.USER_ID, and copies channel EPG
 * values into Config. initUniteAccount picks one of three network paths from what AccountHelper
 * has stored: no device code creates a user, a device code without a uid asks for the bind list,
 * and both stored verifies the uid with getUserInfo. Each path saves what the server returns
 * through AccountHelper and then hands a uid to the IGetUIDListener, on network errors too, so
 * callers get an answer instead of an error. getUserInfo falls back to checkBindList when the
 * server's device code differs from the saved one.
 */
package com.torrono.ott.blkg.utils;

import android.app.Application;
import android.text.TextUtils;

import com.torrono.ott.blkg.Config;
import com.torrono.ott.blkg.account.AccountHelper;
import com.torrono.tv.lib.core.channel.EpgUtils;
import com.torrono.tv.lib.core.channel.PayUtils;
import com.torrono.tv.lib.core.config.BaseConfig;
import com.torrono.tv.lib.core.net.AccountNetHelper;
import com.torrono.tv.lib.core.net.callback.NetCallback;
import com.torrono.tv.lib.core.net.request.unite_account.CheckBindRequest;
import com.torrono.tv.lib.core.net.request.unite_account.CreateUserRequest;
import com.torrono.tv.lib.core.net.request.unite_account.GetUserInfoRequest;
import com.torrono.tv.lib.core.net.response.unite_account.CheckBindUserMapResponse;
import com.torrono.tv.lib.core.net.response.unite_account.CreateAccountUserInfoResponse;
import com.torrono.tv.lib.core.utils.LogUtils;
import app.util.StringUtils;

public class InitUserInfoUtils {

    /*------------------------------山东渠道 start------------------------------*/
    private static void initUserInfoOfShanDong(Application application) {
        // Each value is copied only when non-empty, so a missing entry keeps what Config already
        // held; every getter is called twice, once to test and once to assign.
        if (!StringUtils.isEmpty(EpgUtils.ShanDong.getUserId(application))) {
            Config.USER_ID = EpgUtils.ShanDong.getUserId(application);
        }
        if (!StringUtils.isEmpty(EpgUtils.ShanDong.getUserToken(application))) {
            Config.EPG_USER_TOKEN = EpgUtils.ShanDong.getUserToken(application);
        }
        if (!StringUtils.isEmpty(EpgUtils.ShanDong.getEpgUrl(application))) {
            Config.EPG_SERVER = EpgUtils.ShanDong.getEpgUrl(application);
        }
    }

    private static void initPayInfoOfShanDong() {
        // URL_EPG and the pay path are joined with no separator added.
        Config.PAY_HTML_URL = BaseConfig.URL_EPG + PayUtils.ShanDong.getPayHtmlUrl();
    }
    /*------------------------------山东渠道 end------------------------------*/

    /*------------------------------联合账号 start------------------------------*/
    public static void initUniteAccount(Application application, IGetUIDListener iGetUIDListener) {
        // Both values come from AccountHelper storage; an empty device code wins over any stored
        // uid and always leads to createUser.
        String deviceCode = AccountHelper.getInstance(application.getApplicationContext()).getDeviceCode();
        String uid = AccountHelper.getInstance(application.getApplicationContext()).getUUID();
        LogUtils.i("UniteAccount","Save deviceCode："+deviceCode);
        LogUtils.i("UniteAccount","Save UID："+uid);
        if (TextUtils.isEmpty(deviceCode)) {//根据设备号 创建用户
            createUser(application,iGetUIDListener);
        } else {
            if (TextUtils.isEmpty(uid)){//根据设备号 获取多次绑定列表
                checkBindList(application,deviceCode,iGetUIDListener);
            }else {//根据UID 获取用户信息
                getUserInfo(application,deviceCode,uid,iGetUIDListener);
            }
        }
    }

    /**
     * 创建用户
     */
    private static void createUser(Application application, IGetUIDListener iGetUIDListener) {
        CreateUserRequest createUserRequest=new CreateUserRequest();
        createUserRequest.setApkVersion(Config.APK_VERSION);
        // The EPG version field is filled with the APK version, the same in all three requests.
        createUserRequest.setEpgVersion(Config.APK_VERSION);
        createUserRequest.setProduct(BaseConfig.PRODUCT_CODE);
        AccountNetHelper.getInstance().requestCreateUser(createUserRequest,new NetCallback<CreateAccountUserInfoResponse>(){
            @Override
            public void onSuccess(CreateAccountUserInfoResponse response) {
                // The new uid goes into Config first and is then saved with the server's device
                // code, so when both are non-empty the next initUniteAccount takes the getUserInfo
                // path.
                Config.USER_ID =response.getUserInfo().getUid();
                String deviceCode=response.getUserInfo().getDeviceCode();
                AccountHelper.getInstance(application.getApplicationContext()).setUUID(Config.USER_ID);
                AccountHelper.getInstance(application.getApplicationContext()).setDeviceCode(deviceCode);
                LogUtils.i("UniteAccount","createUser deviceCode："+deviceCode);
                LogUtils.i("UniteAccount","createUser UID："+ Config.USER_ID);
                if (iGetUIDListener!=null){
                    iGetUIDListener.getUid(Config.USER_ID);
                }
            }
            @Override
            public void onError(String msg) {
                // On failure nothing is stored and the listener receives Config.USER_ID as it
                // stood before, whatever value that was.
                LogUtils.i("UniteAccount","Http error："+msg);
                if (iGetUIDListener!=null){
                    iGetUIDListener.getUid(Config.USER_ID);
                }
            }
        });
    }

    /**
     * 获取多次绑定列表信息
     */
    private static void checkBindList(Application application, String deviceCode, IGetUIDListener iGetUIDListener) {
        CheckBindRequest checkBindRequest=new CheckBindRequest();
        checkBindRequest.setApkVersion(Config.APK_VERSION);
        checkBindRequest.setEpgVersion(Config.APK_VERSION);
        checkBindRequest.setProduct(BaseConfig.PRODUCT_CODE);
        checkBindRequest.setDeviceCode(deviceCode);
        AccountNetHelper.getInstance().requestCheckBindList(checkBindRequest,new NetCallback<CheckBindUserMapResponse>(){
            @Override
            public void onSuccess(CheckBindUserMapResponse response) {
                // The guest entry of the bind map becomes the uid; only the uid is saved because
                // this path runs only with a device code already stored.
                Config.USER_ID =response.getGuest();
                AccountHelper.getInstance(application.getApplicationContext()).setUUID(Config.USER_ID);
                LogUtils.i("UniteAccount","checkBindList deviceCode："+deviceCode);
                LogUtils.i("UniteAccount","checkBindList UID："+Config.USER_ID);
                if (iGetUIDListener!=null){
                    iGetUIDListener.getUid(Config.USER_ID);
                }
            }
            @Override
            public void onError(String msg) {
                LogUtils.i("UniteAccount","Http error："+msg);
                if (iGetUIDListener!=null){
                    iGetUIDListener.getUid(Config.USER_ID);
                }
            }
        });
    }

    /**
     * 通过UID获取用户信息，主要为了校对设备号DeviceCode与存放在本地的是否一致
     */
    public static void getUserInfo(Application application, String deviceCode, String UID, IGetUIDListener iGetUIDListener) {
        GetUserInfoRequest getUserInfoRequest=new GetUserInfoRequest();
        getUserInfoRequest.setApkVersion(Config.APK_VERSION);
        getUserInfoRequest.setEpgVersion(Config.APK_VERSION);
        getUserInfoRequest.setUid(UID);
        AccountNetHelper.getInstance().requestGetUserInfo(getUserInfoRequest,new NetCallback<CreateAccountUserInfoResponse>(){
            @Override
            public void onSuccess(CreateAccountUserInfoResponse response){
                String deviceCodeServer=response.getUserInfo().getDeviceCode();
                LogUtils.i("UniteAccount","saved deviceCode："+deviceCode);
                LogUtils.i("UniteAccount","getUserInfo deviceCode："+deviceCodeServer);
                // A match needs a non-empty server code equal to the saved one; then the listener
                // gets the passed UID, and this method does not write Config.USER_ID.
                if (!TextUtils.isEmpty(deviceCodeServer)&&deviceCodeServer.equals(deviceCode)){
                    if (iGetUIDListener!=null){
                        iGetUIDListener.getUid(UID);
                    }
                }else {
                    // On mismatch a new uid is fetched for the saved device code, and the stored
                    // union id, nickname and avatar are emptied so profile data tied to the old
                    // uid is not kept.
                    checkBindList(application,deviceCode,iGetUIDListener);
                    AccountHelper.getInstance(application).setUnionId("");
                    AccountHelper.getInstance(application).setWXNickname("");
                    AccountHelper.getInstance(application).setWXAvatar("");
                }
            }
            @Override
            public void onError(String msg) {
                // A failed check keeps the local UID and reports it unverified.
                LogUtils.i("UniteAccount","Http error："+msg);
                if (iGetUIDListener!=null){
                    iGetUIDListener.getUid(UID);
                }
            }
        });
    }

    public interface IGetUIDListener{
        /**
         * Called once per finished lookup with the resolved uid, after success and after error
         * alike.
         */
        void getUid(String UID);
    }
}
