/*
 * Handles the server's decryption reply for one PlayUrlTask and passes the outcome to whatever
 * listener PlayUrlLoader holds at that moment, and passes nothing once the task has been disposed.
 */
package app.util;

import android.text.TextUtils;

import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.libnetwork.ApiResponse;

public class DecryptCallback extends ApiCallback<ApiResponse<String>, String> {

    private final PlayUrlTask task;

    public DecryptCallback(PlayUrlTask task) {
        super();
        this.task = task;
    }


    @Override
    public boolean onCheckData(ApiResponse<String> data) {
        // A null response, a nonzero code and empty data all count as failure, so each of them
        // goes down the error path instead of reaching onApiSuccess.
        if (data == null || data.getCode() != 0 || TextUtils.isEmpty(data.getData())) {
            onError(data);
            return false;
        }
        return true;
    }

    @Override
    public void onApiSuccess(String data) {
        if (PlayUrlTask.wasDisposed(task)) {
            return;
        }

        if (PlayUrlLoader.getListener() != null) {
            PlayUrlLoader.getListener().onPlayUrlResult(true, DesDecryptor.decrypt(data), "");

        }

    }

    @Override
    public void onError(int code, String text) {
        super.onError(code, text);

        if (PlayUrlTask.wasDisposed(task)) {
            return;
        }

        if (PlayUrlLoader.getListener() != null) {
            // On failure the listener still gets the task's original URL, marked as unsuccessful.
            PlayUrlLoader.getListener().onPlayUrlResult(false, task.url, "");

        }

    }
}
