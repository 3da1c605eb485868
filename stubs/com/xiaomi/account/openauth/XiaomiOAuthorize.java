// Stand-in for Xiaomi's account OAuth SDK (a sign-in service, not rebuilt): no Xiaomi account is
// signed in here, so a token request answers at once with an error and no access token.
package com.xiaomi.account.openauth;

import android.app.Activity;
import android.os.Bundle;

public class XiaomiOAuthorize {
    public interface OnOAuthInterface {
        void onGetAccessTokenDirectly(Bundle result);
    }

    private static OnOAuthInterface listener;

    public static void setOnOAuthInterface(OnOAuthInterface l) {
        listener = l;
    }

    public static void startGetAccessToken(Activity activity, long clientId, String redirectUri, Bundle args, int requestCode) {
        if (listener != null) {
            Bundle result = new Bundle();
            result.putString("error", "no Xiaomi account");
            listener.onGetAccessTokenDirectly(result);
        }
    }
}
