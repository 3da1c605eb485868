/*
 * Starts play-URL decryption requests and holds a single static listener that receives every
 * result. A result goes to whichever listener is registered when the response arrives. Because
 * requestPlayUrl replaces that listener, earlier tasks that were not disposed report to the newest
 * one.
 */
package app.util;

import android.text.TextUtils;

import io.reactivex.disposables.Disposable;

public class PlayUrlLoader {

    public static PlayUrlListener listener;

    public interface PlayUrlListener {

        void onPlayUrlResult(boolean success, String playUrl, String lyricUrl);
    }

    public static PlayUrlListener getListener() {
        return listener;
    }

    public static void clearListener() {
        listener = null;
    }

    public static void setListener(PlayUrlListener listener) {
        PlayUrlLoader.listener = listener;
    }

    ///region 请求资源播放地址

    public static Disposable requestPlayUrl(String url, boolean isNeedDecrypt, PlayUrlListener listener) {
        PlayUrlLoader.listener = listener;
        return requestPlayUrlOrNotify(url, isNeedDecrypt);
    }

    public static Disposable requestPlayUrlOrNotify(String url, boolean isNeedDecrypt) {

        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onPlayUrlResult(false, "", "");

            }

            // An empty URL gets an immediate failure callback and no task is started, so the
            // caller receives null instead of a Disposable.
            return null;

        } else {
            return createDecryptTask(url);
        }

    }

    public static Disposable createDecryptTask(String url) {

        return new PlayUrlTask(url).startRequest();

    }


}
