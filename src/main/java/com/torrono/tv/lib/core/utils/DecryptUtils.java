/*
 * Moves a CDN URL onto a host picked by access channel and appends an auth_key query containing a
 * timestamp and an MD5 signature.
 */
package com.torrono.tv.lib.core.utils;

import android.text.TextUtils;

import com.torrono.kalaok2.util.CommonTools;

public class DecryptUtils {

    public static String getDecryptUrl(String url, String access_channel) {

        String playUrl = url;

        String cndHost = "";
        if ("obbetia".equals(access_channel)) {
            cndHost = "cdn-channel-a.static-assets-host.example";
        } else if ("letv".equals(access_channel)) {
            cndHost = "cdn-channel-b.static-assets-host.example";
        } else {
            cndHost = "cdn-channel-c.static-assets-host.example";
        }

        String pathUrl = url.substring("https://".length() + "cdn-channel-c.static-assets-host.example".length());
        // If nothing follows the prefix, the original url is returned unchanged.
        if (!TextUtils.isEmpty(pathUrl)) {
            // Unix time in seconds; the same value goes into both the hash input and the query.
            Long time = (Long.valueOf(System.currentTimeMillis()) + 0) / 1000;
            String md5Value = CommonTools.md5(pathUrl + "-" + time + "-" + "0" + "-" + "0" + "-" + "AUTH_KEY_PLACEHOLDER");
            playUrl = "https://" + cndHost + pathUrl + "?auth_key=" + time + "-" + "0" + "-" + "0" + "-" + md5Value;
        }

        return playUrl;
    }
}
