/*
 * Logs each socket error the client reports, with its stack trace.
 */
package app.im;

import android.util.Log;

import app.im.pomelo.PomeloErrorListener;

public class ImErrorListener implements PomeloErrorListener {

    @Override
    public void onError(Exception e) {
        Log.e("PomeloClient", "onError: ", e);
    }
}
