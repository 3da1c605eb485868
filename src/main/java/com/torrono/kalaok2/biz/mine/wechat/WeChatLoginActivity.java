/*
 * Shows a WeChat QR code, and once it is scanned turns the returned WeChat profile into an account
 * login for this device. startAuth draws the QR image and exchanges the auth code for user info.
 * handleUserInfo parses the nickname, avatar and union id, and may first ask the server which uids
 * are already bound to that union id. doAccountLogin or bindCloneLogin then posts the login
 * request, and success runs through saveAccountAndCheck, checkWhiteList, loginAccount and
 * updateUserInfo, which posts the AccountLogin event and finishes. The user id and order type live
 * in the shared UserConfig and are read and rewritten along this chain.
 */
package com.torrono.kalaok2.biz.mine.wechat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.androidframework.base.BaseActivity;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.request.AccountGetUidByThirdIdRequest;
import com.torrono.kalaok2.net.request.ThirdAccountUserLoginRequest;
import com.torrono.tv.lib.core.net.response.unite_account.AccountUserLoginResponse;
import com.torrono.kalaok2.net.respone.CheckWhiteListResponse;
import com.torrono.tv.lib.core.net.response.unite_account.GetUidByThirdIDResponse;
import com.torrono.libnetwork.ApiResponse;
import com.torrono.libnetwork.response.Callback;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;

import app.config.BaseConfig;
import app.config.OrderTypeKeys;
import app.config.UserConfig;
import app.json.GsonUtil;
import app.core.log.Logger;
import app.util.Toaster;
import app.startup.AppStartManager;
import app.config.AccountHelper;
import app.config.FavoritesManager;
import app.config.LoginHelper;
import app.mine.wechat.WeChatLoginCallback;
import app.play.content.LocalPlayManager;
import app.ui.dialog.ConfirmDialog;
import app.im.ImUserState;
import app.im.MessageClient;
import app.util.WeChatLogin;
import app.net.HttpManager;
import app.trade.order.TradeOrderApi;
import app.sdk.wechat.auth.listener.WeChatAuthListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opened through start(), which puts the login type in the intent extra that startAuth reads.
 */
public class WeChatLoginActivity extends BaseActivity {
    /**
     * Looked up in loadData before startAuth runs, because the QR callback draws into it.
     */
    public ImageView qrCodeView;
    /**
     * Read from the "type" extra, 0 when the extra is absent, and posted unchanged with the
     * AccountLogin event when the flow ends.
     */
    public int loginType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wechat_login;
    }

    @Override
    public boolean needsWaitStartup() {
        return false;
    }

    @Override
    public boolean needsAccessLog() {
        return false;
    }

    @Override
    public String getPageCode2() {
        return null;
    }

    @Override
    public void loadData() {
        // This lookup must happen before startAuth, because the QR callback sets the image on this
        // view.
        qrCodeView = findViewById(R.id.qrCodeView);
        startAuth();
    }

    public final void startAuth() {
        loginType = getIntent().getIntExtra("type", 0);
        // View and toast updates inside this listener go through runOnUiThread, so they run on the
        // UI thread whichever thread delivers the callback.
        WeChatLogin.getInstance().login(new WeChatAuthListener() {

            @Override
            public void onQrCodeReceived(String qrCodeUrl, byte[] qrCodeData) {
                // Decodes the raw image bytes into a bitmap; the URL argument is not used.
                Bitmap qrCodeImage = BitmapFactory.decodeByteArray(qrCodeData, 0, qrCodeData.length);
                runOnUiThread(() -> qrCodeView.setImageBitmap(qrCodeImage));
            }

            @Override
            public void onAuthFinish(OAuthErrCode errCode, String authCode) {
                Log.i("WeChatLoginActivity", "--onAuthFinish--" + authCode);
                // Only a successful auth code is exchanged for the user info JSON. Any other error
                // code, or an empty result, shows the fetch-failure toast.
                if (errCode == OAuthErrCode.WechatAuth_Err_OK) {
                    WeChatLogin.getInstance().fetchUserInfo(authCode, result -> {
                        Log.i("WeChatLoginActivity", "--userInfoResult--" + result);
                        if (!TextUtils.isEmpty(result)) {
                            handleUserInfo(result);
                        } else {
                            runOnUiThread(() -> Toaster.getInstance().show(WeChatLoginActivity.this.getString(R.string.toast_get_account_fail)));
                        }
                    });
                } else {
                    runOnUiThread(() -> Toaster.getInstance().show(WeChatLoginActivity.this.getString(R.string.toast_get_account_fail)));
                }
            }

            @Override
            public void onAuthEnd() {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared WeChat login instance when the activity is destroyed.
        WeChatLogin.getInstance().release();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Parses the WeChat user info JSON and picks which login request to send. optString returns an
     * empty string for a missing key, so none of the three values is null. Malformed JSON shows
     * the fetch-failure toast.
     */
    public final void handleUserInfo(String userInfo) {
        try {
            JSONObject jsonObject = new JSONObject(userInfo);
            String nickname = jsonObject.optString("nickname");
            String head = jsonObject.optString("headimgurl");
            String unionId = jsonObject.optString("unionid");

            // deviceCode and uuid come from the local account store; uuid is sent as this device's
            // uid in the requests below.
            String deviceCode = AccountHelper.getInstance(getApplicationContext()).getDeviceCode();
            String uuid = AccountHelper.getInstance(getApplicationContext()).getUUID();

            // The bound-uid lookup runs only when no union id is saved yet and the order type is
            // non-default; otherwise the login request goes out directly.
            if (TextUtils.isEmpty(AccountHelper.getInstance(this).getUnionId()) && UserConfig.isNonDefaultOrderType()) {
                AccountGetUidByThirdIdRequest request = new AccountGetUidByThirdIdRequest();
                request.setApkVersion(BaseConfig.versionName);
                request.setEpgVersion(BaseConfig.versionName);
                request.setProduct(BaseConfig.appName);
                request.setThirdType("wx");
                request.setThirdId(unionId);
                // Asks the user API which uids are already bound to this WeChat union id.
                HttpManager.newPostRequest("thrid/get-bindedUid-by-thirdId")
                        .useUrl(BaseConfig.userApiUrl)
                        .addObject(request)
                        .enqueue(new Callback<ApiResponse>() {
                            @Override
                            public void onRawResponse(String data) {
                                GetUidByThirdIDResponse response = null;
                                try {
                                    response = GsonUtil.fromJson(data, GetUidByThirdIDResponse.class);
                                } catch (Exception e) {
                                    Logger.error(tag, "doNext onRawResponse: 解析异常");
                                }
                                if (response == null) {
                                    onError(new GetUidByThirdIDResponse());
                                } else if (response.getCode() != 0) {
                                    onError(response);
                                } else {
                                    // Scans the uids the server lists as bound to this union id.
                                    // Example: with the list [A, B] and a local uuid of B, the
                                    // flag is set and a plain login follows. With [A] and uuid B,
                                    // bindCloneLogin runs instead. A missing or empty list also
                                    // leads to a plain login.
                                    boolean bindUidStatus = false;
                                    // 做是否是同一个UID
                                    if (null != response.getBindList() && response.getBindList().size() > 0) {
                                        for (int i = 0; i < response.getBindList().size(); i++) {
                                            Log.i("WeChatLoginActivity", "--该微信已绑定其他UID-- bindUID：" + response.getBindList().get(i));
                                            // This comparison is case-sensitive, while the later
                                            // login callbacks compare uids with equalsIgnoreCase.
                                            if (response.getBindList().get(i).equals(uuid)) {
                                                bindUidStatus = true;
                                                break;
                                            }
                                        }

                                        // 如果不是，调用验证接口
                                        if (bindUidStatus) {
                                            doAccountLogin(deviceCode, unionId, uuid, nickname, head);
                                        } else {
                                            bindCloneLogin(deviceCode, unionId, uuid, nickname, head);
                                        }
                                    } else {
                                        doAccountLogin(deviceCode, unionId, uuid, nickname, head);
                                    }
                                }
                            }

                            @Override
                            public void onError(ApiResponse errResponse) {
                                // 为取消状态
                                if ("Canceled".equals(errResponse.getText())) {
                                    Logger.debug(tag, "Canceled ");
                                } else {
                                    Logger.error(tag, "onError() called with: code = [" + errResponse.getCode() + "], text = [" + errResponse.getText() + "]");
                                    Toaster.getInstance().show(WeChatLoginActivity.this.getString(R.string.toast_get_account_fail));
                                }
                            }
                        });
            } else {
                doAccountLogin(deviceCode, unionId, uuid, nickname, head);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toaster.getInstance().show(getString(R.string.toast_get_account_fail));
        }
    }

    /**
     * Posts the third-party login, sending the WeChat union id as both thirdId and unionid,
     * together with the device uid. On a valid reply it either saves the account or switches the
     * user id and rechecks authorization.
     */
    public final void doAccountLogin(String deviceCode, String thirdId, String uid, String nickname, String head) {
        Logger.debug(tag, "doAccountLogin() is invoked");
        ThirdAccountUserLoginRequest request = new ThirdAccountUserLoginRequest();
        request.setApkVersion(BaseConfig.versionName);
        request.setDeviceCode(deviceCode);
        request.setEpgVersion(BaseConfig.versionName);
        request.setProduct(BaseConfig.appName);
        request.setThirdId(thirdId);
        request.setThirdType("wx");
        request.setUid(uid);
        request.setUnionid(thirdId);

        // The bind uid in the reply decides which user id this device ends up using.
        HttpManager.newPostRequest("user/login-change-thirdId")
                .useUrl(BaseConfig.userApiUrl)
                .addObject(request)
                .enqueue(new Callback<ApiResponse>() {

                    @Override
                    public void onRawResponse(String data) {
                        AccountUserLoginResponse response = null;
                        try {
                            response = GsonUtil.fromJson(data, AccountUserLoginResponse.class);
                        } catch (Exception e) {
                            Logger.error(tag, "doAccountLogin onRawResponse: 解析异常");
                        }
                        // A parse failure, a nonzero code and an empty bind uid are all routed to
                        // onError.
                        if (response == null) {
                            onError(new AccountUserLoginResponse());
                        } else if (response.getCode() != 0) {
                            onError(response);
                        } else if (TextUtils.isEmpty(response.getBindUid())) {
                            Logger.error(tag, "error response.getBindUid() is empty");
                            onError(response);
                        } else {

                            String unionId = AccountHelper.getInstance(WeChatLoginActivity.this).getUnionId();
                            // With a non-default order type and no saved union id, only a reply
                            // bound to this same uid (compared case-insensitively) proceeds. A
                            // different uid only shows the bound-to-other toast, and the page
                            // stays open.
                            if (UserConfig.isNonDefaultOrderType() && TextUtils.isEmpty(unionId)) {
                                if (response.getBindUid().equalsIgnoreCase(uid)) {
                                    WeChatLogin.getInstance().bindWeChat("putU5bm6");
                                    saveAccountAndCheck(thirdId, nickname, head);
                                } else {
                                    Toaster.getInstance().show(WeChatLoginActivity.this.getString(R.string.toast_wx_bind_uid_faild_other));
                                }
                            } else {
                                // Otherwise the server's bound uid becomes the current user id
                                // before authorization is checked for it.
                                UserConfig.setUserId(response.getBindUid()); //设置用户id
                                TradeOrderApi.checkAuth(UserConfig.getUserId(), BaseConfig.channel, BaseConfig.appName, remoteOpen -> {
                                    // 先将订单类型重置为默认值
                                    UserConfig.setOrderType(OrderTypeKeys.defaultOrderType);
                                    // Because the order type was just reset to default, a negative
                                    // result clears any earlier alternate type, and a positive one
                                    // sets the alternate key.
                                    if (remoteOpen) {
                                        UserConfig.setOrderType(OrderTypeKeys.altOrderTypeKey);
                                    }
                                    Log.i("WeChatLoginActivity", "--鉴权结果-- userId：" + UserConfig.getUserId() + "  orderType：" + UserConfig.getOrderType());
                                    // If the bound uid equals the device uid, WeChat is bound
                                    // unless the saved union id already matches this one, in which
                                    // case only a toast is shown. If the uids differ, the stored
                                    // device uuid is replaced by the bound uid. Either way the
                                    // flow ends in saveAccountAndCheck.
                                    if (uid.equalsIgnoreCase(UserConfig.getUserId())) {
                                        if (TextUtils.isEmpty(unionId) || !unionId.equals(thirdId)) {
                                            WeChatLogin.getInstance().bindWeChat("vDEGl5OA");
                                        } else {
                                            Toaster.getInstance().show(WeChatLoginActivity.this.getString(R.string.toast_bind_account_faild));
                                        }
                                    } else {
                                        AccountHelper.getInstance(WeChatLoginActivity.this).setUUID(UserConfig.getUserId());
                                        Toaster.getInstance().show(WeChatLoginActivity.this.getString(R.string.toast_bind_account_faild));
                                    }
                                    saveAccountAndCheck(thirdId, nickname, head);
                                });
                            }
                        }
                    }

                    @Override
                    public void onError(ApiResponse errResponse) {

                        // 为取消状态
                        if ("Canceled".equals(errResponse.getText())) {
                            Logger.debug(tag, "Canceled ");
                        } else {
                            Logger.error(tag, "onError() called with: code = [" + errResponse.getCode() + "], text = [" + errResponse.getText() + "]");
                            Toaster.getInstance().show(WeChatLoginActivity.this.getString(R.string.toast_get_account_fail));
                        }
                    }
                });
    }

    /**
     * Asks whether the current user id is in the "white" group. Both the failure and success paths
     * continue with loginAccount, so a failed check does not block login.
     */
    public final void checkWhiteList(String head, String nickName) {
        HttpManager.<ApiResponse<CheckWhiteListResponse>>newPostRequest("gsg/listitem/check")
                .addParam("appCode", BaseConfig.appKey)
                .addParam("code", UserConfig.getUserId())
                .addParam("groupCode", "white")
                .enqueue(new Callback<ApiResponse<CheckWhiteListResponse>>() {
                    @Override
                    public void onError(ApiResponse<CheckWhiteListResponse> errResponse) {
                        Logger.debug(tag, "白名单鉴权请求失败");
                        loginAccount(head, nickName);
                    }

                    @Override
                    public void onSuccess(ApiResponse<CheckWhiteListResponse> response) {
                        boolean exist = response.getData().isExist();
                        // Only a default order type is changed to the alternate key when the user
                        // is listed; a non-default type is kept as it is.
                        if (!UserConfig.isNonDefaultOrderType()) {
                            if (exist) {
                                UserConfig.setOrderType(OrderTypeKeys.altOrderTypeKey);
                            }
                        }
                        loginAccount(head, nickName);
                        // After login is started, a tv_id_changed message carrying the new user id
                        // is sent to the current IM room.
                        JSONObject data = new JSONObject();
                        try {
                            data.put("changedId", UserConfig.getUserId());
                            data.put("type", "tv_id_changed");
                            MessageClient.sendTvIdChanged(ImUserState.getInstance().getRoomId(), data, true, null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sends the same login-change request as doAccountLogin but hands the reply to
     * BindCloneCallback. It is reached when the WeChat account is bound only to uids other than
     * this device's.
     */
    public final void bindCloneLogin(String deviceCode, String thirdId, String uid, String nickname, String head) {
        Logger.debug(tag, "bindCloneLogin() is invoked");
        ThirdAccountUserLoginRequest request = new ThirdAccountUserLoginRequest();
        request.setApkVersion(BaseConfig.versionName);
        request.setDeviceCode(deviceCode);
        request.setEpgVersion(BaseConfig.versionName);
        request.setProduct(BaseConfig.appName);
        request.setThirdId(thirdId);
        request.setThirdType("wx");
        request.setUid(uid);
        request.setUnionid(thirdId);

        HttpManager.newPostRequest("user/login-change-thirdId")
                .useUrl(BaseConfig.userApiUrl)
                .addObject(request)
                .enqueue(new BindCloneCallback(this, uid, thirdId, nickname, head));
    }

    /**
     * Both login outcomes continue to updateUserInfo, so the profile update and page close happen
     * whether or not the account login succeeded.
     */
    public final void loginAccount(String head, String nickname) {
        LoginHelper.getInstance().login(new LoginHelper.LoginCallback() {
            @Override
            public void onLoginSuccess() {
                Log.i("WeChatLoginActivity", "--账号登录成功--");
                updateUserInfo(head, nickname);
            }

            @Override
            public void onLoginFailed() {
                Log.i("WeChatLoginActivity", "--账号登录失败--");
                updateUserInfo(head, nickname);
            }
        });
    }


    /**
     * Called from BindCloneAuthCallback when authorization fails. The dialog is built inside
     * runOnUiThread, so this can be called from a network callback.
     */
    public final void showBindConfirm(String bindUid, String thirdId, String uid, String nickname, String avatar) {
        runOnUiThread(() -> {
            ConfirmDialog.Builder dialogBuilder = new ConfirmDialog.Builder(this);
            dialogBuilder.setMessage(R.string.str_there_is_already_a_set_of_singing_records_that_need_to_be_merged);
            dialogBuilder.setCancelable(true);
            // The cancel button adopts the bound uid as the user id, binds WeChat and copies
            // orders from the device uid to it, with WeChatLoginCallback handling the result. The
            // confirm button only closes the page.
            dialogBuilder.setNegativeButton(getString(R.string.cancel), (btnDialog, which) -> {

                UserConfig.setUserId(bindUid);
                Log.i("possitionOperation", "onClick: ");
                btnDialog.dismiss();
                WeChatLogin.getInstance().bindWeChat("vDEGl5OA");
                TradeOrderApi.copyOrder(uid, UserConfig.getUserId(), BaseConfig.channel, BaseConfig.appName, new WeChatLoginCallback(this, thirdId, nickname, avatar));

            });
            dialogBuilder.setPositiveButton(getString(R.string.confirm), (btnDialog, which) -> {
                btnDialog.dismiss();
                finish();
            });
            dialogBuilder.build().show();
        });
    }

    /**
     * Refreshes the play list, favorites, user tags, theme and settings for the now-current user
     * id. It then stores the WeChat union id, nickname and avatar locally and starts the whitelist
     * check.
     */
    public final void saveAccountAndCheck(String unionId, String nickname, String avatar) {

        LocalPlayManager.getInstance().getPlayList(true);
        FavoritesManager.getInstance().getFavorites(true);
        AppStartManager.getInstance().fetchUserTags();
        AppStartManager.getInstance().fetchDefaultTheme();
        AppStartManager.getInstance().fetchSystemSettings();
        // Once this union id is saved, later runs of handleUserInfo and the login callbacks find
        // an existing union id and take the direct paths.
        AccountHelper.getInstance(this).saveUnionId(unionId);
        AccountHelper.getInstance(this).saveWxNickname(nickname);
        AccountHelper.getInstance(this).saveWxAvatar(avatar);

        checkWhiteList(avatar, nickname);
    }

    /**
     * Pushes the WeChat avatar and nickname to the user profile. Success and failure both post the
     * AccountLogin event with loginType and finish, so the page closes once this request returns.
     */
    public final void updateUserInfo(String head, String nickname) {
        HttpManager.<ApiResponse<String>>newPostRequest("blkg/user/update-user-info")
                .addParam("appCode", BaseConfig.appKey)
                .addParam("userId", UserConfig.getUserId())
                .addParam("headUrl", head)
                .addParam("nickname", nickname)
                .enqueue(new ApiCallback<ApiResponse<String>, String>() {
                    @Override
                    public void onApiSuccess(String response) {
                        Log.i("WeChatLoginActivity", "--更新头像成功--");
                        LiveEventBus.get().with("AccountLogin").post(loginType);
                        finish();
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        super.onError(errorCode, errorMessage);
                        Log.i("WeChatLoginActivity", "--更新头像失败--" + errorCode + "  " + errorMessage);
                        LiveEventBus.get().with("AccountLogin").post(loginType);
                        finish();
                    }
                });
    }

    // Lets the callbacks in this package log under this activity's tag.
    String getLogTag() {
        return tag;
    }

    /**
     * Entry point. The type is stored as the "type" extra, which startAuth reads into loginType.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, WeChatLoginActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
