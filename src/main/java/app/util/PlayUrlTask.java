/*
 * Stands for one pending decryption request. startRequest posts the URL and keeps the returned
 * handle. dispose sets the flag and cancels that handle, and DecryptCallback drops any result that
 * arrives after the flag is set.
 */
package app.util;

import com.torrono.kalaok2.net.request.DecryptionRequest;
import com.torrono.libnetwork.request.PostRequest;

import app.net.HttpManager;

import io.reactivex.disposables.Disposable;

public final class PlayUrlTask implements Disposable {

    public final String url;

    public long requestHandle;
    public boolean disposed;

    public PlayUrlTask(String url) {
        this.url = url;
        // -1 marks a task whose request has not been enqueued yet.
        requestHandle = -1;
        disposed = false;
    }

    @Override
    public void dispose() {
        disposed = true;
        HttpManager.cancelRequest(requestHandle);
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    public static boolean wasDisposed(PlayUrlTask task) {
        return task.disposed;
    }

    public Disposable startRequest() {
        PostRequest mpRequest = HttpManager.newPostRequest("ssg/mp/play-url-decryption");
        mpRequest.addObject(new DecryptionRequest(url));
        requestHandle = mpRequest.enqueue(new DecryptCallback(this));

        return this;
    }

}
