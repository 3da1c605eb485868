/*
 * Logs every client error under the PomeloClient tag and takes no other action.
 */
package com.torrono.ott.blkg.im;

import com.torrono.ott.lib.im.IMErrorHandler;
import com.dralerio.helper.Log;

public class OnImErrorListener implements IMErrorHandler {
    @Override
    public void onError(Exception e) {
        Log.e("PomeloClient", "OnImErrorListener:" + e.toString());
    }
}
