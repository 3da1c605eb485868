/*
 * Calls two actions, getPlayUrl and auth, on the EPG auth.jsp endpoint through a
 * ShanDongEpgService created lazily from NetHelper's shared Retrofit. Each method builds the full
 * URL from BaseConfig.URL_EPG plus "common/auth.jsp" and passes the action name,
 * BaseConfig.PLATFORM and the three user values it was given. The call runs on the io scheduler
 * and reports on the Android main thread. A reply with code 0 reaches onSuccess and any other
 * reply reaches onError with its text, and the observer disposes itself after an error or on
 * completion.
 */
package com.torrono.tv.lib.core.net;

import android.text.TextUtils;

import com.torrono.tv.lib.core.config.BaseConfig;
import com.torrono.tv.lib.core.net.callback.NetCallback;
import com.torrono.tv.lib.core.net.response.BaseResponse;
import com.torrono.tv.lib.core.net.response.area.ShanDongAuthRespone;
import com.torrono.tv.lib.core.net.response.area.ShanDongPlayUrlResponse;
import com.torrono.tv.lib.core.net.service.ShanDongEpgService;

import io.reactivex.observers.DisposableObserver;

/**
 * Singleton with no Retrofit of its own; the empty constructor defers all setup to
 * getShanDongEpgService.
 */
public class EpgNetHelper {

    private ShanDongEpgService mShanDongEpgService;
    private static EpgNetHelper sInstance;

    private EpgNetHelper() {

    }

    /**
     * The outer check avoids locking on later calls, and the inner check stops a second instance
     * when two threads both saw null.
     */
    public static EpgNetHelper getInstance() {
        if (sInstance == null) {
            synchronized (EpgNetHelper.class) {
                if (sInstance == null) {
                    sInstance = new EpgNetHelper();
                }
            }
        }
        return sInstance;
    }

    // 获取山东播放URL
    public DisposableObserver<ShanDongPlayUrlResponse> getPlayUrlOfShanDong(final String user_id,
            final String user_token, final String ott_user_token,
            final NetCallback<ShanDongPlayUrlResponse> callback) {
        DisposableObserver<ShanDongPlayUrlResponse> observer =
                new DisposableObserver<ShanDongPlayUrlResponse>() {
                    @Override
                    public void onNext(ShanDongPlayUrlResponse response) {
                        disposeSuccessCallback(response, callback);
                    }

                    @Override
                    public void onError(Throwable e) {
                        disposeErrorCallback(e, "getPlayUrlOfShanDong", callback);
                        if (!isDisposed()) {
                            dispose();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (!isDisposed()) {
                            dispose();
                        }
                    }
                };
        // URL_EPG is joined to "common/auth.jsp" with no separator, so it has to end with a slash
        // for the path to come out right.
        getShanDongEpgService()
                .getPlayUrlOfShanDong(BaseConfig.URL_EPG + "common/auth.jsp", "getPlayUrl",
                        BaseConfig.PLATFORM, user_id, user_token, ott_user_token)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
        // The observer is returned already subscribed; the caller disposes it to stop delivery,
        // for example when its screen closes.
        return observer;
    }

    /**
     * Same flow as getPlayUrlOfShanDong, but sends the action "auth" and reports a
     * ShanDongAuthRespone.
     */
    public DisposableObserver<ShanDongAuthRespone> authOfShanDong(String user_id,
            String user_token, String ott_user_token,
            final NetCallback<ShanDongAuthRespone> callback) {
        DisposableObserver<ShanDongAuthRespone> observer =
                new DisposableObserver<ShanDongAuthRespone>() {
                    @Override
                    public void onNext(ShanDongAuthRespone respone) {
                        disposeSuccessCallback(respone, callback);
                    }

                    @Override
                    public void onError(Throwable e) {
                        disposeErrorCallback(e, "auth", callback);
                        if (!isDisposed()) {
                            dispose();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (!isDisposed()) {
                            dispose();
                        }
                    }
                };
        getShanDongEpgService()
                .authOfShanDong(BaseConfig.URL_EPG + "common/auth.jsp", "auth", BaseConfig.PLATFORM,
                        user_id, user_token, ott_user_token)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
        return observer;
    }

    /**
     * Creates the service from NetHelper's Retrofit on the first call and reuses it afterwards, so
     * NetHelper must be usable by then.
     */
    public ShanDongEpgService getShanDongEpgService() {
        if (mShanDongEpgService == null) {
            mShanDongEpgService = NetHelper.getInstance().getRetrofit()
                    .create(ShanDongEpgService.class);
        }
        return mShanDongEpgService;
    }

    /**
     * Code 0 passes the whole reply to onSuccess; any other code passes getText() to onError. A
     * null callback drops the result.
     */
    private void disposeSuccessCallback(BaseResponse response, NetCallback callback) {
        if (response.getCode() == 0 && callback != null) {
            callback.onSuccess(response);
        } else if (callback != null) {
            callback.onError(response.getText());
        }
    }

    /**
     * Errors reading "HTTP401" once spaces are removed are not passed to the callback. An error
     * with a null or empty message is passed as its string form.
     */
    private void disposeErrorCallback(Throwable e, String tag, NetCallback callback) {
        // String.valueOf turns a null message into "null", so replace never sees null.
        if (e != null && !"HTTP401".equals(
                String.valueOf(e.getMessage()).replace(" ", ""))) {
            if (callback != null) {
                callback.onError(TextUtils.isEmpty(e.getLocalizedMessage())
                        ? e.toString() : e.getLocalizedMessage());
            }
        }
    }

}
