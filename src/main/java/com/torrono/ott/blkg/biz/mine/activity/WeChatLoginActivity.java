/*
 * Runs a WeChat QR-code login: it asks WeChatLoginUtils for a QR image and shows it. After a
 * successful scan it fetches the WeChat profile JSON and passes it to doNext. For a paid user with
 * no unionId stored locally, doNext first asks the server which UIDs the WeChat account is bound
 * to, then logs in through doAccountLogin or bindCloneLogin. Either path may re-authorize under a
 * server-returned UID and rewrite Config.USER_ID. Branches that complete a login end in jumpBack,
 * which stores the profile and chains the user check, portal login and avatar update before the
 * screen finishes. State moves between these asynchronous callbacks through static Config fields
 * and AccountHelper, so their order matters.
 */
package com.torrono.ott.blkg.biz.mine.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.torrono.ott.blkg.Config;
import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.account.AccountHelper;
import com.torrono.ott.blkg.base.BaseActivity;
import com.torrono.ott.blkg.common.help.HaveSomeListHelper;
import com.torrono.ott.blkg.common.help.SongFavoritesListHelper;
import com.torrono.ott.blkg.dialog.CommonDialog;
import com.torrono.ott.blkg.dialog.OnDialogButtonClickListener;
import com.torrono.ott.blkg.im.ImUserHelper;
import com.torrono.ott.blkg.im.SendMessageHelper;
import com.torrono.kalaok2.util.CommonTools;
import com.torrono.ott.blkg.utils.ToastUtil;
import com.torrono.ott.blkg.utils.WeChatLoginUtils;
import com.torrono.ott.lib.auth.interfaces.LTAuthManager;
import com.torrono.tv.lib.core.config.BaseConfig;
import com.torrono.tv.lib.core.net.AccountNetHelper;
import com.torrono.tv.lib.core.net.NetHelper;
import com.torrono.tv.lib.core.net.callback.NetCallback;
import com.torrono.tv.lib.core.net.request.AccountGetUidByThirdIdRequest;
import com.torrono.tv.lib.core.net.request.BaseRequest;
import com.torrono.tv.lib.core.net.request.EpgRequest;
import com.torrono.tv.lib.core.net.request.UpdateAllWechatInfoRequest;
import com.torrono.tv.lib.core.net.request.account.UserLoginRequest;
import com.torrono.tv.lib.core.net.request.unite_account.AccountUserLoginRequest;
import com.torrono.tv.lib.core.net.response.BaseResponse;
import com.torrono.tv.lib.core.net.response.GetPreferenceResponse;
import com.torrono.tv.lib.core.net.response.account.UserCheckResponse;
import com.torrono.tv.lib.core.net.response.account.UserLoginResponse;
import com.torrono.tv.lib.core.net.response.epg.EpgResponse;
import com.torrono.tv.lib.core.net.response.epg.Group;
import com.torrono.tv.lib.core.net.response.epg.Metadata;
import com.torrono.tv.lib.core.net.response.unite_account.AccountUserLoginResponse;
import com.torrono.tv.lib.core.net.response.unite_account.GetUidByThirdIDResponse;
import com.torrono.tv.lib.core.utils.LogUtils;
import com.torrono.tv.lib.log.utils.SPUtils;
import com.dralerio.helper.Log;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信登录页
 */
public class WeChatLoginActivity extends BaseActivity {

    private ImageView qrCodeIv;

    /**
     * Launch mode read from the "type" extra, 0 when absent. Only the value 1 makes updateWAvatar
     * set RESULT_OK before finishing.
     */
    private int mType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_login);
        qrCodeIv = findViewById(R.id.iv_qrcode);
        // initData must run after qrCodeIv is bound, because the QR callback writes into it.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initData() {
        mType = getIntent().getIntExtra("type", 0);
        // The QR request starts as soon as the screen is created, and this listener drives the
        // whole login chain. onDestroy calls stopAuth to end it.
        WeChatLoginUtils.getInstance().doGetQrCode(new OAuthListener() {

            @Override
            public void onAuthGotQrcode(String s, byte[] bytes) {
                // The SDK delivers the QR image as encoded bytes. Decoding happens on the callback
                // thread, and only setImageBitmap is posted to the UI thread, since views may only
                // be touched there.
                final Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        qrCodeIv.setImageBitmap(bmp);
                    }
                });
            }

            // A scan needs no UI change here; the flow waits for onAuthFinish.
            @Override
            public void onQrcodeScanned() {
            }

            @Override
            public void onAuthFinish(OAuthErrCode oAuthErrCode, String s) {
                LogUtils.i("WeChatLoginActivity", "--onAuthFinish--" + s);
                // Only WechatAuth_Err_OK continues. Any other code shows the retry toast and
                // leaves the QR screen open.
                if (oAuthErrCode == OAuthErrCode.WechatAuth_Err_OK) {
                    // On success s carries the authorization code, which WeChatLoginUtils
                    // exchanges for the profile JSON. An empty result is treated like a failed
                    // login.
                    WeChatLoginUtils.getInstance().doGetWXUserInfo(s, new WeChatLoginUtils.IWXUserInfoListener() {
                        @Override
                        public void onWXUserInfo(String userInfoResult) {
                            LogUtils.i("WeChatLoginActivity", "--userInfoResult--" + userInfoResult);
                            if (!TextUtils.isEmpty(userInfoResult)) {
                                // Kept globally so requestUserLogin can upload the full profile
                                // through UpdateUserInfo once the portal login succeeds.
                                Config.WX_USER_INFO = userInfoResult;
                                doNext(userInfoResult);
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showToast(getString(R.string.wechat_login_fail_please_try_again_last));
                                    }
                                });
                            }
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(getString(R.string.wechat_login_fail_please_try_again_last));
                        }
                    });
                }
            }
        });
    }

    /**
     * Maps the WeChat profile JSON onto UpdateAllWechatInfoRequest. optString yields an empty
     * string for absent keys, so missing fields are sent empty rather than aborting. Only
     * malformed JSON stops the upload, and then only a stack trace is printed. deviceUserid is
     * read from Config.USER_ID at call time, which by then holds the UID settled during login.
     */
    private void UpdateUserInfo(String userInfoResult) {
        try {
            JSONObject jsonObject = new JSONObject(userInfoResult);
            UpdateAllWechatInfoRequest request = new UpdateAllWechatInfoRequest();
            request.setNickname(jsonObject.optString("nickname"));
            request.setAvatar(jsonObject.optString("headimgurl"));
            request.setUnionid(jsonObject.optString("unionid"));
            request.setCountry(jsonObject.optString("country"));
            request.setProvince(jsonObject.optString("province"));
            request.setOpenid(jsonObject.optString("openid"));
            request.setSex(jsonObject.optString("sex"));
            request.setCity(jsonObject.optString("city"));
            request.setDeviceUserid(Config.USER_ID);
            Log.i("WeChat UpdateWechatInfoRequest", request.toString());
            WeChatLoginUtils.getInstance().requestUpdateWechatAllInfo(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public String getPageCode() {
        return null;
    }

    @Override
    protected boolean isAutoAddPageAccessLog() {
        return false;
    }

    @Override
    protected boolean isAutoAddPageBrowseLog() {
        return false;
    }

    /**
     * Pulls nickname, headimgurl and unionid from the profile, and reads the device code and the
     * currently stored UID (uuid) from AccountHelper. A paid user with no stored unionId gets the
     * server bind-list check first. Everyone else goes straight to doAccountLogin. Unparseable
     * JSON shows the retry toast.
     */
    private void doNext(String userInfoResult) {
        try {
            JSONObject jsonObject = new JSONObject(userInfoResult);
            String nickname = jsonObject.optString("nickname");
            String headimgUrl = jsonObject.optString("headimgurl");
            String unionid = jsonObject.optString("unionid");
            String deviceCode = AccountHelper.getInstance(getApplicationContext()).getDeviceCode();
            String uuid = AccountHelper.getInstance(getApplicationContext()).getUUID();

            //有的账号本地没有次数据，再次登录需要进一步确认是否绑定别的机器
            if (TextUtils.isEmpty(AccountHelper.getInstance(WeChatLoginActivity.this).getUnionId()) && Config.isPaidUser()) {
                //获取微信绑定的UID
                AccountGetUidByThirdIdRequest mRequest = new AccountGetUidByThirdIdRequest();
                mRequest.setApkVersion(Config.APK_VERSION);
                mRequest.setEpgVersion(Config.APK_VERSION);
                mRequest.setProduct(BaseConfig.PRODUCT_CODE);
                // The third-party pair ("wx", unionid) is the same one the login requests send, so
                // the lookup and the login refer to the same WeChat identity.
                mRequest.setThirdType("wx");
                mRequest.setThirdId(unionid);

                // Trace: bind list ["A","B"] with uuid "B" stops the loop at i=1 and calls
                // doAccountLogin. List ["A"] with uuid "B" falls through to bindCloneLogin. A null
                // or empty list counts as unbound and calls doAccountLogin.
                AccountNetHelper.getInstance().requestGetUIDByThirdID(mRequest, new NetCallback<GetUidByThirdIDResponse>() {
                    @Override
                    public void onSuccess(GetUidByThirdIDResponse result) {
                        boolean isCurBlkgUID = false;
                        if (result.getBindList() != null && result.getBindList().size() > 0) {
                            for (int i = 0; i < result.getBindList().size(); i++) {
                                String bindUID = result.getBindList().get(i);
                                LogUtils.i("WeChatLoginActivity", "--该微信已绑定其他UID-- bindUID：" + bindUID);
                                if (bindUID.equals(uuid)) {
                                    isCurBlkgUID = true;
                                    break;
                                }
                            }
                            if (isCurBlkgUID) {//当前微信已绑在当前盒子
                                doAccountLogin(deviceCode, unionid, uuid, nickname, headimgUrl);
                            } else {//微信已在其他UID,让用户选择变更设备或取消绑定
                                bindCloneLogin(deviceCode, unionid, uuid, nickname, headimgUrl);
                            }
                        } else {//未绑定
                            doAccountLogin(deviceCode, unionid, uuid, nickname, headimgUrl);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        // A failed lookup leaves the screen open on the QR image.
                        ToastUtil.showToast(getString(R.string.wechat_login_fail_please_try_again_last));
                    }
                });
            } else {
                doAccountLogin(deviceCode, unionid, uuid, nickname, headimgUrl);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showToast(getString(R.string.wechat_login_fail_please_try_again_last));
        }
    }

    /**
     * Shows a confirm dialog on the UI thread. The positive button moves this device to the
     * server's bindUID: Config.USER_ID is switched first, 999 points are added, then startClone
     * runs from the old uuid to the new USER_ID. The negative button closes the screen and leaves
     * the stored account untouched.
     */
    private void possitionOperation(final String bindUID, final String unionid, final String uuid, final String nickname, final String headimgUrl) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                /**
                 * 询问用户是变更还是绑定
                 */
                CommonDialog.Builder builder = new CommonDialog.Builder(WeChatLoginActivity.this);
                builder.setMessage(R.string.wx_login_confirm).setCancelable(true).setPositiveButton(getString(R.string.bind_wx), new OnDialogButtonClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View v) {
                        // 变更为已绑定的UID
                        Config.USER_ID = bindUID;
                        android.util.Log.i("possitionOperation", "onClick: ");
                        dialog.dismiss();

                        //变更时增加999积分
                        WeChatLoginUtils.getInstance().addUserIntegral(999);

                        // USER_ID is already bindUID here, so the clone target and every request
                        // jumpBack issues use the bound UID. The points were added before the
                        // clone result is known.
                        LTAuthManager.startClone(uuid, Config.USER_ID, BaseConfig.CHANNEL_CODE,
                                BaseConfig.PRODUCT_CODE, new LTAuthManager.IAuthResultCallback() {
                                    @Override
                                    public void onAuthResult(boolean success) {
                                        //是否包月
                                        Config.ORDER_TYPE = "free";
                                        // ORDER_TYPE was reset to "free" just above, so only a
                                        // successful clone marks the user monthly.
                                        if (success) {
                                            Config.ORDER_TYPE = "month";
                                        }
                                        if (success) {
                                            // Only a successful clone persists the new UID. On
                                            // failure Config.USER_ID still holds bindUID for this
                                            // session, but the stored UUID keeps the old value.
                                            AccountHelper.getInstance(WeChatLoginActivity.this).setUUID(Config.USER_ID);
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ToastUtil.showToast(getString(R.string.str_has_change_bind));
                                                }
                                            });
                                        } else {
                                            ToastUtil.showToast(getString(R.string.clone_no));
                                        }
                                        // jumpBack runs whether the clone succeeded or not.
                                        jumpBack(unionid, nickname, headimgUrl);
                                    }
                                });
                    }
                }).setNegativeButton(getString(R.string.change_wx), new OnDialogButtonClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View v) {
                        dialog.dismiss();
                        // Closes the login screen without storing any WeChat data.
                        finish();
                    }
                });
                builder.build().show();

            }
        });
    }


    /**
     * 用户登录
     *
     * @param deviceCode 设备编号
     * @param unionid    用户id
     * @param uuid       用户bindId
     * @param nickname   用户昵称
     * @param headimgUrl 用户头像
     */
    private void bindCloneLogin(String deviceCode, String unionid, String uuid, String nickname, String headimgUrl) {
        AccountUserLoginRequest request = new AccountUserLoginRequest();
        request.setApkVersion(Config.APK_VERSION);
        request.setDeviceCode(deviceCode);
        request.setEpgVersion(Config.APK_VERSION);
        request.setProduct(BaseConfig.PRODUCT_CODE);
        request.setThirdId(unionid);
        request.setThirdType("wx");
        request.setUid(uuid);
        request.setUnionid(unionid);

        // Sends the same login request as doAccountLogin. Success handling only acts when the user
        // is paid and has no stored unionId, the same condition under which doNext chose this
        // path. A bindUid equal to uuid, ignoring case, earns 666 points and calls jumpBack.
        // Otherwise the server's bindUid is authorized, and the outcome decides between refusing
        // and offering the device switch.
        AccountNetHelper.getInstance().requestUserLogin(request, new NetCallback<AccountUserLoginResponse>() {
            @Override
            public void onSuccess(final AccountUserLoginResponse result) {
                LogUtils.i("WeChatLoginActivity", "--requestUserLogin-- bindUID：" + result.getBindUid());
                if (result.getCode() == 0) {
                    String unionId = AccountHelper.getInstance(WeChatLoginActivity.this).getUnionId();
                    //绑定前未保存unionId,则走该流程
                    if (Config.isPaidUser() && TextUtils.isEmpty(unionId)) {
                        // Example: uuid "abc" and bindUid "ABC" match under equalsIgnoreCase, so
                        // the 666-point path runs.
                        if (result.getBindUid().equalsIgnoreCase(uuid)) {
                            //本身账号登录成功,给予666积分
                            WeChatLoginUtils.getInstance().addUserIntegral(666);
                            jumpBack(unionid, nickname, headimgUrl);
                        } else {//绑定其他UID时
                            // 授权bindUID用户
                            LTAuthManager.startAuth(result.getBindUid(), BaseConfig.CHANNEL_CODE, BaseConfig.PRODUCT_CODE, new LTAuthManager.IAuthResultCallback() {
                                @Override
                                public void onAuthResult(boolean success) {
                                    LogUtils.i("WeChatLoginActivity", "--鉴权结果-- userId：" + Config.USER_ID + "  orderType：" + Config.ORDER_TYPE);
                                    if (success) {  //判断包月,已包月则不允许登录
                                        ToastUtil.showToast(getString(R.string.str_bind_wechat_failed));
                                        // Closing here skips jumpBack, so nothing of the WeChat
                                        // profile is saved locally.
                                        finish();
                                    } else {
                                        // 询问用户变更设备或取消绑定
                                        possitionOperation(result.getBindUid(), unionid, uuid, nickname, headimgUrl);
                                    }
                                }
                            });
                        }
                    }
                } else {
                    // Any non-zero code shows the retry toast and keeps the screen open.
                    ToastUtil.showToast(getString(R.string.wechat_login_fail_please_try_again_last));
                }
            }

            @Override
            public void onError(String message) {
                LogUtils.i("WeChatLoginActivity", "--微信登录绑定失败");
                ToastUtil.showToast(getString(R.string.wechat_login_fail_please_try_again_last));
            }
        });

    }

    private void doAccountLogin(String deviceCode, String unionid, String uuid, String nickname, String headimgUrl) {
        AccountUserLoginRequest request = new AccountUserLoginRequest();
        request.setApkVersion(Config.APK_VERSION);
        request.setDeviceCode(deviceCode);
        request.setEpgVersion(Config.APK_VERSION);
        request.setProduct(BaseConfig.PRODUCT_CODE);
        request.setThirdId(unionid);
        request.setThirdType("wx");
        request.setUid(uuid);
        request.setUnionid(unionid);

        AccountNetHelper.getInstance().requestUserLogin(request, new NetCallback<AccountUserLoginResponse>() {
            @Override
            public void onSuccess(final AccountUserLoginResponse result) {
                LogUtils.i("WeChatLoginActivity", "--requestUserLogin-- bindUID：" + result.getBindUid());
                // With code 0 there are two branches. A paid user without a stored unionId must
                // get bindUid equal to uuid (666 points, then jumpBack); otherwise only the
                // bind-failed toast shows and the screen stays open. In every other case the
                // server's bindUid is adopted and authorized.
                if (result.getCode() == 0) {
                    String unionId = AccountHelper.getInstance(WeChatLoginActivity.this).getUnionId();
                    //绑定前未保存unionId,则走该流程
                    if (Config.isPaidUser() && TextUtils.isEmpty(unionId)) {
                        if (result.getBindUid().equalsIgnoreCase(uuid)) {
                            //本身账号登录成功,给予666积分
                            WeChatLoginUtils.getInstance().addUserIntegral(666);
                            jumpBack(unionid, nickname, headimgUrl);
                        } else {
                            ToastUtil.showToast(getString(R.string.str_bind_wechat_failed));
                        }
                    } else {//已保存unionId或非包月用户,则直接在本地授权bindUid并覆盖本地bindUid
                        // Config.USER_ID is overwritten before startAuth, so the auth call and
                        // everything after it use the server's bindUid.
                        Config.USER_ID = result.getBindUid();
                        LTAuthManager.startAuth(Config.USER_ID, BaseConfig.CHANNEL_CODE, BaseConfig.PRODUCT_CODE, new LTAuthManager.IAuthResultCallback() {
                            @Override
                            public void onAuthResult(boolean success) {
                                //是否包月
                                Config.ORDER_TYPE = "free";
                                if (success) {
                                    Config.ORDER_TYPE = "month";
                                }
                                LogUtils.i("WeChatLoginActivity", "--鉴权结果-- userId：" + Config.USER_ID + "  orderType：" + Config.ORDER_TYPE);

                                // Trace: with uuid "u1" and bindUid "u1", a stored unionId equal
                                // to this unionid only shows the changed-bind toast. An empty or
                                // different stored unionId instead adds 999 points with no toast.
                                // With bindUid "u2", u2 is persisted as the UUID and the toast
                                // shows. All three cases then call jumpBack.
                                if (uuid.equalsIgnoreCase(Config.USER_ID)) {
                                    if (!TextUtils.isEmpty(unionId) && unionId.equals(unionid)) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtil.showToast(getString(R.string.str_has_change_bind));
                                            }
                                        });
                                    } else {
                                        //变更时增加999积分
                                        WeChatLoginUtils.getInstance().addUserIntegral(999);
                                    }
                                } else {
                                    AccountHelper.getInstance(WeChatLoginActivity.this).setUUID(Config.USER_ID);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtil.showToast(getString(R.string.str_has_change_bind));
                                        }
                                    });
                                }
                                jumpBack(unionid, nickname, headimgUrl);
                            }
                        });
                    }
                } else {
                    // Non-zero code: retry toast, screen stays open.
                    ToastUtil.showToast(getString(R.string.wechat_login_fail_please_try_again_last));
                }
            }

            @Override
            public void onError(String message) {
                LogUtils.i("WeChatLoginActivity", "--微信登录绑定失败");
                ToastUtil.showToast(getString(R.string.wechat_login_fail_please_try_again_last));
            }
        });
    }

    /**
     * Runs after Config.USER_ID is settled, so the list refreshes and getPreference query the
     * final UID. Storing the unionId here is what later sends doNext, bindCloneLogin and
     * doAccountLogin down their stored-unionId branches. The user check is started last and
     * continues the chain to finish the screen.
     */
    private void jumpBack(String unionid, String nickname, String headimgUrl) {
        // 请求我的收藏和我听过的歌曲列表（可能发生了变更）
        HaveSomeListHelper.instance().getSongBeans(true);
        SongFavoritesListHelper.instance().getSongBeans(true);
        getPreference();
        AccountHelper.getInstance(this).setUnionId(unionid);
        AccountHelper.getInstance(this).setWXNickname(nickname);
        AccountHelper.getInstance(this).setWXAvatar(headimgUrl);
        requestWhiteAndBlackList(headimgUrl);
    }


    /*
     * 鉴权结束，在次之前增加 校验黑白名单的接口
     * */
    private void requestWhiteAndBlackList(final String headimgUrl) {
        // A result of 1 forces ORDER_TYPE to "month" on top of the auth outcome; other values
        // leave it unchanged. On success the portal login, the IM id-change notice and the
        // player-type lookup follow. On error only the portal login runs, so the screen still
        // finishes.
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setUserid(Config.USER_ID);
        NetHelper.getInstance().requestUserCheck(baseRequest, new NetCallback<UserCheckResponse>() {
            @Override
            public void onSuccess(UserCheckResponse result) {
                if (result.getResult() == 1) {
                    Config.ORDER_TYPE = "month";
                }
                // 微信登录成功 调用请求账号登录接口
                requestUserLogin(headimgUrl);
                JSONObject data = new JSONObject();
                try {
                    // The IM helper gets the new USER_ID before the notice is built. The message
                    // carries changedId and type "tv_id_changed" and is sent to the helper's
                    // current room.
                    ImUserHelper.getInstance().setUserId(Config.USER_ID);
                    data.put("changedId", Config.USER_ID);
                    data.put("type", "tv_id_changed");
                    SendMessageHelper.tvIdChange(ImUserHelper.getInstance().getRoomId(), data, true, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                updatePlayerType();
            }

            @Override
            public void onError(String message) {
                // 微信登录成功 调用请求账号登录接口
                requestUserLogin(headimgUrl);
            }
        });
    }

    /**
     * Scans every group of the EPG column for metadata whose label equals USER_ID. The group name
     * then sets PLAYER_TYPE: 1 for "ijkplayer", 0 for anything else. Later matches override
     * earlier ones. Example: the UID under "ijkplayer" and again under a later group ends at 0. No
     * match or a failed request leaves PLAYER_TYPE as it was.
     */
    private void updatePlayerType() {
        EpgRequest request = new EpgRequest("v635_spare_player_ott_column", Config.EPG_APP_VERSION);
        NetHelper.getInstance().requestEpg(request, new NetCallback<EpgResponse>() {
            @Override
            public void onSuccess(EpgResponse response) {
                //获取资源成功
                for (Group group : response.getEpg().getGroupList()) {
                    for (Metadata metadata : group.getMetadataList()) {
                        if (Config.USER_ID.equals(metadata.getLabel())) {
                            if ("ijkplayer".equals(group.getName())) {
                                Config.PLAYER_TYPE = 1;
                            } else {
                                Config.PLAYER_TYPE = 0;
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(String msg) {
                //获取失败，使用默认值
            }
        });

    }

    /*
     * 校验黑白名单接口结束后 调用 请求账号登录接口，此接口为了让服务器把登录信息缓存起来
     * */
    private void requestUserLogin(final String headimgUrl) {
        // All fields are read from Config at call time, so ORDER_TYPE already reflects the auth
        // and user-check results. Success and error both reach updateWAvatar, so finishing the
        // screen never depends on this login.
        UserLoginRequest request = new UserLoginRequest();
        request.setUserid(Config.USER_ID);
        request.setApkVersion(CommonTools.getVersionName(this));
        request.setOrderType(Config.ORDER_TYPE);
        request.setCity(Config.CITY);
        request.setVersion(CommonTools.getVersionName(this));
        request.setApkVersion(CommonTools.getVersionName(this));
        request.setPlatform(BaseConfig.CHANNEL_CODE);
        request.setSource("portal");
        request.setIp(Config.IP);
        request.setAccountType("tv");
        request.setDeviceUserid(Config.USER_ID);

        NetHelper.getInstance().requestUserLogin(request, new NetCallback<UserLoginResponse>() {

            @Override
            public void onSuccess(UserLoginResponse result) {
                LogUtils.i("WeChatLoginActivity", "--账号登录成功--");
                // 更新（登录）微信用户的头像
                updateWAvatar(headimgUrl);
                //上传用户信息
                if (null != Config.WX_USER_INFO) {
                    UpdateUserInfo(Config.WX_USER_INFO);
                }
            }

            @Override
            public void onError(String msg) {
                LogUtils.i("WeChatLoginActivity", "--账号登录失败--");
                updateWAvatar(headimgUrl);
            }
        });
    }

    /*
     * 更新（登录）微信用户的头像
     * */
    private void updateWAvatar(String headimgUrl) {
        // Final step of the chain: both outcomes finish the screen. With mType 1 the caller
        // receives RESULT_OK; otherwise Android reports the default RESULT_CANCELED to a caller
        // that asked for a result.
        WeChatLoginUtils.getInstance().updateWechatAvatar(headimgUrl, new NetCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                LogUtils.i("WeChatLoginActivity", "--更新头像成功--");
                if (mType == 1) {
                    WeChatLoginActivity.this.setResult(Activity.RESULT_OK);
                }
                WeChatLoginActivity.this.finish();
            }

            @Override
            public void onError(String msg) {
                LogUtils.i("WeChatLoginActivity", "--更新头像失败--" + msg);
                if (mType == 1) {
                    WeChatLoginActivity.this.setResult(Activity.RESULT_OK);
                }
                WeChatLoginActivity.this.finish();
            }
        });
    }

    /**
     * Stores save_preference_more_than_three in "sp_blkg" for the current USER_ID. It is true for
     * three or more tags and false for one or two, null or none. Example: 2 tags gives false, 3
     * gives true. A failed request keeps the previous value.
     */
    private void getPreference() {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setUserid(Config.USER_ID);
        NetHelper.getInstance().getPreference(baseRequest, new NetCallback<GetPreferenceResponse>() {
            @Override
            public void onSuccess(GetPreferenceResponse result) {
                if (result.getTagList() != null && result.getTagList().size() > 0) {
                    if (result.getTagList().size() >= 3) {
                        SPUtils.putBoolean(WeChatLoginActivity.this, "sp_blkg", "save_preference_more_than_three", true);
                    } else {
                        SPUtils.putBoolean(WeChatLoginActivity.this, "sp_blkg", "save_preference_more_than_three", false);
                    }
                } else {
                    SPUtils.putBoolean(WeChatLoginActivity.this, "sp_blkg", "save_preference_more_than_three", false);
                }
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    public static void start(Context context) {
        // Starts without the "type" extra, so mType is 0 and no result is delivered.
        context.startActivity(new Intent(context, WeChatLoginActivity.class));
    }

    /**
     * Pass mType 1 to receive RESULT_OK in onActivityResult once the login chain completes.
     */
    public static void start(Activity activity, int mType, int requestCode) {
        Intent starter = new Intent(activity, WeChatLoginActivity.class);
        starter.putExtra("type", mType);
        activity.startActivityForResult(starter, requestCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the QR login session begun in initData when the screen goes away.
        WeChatLoginUtils.getInstance().stopAuth();
    }
}
