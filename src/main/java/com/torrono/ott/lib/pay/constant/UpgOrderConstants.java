/*
 * Read-only parameters for the citicguoanbn channel: the app code, payment code, charger, settle
 * code and key used for UPG orders, plus the URL the payment callback redirects to.
 */
package com.torrono.ott.lib.pay.constant;

/**
 * upg order
 */
public class UpgOrderConstants {

    public static final String CHANNEL_CODE = "citicguoanbn";

    public static final String UPG_APPCODE = "YOUR_UPG_APPCODE";
    public static final String UPG_PAYMENTCODE = "4000003001";
    public static final String UPG_CHARGER = "9002";
    public static final String UPG_SETTLECODE = "QS410000";
    public static final String UPG_KEY = "YOUR_UPG_KEY";

    public static final String CALLBACK_REDIRECT_URL = "http://203.0.113.10:5000/boss-api/callback/citicguoanbn";

}
