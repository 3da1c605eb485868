/*
 * Configuration for the Tianjin Unicom channel, keyed by CHANNEL_CODE. For each of six apps (K歌,
 * LAMA, GGLY, ERGE, YSJ, HEALTH) it holds an app key, an app ID and the payment callback URL. The
 * values are read-only string constants with no logic, so when one app's entry changes, its three
 * fields must be kept consistent with each other.
 */
package com.torrono.ott.lib.pay.constant;

/**
 * Tianjin Unicom order
 */
public class TjltOrderConstants {
	
	public static final String CHANNEL_CODE = "unicom_tianjin";
	
	public static final String KALAOK_APP_KEY = "YOUR_APP_KEY";//K歌
	public static final String KALAOK_APP_ID = "YOUR_KALAOK_APP_ID";
	/**
	 * The K歌 app reports payments to a different callback host than the other five apps, which all
	 * share one callback URL.
	 */
	public static final String KALAOK_TJLT_CALLBACK_URL = "http://trade.payvendor.example:5000/v1/callback/tianjinunicom/pay";
	
	public static final String LAMA_APP_KEY = "YOUR_APP_KEY";
	public static final String LAMA_APP_ID = "YOUR_LAMA_APP_ID";
	public static final String LAMA_TJLT_CALLBACK_URL = "http://203.0.113.10:5000/boss-api/callback/tianjinunicom/pay";
	
	public static final String GGLY_APP_KEY = "YOUR_APP_KEY";
	public static final String GGLY_APP_ID = "YOUR_GGLY_APP_ID";
	public static final String GGLY_TJLT_CALLBACK_URL = "http://203.0.113.10:5000/boss-api/callback/tianjinunicom/pay";
	
	public static final String ERGE_APP_KEY = "YOUR_APP_KEY";
	public static final String ERGE_APP_ID = "YOUR_ERGE_APP_ID";
	public static final String ERGE_TJLT_CALLBACK_URL = "http://203.0.113.10:5000/boss-api/callback/tianjinunicom/pay";
	
	public static final String YSJ_APP_KEY = "YOUR_APP_KEY";
	public static final String YSJ_APP_ID = "YOUR_YSJ_APP_ID";
	public static final String YSJ_TJLT_CALLBACK_URL = "http://203.0.113.10:5000/boss-api/callback/tianjinunicom/pay";

	public static final String HEALTH_APP_KEY = "YOUR_APP_KEY";
	public static final String HEALTH_APP_ID = "YOUR_HEALTH_APP_ID";
	public static final String HEALTH_TJLT_CALLBACK_URL = "http://203.0.113.10:5000/boss-api/callback/tianjinunicom/pay";

}
