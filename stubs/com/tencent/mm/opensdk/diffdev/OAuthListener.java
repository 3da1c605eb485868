// Stand-in for the WeChat OpenSDK's QR sign-in (diffdev; a sign-in service that can't be reached here): hears one sign-in.
package com.tencent.mm.opensdk.diffdev;

public interface OAuthListener {

    /** The QR code to show: its content and a PNG of it. */
    void onAuthGotQrcode(String qrcodeImgPath, byte[] imgBuf);

    void onQrcodeScanned();

    /** authCode is set when errCode is WechatAuth_Err_OK. */
    void onAuthFinish(OAuthErrCode errCode, String authCode);
}
