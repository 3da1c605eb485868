/*
 * Adapts the network library's Callback into a success path and an error path. onSuccess passes
 * each response through onCheckData, which accepts only a non-null response whose code is
 * SUCCESS_CODE and sends anything else to onError(T). An accepted response has its payload taken
 * from getData() and handed to the subclass's onApiSuccess. onError(T) turns a failed response
 * into a code and message for onError(int, String).
 */
package com.torrono.kalaok2.net;

import com.torrono.libnetwork.ApiResponse;
import com.torrono.libnetwork.response.Callback;

import app.core.log.Logger;

/**
 * G is the payload type that onApiSuccess receives, read from getData() on the response type T.
 */
public abstract class ApiCallback<T extends ApiResponse<G>, G> extends Callback<T> {

    public static final String TAG = "ApiCallback";

    public static final String ERROR_MSG_OF_CANCELED = "Canceled";

    public static final int SIGNED_IN_CODE = 21101;

    public static final int SUCCESS_CODE = 0;

    public static final int SUCCESS_CODE_HAVE_SOME_EMPTY = 10100;

    public static final int ERROR_CODE_MI_GU_LISENCE_NOT_EXPIRED = 10706;

    public abstract void onApiSuccess(G data);

    /**
     * Returns false only after it has already called onError(T), so a caller that gets false must
     * not report the failure again. Only code 0 passes, so a response carrying
     * SUCCESS_CODE_HAVE_SOME_EMPTY (10100) is also rejected here.
     */
    public boolean onCheckData(T json) {
        if (json == null || json.getCode() != SUCCESS_CODE) {
            onError(json);
            return false;
        }
        return true;
    }

    @Override
    public void onError(T json) {
        // A response whose text is exactly "Canceled" is only logged and never reaches
        // onError(int, String). A null response reaches it as libnetwork's parse failure, 1001.
        if (json == null) {
            onError(1001, null);
        } else if (ERROR_MSG_OF_CANCELED.equals(json.getText())) {
            Logger.d(TAG, "Canceled ");
        } else {
            onError(json.getCode(), json.getText());
        }
    }

    @Override
    public void onSuccess(T json) {
        // onApiSuccess runs only after the check passes, so it is never reached for a null
        // response or a non-zero code.
        if (onCheckData(json)) {
            onApiSuccess(json.getData());
        }
    }

    /**
     * The default handler only logs the code and text. Subclasses that need to react to failures
     * override it.
     */
    public void onError(int code, String msg) {
        app.core.log.Logger.e(TAG, "onError() called with: code = [" + code + "], text = [" + msg + "]");
    }
}
