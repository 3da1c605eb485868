/*
 * Holds a fixed log tag and four public static configuration strings, which the shown init methods
 * leave unset.
 */
package com.torrono.tv.lib.log;

import android.content.Context;

public class NewTvConstants {

    public static final String TAG = "NewTv";

    public static String NEWTV_APP_KEY;
    public static String NEWTV_APP_SECRET;
    public static String NEWTV_CHANNEL_CODE;
    public static String NEWTV_ICNPLAYER_APP_ID;

    public static void init(Context context){
    }

    public static void init(String appKey,String appSecret,String channeCode,String appId){
    }

}
