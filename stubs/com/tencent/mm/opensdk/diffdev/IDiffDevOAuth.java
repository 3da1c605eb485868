// Stand-in for the WeChat OpenSDK's QR sign-in (diffdev; a sign-in service that can't be reached here): one sign-in by QR code.
package com.tencent.mm.opensdk.diffdev;

public interface IDiffDevOAuth {

    boolean auth(String appId, String scope, String nonceStr, String timestamp, String signature, OAuthListener listener);

    boolean stopAuth();

    void removeAllListeners();

    void detach();
}
