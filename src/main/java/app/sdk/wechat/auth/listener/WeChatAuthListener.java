package app.sdk.wechat.auth.listener;

import com.tencent.mm.opensdk.diffdev.OAuthErrCode;

/**
 * Follows one WeChat QR-code sign-in: the QR code to show, the result with the auth code, then the
 * end of the sign-in.
 */
public interface WeChatAuthListener {

    void onQrCodeReceived(String qrCodeUrl, byte[] qrCodeData);

    void onAuthFinish(OAuthErrCode errCode, String authCode);

    void onAuthEnd();
}
