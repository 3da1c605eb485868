package com.torrono.ott.lib.pay.constant;

/**
 * obbetia order
 */
public class ObbetiaOrderConstants {
	
	/**
	 * Channel code that identifies Obbetia orders; the SP codes and callback URL below are looked
	 * up together with it.
	 */
	public static final String CHANNEL_CODE = "obbetia";
	
	public static final String SP_CODE = "YOUR_SP_CODE";
	public static final String CALLBACK_URL = "http://trade.payvendor.example:5000/v1/callback/coocaa";

	/**
	 * Separate SP code for the health app; it shares CALLBACK_URL with SP_CODE.
	 */
	public static final String SP_CODE_HEALTH = "YOUR_HEALTH_SP_CODE";
}
