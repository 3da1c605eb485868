/*
 * Per-app secrets and codes for the guizhou_sarft channel. getAppSecret maps an app code back to
 * its secret and returns null when the code matches none of the six apps.
 */
package com.torrono.ott.lib.pay.constant;

/**
 * wangsu order
 */
public class WangsuOrderConstants {

    public static final String CHANNEL_CODE = "guizhou_sarft";

    /**
     * app secret
     */
    public static final String KALAOK_APP_SECRET = "YOUR_KALAOK_APP_SECRET";
    /**
     * K歌 app code
     */
    public static final String KALAOK_APP_CODE = "YOUR_KALAOK_APP_CODE";
    public static final String LAMA_APP_SECRET = "YOUR_LAMA_APP_SECRET";
    public static final String LAMA_APP_CODE = "YOUR_LAMA_APP_CODE";
    public static final String GGLY_APP_SECRET = "YOUR_GGLY_APP_SECRET";
    public static final String GGLY_APP_CODE = "YOUR_GGLY_APP_CODE";

    public static final String ERGE_APP_SECRET = "";
    public static final String ERGE_APP_CODE = "";

    public static final String YSJ_APP_SECRET = "";
    public static final String YSJ_APP_CODE = "";
    
    public static final String HEALTH_APP_SECRET = "YOUR_HEALTH_APP_SECRET";
    public static final String HEALTH_APP_CODE = "YOUR_HEALTH_APP_CODE";

    /**
     * Compares the code with each app code in turn and returns the secret of the first match. A
     * null argument matches nothing, because equals(null) is false, so it falls through to null.
     * If two apps shared a code, the earlier branch would win, checked in the order GGLY, HEALTH,
     * K歌 and so on.
     */
    public static String getAppSecret(String appKeyCode) {
        if (GGLY_APP_CODE.equals(appKeyCode)) {
            return GGLY_APP_SECRET;
        } else if (HEALTH_APP_CODE.equals(appKeyCode)) {
            return HEALTH_APP_SECRET;
        } else if (KALAOK_APP_CODE.equals(appKeyCode)) {
            return KALAOK_APP_SECRET;
        } else if (LAMA_APP_CODE.equals(appKeyCode)) {
            return LAMA_APP_SECRET;
        } else if (ERGE_APP_CODE.equals(appKeyCode)) {
            return ERGE_APP_SECRET;
        } else if (YSJ_APP_CODE.equals(appKeyCode)) {
            return YSJ_APP_SECRET;
        }
        // unknown app code
        return null;
    }

}
