/*
 * Per-app settings for the xiaomi channel. For each of six apps it holds an app ID string, a
 * numeric client ID stored as a long, and the redirect URL that receives the auth callback. These
 * are plain constants grouped by app prefix, with no logic.
 */
package com.torrono.ott.lib.pay.constant;

/**
 * xiaomi order
 */
public class XmOrderConstants {

    public static final String CHANNEL_CODE = "xiaomi";

    public static final String KALAOK_APP_ID = "YOUR_KALAOK_APP_ID";//K歌
    public static final long KALAOK_CLIENT_ID = 0L;
    /**
     * K歌 sends its auth redirect to a different host than the other five apps, which share one
     * redirect URL.
     */
    public static final String KALAOK_REDIRECT_URL = "http://trade.payvendor.example:5000/v1/callback/xiaomi/auth";

    public static final String LAMA_APP_ID = "YOUR_LAMA_APP_ID";
    public static final long LAMA_CLIENT_ID = 0L;
    public static final String LAMA_REDIRECT_URL = "http://203.0.113.10:5000/boss-api/callback/xiaomi/auth";

    public static final String GGLY_APP_ID = "YOUR_GGLY_APP_ID";
    public static final long GGLY_CLIENT_ID = 0L;
    public static final String GGLY_REDIRECT_URL = "http://203.0.113.10:5000/boss-api/callback/xiaomi/auth";

    public static final String ERGE_APP_ID = "YOUR_ERGE_APP_ID";
    public static final long ERGE_CLIENT_ID = 0L;
    public static final String ERGE_REDIRECT_URL = "http://203.0.113.10:5000/boss-api/callback/xiaomi/auth";

    public static final String YSJ_APP_ID = "YOUR_YSJ_APP_ID";
    public static final long YSJ_CLIENT_ID = 0L;
    public static final String YSJ_REDIRECT_URL = "http://203.0.113.10:5000/boss-api/callback/xiaomi/auth";
    
    public static final String HEALTH_APP_ID = "YOUR_HEALTH_APP_ID";
    public static final long HEALTH_CLIENT_ID = 0L;
    public static final String HEALTH_REDIRECT_URL = "http://203.0.113.10:5000/boss-api/callback/xiaomi/auth";

}
