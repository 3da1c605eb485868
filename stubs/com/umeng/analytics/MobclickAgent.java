// Stand-in for Umeng's analytics SDK (an analytics service, not rebuilt): sessions are recorded nowhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
