package com.torrono.tv.lib.core.channel;

import android.content.Context;

/**
 * What an operator's box tells the app about its EPG user. Off such a box (as here) there is none:
 * each value is null and the app keeps its own user.
 */
public class EpgUtils {

    public static class ShanDong {

        public static String getUserId(Context context) {
            return null;
        }

        public static String getUserToken(Context context) {
            return null;
        }

        public static String getEpgUrl(Context context) {
            return null;
        }
    }
}
