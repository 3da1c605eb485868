// Stand-in for the WeChat OpenSDK's QR sign-in (diffdev; a sign-in service that can't be reached here): how a sign-in ended.
package com.tencent.mm.opensdk.diffdev;

public enum OAuthErrCode {
    WechatAuth_Err_OK,
    WechatAuth_Err_NetworkErr,
    /** The QR code expired before a phone confirmed it. */
    WechatAuth_Err_Timeout
}
