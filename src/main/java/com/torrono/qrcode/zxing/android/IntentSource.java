/*
 * Four source constants; their ordinal order follows declaration, with NONE last.
 */
package com.torrono.qrcode.zxing.android;

public enum IntentSource {
    NATIVE_APP_INTENT,
    PRODUCT_SEARCH_LINK,
    ZXING_LINK,
    NONE,
}
