/*
 * Drives a WeChat login where the user scans a QR code on another device, on background threads,
 * and then makes a few related calls to the app's own server. doGetQrCode gets a ticket, which
 * getTicket serves from SharedPreferences while it is still valid or fetches anew through two HTTP
 * GETs. It signs the ticket with SHA-1 and starts the auth on the one shared IDiffDevOAuth, whose
 * result goes to the caller's OAuthListener. The caller then passes the returned code to
 * doGetWXUserInfo, which swaps it for a token and openid and returns the raw profile JSON.
 * stopAuth tears the auth down, and the remaining methods send integral and avatar updates through
 * NetHelper.
 */
package com.torrono.ott.blkg.utils;

import android.text.TextUtils;

import com.torrono.ott.blkg.Config;
import com.torrono.androidframework.TvApplicationLike;
import com.torrono.ott.lib.auth.interfaces.util.HttpUtil;
import com.torrono.tv.lib.core.config.BaseConfig;
import com.torrono.tv.lib.core.net.NetHelper;
import com.torrono.tv.lib.core.net.callback.NetCallback;
import com.torrono.tv.lib.core.net.request.AddIntegralRequest;
import com.torrono.tv.lib.core.net.request.UpdateAllWechatInfoRequest;
import com.torrono.tv.lib.core.net.request.UpdateWechatInfoRequest;
import com.torrono.tv.lib.core.net.response.BaseResponse;
import com.torrono.tv.lib.core.utils.LogUtils;
import com.torrono.kalaok2.util.CommonTools;
import com.torrono.tv.lib.log.utils.SPUtils;
import com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory;
import com.tencent.mm.opensdk.diffdev.IDiffDevOAuth;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;
import app.util.StringUtils;

/**
 * 微信登录工具类
 */
public class WeChatLoginUtils {

    /**
     * Gets the raw JSON body of the userinfo request, or "" when the token step fails; it is
     * called on the worker thread, not the main thread.
     */
    public interface IWXUserInfoListener {
        void onWXUserInfo(String userInfo);
    }

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static WeChatLoginUtils INSTANCE;

    /**
     * Made once in the constructor and never replaced, so stopAuth and later doGetQrCode calls act
     * on the same object.
     */
    private IDiffDevOAuth mIDiffDevOAuth;

    public static WeChatLoginUtils getInstance() {
        if (INSTANCE == null) {
            synchronized (WeChatLoginUtils.class) {
                // The second null check stops two threads that both passed the first check from
                // each creating an instance.
                if (INSTANCE == null) {
                    INSTANCE = new WeChatLoginUtils();
                }
            }
        }
        return INSTANCE;
    }

    private WeChatLoginUtils() {
        mIDiffDevOAuth = DiffDevOAuthFactory.getDiffDevOAuth();
    }

    /**
     * 停止授权
     */
    public void stopAuth() {
        if (mIDiffDevOAuth != null) {
            // Listeners are removed first, then the running auth is stopped and detached; the same
            // object is used again by the next doGetQrCode.
            mIDiffDevOAuth.removeAllListeners();
            mIDiffDevOAuth.stopAuth();
            mIDiffDevOAuth.detach();
        }
    }

    /**
     * 获得登录二维码
     *
     * @param listener
     */
    public void doGetQrCode(OAuthListener listener) {
        // Runs off the caller's thread because getTicket may make two blocking HTTP requests; the
        // listener is therefore called from this worker thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //签名，需要根据微信提供的官方 签名算法 方法生成。
                String ticket = getTicket();
                String noncestr = StringUtils.getRandomString(10);// 可以随机
                // Example: 1234567890123 ms / 1000 gives "1234567890".
                String timestamp = String.valueOf(System.currentTimeMillis() / 1000);//当前时间除以1000是为了获取到10位数的时间戳（秒为单位）。
                // With no ticket, the listener gets WechatAuth_Err_NetworkErr after a 500 ms
                // pause.
                if (!TextUtils.isEmpty(ticket)) {
                    String signature = sign(noncestr, ticket, timestamp);
                    // If signing returns null or empty, neither auth nor the listener is called.
                    if (!TextUtils.isEmpty(signature)) {
                        // The noncestr and timestamp passed here must be the same values that went
                        // into the signature.
                        mIDiffDevOAuth.auth(WX_APP_ID, "snsapi_userinfo", noncestr, timestamp, signature, listener);
                    }
                } else {
                    try {
                        // 睡一会再通知失败
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (listener != null) {
                        listener.onAuthFinish(OAuthErrCode.WechatAuth_Err_NetworkErr, null);
                    }
                }
            }
        }).start();
    }

    /**
     * 获取 ticket
     */
    private String getTicket() {
        // The expiry is stored as an absolute time in ms; the default 0 means the first call
        // always fetches.
        long endTime = SPUtils.getLong(TvApplicationLike.getAppContext(), "sp_blkg", "wechat_login_overdate", 0);
        String ticket = null;
        // The cached ticket is used only while more than 100000 ms (100 s) remain. Example: if the
        // expiry is now + 90000, a new ticket is fetched.
        if (System.currentTimeMillis() < (endTime - 100000)) {
            // ticket没有过期
            ticket = SPUtils.getString(TvApplicationLike.getAppContext(), "sp_blkg", "wechat_login_ticket", "");
        } else {

            // First request: an app-level access_token from the app id and secret.
            String getToken = "https://api.weixin.qq.com/cgi-bin/token?grant_type=client_credential&appid=" + WX_APP_ID + "&secret=" + WX_APP_SECRET;
            // token数据
            String tokenResult = HttpUtil.doGet(getToken, null, null);
            if (!TextUtils.isEmpty(tokenResult)) {
                try {
                    String access_token = new JSONObject(tokenResult).optString("access_token");
                    if (!TextUtils.isEmpty(access_token)) {
                        // Second request: the type=2 ticket that the signature is built from.
                        String getTicket = "https://api.weixin.qq.com/cgi-bin/ticket/getticket?access_token=" + access_token + "&type=2";
                        // ticket数据
                        String ticketResult = HttpUtil.doGet(getTicket, null, null);
                        JSONObject ticketObj = new JSONObject(ticketResult);

                        // optInt gives 0 when errcode is missing, so such a reply also counts as
                        // success.
                        int isScucc = ticketObj.optInt("errcode");
                        long expires_in = ticketObj.optLong("expires_in");
                        ticket = ticketObj.optString("ticket");

                        if (isScucc == 0) {
                            // expires_in is in seconds. Example: 7200 gives an expiry of now +
                            // 7,200,000 ms.
                            long overDate = System.currentTimeMillis() + (expires_in * 1000);
                            SPUtils.putLong(TvApplicationLike.getAppContext(), "sp_blkg", "wechat_login_overdate", overDate);
                            SPUtils.putString(TvApplicationLike.getAppContext(), "sp_blkg", "wechat_login_ticket", ticket);
                            // Both values are stored, so calls within the window skip both
                            // requests.
                            return ticket;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Any failed step ends here with null, which doGetQrCode reports as a network error.
            ticket = null;
        }
        return ticket;
    }

    /**
     * 获得用户信息
     *
     * @param code 用于获取信息的cod
     * @param l
     */
    public void doGetWXUserInfo(final String code, final IWXUserInfoListener l) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Swaps the one-time code from the auth for a user access_token and openid.
                String getCode = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + WX_APP_ID + "&secret=" + WX_APP_SECRET + "&code=" + code + "&grant_type=authorization_code";
                // token数据
                String tokenResult = HttpUtil.doGet(getCode, null, null);
                String userInfo = "";
                if (!TextUtils.isEmpty(tokenResult)) {
                    try {
                        JSONObject tokenObj = new JSONObject(tokenResult);
                        String access_token = tokenObj.optString("access_token");
                        String openid = tokenObj.optString("openid");
                        // The profile is requested only when both values are present; otherwise
                        // userInfo stays "".
                        if (!TextUtils.isEmpty(access_token) && !TextUtils.isEmpty(openid)) {
                            String getUserInfo = "https://api.weixin.qq.com/sns/userinfo?access_token=" + access_token + "&openid=" + openid + "&lang=zh_CN";
                            // 用户信息数据
                            userInfo = HttpUtil.doGet(getUserInfo, null, null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (l != null) {
                    l.onWXUserInfo(userInfo);
                }
            }
        }).start();
    }

    /**
     * 微信登录绑定成功后，增加音符
     *
     * @param count
     */
    public void addUserIntegral(final int count) {
        Random r = new Random();
        // A value from 0 to 9, sent in the request and also part of the sign.
        int randomNumber = r.nextInt(10);
        long timestamp = System.currentTimeMillis();

        AddIntegralRequest request = new AddIntegralRequest();
        request.setUserid(Config.USER_ID);
        request.setChannelCode(BaseConfig.CHANNEL_CODE);
        request.setDescription("微信登录绑定获取");
        request.setIntegralValue(String.valueOf(count));
        request.setRandomNumber(String.valueOf(randomNumber));
        request.setSourceCode("");
        request.setVersion(Config.APK_VERSION);
        request.setTimestamp(String.valueOf(timestamp));
        StringBuilder sb = new StringBuilder();
        // The MD5 covers userid, channel, count, timestamp, random number and key, joined with no
        // separators in this order. Example: count 5 and random 3 give "…5<timestamp>3…".
        sb.append(Config.USER_ID).append(BaseConfig.CHANNEL_CODE).append(count).append(timestamp).append(randomNumber).append("YOUR_INTEGRAL_SIGN_KEY");
        request.setSign(CommonTools.md5(sb.toString()));

        NetHelper.getInstance().requestAddIntegral(request, new NetCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // A toast is shown only for code 0; other codes and errors are only logged.
                if (baseResponse.getCode() == 0) {
                    ToastUtil.showToast("绑定成功，获得" + count + "音符！");
                    LogUtils.i("WeChatLoginActivity", "--增加音符" + count + "成功--");
                } else {
                    LogUtils.i("WeChatLoginActivity", "--增加音符" + count + "失败-- " + " " + baseResponse.getCode());
                }
            }

            @Override
            public void onError(String errMsg) {
                LogUtils.i("WeChatLoginActivity", "--增加音符失败--" + errMsg);
            }
        });
    }

    /**
     * 更新头像信息
     *
     * @param imgUrl
     * @param callback
     */
    public void updateWechatAvatar(String imgUrl, NetCallback<BaseResponse> callback) {
        // Only the userid and avatar are set on this request.
        UpdateWechatInfoRequest request = new UpdateWechatInfoRequest();
        request.setUserid(Config.USER_ID);
        request.setAvatar(imgUrl);
        NetHelper.getInstance().requestUpdateWechatInfo(request, callback);
    }

    public void requestUpdateWechatAllInfo(UpdateAllWechatInfoRequest request) {
        // The null callback means the result is not reported to anyone.
        NetHelper.getInstance().requestUpdateWechatAllInfo(request, null);
    }


    /**
     * Mutable statics, read by every request URL here and by the signed string.
     */
    public static String WX_APP_ID = "YOUR_WX_APP_ID";
    public static String WX_APP_SECRET = "YOUR_WX_APP_SECRET";

    /**
     * 签名生成
     *
     * @return
     */
    private String sign(String nonce, String ticket, String timeStamp) {
        // 拼写字符串时，各个参数的名称必须要对应好，否则签名不通过。
        String sign = "appid=" + WX_APP_ID + "&noncestr=" + nonce + "&sdk_ticket=" + ticket
                + "&timestamp=" + timeStamp;
        // The keys appear in ascending alphabetical order: appid, noncestr, sdk_ticket, timestamp.
        return SHA1(sign);
    }

    /**
     * Returns 40 lowercase hex characters, or null if SHA-1 or ISO-8859-1 is not available.
     */
    public static String SHA1(String str) {
        try {
            MessageDigest digest = MessageDigest
                    .getInstance("SHA-1");
            // ISO-8859-1 encodes one byte per char, so str.length() equals the byte count.
            digest.update(str.getBytes("iso-8859-1"), 0, str.length());
            byte messageDigest[] = digest.digest();
            return convertToHex(messageDigest);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes each byte as two lowercase hex digits, high nibble first.
     */
    private static String convertToHex(byte[] data) {
        StringBuilder buf = new StringBuilder();
        for (byte aData : data) {
            // The byte is sign-extended to int before the shift, so the mask keeps only the high
            // nibble. Example: 0xAB (-85) gives 0x0FFFFFFA & 0x0F = 0xA.
            int halfByte = (aData >>> 4) & 0x0F;
            int twoHafls = 0;
            // The loop runs exactly twice: it continues when twoHafls is 0 and stops when it is 1.
            do {
                // A nibble of 0–9 maps to '0'+n and 10–15 to 'a'+(n-10), so 0xA gives 'a'.
                buf.append((0 <= halfByte) && (halfByte <= 9) ? (char) ('0' + halfByte) : (char) ('a' + (halfByte - 10)));
                halfByte = aData & 0x0F;
            } while (twoHafls++ < 1);
        }
        return buf.toString();
    }
}
