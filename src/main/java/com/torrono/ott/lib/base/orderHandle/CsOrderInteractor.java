/*
 * Lets WebView page script report order results: each orderResult call goes unchanged to the
 * callback given at construction, and is dropped if that callback is null.
 */
package com.torrono.ott.lib.base.orderHandle;

import android.webkit.JavascriptInterface;

public class CsOrderInteractor {

    private IOrderHandleCallback mOrderHandleCallback;

    public CsOrderInteractor(IOrderHandleCallback orderHandleCallback) {
        mOrderHandleCallback = orderHandleCallback;
    }

    @JavascriptInterface
    public void orderResult(String type, String data) {
        if (mOrderHandleCallback != null) {
            mOrderHandleCallback.orderResult(type, data);
        }
    }
}
