// Stand-in for the iFlytek speech SDK (com.iflytek.cloud, not served): registration of the app id (nothing to register here).
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    /**
     * params is "key=value,..." such as "appid=...". The recognizer here needs no registration.
     */
    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
