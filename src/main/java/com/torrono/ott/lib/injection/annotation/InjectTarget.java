/*
 * Enumerates eleven injection target constants, from MEDIA through DEFAULT.
 */
package com.torrono.ott.lib.injection.annotation;

public enum InjectTarget {
    MEDIA,
    PAY,
    IM,
    VOICE,
    WEBVIEW,
    WEBVIEWCLIENT,
    KARAOKE,
    ADVERTISEMENT,
    HARDWARE,
    AUTH,
    DEFAULT,
    ;
}
