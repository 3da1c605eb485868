/*
 * Sends account requests through one Retrofit service and turns each reply into NetCallback calls.
 * Each request method builds a DisposableObserver, subscribes it to the service call on the RxJava
 * io scheduler with delivery on the Android main thread, and returns that observer so the caller
 * can dispose it. A reply with code 0 reaches onSuccess; any other code reaches onError with the
 * reply's text. Stream errors pass through disposeErrorCallback, and the observer disposes itself
 * after an error or on completion.
 */
package com.torrono.tv.lib.core.net;

import android.text.TextUtils;

import com.torrono.tv.lib.core.config.BaseConfig;
import com.torrono.tv.lib.core.net.callback.NetCallback;
import com.torrono.tv.lib.core.net.request.AccountGetUidByThirdIdRequest;
import com.torrono.tv.lib.core.net.request.BaseRequest;
import com.torrono.tv.lib.core.net.request.unite_account.AccountUserLoginRequest;
import com.torrono.tv.lib.core.net.request.unite_account.CheckBindRequest;
import com.torrono.tv.lib.core.net.request.unite_account.CreateUserRequest;
import com.torrono.tv.lib.core.net.request.unite_account.GetUserInfoRequest;
import com.torrono.tv.lib.core.net.response.BaseResponse;
import com.torrono.tv.lib.core.net.response.unite_account.AccountUserLoginResponse;
import com.torrono.tv.lib.core.net.response.unite_account.CheckBindUserMapResponse;
import com.torrono.tv.lib.core.net.response.unite_account.CreateAccountUserInfoResponse;
import com.torrono.tv.lib.core.net.response.unite_account.GetUidByThirdIDResponse;
import com.torrono.tv.lib.core.net.service.AccountNetService;

import retrofit2.Retrofit;

import io.reactivex.observers.DisposableObserver;

/**
 * Process-wide singleton; the Retrofit instance and service are built once in the constructor from
 * BaseConfig.USER_API and shared by every request method.
 */
public class AccountNetHelper {

    private final Retrofit mRetrofit;
    private AccountNetService mService;
    private static volatile AccountNetHelper sInstance;

    private String mToken;

    private AccountNetHelper() {
        RetrofitHelper retrofitHelper = new RetrofitHelper(BaseConfig.USER_API);
        mRetrofit = retrofitHelper.getRetrofit();
        // Retrofit generates the implementation from the AccountNetService interface; every
        // request method below calls into this one object.
        mService = mRetrofit.create(AccountNetService.class);
    }

    /**
     * Exposes the shared Retrofit so callers can create other service interfaces from the same
     * instance.
     */
    public Retrofit getRetrofit() {
        return mRetrofit;
    }

    /**
     * Double-checked locking: the first unsynchronized check keeps later calls lock-free, and the
     * second check inside the lock stops two threads that both saw null from building two helpers;
     * sInstance is volatile, so no thread sees a partly built instance.
     */
    public static AccountNetHelper getInstance() {
        if (sInstance == null) {
            synchronized (AccountNetHelper.class) {
                if (sInstance == null) {
                    sInstance = new AccountNetHelper();
                }
            }
        }

        return sInstance;
    }

    /**
     * Code 0 passes the whole reply to onSuccess; any other code, say 1, sends response.getText()
     * to onError. A null callback drops the result. The response must not be null, because
     * getCode() is called before any check.
     */
    private void disposeSuccessCallback(BaseResponse response, NetCallback callback) {
        if (response.getCode() == 0 && callback != null) {
            callback.onSuccess(response);
        } else if (callback != null) {
            callback.onError(response.getText());
        }
    }

    /**
     * Errors reach the callback, one without a message by its type. A message that reads "HTTP401" once
     * spaces are removed is never reported, so a listener hears nothing for it.
     */
    private void disposeErrorCallback(Throwable e, String tag, BaseRequest request,
            NetCallback callback) {
        // Checking for an empty message first short-circuits, so replace is never called on a null
        // message. For example, a message of "timeout" reaches onError as "timeout", while "HTTP
        // 401" becomes "HTTP401" and is dropped.
        if (e != null && (TextUtils.isEmpty(e.getMessage()) || !"HTTP401".equals(
                e.getMessage().replace(" ", "")))) {
            if (callback != null) {
                // Throwable.toString includes at least the class name, so onError never receives
                // an empty string from this fallback.
                callback.onError(TextUtils.isEmpty(e.getLocalizedMessage())
                        ? e.toString() : e.getLocalizedMessage());
            }
        }

    }

    /**
     * Creates an account user; its reply type is shared with requestGetUserInfo, so one
     * NetCallback type serves both.
     */
    public DisposableObserver requestCreateUser(CreateUserRequest request,
            NetCallback<CreateAccountUserInfoResponse> callback) {
        DisposableObserver<CreateAccountUserInfoResponse> observer =
                new DisposableObserver<CreateAccountUserInfoResponse>() {

                    @Override
                    public void onNext(CreateAccountUserInfoResponse createAccountUserInfoResponse) {
                        disposeSuccessCallback(createAccountUserInfoResponse, callback);
                    }

                    @Override
                    public void onError(Throwable e) {
                        disposeErrorCallback(e, "requestCreateUser", request, callback);
                        // Disposing after a terminal event releases the subscription; the
                        // isDisposed check skips the call when the caller has already disposed the
                        // returned observer.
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
        // subscribeOn moves the network call onto the io pool, and observeOn delivers onNext and
        // onError on the main thread, so callbacks may touch the UI. Subscribing starts the
        // request immediately.
        mService.requestAccountCreateUser(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
        // Returned already subscribed; disposing it before the reply arrives stops the callback
        // from being called.
        return observer;
    }

    /**
     * Same observer pattern as requestCreateUser, applied to the bind-check reply.
     */
    public DisposableObserver requestCheckBindList(CheckBindRequest request,
            NetCallback<CheckBindUserMapResponse> callback) {
        DisposableObserver<CheckBindUserMapResponse> observer =
                new DisposableObserver<CheckBindUserMapResponse>() {

                    @Override
                    public void onNext(CheckBindUserMapResponse checkBindUserMapResponse) {
                        disposeSuccessCallback(checkBindUserMapResponse, callback);
                    }

                    @Override
                    public void onError(Throwable e) {
                        disposeErrorCallback(e, "requestCheckBindList", request, callback);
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
        mService.requestAccountCheckBind(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
        return observer;
    }

    /**
     * Fetches user info; success hands over a CreateAccountUserInfoResponse, the same type
     * requestCreateUser uses.
     */
    public DisposableObserver requestGetUserInfo(GetUserInfoRequest request,
            NetCallback<CreateAccountUserInfoResponse> callback) {
        DisposableObserver<CreateAccountUserInfoResponse> observer =
                new DisposableObserver<CreateAccountUserInfoResponse>() {

                    @Override
                    public void onNext(
                            CreateAccountUserInfoResponse createAccountUserInfoResponse) {
                        disposeSuccessCallback(createAccountUserInfoResponse, callback);
                    }

                    @Override
                    public void onError(Throwable e) {
                        disposeErrorCallback(e, "requestGetUserInfo", request, callback);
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
        mService.requestAccountGetUserInfo(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
        return observer;
    }

    /**
     * Same observer pattern, for the login call; the reply reaches the callback only if its code
     * is 0.
     */
    public DisposableObserver requestUserLogin(AccountUserLoginRequest request,
            NetCallback<AccountUserLoginResponse> callback) {
        DisposableObserver<AccountUserLoginResponse> observer =
                new DisposableObserver<AccountUserLoginResponse>() {

                    @Override
                    public void onNext(
                            AccountUserLoginResponse AccountUserLoginResponse) {
                        disposeSuccessCallback(AccountUserLoginResponse, callback);
                    }

                    @Override
                    public void onError(Throwable e) {
                        disposeErrorCallback(e, "requestUserLogin", request, callback);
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
        mService.requestAccountUserLogin(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
        return observer;
    }

    /**
     * Sends the request's third id and type to requestAccountUIDByThirdId, using the same observer
     * pattern as above.
     */
    public DisposableObserver requestGetUIDByThirdID(AccountGetUidByThirdIdRequest request,
            NetCallback<GetUidByThirdIDResponse> callback) {
        DisposableObserver<GetUidByThirdIDResponse> observer =
                new DisposableObserver<GetUidByThirdIDResponse>() {

                    @Override
                    public void onNext(GetUidByThirdIDResponse response) {
                        disposeSuccessCallback(response, callback);
                    }

                    @Override
                    public void onError(Throwable e) {
                        disposeErrorCallback(e, "requestGetUIDByThirdID", request, callback);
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
        mService.requestAccountUIDByThirdId(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
        return observer;
    }

}
