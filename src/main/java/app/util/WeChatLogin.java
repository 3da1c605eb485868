package app.util;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory;
import com.tencent.mm.opensdk.diffdev.IDiffDevOAuth;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;
import com.torrono.kalaok2.R;

import app.config.BaseConfig;
import app.config.IntegralApi;
import app.display.ResourceUtil;
import app.network.HttpClient;
import app.sdk.wechat.auth.listener.WeChatAuthListener;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import org.json.JSONObject;

/**
 * WeChat sign-in by QR code (WeChat OpenSDK, diffdev): a signed request gets the QR code, the phone's
 * WeChat scans it and answers with an auth code, which is exchanged for the user's profile
 * (nickname, headimgurl, unionid).
 */
public class WeChatLogin {

    public static final String TAG = "WeChatLogin";
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";
    public static final String WX_API = BaseConfig.serverUrl("https://api.weixin.qq.com/");

    public interface UserInfoCallback {
        void onResult(String userInfo);
    }

    public static WeChatLogin instance;

    public IDiffDevOAuth oAuth;
    public String ticket;
    public long ticketExpireTime;

    public static synchronized WeChatLogin getInstance() {
        if (instance == null) {
            instance = new WeChatLogin();
        }
        return instance;
    }

    /**
     * Asks for a QR code on a worker thread; without an sdk ticket the sign-in ends at once with a
     * network error.
     */
    public void login(WeChatAuthListener listener) {
        new Thread(() -> {
            String sdkTicket = getTicket();
            if (TextUtils.isEmpty(sdkTicket)) {
                listener.onAuthFinish(OAuthErrCode.WechatAuth_Err_NetworkErr, null);
                listener.onAuthEnd();
                return;
            }
            String nonceStr = StringUtils.getRandomString(10);
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            String signature = sha1("appid=" + WX_APP_ID + "&noncestr=" + nonceStr + "&sdk_ticket=" + sdkTicket
                    + "&timestamp=" + timestamp);
            synchronized (this) {
                if (oAuth == null) {
                    oAuth = DiffDevOAuthFactory.getDiffDevOAuth();
                }
                oAuth.auth(WX_APP_ID, "snsapi_userinfo", nonceStr, timestamp, signature, new OAuthListener() {
                    @Override
                    public void onAuthGotQrcode(String qrcodeImgPath, byte[] imgBuf) {
                        listener.onQrCodeReceived(qrcodeImgPath, imgBuf);
                    }

                    @Override
                    public void onQrcodeScanned() {
                        Log.i(TAG, "qr code scanned");
                    }

                    @Override
                    public void onAuthFinish(OAuthErrCode errCode, String authCode) {
                        listener.onAuthFinish(errCode, authCode);
                        listener.onAuthEnd();
                    }
                });
            }
        }).start();
    }

    /**
     * The sdk ticket that signs the QR request, kept until it expires.
     */
    public synchronized String getTicket() {
        if (!TextUtils.isEmpty(ticket) && System.currentTimeMillis() < ticketExpireTime) {
            return ticket;
        }
        try {
            String tokenResult = HttpClient.get(WX_API + "cgi-bin/token?grant_type=client_credential&appid="
                    + WX_APP_ID + "&secret=" + WX_APP_SECRET);
            if (TextUtils.isEmpty(tokenResult)) {
                return null;
            }
            String accessToken = new JSONObject(tokenResult).optString("access_token");
            if (TextUtils.isEmpty(accessToken)) {
                return null;
            }
            String ticketResult = HttpClient.get(WX_API + "cgi-bin/ticket/getticket?access_token=" + accessToken + "&type=2");
            if (TextUtils.isEmpty(ticketResult)) {
                return null;
            }
            JSONObject ticketObj = new JSONObject(ticketResult);
            if (ticketObj.optInt("errcode") != 0) {
                return null;
            }
            ticket = ticketObj.optString("ticket");
            // renewed a little before WeChat lets it expire
            ticketExpireTime = System.currentTimeMillis() + ticketObj.optLong("expires_in") * 1000 - 100000;
            return ticket;
        } catch (Exception e) {
            Log.w(TAG, "getTicket failed: " + e);
            return null;
        }
    }

    /**
     * Exchanges the auth code for the user's profile (JSON text); "" when that fails.
     */
    public void fetchUserInfo(String authCode, UserInfoCallback callback) {
        new Thread(() -> {
            String userInfo = "";
            try {
                String tokenResult = HttpClient.get(WX_API + "sns/oauth2/access_token?appid=" + WX_APP_ID + "&secret="
                        + WX_APP_SECRET + "&code=" + authCode + "&grant_type=authorization_code");
                if (!TextUtils.isEmpty(tokenResult)) {
                    JSONObject tokenObj = new JSONObject(tokenResult);
                    String accessToken = tokenObj.optString("access_token");
                    String openId = tokenObj.optString("openid");
                    if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(openId)) {
                        String result = HttpClient.get(WX_API + "sns/userinfo?access_token=" + accessToken + "&openid="
                                + openId + "&lang=zh_CN");
                        userInfo = result == null ? "" : result;
                    }
                }
            } catch (Exception e) {
                Log.w(TAG, "fetchUserInfo failed: " + e);
            }
            callback.onResult(userInfo);
        }).start();
    }

    /**
     * WeChat is now bound to the user: runs the points strategy of the binding.
     */
    public void bindWeChat(String strategyCode) {
        IntegralApi.getInstance().executeStrategy(ResourceUtil.getString(R.string.bind_wx), strategyCode, null);
    }

    /**
     * Stops a pending sign-in.
     */
    public synchronized void release() {
        if (oAuth != null) {
            oAuth.removeAllListeners();
            oAuth.stopAuth();
            oAuth.detach();
            oAuth = null;
        }
    }

    public static String sha1(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(Charset.forName("ISO-8859-1")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
