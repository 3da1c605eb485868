package com.torrono.tv.lib.core.channel;

/**
 * Where an operator's EPG serves its pay page, relative to the EPG host.
 */
public class PayUtils {

    public static class ShanDong {

        public static String getPayHtmlUrl() {
            return "";
        }
    }
}
