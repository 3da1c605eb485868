/*
 * Gives the app one shared object for its HTTP calls, so callers pass a request object and a
 * NetCallback instead of handling RxJava streams themselves. Each public method subscribes a
 * one-shot observer to the matching NetService call on the io scheduler and delivers on the
 * Android main thread. Most turn the response into onSuccess or onError by whether its code is 0,
 * and a few use their own rule. All traffic goes through a client that adds the stored token as
 * the Authorization header. When a call fails with an HTTP 401 message, the shared error path
 * fetches a token, stores it, and sends the same request again once by looking up the public
 * method by name through reflection, so each method's name must match the string it passes to
 * disposeErrorCallback.
 */
package com.torrono.tv.lib.core.net;

import android.text.TextUtils;

import com.torrono.tv.lib.core.config.BaseConfig;
import com.torrono.tv.lib.core.net.callback.IpAndCityNetCallBack;
import com.torrono.tv.lib.core.net.callback.NetCallback;
import com.torrono.tv.lib.core.net.request.AIRandomRequest;
import com.torrono.tv.lib.core.net.request.AccessAddRequest;
import com.torrono.tv.lib.core.net.request.AccountInfoRequest;
import com.torrono.tv.lib.core.net.request.AddAddressRequest;
import com.torrono.tv.lib.core.net.request.AddIntegralRequest;
import com.torrono.tv.lib.core.net.request.AddWithDurationRequest;
import com.torrono.tv.lib.core.net.request.AppointmentSongRequest;
import com.torrono.tv.lib.core.net.request.BaseRequest;
import com.torrono.tv.lib.core.net.request.BrowseAddWithDurationRequest;
import com.torrono.tv.lib.core.net.request.CacheSaveRequest;
import com.torrono.tv.lib.core.net.request.CheckHaveAnswerRequest;
import com.torrono.tv.lib.core.net.request.CheckInRequest;
import com.torrono.tv.lib.core.net.request.CheckVersionRequest;
import com.torrono.tv.lib.core.net.request.ConfirmReceiveRequest;
import com.torrono.tv.lib.core.net.request.DeleteMessageRequest;
import com.torrono.tv.lib.core.net.request.DrawRequest;
import com.torrono.tv.lib.core.net.request.DressGoodsRequest;
import com.torrono.tv.lib.core.net.request.EpgRequest;
import com.torrono.tv.lib.core.net.request.EpgSongListRequest;
import com.torrono.tv.lib.core.net.request.ExchangeGoodsRequest;
import com.torrono.tv.lib.core.net.request.ExpressionAllListRequest;
import com.torrono.tv.lib.core.net.request.ExpressionTypeListRequest;
import com.torrono.tv.lib.core.net.request.FavoritesAddRequest;
import com.torrono.tv.lib.core.net.request.FavoritesDetailListRequest;
import com.torrono.tv.lib.core.net.request.FavoritesGetCountBatchRequest;
import com.torrono.tv.lib.core.net.request.FavoritesIsCollectedRequest;
import com.torrono.tv.lib.core.net.request.FavoritesListRequest;
import com.torrono.tv.lib.core.net.request.FavoritesPlayerListRequest;
import com.torrono.tv.lib.core.net.request.FavoritesRemoveRequest;
import com.torrono.tv.lib.core.net.request.FavoritesRemoveSongMp3Request;
import com.torrono.tv.lib.core.net.request.FavoritesSongListRequest;
import com.torrono.tv.lib.core.net.request.FavoritesSongRequest;
import com.torrono.tv.lib.core.net.request.FeedbackRequest;
import com.torrono.tv.lib.core.net.request.GetAppointmentSongListRequest;
import com.torrono.tv.lib.core.net.request.GetCodeBySongInfoRequest;
import com.torrono.tv.lib.core.net.request.GetEncryptPlayUrlRequest;
import com.torrono.tv.lib.core.net.request.GetExpiredDateRequest;
import com.torrono.tv.lib.core.net.request.GetFreeSongRequest;
import com.torrono.tv.lib.core.net.request.GetPlayUrlRequest;
import com.torrono.tv.lib.core.net.request.GetQuestionRequest;
import com.torrono.tv.lib.core.net.request.GetReceiveAddressRequest;
import com.torrono.tv.lib.core.net.request.GetReceiveInfoRequest;
import com.torrono.tv.lib.core.net.request.GetRecommendSingerRequest;
import com.torrono.tv.lib.core.net.request.GetRecommendSongRequest;
import com.torrono.tv.lib.core.net.request.GetReportRequest;
import com.torrono.tv.lib.core.net.request.GetUserScoreGoodsRequest;
import com.torrono.tv.lib.core.net.request.GuessWhatYouLikeRequest;
import com.torrono.tv.lib.core.net.request.HomeListRequest;
import com.torrono.tv.lib.core.net.request.IpAndCityRequest;
import com.torrono.tv.lib.core.net.request.LabelSongRankingListRequest;
import com.torrono.tv.lib.core.net.request.LogOrderRequest;
import com.torrono.tv.lib.core.net.request.MarkMessageRequest;
import com.torrono.tv.lib.core.net.request.MasterRadioRequest;
import com.torrono.tv.lib.core.net.request.MessageListRequest;
import com.torrono.tv.lib.core.net.request.MpAddSongRequest;
import com.torrono.tv.lib.core.net.request.MpClearRequest;
import com.torrono.tv.lib.core.net.request.MpGetSongListRequest;
import com.torrono.tv.lib.core.net.request.MpPlayRequest;
import com.torrono.tv.lib.core.net.request.MpRemoveSongRequest;
import com.torrono.tv.lib.core.net.request.MpShuffleRequest;
import com.torrono.tv.lib.core.net.request.MpTopSongRequest;
import com.torrono.tv.lib.core.net.request.MyRadioRequest;
import com.torrono.tv.lib.core.net.request.PlayerDetailRequest;
import com.torrono.tv.lib.core.net.request.PlayerRankingRequest;
import com.torrono.tv.lib.core.net.request.PlayerRecommendRequest;
import com.torrono.tv.lib.core.net.request.PraiseGetCountRequest;
import com.torrono.tv.lib.core.net.request.PraiseRequest;
import com.torrono.tv.lib.core.net.request.RecommendSongRequest;
import com.torrono.tv.lib.core.net.request.ResetDressRequest;
import com.torrono.tv.lib.core.net.request.SavePreferenceRequest;
import com.torrono.tv.lib.core.net.request.SearchPlayerByPinyinRequest;
import com.torrono.tv.lib.core.net.request.SearchSongByAppointmentRequest;
import com.torrono.tv.lib.core.net.request.SearchSongByPinyinRequest;
import com.torrono.tv.lib.core.net.request.SearchSongByTagRequest;
import com.torrono.tv.lib.core.net.request.SongHistoryListRequest;
import com.torrono.tv.lib.core.net.request.SongListByTagRequest;
import com.torrono.tv.lib.core.net.request.SongListDetailRequest;
import com.torrono.tv.lib.core.net.request.SongListRecommendRequest;
import com.torrono.tv.lib.core.net.request.SongRemoveHistoryListRequest;
import com.torrono.tv.lib.core.net.request.StatisticRankingRequest;
import com.torrono.tv.lib.core.net.request.SubmitAnswerRequest;
import com.torrono.tv.lib.core.net.request.SubmitSongScoreRequest;
import com.torrono.tv.lib.core.net.request.UpdateAllWechatInfoRequest;
import com.torrono.tv.lib.core.net.request.UpdateVodNumRequest;
import com.torrono.tv.lib.core.net.request.UpdateWechatInfoRequest;
import com.torrono.tv.lib.core.net.request.VodAddRequest;
import com.torrono.tv.lib.core.net.request.WearMedalRequest;
import com.torrono.tv.lib.core.net.request.account.UserLoginRequest;
import com.torrono.tv.lib.core.net.request.config.LauncherRequest;
import com.torrono.tv.lib.core.net.request.config.MobileFuncConfigRequest;
import com.torrono.tv.lib.core.net.request.config.SettingConfigRequest;
import com.torrono.tv.lib.core.net.response.AIRandomResponse;
import com.torrono.tv.lib.core.net.response.AccountGetExtraResponse;
import com.torrono.tv.lib.core.net.response.AccountInfoResponse;
import com.torrono.tv.lib.core.net.response.AppointmentSongResponse;
import com.torrono.tv.lib.core.net.response.BaseResponse;
import com.torrono.tv.lib.core.net.response.BaseSongHistoryListResponse;
import com.torrono.tv.lib.core.net.response.CheckHaveAnswerResponse;
import com.torrono.tv.lib.core.net.response.CheckInResponse;
import com.torrono.tv.lib.core.net.response.CheckVersionResponse;
import com.torrono.tv.lib.core.net.response.DrawInfoResponse;
import com.torrono.tv.lib.core.net.response.DrawResponse;
import com.torrono.tv.lib.core.net.response.EpgSongListResponse;
import com.torrono.tv.lib.core.net.response.ExpressionBean;
import com.torrono.tv.lib.core.net.response.ExpressionTypeListResponse;
import com.torrono.tv.lib.core.net.response.FavoritesDetailListResponse;
import com.torrono.tv.lib.core.net.response.FavoritesGetCountBatchResponse;
import com.torrono.tv.lib.core.net.response.FavoritesIsCollectedResponse;
import com.torrono.tv.lib.core.net.response.FavoritesListResponse;
import com.torrono.tv.lib.core.net.response.FavoritesPlayerListResponse;
import com.torrono.tv.lib.core.net.response.FavoritesSongListResponse;
import com.torrono.tv.lib.core.net.response.FavoritesSongResponse;
import com.torrono.tv.lib.core.net.response.GetCodeBySongInfoResponse;
import com.torrono.tv.lib.core.net.response.GetEncryptPlayUrlResponse;
import com.torrono.tv.lib.core.net.response.GetExpiredDateResponse;
import com.torrono.tv.lib.core.net.response.GetFreeSongResponse;
import com.torrono.tv.lib.core.net.response.GetPlayUrlResponse;
import com.torrono.tv.lib.core.net.response.GetPreferenceResponse;
import com.torrono.tv.lib.core.net.response.GetQuestionResponse;
import com.torrono.tv.lib.core.net.response.GetReceiveAddressResponse;
import com.torrono.tv.lib.core.net.response.GetReceiveInfoResponse;
import com.torrono.tv.lib.core.net.response.GetRecommendSingerResponse;
import com.torrono.tv.lib.core.net.response.GetRecommendSongResponse;
import com.torrono.tv.lib.core.net.response.GetReportResponse;
import com.torrono.tv.lib.core.net.response.GetUserScoreGoodsResponse;
import com.torrono.tv.lib.core.net.response.GetUserScoreResponse;
import com.torrono.tv.lib.core.net.response.GuessWhatYouLikeResponse;
import com.torrono.tv.lib.core.net.response.HaveNewHonorResponse;
import com.torrono.tv.lib.core.net.response.HonorMedalListResponse;
import com.torrono.tv.lib.core.net.response.IpAndCityResponse;
import com.torrono.tv.lib.core.net.response.LabelSongRankingListResponse;
import com.torrono.tv.lib.core.net.response.MasterRadioResponse;
import com.torrono.tv.lib.core.net.response.MessageListResponse;
import com.torrono.tv.lib.core.net.response.MpPlayResponse;
import com.torrono.tv.lib.core.net.response.MpSongListResponse;
import com.torrono.tv.lib.core.net.response.MyRadioResponse;
import com.torrono.tv.lib.core.net.response.NewHonorMedalResponse;
import com.torrono.tv.lib.core.net.response.PlayerDetailResponse;
import com.torrono.tv.lib.core.net.response.PlayerRankingResponse;
import com.torrono.tv.lib.core.net.response.PlayerRecommendResponse;
import com.torrono.tv.lib.core.net.response.PraiseGetCountResponse;
import com.torrono.tv.lib.core.net.response.PraiseIsPraiseResponse;
import com.torrono.tv.lib.core.net.response.RecommendSongResponse;
import com.torrono.tv.lib.core.net.response.SearchSingerByPinyinResponse;
import com.torrono.tv.lib.core.net.response.SearchSongByPinyinResponse;
import com.torrono.tv.lib.core.net.response.SongListByTagResponse;
import com.torrono.tv.lib.core.net.response.SongListDetailResponse;
import com.torrono.tv.lib.core.net.response.SongListRecommendResponse;
import com.torrono.tv.lib.core.net.response.StatisticRankingResponse;
import com.torrono.tv.lib.core.net.response.SubmitAnswerResponse;
import com.torrono.tv.lib.core.net.response.account.GetAccountResponse;
import com.torrono.tv.lib.core.net.response.account.UserCheckResponse;
import com.torrono.tv.lib.core.net.response.account.UserLoginResponse;
import com.torrono.tv.lib.core.net.response.config.LauncherResponse;
import com.torrono.tv.lib.core.net.response.config.MobileFuncConfigResponse;
import com.torrono.tv.lib.core.net.response.config.SettingConfigResponse;
import com.torrono.tv.lib.core.net.response.epg.EpgResponse;
import com.torrono.tv.lib.core.net.response.home.HomeListResp;

import okhttp3.Interceptor;
import okhttp3.Response;
import retrofit2.Retrofit;

import io.reactivex.observers.DisposableObserver;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * <pre>
 *     desc   : 网络请求管理类，提供网络请求方式
 * </pre>
 */
public class NetHelper {

    public static final int HTTP_CONNECT_TIMEOUT = 5000;
    public static final int HTTP_WRITE_TIMEOUT = 5000;
    public static final int HTTP_READ_TIMEOUT = 5000;

    /**
     * Built once in the constructor from BaseConfig.URL_API. Its own Retrofit and OkHttpClient are
     * the base that mRetrofit copies, and OkHttp builders copy their settings, so adding the token
     * interceptor below does not change them. Calls made through getRetrofitHelper().getRetrofit()
     * therefore go out without the Authorization header that mService adds.
     */
    private RetrofitHelper retrofitHelper;

    /**
     * Final, so it is fixed after construction. Every service created from it, mService and any
     * created by other classes through getRetrofit, shares the client that reads mToken on each
     * request.
     */
    private final Retrofit mRetrofit;

    /**
     * The interface proxy every public request method and dispatchRequest call through. Because it
     * comes from mRetrofit, the token fetch itself also passes the interceptor.
     */
    private NetService mService;

    /**
     * Null until dispatchRequest stores a token from a code 0 response. Any later successful fetch
     * overwrites it. Once set, every request carries it as its Authorization header.
     */
    private volatile String mToken;

    /**
     * The request dispatchRequest last sent again after a 401; a second 401 on it is reported.
     */
    private volatile BaseRequest mRetriedRequest;

    /**
     * Volatile so that the double-checked lock in getInstance cannot hand another thread a
     * reference to a half-built instance.
     */
    private static volatile NetHelper sInstance;

    /**
     * Private, so only getInstance constructs it. The order of the three steps is fixed: the
     * service is created from the helper's Retrofit, with its client adding the token, so the
     * helper has to exist first.
     */
    private NetHelper() {
        // The helper supplies the base URL and the starting client. BaseConfig.URL_API is read
        // only here, so the service keeps that base URL for the life of this singleton.
        retrofitHelper = new RetrofitHelper(BaseConfig.URL_API);

        // Retrofit's newBuilder keeps the helper's base URL, converters and call adapters, and
        // only the client is replaced. The new client is derived from the helper's client, so it
        // keeps that client's interceptors and timeouts and adds the token interceptor after them.
        mRetrofit = retrofitHelper.getRetrofit().newBuilder()
                .client(retrofitHelper.getOkHttpClient().newBuilder().addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // The volatile field is read once into a local, so the empty check and the
                        // header use the same value even if dispatchRequest stores a new token
                        // meanwhile. This runs on the thread executing the call, not on the main
                        // thread.
                        String token = mToken;
                        // With no token, null or empty, the request passes unchanged. Otherwise
                        // header() replaces any Authorization value the request already had rather
                        // than adding a second one. For example, once a fetch stores a new token,
                        // a resend carries the new value even though the same request object was
                        // sent before.
                        return chain.proceed(TextUtils.isEmpty(token) ? chain.request()
                                : chain.request().newBuilder().header("Authorization", token).build());
                    }
                }).build())
                .build();

        mService = mRetrofit.create(NetService.class);
    }

    public RetrofitHelper getRetrofitHelper() {
        return retrofitHelper;
    }

    /**
     * Returns the Retrofit whose client adds the token. Services created from it elsewhere also
     * send the Authorization header and read mToken at each request. The helper's own Retrofit
     * from getRetrofitHelper does not.
     */
    public Retrofit getRetrofit() {
        return mRetrofit;
    }

    /**
     * The outer check skips the lock once the instance exists. The inner check, under the lock,
     * stops two threads that both saw null from each building an instance. The constructor makes
     * no network call, so holding the lock while it runs only builds objects.
     */
    public static NetHelper getInstance() {
        if (sInstance == null) {
            synchronized (NetHelper.class) {
                if (sInstance == null) {
                    sInstance = new NetHelper();
                }
            }
        }
        return sInstance;
    }

    //Epg
    public DisposableObserver requestEpg(final EpgRequest request, final NetCallback<EpgResponse> callback) {
        // Every public request method below has this shape. A new observer is created per call and
        // never reused, so each observer handles a single response. onNext passes the parsed
        // response to a success helper, and onError goes to disposeErrorCallback with this
        // method's own name as a string. That string must stay equal to the method name for the
        // 401 resend to find the method by reflection.
        DisposableObserver<EpgResponse> observer = new DisposableObserver<EpgResponse>() {

            @Override
            public void onNext(EpgResponse response) {
                disposeSuccessCallback(response, callback);
            }

            @Override
            public void onError(Throwable e) {
                // The request object is passed so a 401 resend can send the same object again.
                // disposeErrorCallback also compares its reference with mRetriedRequest to tell
                // whether this exact object was already resent.
                disposeErrorCallback(e, "requestEpg", request, callback);
                // Disposing after the error is handled releases the observer. In RxJava, dispose
                // on an observer that is already disposed does nothing, so the isDisposed check
                // only skips a call that has no effect.
                if (!isDisposed()) {
                    dispose();
                }
            }

            @Override
            public void onComplete() {
                // A Retrofit-backed Observable emits one response and then completes, so this runs
                // after onNext has already called the callback.
                if (!isDisposed()) {
                    dispose();
                }
            }
        };

        // subscribeOn(io) runs the blocking HTTP call off the main thread. observeOn(mainThread)
        // moves onNext and onError, and with them every NetCallback method, onto the main thread,
        // so a callback may update views directly.
        mService.requestEpg(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);

        // The returned observer lets a caller stop delivery: disposing it before the result
        // arrives means the callback is not called. A resend after a 401 subscribes a new observer
        // created inside the reflective call, so disposing this handle does not reach the resent
        // call.
        return observer;
    }

    /**
     * Same flow as requestEpg. CheckInResponse reaches onSuccess only with code 0, and any other
     * code sends its text to onError. With a null callback, results and errors are dropped, except
     * that a 401 still triggers the token fetch.
     */
    public DisposableObserver checkIn(final CheckInRequest request, final NetCallback<CheckInResponse> callback) {
        DisposableObserver<CheckInResponse> observer = new DisposableObserver<CheckInResponse>() {

            @Override
            public void onNext(CheckInResponse response) {
                disposeSuccessCallback(response, callback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "checkIn", request, callback);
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

        mService.checkIn(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);

        return observer;
    }

    /**
     * Deprecated, yet dispatchRequest can find it through getMethods like any other public method,
     * because annotations play no part in the match. It is the one request method whose returned
     * observer is typed with its response type.
     */
    @Deprecated
    public DisposableObserver<HomeListResp> requestHomeList(final HomeListRequest request, final NetCallback<HomeListResp> callback) {
        DisposableObserver<HomeListResp> observer = new DisposableObserver<HomeListResp>() {

            @Override
            public void onNext(HomeListResp response) {
                disposeSuccessCallback(response, callback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestHomeList", request, callback);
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

        mService.requestHomeList(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);

        return observer;
    }

    /**
     * Success is decided by the response code alone. Code 0 goes to onSuccess with the whole
     * response, and any other value goes to onError with getText(). For example, a
     * FavoritesAddRequest answered with code 0 calls onSuccess(response), while the same call
     * answered with code 5 calls onError with the server's text. The callback is a raw
     * NetCallback, so onSuccess receives the subclass instance the caller's generic type expects.
     */
    private void disposeSuccessCallback(BaseResponse response, NetCallback callback) {
        if (response.getCode() == 0 && callback != null) {
            callback.onSuccess(response);
        } else if (callback != null) {
            callback.onError(response.getText());
        }
    }

    /**
     * Used by requestLauncherConfig and requestExpressionAllList, this helper reads no code. A
     * non-null object goes to onSuccess exactly as parsed, and a null one is reported with the
     * fixed text. With a null callback nothing is called, whatever the data.
     */
    private void disposeSuccessOldCallback(Object data, NetCallback callback) {
        if (data != null && callback != null) {
            callback.onSuccess(data);
        } else if (callback != null) {
            callback.onError("response is empty !!!");
        }
    }

    /**
     * Shared onError path for every request observer. It acts when e is non-null; an error without
     * a message is reported by its type. methodName is not read here, and request only to tell the
     * one dispatchRequest sent again; both are passed on unchanged to dispatchRequest when the 401
     * branch is taken.
     */
    private void disposeErrorCallback(Throwable e, String methodName, BaseRequest request, NetCallback callback) {
        // String.valueOf guards the comparison below: a null message becomes the text "null",
        // which never equals HTTP401, so such an error skips the token fetch. The check against
        // mRetriedRequest compares references, so a different request object with the same
        // contents still triggers a fetch.
        if (e != null) {
            // an expired token comes back as HTTP 401
            if ("HTTP401".equals(String.valueOf(e.getMessage()).replace(" ", ""))
                    && request != mRetriedRequest) {
                // Spaces are removed before comparing, so a message of "HTTP 401 " becomes
                // "HTTP401" and matches. The compare is case-sensitive, so "http 401" does not
                // match. On a match the caller's onError is not called from this method; the token
                // fetch in dispatchRequest runs instead. A request already sent again with a new
                // token falls through to onError.
                dispatchRequest(methodName, request, callback);
                return;
            }

            // Any other error is reported as getLocalizedMessage(), or its string form when that
            // is empty. With a null callback it is dropped.
            if (callback != null) {
                // For example, an exception with the message timeout reports timeout. One whose
                // message is null or empty reports toString(), which for a plain IOException is
                // the class name java.io.IOException.
                callback.onError(TextUtils.isEmpty(e.getLocalizedMessage())
                        ? e.toString() : e.getLocalizedMessage());
            }
        }
    }

    /**
     * Runs after a 401 to fetch a new token. Only a response with code 0 changes mToken, and then
     * the public method named methodName sends the request once more, reporting to the callback.
     * Any other code leaves the old value in place and reports the response text to onError.
     */
    private void dispatchRequest(final String methodName, final BaseRequest request, final NetCallback callback) {
        // Like every public request method, the handlers below run on the main thread.
        mService.requestToken()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<BaseResponse<String>>() {
                    // The token call goes through the same client as everything else, so if a
                    // token is already stored it is sent with that token.
                    @Override
                    public void onNext(BaseResponse<String> response) {
                        if (response.getCode() == 0) {
                            // Both fields are written before the resend. The interceptor reads the
                            // new token as the request leaves, and a second 401 on this same
                            // request object stops at onError in disposeErrorCallback instead of
                            // starting another fetch. mRetriedRequest holds one request, so only
                            // the request resent most recently is recognised.
                            mToken = response.getData();
                            mRetriedRequest = request;
                            // getMethods lists public methods, inherited ones included, so only
                            // the public request methods and Object's methods are candidates, and
                            // the private helpers here are never picked. For example, after a 401
                            // on requestPraiseRemove, all three methods that take PraiseRequest
                            // pass the type test, but only the one whose name equals
                            // requestPraiseRemove is invoked.
                            for (Method method : NetHelper.class.getMethods()) {
                                // A match needs the same name, exactly two parameters, and a first
                                // parameter type that the request is an instance of. Return types
                                // are not compared, so void and observer-returning methods are
                                // found alike. isInstance(null) is false, so a null request
                                // matches nothing. If no method matches, the loop ends without
                                // calling the callback.
                                if (method.getName().equals(methodName) && method.getParameterTypes().length == 2
                                        && method.getParameterTypes()[0].isInstance(request)) {
                                    try {
                                        // This runs on the main thread, where this onNext is
                                        // delivered. The invoked method subscribes its own new
                                        // observer on io and reports to the same callback, and the
                                        // handle it returns is not kept.
                                        method.invoke(NetHelper.this, request, callback);
                                    } catch (Exception e) {
                                        // Reflection failures, whether access, arguments, or the
                                        // invoked method throwing, go to this observer's own
                                        // onError. That passes the exception's localized message
                                        // to the caller's callback.
                                        onError(e);
                                    }
                                    // Returning after the first match sends the request once, even
                                    // if a later entry in the array would also pass the tests.
                                    return;
                                }
                            }
                        } else if (callback != null) {
                            // The token service answered with a code other than 0. The caller's
                            // onError gets its text, mToken and mRetriedRequest keep their
                            // previous values, and the request is not sent again.
                            callback.onError(response.getText());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null callback drops the error, as in disposeErrorCallback.
                        if (callback != null) {
                            // A failure of the token call itself ends here, is reported once, and
                            // starts no further fetch. Unlike disposeErrorCallback, there is no
                            // fallback to toString() when the message is empty.
                            callback.onError(e.getLocalizedMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //Account
    public DisposableObserver requestAccountGet(final BaseRequest accountGetRequest, final NetCallback<GetAccountResponse> netCallback){
        // Takes a plain BaseRequest, so in a 401 resend any request passes the type test and only
        // the name string requestAccountGet selects this method. The GetAccountResponse is judged
        // by its code, and the returned observer lets the caller cancel delivery.
        DisposableObserver<GetAccountResponse> observer = new DisposableObserver<GetAccountResponse>() {
            @Override
            public void onNext(GetAccountResponse response) {
                disposeSuccessCallback(response, netCallback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestAccountGet", accountGetRequest, netCallback);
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
        mService.requestAccountGet(accountGetRequest)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);

        return observer;
    }

    /**
     * Typed with GetExpiredDateRequest, so a 401 resend matches this method by both name and type.
     * Code 0 delivers the GetExpiredDateResponse to onSuccess, and any other code sends its text
     * to onError.
     */
    public DisposableObserver requestGetExpiredDate(final GetExpiredDateRequest request, final NetCallback<GetExpiredDateResponse> netCallback){
        DisposableObserver<GetExpiredDateResponse> observer = new DisposableObserver<GetExpiredDateResponse>() {
            @Override
            public void onNext(GetExpiredDateResponse response) {
                disposeSuccessCallback(response, netCallback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestGetExpiredDate", request, netCallback);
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
        mService.requestGetExpiredDate(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);

        return observer;
    }

    /**
     * Shares the request type BaseRequest and the response type AccountGetExtraResponse with
     * requestAccountUpdateRadioStatus. The two differ only in the service method they call and in
     * their name strings, and those strings are what keep a 401 resend from calling the other
     * method.
     */
    public DisposableObserver requestAccountGetExtra(final BaseRequest accountGetRequest, final NetCallback<AccountGetExtraResponse> netCallback){
        DisposableObserver<AccountGetExtraResponse> observer = new DisposableObserver<AccountGetExtraResponse>() {
            @Override
            public void onNext(AccountGetExtraResponse response) {
                disposeSuccessCallback(response, netCallback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestAccountGetExtra", accountGetRequest, netCallback);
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
        mService.requestAccountGetExtra(accountGetRequest)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
        return observer;
    }

    /**
     * Same types as requestAccountGetExtra, but it goes through the service's
     * requestAccountUpdateRadioStatus. The caller gets back the same AccountGetExtraResponse
     * shape, accepted only with code 0, and disposing the returned handle before the answer stops
     * the callback.
     */
    public DisposableObserver requestAccountUpdateRadioStatus(final BaseRequest accountGetRequest, final NetCallback<AccountGetExtraResponse> netCallback){
        DisposableObserver<AccountGetExtraResponse> observer = new DisposableObserver<AccountGetExtraResponse>() {
            @Override
            public void onNext(AccountGetExtraResponse response) {
                disposeSuccessCallback(response, netCallback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestAccountUpdateRadioStatus", accountGetRequest, netCallback);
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
        mService.requestAccountUpdateRadioStatus(accountGetRequest)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
        return observer;
    }

    /**
     * RecommendSongRequest to RecommendSongResponse. getRecommendSong uses different types and a
     * different name, so a 401 on one of them never resends the other.
     */
    public DisposableObserver requestRecommendSong(final RecommendSongRequest request, final NetCallback<RecommendSongResponse> netCallback) {
        DisposableObserver<RecommendSongResponse> observer = new DisposableObserver<RecommendSongResponse>() {

            @Override
            public void onNext(RecommendSongResponse response) {
                disposeSuccessCallback(response, netCallback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestRecommendSong", request, netCallback);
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

        mService.requestRecommendSong(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);

        return observer;
    }

    /**
     * The observer is typed with BaseSongHistoryListResponse, and the parsed object reaches
     * onSuccess unchanged when its code is 0. Its removal counterpart,
     * requestSongRemoveHistoryList, is a separate call and does not refresh this list.
     */
    public DisposableObserver requestSongHistoryList(final SongHistoryListRequest request, final NetCallback<BaseSongHistoryListResponse> netCallback) {
        DisposableObserver<BaseSongHistoryListResponse> observer = new DisposableObserver<BaseSongHistoryListResponse>() {

            @Override
            public void onNext(BaseSongHistoryListResponse response) {
                disposeSuccessCallback(response, netCallback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestSongHistoryList", request, netCallback);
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

        mService.requestSongHistoryList(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);

        return observer;
    }

    /**
     * Answered with a bare BaseResponse, so there is no payload to read. onSuccess only signals
     * code 0, and onError carries the text of any other code.
     */
    public DisposableObserver requestSongRemoveHistoryList(final SongRemoveHistoryListRequest request, final NetCallback<BaseResponse> netCallback) {
        DisposableObserver<BaseResponse> observer = new DisposableObserver<BaseResponse>() {

            @Override
            public void onNext(BaseResponse response) {
                disposeSuccessCallback(response, netCallback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestSongRemoveHistoryList", request, netCallback);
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

        mService.requestSongRemoveHistoryList(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);

        return observer;
    }

    //MpCore
    public DisposableObserver requestMpGetSongList(final MpGetSongListRequest request, final NetCallback<MpSongListResponse> netCallback) {
        // Returns the list as an MpSongListResponse. The Mp methods after this one each send one
        // change and report only a BaseResponse, and none of them calls this method, so an updated
        // list needs a separate call after their onSuccess.
        DisposableObserver<MpSongListResponse> observer = new DisposableObserver<MpSongListResponse>() {

            @Override
            public void onNext(MpSongListResponse response) {
                disposeSuccessCallback(response, netCallback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestMpGetSongList", request, netCallback);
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

        mService.requestMpGetSongList(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);

        return observer;
    }

    /**
     * A single request with a single BaseResponse, where code 0 is success. Two quick calls are
     * each subscribed on the io scheduler with nothing ordering them, so their callbacks may
     * arrive in either order.
     */
    public DisposableObserver requestMpAddSong(final MpAddSongRequest request, final NetCallback<BaseResponse> netCallback) {
        DisposableObserver<BaseResponse> observer = new DisposableObserver<BaseResponse>() {

            @Override
            public void onNext(BaseResponse response) {
                disposeSuccessCallback(response, netCallback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestMpAddSong", request, netCallback);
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

        mService.requestMpAddSong(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);

        return observer;
    }

    /**
     * Same code rule as requestMpAddSong. A 401 resend sends this same MpRemoveSongRequest object
     * again, so fields the caller changes after the first send also go out in the resend.
     */
    public DisposableObserver requestMpRemoveSong(final MpRemoveSongRequest request, final NetCallback<BaseResponse> netCallback) {
        DisposableObserver<BaseResponse> observer = new DisposableObserver<BaseResponse>() {

            @Override
            public void onNext(BaseResponse response) {
                disposeSuccessCallback(response, netCallback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestMpRemoveSong", request, netCallback);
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

        mService.requestMpRemoveSong(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);

        return observer;
    }

    /**
     * Success is code 0 in a BaseResponse, as with the other Mp changes. Because onError and
     * onComplete both dispose, a caller may also dispose the returned handle after the result
     * without harm.
     */
    public DisposableObserver requestMpClear(final MpClearRequest request, final NetCallback<BaseResponse> netCallback) {
        DisposableObserver<BaseResponse> observer = new DisposableObserver<BaseResponse>() {

            @Override
            public void onNext(BaseResponse response) {
                disposeSuccessCallback(response, netCallback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestMpClear", request, netCallback);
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

        mService.requestMpClear(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);

        return observer;
    }

    /**
     * Same shape as requestMpClear: a bare BaseResponse judged by code. The name requestMpShuffle
     * is what a 401 resend looks up.
     */
    public DisposableObserver requestMpShuffle(final MpShuffleRequest request, final NetCallback<BaseResponse> netCallback) {
        DisposableObserver<BaseResponse> observer = new DisposableObserver<BaseResponse>() {

            @Override
            public void onNext(BaseResponse response) {
                disposeSuccessCallback(response, netCallback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestMpShuffle", request, netCallback);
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

        mService.requestMpShuffle(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);

        return observer;
    }

    /**
     * Another Mp change answered by a bare BaseResponse. Like the others, it does not reload the
     * song list on success.
     */
    public DisposableObserver requestMpTopSong(final MpTopSongRequest request, final NetCallback<BaseResponse> netCallback) {
        DisposableObserver<BaseResponse> observer = new DisposableObserver<BaseResponse>() {

            @Override
            public void onNext(BaseResponse response) {
                disposeSuccessCallback(response, netCallback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestMpTopSong", request, netCallback);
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

        mService.requestMpTopSong(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);

        return observer;
    }

    /**
     * Unlike the other Mp actions, this one returns a typed MpPlayResponse, which reaches
     * onSuccess only with code 0. The returned handle can stop delivery if disposed first.
     */
    public DisposableObserver requestMpPlay(final MpPlayRequest request, final NetCallback<MpPlayResponse> netCallback) {
        DisposableObserver<MpPlayResponse> observer = new DisposableObserver<MpPlayResponse>() {

            @Override
            public void onNext(MpPlayResponse response) {
                disposeSuccessCallback(response, netCallback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestMpPlay", request, netCallback);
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

        mService.requestMpPlay(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);

        return observer;
    }

    //FavoritesCore
    public DisposableObserver requestFavoritesList(final FavoritesListRequest request, final NetCallback<FavoritesListResponse> netCallback) {
        // FavoritesListRequest to FavoritesListResponse. The add and remove methods below send
        // their changes separately and do not call this method, so an updated list needs another
        // call after their onSuccess.
        DisposableObserver<FavoritesListResponse> observer = new DisposableObserver<FavoritesListResponse>() {

            @Override
            public void onNext(FavoritesListResponse response) {
                disposeSuccessCallback(response, netCallback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestFavoritesList", request, netCallback);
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

        mService.requestFavoritesList(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);

        return observer;
    }

    /**
     * A bare BaseResponse where code 0 means success. A 401 resend sends the same
     * FavoritesAddRequest object again through this method, found by the name requestFavoritesAdd.
     */
    public DisposableObserver requestFavoritesAdd(final FavoritesAddRequest request, final NetCallback<BaseResponse> netCallback) {
        DisposableObserver<BaseResponse> observer = new DisposableObserver<BaseResponse>() {

            @Override
            public void onNext(BaseResponse response) {
                disposeSuccessCallback(response, netCallback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestFavoritesAdd", request, netCallback);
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

        mService.requestFavoritesAdd(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);

        return observer;
    }

    /**
     * Mirrors requestFavoritesAdd with its own request type. Each call is independent, so an add
     * followed at once by a remove may finish in either order.
     */
    public DisposableObserver requestFavoritesRemove(final FavoritesRemoveRequest request, final NetCallback<BaseResponse> netCallback) {
        DisposableObserver<BaseResponse> observer = new DisposableObserver<BaseResponse>() {

            @Override
            public void onNext(BaseResponse response) {
                disposeSuccessCallback(response, netCallback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestFavoritesRemove", request, netCallback);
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

        mService.requestFavoritesRemove(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);

        return observer;
    }

    /**
     * Returns FavoritesIsCollectedResponse. The answer describes the state the server had when it
     * handled the request, and any add or remove still in flight is not taken into account here.
     */
    public DisposableObserver requestFavoritesIsCollected(final FavoritesIsCollectedRequest request, final NetCallback<FavoritesIsCollectedResponse> netCallback) {
        DisposableObserver<FavoritesIsCollectedResponse> observer = new DisposableObserver<FavoritesIsCollectedResponse>() {

            @Override
            public void onNext(FavoritesIsCollectedResponse response) {
                disposeSuccessCallback(response, netCallback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestFavoritesIsCollected", request, netCallback);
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

        mService.requestFavoritesIsCollected(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);

        return observer;
    }

    /**
     * FavoritesSongRequest to FavoritesSongResponse, accepted only with code 0. The returned
     * handle cancels delivery if disposed before the answer arrives.
     */
    public DisposableObserver requestFavoritesSong(final FavoritesSongRequest request, final NetCallback<FavoritesSongResponse> netCallback) {
        DisposableObserver<FavoritesSongResponse> observer = new DisposableObserver<FavoritesSongResponse>() {

            @Override
            public void onNext(FavoritesSongResponse response) {
                disposeSuccessCallback(response, netCallback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestFavoritesSong", request, netCallback);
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

        mService.requestFavoritesSong(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);

        return observer;
    }

    /**
     * Same flow for FavoritesSongListRequest. Its name string differs from requestFavoritesSong's,
     * so a 401 resend calls this method and not the other.
     */
    public DisposableObserver requestFavoritesSongList(final FavoritesSongListRequest request, final NetCallback<FavoritesSongListResponse> netCallback) {
        DisposableObserver<FavoritesSongListResponse> observer = new DisposableObserver<FavoritesSongListResponse>() {

            @Override
            public void onNext(FavoritesSongListResponse response) {
                disposeSuccessCallback(response, netCallback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestFavoritesSongList", request, netCallback);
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

        mService.requestFavoritesSongList(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);

        return observer;
    }

    /**
     * FavoritesPlayerListRequest to FavoritesPlayerListResponse, judged by code and delivered on
     * the main thread.
     */
    public DisposableObserver requestFavoritesPlayerList(final FavoritesPlayerListRequest request, final NetCallback<FavoritesPlayerListResponse> netCallback) {
        DisposableObserver<FavoritesPlayerListResponse> observer = new DisposableObserver<FavoritesPlayerListResponse>() {

            @Override
            public void onNext(FavoritesPlayerListResponse response) {
                disposeSuccessCallback(response, netCallback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestFavoritesPlayerList", request, netCallback);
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

        mService.requestFavoritesPlayerList(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);

        return observer;
    }

    /**
     * Returns nothing, so the caller cannot dispose this observer, and it ends only through
     * onComplete or onError. A 401 resend still reaches it through getMethods, since return types
     * play no part in the match.
     */
    public void requestFavoritesGetCountBatch(final FavoritesGetCountBatchRequest request, final NetCallback<FavoritesGetCountBatchResponse> netCallback) {
        DisposableObserver<FavoritesGetCountBatchResponse> observer = new DisposableObserver<FavoritesGetCountBatchResponse>() {

            @Override
            public void onNext(FavoritesGetCountBatchResponse response) {
                disposeSuccessCallback(response, netCallback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestFavoritesGetCountBatch", request, netCallback);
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

        mService.requestFavoritesGetCountBatch(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    //config
    public void requestLauncherConfig(final LauncherRequest request, final NetCallback<LauncherResponse> netCallback) {
        // Returns nothing, and the result goes through disposeSuccessOldCallback, not
        // disposeSuccessCallback.
        DisposableObserver<LauncherResponse> observer = new DisposableObserver<LauncherResponse>() {
            @Override
            public void onNext(LauncherResponse response) {
                // No code is read here. Any non-null LauncherResponse goes to onSuccess, so
                // whatever code field it may carry has to be checked by the caller.
                disposeSuccessOldCallback(response, netCallback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestLauncherConfig", request, netCallback);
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

        mService.requestLauncherConfig(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    //MyCollectionCore
    public void requestFavoritesDetailList(final FavoritesDetailListRequest request, final NetCallback<FavoritesDetailListResponse> netCallback) {
        // Void, so the caller holds no handle. The FavoritesDetailListResponse still needs code 0
        // to reach onSuccess.
        DisposableObserver<FavoritesDetailListResponse> observer = new DisposableObserver<FavoritesDetailListResponse>() {

            @Override
            public void onNext(FavoritesDetailListResponse response) {
                disposeSuccessCallback(response, netCallback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestFavoritesDetailList", request, netCallback);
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

        mService.requestFavoritesDetailList(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * MyRadioRequest to MyRadioResponse, with a returned handle for cancelling delivery.
     */
    public DisposableObserver requestMyRadio(final MyRadioRequest request, final NetCallback<MyRadioResponse> netCallback) {
        DisposableObserver<MyRadioResponse> observer = new DisposableObserver<MyRadioResponse>() {

            @Override
            public void onNext(MyRadioResponse response) {
                disposeSuccessCallback(response, netCallback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestMyRadio", request, netCallback);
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

        mService.requestMyRadio(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);

        return observer;
    }

    /**
     * A bare BaseResponse, where code 0 is success and any other code sends its text to onError.
     * The name string requestFavoritesRemoveSongMp3 is what a 401 resend matches.
     */
    public DisposableObserver requestFavoritesRemoveSongMp3(final FavoritesRemoveSongMp3Request request, final NetCallback<BaseResponse> netCallback) {
        DisposableObserver<BaseResponse> observer = new DisposableObserver<BaseResponse>() {

            @Override
            public void onNext(BaseResponse response) {
                disposeSuccessCallback(response, netCallback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestFavoritesRemoveSongMp3", request, netCallback);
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

        mService.requestFavoritesRemoveSongMp3(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);

        return observer;
    }

    /**
     * Void: the preference is sent and only the callback reports the outcome. A 401 resend sends
     * the same SavePreferenceRequest object again.
     */
    public void savePreference(final SavePreferenceRequest request, final NetCallback<BaseResponse> netCallback) {
        DisposableObserver<BaseResponse> observer = new DisposableObserver<BaseResponse>() {

            @Override
            public void onNext(BaseResponse response) {
                disposeSuccessCallback(response, netCallback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "savePreference", request, netCallback);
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

        mService.savePreference(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * Takes a plain BaseRequest, so the name string alone picks this method in a 401 resend.
     * Returns the observer, and GetPreferenceResponse must carry code 0 to reach onSuccess.
     */
    public DisposableObserver getPreference(final BaseRequest request, final NetCallback<GetPreferenceResponse> netCallback) {
        DisposableObserver<GetPreferenceResponse> observer = new DisposableObserver<GetPreferenceResponse>() {

            @Override
            public void onNext(GetPreferenceResponse response) {
                disposeSuccessCallback(response, netCallback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "getPreference", request, netCallback);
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

        mService.getPreference(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);

        return observer;
    }

    /**
     * Void. Nothing here orders checkHaveAnswer, getQuestion and submitAnswer; each call stands
     * alone, so a caller that needs one result before the next must chain them in its callbacks.
     */
    public void checkHaveAnswer(final CheckHaveAnswerRequest request, final NetCallback<CheckHaveAnswerResponse> netCallback) {
        DisposableObserver<CheckHaveAnswerResponse> observer = new DisposableObserver<CheckHaveAnswerResponse>() {

            @Override
            public void onNext(CheckHaveAnswerResponse response) {
                disposeSuccessCallback(response, netCallback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "checkHaveAnswer", request, netCallback);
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

        mService.checkHaveAnswer(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * GetQuestionRequest to GetQuestionResponse, judged by code. With no returned handle, the
     * callback runs whenever the answer comes back.
     */
    public void getQuestion(final GetQuestionRequest request, final NetCallback<GetQuestionResponse> netCallback) {
        DisposableObserver<GetQuestionResponse> observer = new DisposableObserver<GetQuestionResponse>() {

            @Override
            public void onNext(GetQuestionResponse response) {
                disposeSuccessCallback(response, netCallback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "getQuestion", request, netCallback);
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

        mService.getQuestion(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Void, with SubmitAnswerResponse judged by code. A 401 resend submits the same request object
     * a second time.
     */
    public void submitAnswer(final SubmitAnswerRequest request, final NetCallback<SubmitAnswerResponse> netCallback) {
        DisposableObserver<SubmitAnswerResponse> observer = new DisposableObserver<SubmitAnswerResponse>() {

            @Override
            public void onNext(SubmitAnswerResponse response) {
                disposeSuccessCallback(response, netCallback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "submitAnswer", request, netCallback);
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

        mService.submitAnswer(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    //Player
    public DisposableObserver requestPlayerDetail(final PlayerDetailRequest request, final NetCallback<PlayerDetailResponse> netCallback) {
        // PlayerDetailRequest to PlayerDetailResponse, returned as a handle the caller may
        // dispose.
        DisposableObserver<PlayerDetailResponse> observer = new DisposableObserver<PlayerDetailResponse>() {

            @Override
            public void onNext(PlayerDetailResponse response) {
                disposeSuccessCallback(response, netCallback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestPlayerDetail", request, netCallback);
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

        mService.requestPlayerDetail(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);

        return observer;
    }

    /**
     * Same flow for PlayerRecommendRequest. Its own name string keeps a 401 resend from landing on
     * requestPlayerDetail or requestPlayerRanking.
     */
    public DisposableObserver requestPlayerRecommend(final PlayerRecommendRequest request, final NetCallback<PlayerRecommendResponse> netCallback) {
        DisposableObserver<PlayerRecommendResponse> observer = new DisposableObserver<PlayerRecommendResponse>() {

            @Override
            public void onNext(PlayerRecommendResponse response) {
                disposeSuccessCallback(response, netCallback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestPlayerRecommend", request, netCallback);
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

        mService.requestPlayerRecommend(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);

        return observer;
    }

    /**
     * PlayerRankingRequest to PlayerRankingResponse, accepted only with code 0.
     */
    public DisposableObserver requestPlayerRanking(final PlayerRankingRequest request, final NetCallback<PlayerRankingResponse> netCallback) {
        DisposableObserver<PlayerRankingResponse> observer = new DisposableObserver<PlayerRankingResponse>() {

            @Override
            public void onNext(PlayerRankingResponse response) {
                disposeSuccessCallback(response, netCallback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestPlayerRanking", request, netCallback);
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

        mService.requestPlayerRanking(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);

        return observer;
    }

    //Praise
    public void requestPraiseAdd(final PraiseRequest request, final NetCallback<BaseResponse> netCallback) {
        // requestPraiseAdd, requestPraiseRemove and requestIsPraise all take PraiseRequest, so the
        // name string is the only thing that separates them in the resend lookup. Changing one
        // string to another's name would make a 401 resend call the other action.
        DisposableObserver<BaseResponse> observer = new DisposableObserver<BaseResponse>() {

            @Override
            public void onNext(BaseResponse response) {
                disposeSuccessCallback(response, netCallback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestPraiseAdd", request, netCallback);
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

        mService.requestPraiseAdd(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void requestPraiseRemove(final PraiseRequest request, final NetCallback<BaseResponse> netCallback) {
        // Returns nothing. A bare BaseResponse with code 0 means success, and the same
        // PraiseRequest object is reused if a 401 leads to a resend.
        DisposableObserver<BaseResponse> observer = new DisposableObserver<BaseResponse>() {

            @Override
            public void onNext(BaseResponse response) {
                disposeSuccessCallback(response, netCallback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestPraiseRemove", request, netCallback);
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

        mService.requestPraiseRemove(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public DisposableObserver requestPraiseGetCount(final PraiseGetCountRequest request, final NetCallback<PraiseGetCountResponse> netCallback) {
        // Returns the observer. PraiseGetCountResponse reaches onSuccess only with code 0, and the
        // count is whatever the server held when it answered.
        DisposableObserver<PraiseGetCountResponse> observer = new DisposableObserver<PraiseGetCountResponse>() {

            @Override
            public void onNext(PraiseGetCountResponse response) {
                disposeSuccessCallback(response, netCallback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestPraiseGetCount", request, netCallback);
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

        mService.requestPraiseGetCount(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);

        return observer;
    }

    public void requestIsPraise(final PraiseRequest request, final NetCallback<PraiseIsPraiseResponse> netCallback) {
        // Void. Shares PraiseRequest with the add and remove methods but answers with
        // PraiseIsPraiseResponse.
        DisposableObserver<PraiseIsPraiseResponse> observer = new DisposableObserver<PraiseIsPraiseResponse>() {

            @Override
            public void onNext(PraiseIsPraiseResponse response) {
                disposeSuccessCallback(response, netCallback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestIsPraise", request, netCallback);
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

        mService.requestIsPraise(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    //SongList
    public DisposableObserver requestSongListDetail(final SongListDetailRequest request, final NetCallback<SongListDetailResponse> netCallback) {
        // SongListDetailRequest to SongListDetailResponse, with a cancellable handle.
        DisposableObserver<SongListDetailResponse> observer = new DisposableObserver<SongListDetailResponse>() {

            @Override
            public void onNext(SongListDetailResponse response) {
                disposeSuccessCallback(response, netCallback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestSongListDetail", request, netCallback);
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

        mService.requestSongListDetail(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);

        return observer;
    }

    public DisposableObserver requestSongListRecommend(final SongListRecommendRequest request, final NetCallback<SongListRecommendResponse> callback) {
        // SongListRecommendRequest to SongListRecommendResponse. The parameter is named callback
        // here rather than netCallback, which makes no difference to the flow.
        DisposableObserver<SongListRecommendResponse> observer = new DisposableObserver<SongListRecommendResponse>() {

            @Override
            public void onNext(SongListRecommendResponse response) {
                disposeSuccessCallback(response, callback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestSongListRecommend", request, callback);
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

        mService.requestSongListRecommend(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);

        return observer;
    }

    //Epg
    public DisposableObserver requestEpgSongList(final EpgSongListRequest request, final NetCallback<EpgSongListResponse> callback) {
        // A second Epg call, separate from requestEpg: its own request type, its own
        // EpgSongListResponse, and its own name for the resend lookup.
        DisposableObserver<EpgSongListResponse> observer = new DisposableObserver<EpgSongListResponse>() {

            @Override
            public void onNext(EpgSongListResponse response) {
                disposeSuccessCallback(response, callback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestEpgSongList", request, callback);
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

        mService.requestEpgSongList(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);

        return observer;
    }

    //Play
    public DisposableObserver requestPlayUrl(final GetPlayUrlRequest request, final NetCallback<GetPlayUrlResponse> callback) {
        // GetPlayUrlRequest to GetPlayUrlResponse. If a 401 leads to a fetch and resend, the
        // caller sees only one result, the resent call's, unless the token fetch itself fails.
        DisposableObserver<GetPlayUrlResponse> observer = new DisposableObserver<GetPlayUrlResponse>() {

            @Override
            public void onNext(GetPlayUrlResponse response) {
                disposeSuccessCallback(response, callback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestPlayUrl", request, callback);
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

        mService.requestPlayUrl(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);

        return observer;
    }

    public DisposableObserver requestEncryptPlayUrl(final GetEncryptPlayUrlRequest request, final NetCallback<GetEncryptPlayUrlResponse> callback) {
        // Same flow as requestPlayUrl but through requestEncryptPlayUrl, with
        // GetEncryptPlayUrlResponse accepted only with code 0.
        DisposableObserver<GetEncryptPlayUrlResponse> observer = new DisposableObserver<GetEncryptPlayUrlResponse>() {

            @Override
            public void onNext(GetEncryptPlayUrlResponse response) {
                disposeSuccessCallback(response, callback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestEncryptPlayUrl", request, callback);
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

        mService.requestEncryptPlayUrl(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);

        return observer;
    }

    //Search
    public DisposableObserver searchSongByPinyin(final SearchSongByPinyinRequest request, final NetCallback<SearchSongByPinyinResponse> callback) {
        // searchSongByPinyin, searchSongByTag, getAppointmentSong, searchSongByAppointment and
        // getHaveAppointmentSong all deliver SearchSongByPinyinResponse, so one callback type
        // serves all of them. Each still has its own request type and name for the resend lookup.
        DisposableObserver<SearchSongByPinyinResponse> observer = new DisposableObserver<SearchSongByPinyinResponse>() {

            @Override
            public void onNext(SearchSongByPinyinResponse response) {
                disposeSuccessCallback(response, callback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "searchSongByPinyin", request, callback);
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

        mService.searchSongByPinyin(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);

        return observer;
    }

    public DisposableObserver searchSongByTag(final SearchSongByTagRequest request, final NetCallback<SearchSongByPinyinResponse> callback) {
        // Tag search reusing the pinyin search response type. Rapid successive searches run as
        // separate calls whose callbacks may arrive out of order, and the returned handle lets a
        // caller dispose an older search before starting a new one.
        DisposableObserver<SearchSongByPinyinResponse> observer = new DisposableObserver<SearchSongByPinyinResponse>() {
            @Override
            public void onNext(SearchSongByPinyinResponse response) {
                disposeSuccessCallback(response, callback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "searchSongByTag", request, callback);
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

        mService.searchSongByTag(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);

        return observer;
    }

    //SingerCore
    public DisposableObserver getRecommendSinger(final GetRecommendSingerRequest request, final NetCallback<GetRecommendSingerResponse> callback) {
        // GetRecommendSingerRequest to GetRecommendSingerResponse, returned as a handle.
        DisposableObserver<GetRecommendSingerResponse> observer = new DisposableObserver<GetRecommendSingerResponse>() {

            @Override
            public void onNext(GetRecommendSingerResponse response) {
                disposeSuccessCallback(response, callback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "getRecommendSinger", request, callback);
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

        mService.getRecommendSinger(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);

        return observer;
    }

    public DisposableObserver getRecommendSong(final GetRecommendSongRequest request, final NetCallback<GetRecommendSongResponse> callback) {
        // GetRecommendSongRequest to GetRecommendSongResponse. Distinct from requestRecommendSong
        // in types and name.
        DisposableObserver<GetRecommendSongResponse> observer = new DisposableObserver<GetRecommendSongResponse>() {

            @Override
            public void onNext(GetRecommendSongResponse response) {
                disposeSuccessCallback(response, callback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "getRecommendSong", request, callback);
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

        mService.getRecommendSong(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);

        return observer;
    }

    public DisposableObserver searchSingerByPinyin(final SearchPlayerByPinyinRequest request, final NetCallback<SearchSingerByPinyinResponse> callback) {
        // Takes a SearchPlayerByPinyinRequest but delivers SearchSingerByPinyinResponse, and the
        // name string is searchSingerByPinyin, matching the method rather than the request type.
        DisposableObserver<SearchSingerByPinyinResponse> observer = new DisposableObserver<SearchSingerByPinyinResponse>() {

            @Override
            public void onNext(SearchSingerByPinyinResponse response) {
                disposeSuccessCallback(response, callback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "searchSingerByPinyin", request, callback);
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

        mService.searchSingerByPinyin(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);

        return observer;
    }

    public void requestMobileFuncConfig(final MobileFuncConfigRequest request, final NetCallback<MobileFuncConfigResponse> callback) {
        // Void. MobileFuncConfigResponse goes through the code check, unlike the launcher config,
        // which skips it.
        DisposableObserver<MobileFuncConfigResponse> observer = new DisposableObserver<MobileFuncConfigResponse>() {

            @Override
            public void onNext(MobileFuncConfigResponse response) {
                disposeSuccessCallback(response, callback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestMobileFuncConfig", request, callback);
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

        mService.requestMobileFuncConfig(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void requestUserLogin(final UserLoginRequest request, final NetCallback<UserLoginResponse> callback) {
        // Login takes the same path as any other call: the response is judged by code only, and
        // nothing here stores a token from it, since mToken changes only in dispatchRequest. A 401
        // on login also triggers a token fetch and a single resend.
        DisposableObserver<UserLoginResponse> observer = new DisposableObserver<UserLoginResponse>() {

            @Override
            public void onNext(UserLoginResponse response) {
                disposeSuccessCallback(response, callback);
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

        mService.requestUserLogin(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public DisposableObserver changeSystemSetting(final SettingConfigRequest request, final NetCallback<SettingConfigResponse> callback) {
        // SettingConfigRequest to SettingConfigResponse, with a returned handle. The name string
        // changeSystemSetting is what a 401 resend matches.
        DisposableObserver<SettingConfigResponse> observer = new DisposableObserver<SettingConfigResponse>() {

            @Override
            public void onNext(SettingConfigResponse response) {
                disposeSuccessCallback(response, callback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "changeSystemSetting", request, callback);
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

        mService.changeSystemSetting(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);

        return observer;
    }

    public void requestExpressionAllList(final ExpressionAllListRequest request, final NetCallback<HashMap<String, ArrayList<ExpressionBean>>> callback) {
        // Void, and typed with a bare HashMap from string keys to ExpressionBean lists, with no
        // code or text around it.
        DisposableObserver<HashMap<String, ArrayList<ExpressionBean>>> observer = new DisposableObserver<HashMap<String, ArrayList<ExpressionBean>>>() {

            @Override
            public void onNext(HashMap<String, ArrayList<ExpressionBean>> map) {
                // Success here is just receiving the map. An empty map is still non-null and goes
                // to onSuccess.
                disposeSuccessOldCallback(map, callback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestExpressionAllList", request, callback);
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

        mService.requestExpressionAllList(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void requestExpressionTypeList(final ExpressionTypeListRequest request, final NetCallback<ExpressionTypeListResponse> callback) {
        // Unlike requestExpressionAllList, this response type goes through the code check, so only
        // code 0 reaches onSuccess.
        DisposableObserver<ExpressionTypeListResponse> observer = new DisposableObserver<ExpressionTypeListResponse>() {
            @Override
            public void onNext(ExpressionTypeListResponse response) {
                disposeSuccessCallback(response, callback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestExpressionTypeList", request, callback);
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

        mService.requestExpressionTypeList(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getAppointmentSong(final GetAppointmentSongListRequest request, final NetCallback<SearchSongByPinyinResponse> callback) {
        // Void. Takes GetAppointmentSongListRequest and answers with the shared
        // SearchSongByPinyinResponse.
        DisposableObserver<SearchSongByPinyinResponse> observer = new DisposableObserver<SearchSongByPinyinResponse>() {
            @Override
            public void onNext(SearchSongByPinyinResponse response) {
                disposeSuccessCallback(response, callback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "getAppointmentSong", request, callback);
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

        mService.getAppointmentSong(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);


    }

    public void requestAppointmentSong(final AppointmentSongRequest request, final NetCallback<AppointmentSongResponse> callback) {
        // Void. AppointmentSongResponse reaches onSuccess only with code 0, and a 401 resend sends
        // the same AppointmentSongRequest object once more.
        DisposableObserver<AppointmentSongResponse> observer = new DisposableObserver<AppointmentSongResponse>() {
            @Override
            public void onNext(AppointmentSongResponse response) {
                disposeSuccessCallback(response, callback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestAppointmentSong", request, callback);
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

        mService.requestAppointmentSong(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public DisposableObserver searchSongByAppointment(final SearchSongByAppointmentRequest request, final NetCallback<SearchSongByPinyinResponse> callback) {
        // Returns its observer, unlike getAppointmentSong, so a caller can drop an older search.
        DisposableObserver<SearchSongByPinyinResponse> observer = new DisposableObserver<SearchSongByPinyinResponse>() {
            @Override
            public void onNext(SearchSongByPinyinResponse response) {
                disposeSuccessCallback(response, callback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "searchSongByAppointment", request, callback);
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

        mService.searchSongByAppointment(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);

        return observer;
    }

    public void getHaveAppointmentSong(final BaseRequest request, final NetCallback<SearchSongByPinyinResponse> callback) {
        // Takes a plain BaseRequest and returns nothing. In a 401 resend, only the name
        // getHaveAppointmentSong picks this method.
        DisposableObserver<SearchSongByPinyinResponse> observer = new DisposableObserver<SearchSongByPinyinResponse>() {
            @Override
            public void onNext(SearchSongByPinyinResponse response) {
                disposeSuccessCallback(response, callback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "getHaveAppointmentSong", request, callback);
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

        mService.getHaveAppointmentSong(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getFreeSong(final GetFreeSongRequest request, final NetCallback<GetFreeSongResponse> callback) {
        // GetFreeSongRequest to GetFreeSongResponse, judged by code, void.
        DisposableObserver<GetFreeSongResponse> observer = new DisposableObserver<GetFreeSongResponse>() {
            @Override
            public void onNext(GetFreeSongResponse response) {
                disposeSuccessCallback(response, callback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "getFreeSong", request, callback);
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

        mService.getFreeSong(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void requestIpAndCity(final IpAndCityRequest request, final IpAndCityNetCallBack callback) {
        // The only method taking an IpAndCityNetCallBack. Because it is also passed to
        // disposeErrorCallback, which takes NetCallback, the language requires it to be one.
        DisposableObserver<IpAndCityResponse> observer = new DisposableObserver<IpAndCityResponse>() {
            @Override
            public void onNext(IpAndCityResponse response) {

                // onCallBackIp runs before the code check, so the IP reaches the callback even
                // when the code is not 0. For example, a response with code 2 calls
                // onCallBackIp(ip) and then onError(text), while code 0 calls onCallBackIp and
                // then onSuccess.
                if (null != response && null != callback) {
                    callback.onCallBackIp(response.getIp());
                }

                // The same rule as disposeSuccessCallback, written out here so that both IP and
                // result go to the one callback in a fixed order.
                if (response.getCode() == 0 && callback != null) {
                    callback.onSuccess(response);
                } else if (callback != null) {
                    callback.onError(response.getText());
                }
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestIpAndCity", request, callback);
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

        mService.requestIpAndCity(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    //checkVersion
    public DisposableObserver checkVersion(final CheckVersionRequest request, final NetCallback<CheckVersionResponse> callback) {
        // CheckVersionRequest to CheckVersionResponse, returned as a handle and judged by code.
        DisposableObserver<CheckVersionResponse> observer = new DisposableObserver<CheckVersionResponse>() {
            @Override
            public void onNext(CheckVersionResponse response) {
                disposeSuccessCallback(response, callback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "checkVersion", request, callback);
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

        mService.checkVersion(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);

        return observer;
    }

    public DisposableObserver requestSongRankingListByLabel(final LabelSongRankingListRequest request, final NetCallback<LabelSongRankingListResponse> callback) {
        // LabelSongRankingListRequest to LabelSongRankingListResponse. The name string
        // requestSongRankingListByLabel follows the method name, not the request type name.
        DisposableObserver<LabelSongRankingListResponse> observer = new DisposableObserver<LabelSongRankingListResponse>() {
            @Override
            public void onNext(LabelSongRankingListResponse response) {
                disposeSuccessCallback(response, callback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestSongRankingListByLabel", request, callback);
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

        mService.requestSongRankingListByLabel(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);

        return observer;
    }

    //StatisticRanking
    public DisposableObserver requestStatisticRanking(final StatisticRankingRequest request, final NetCallback<StatisticRankingResponse> callback) {
        // StatisticRankingRequest to StatisticRankingResponse, accepted only with code 0.
        DisposableObserver<StatisticRankingResponse> observer = new DisposableObserver<StatisticRankingResponse>() {
            @Override
            public void onNext(StatisticRankingResponse response) {
                disposeSuccessCallback(response, callback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestStatisticRanking", request, callback);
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

        mService.requestStatisticRanking(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);

        return observer;
    }

    //Feedback
    public void requestFeedback(final FeedbackRequest request, final NetCallback<BaseResponse> callback) {
        // Void. A bare BaseResponse is enough, because the caller only needs to know whether the
        // feedback was accepted with code 0.
        DisposableObserver<BaseResponse> observer = new DisposableObserver<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                disposeSuccessCallback(response, callback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestFeedback", request, callback);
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

        mService.requestFeedback(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    //积分
    public void requestUserScore(final BaseRequest request, final NetCallback<GetUserScoreResponse> callback) {
        // Takes a plain BaseRequest, so the name string alone selects this method on a 401 resend.
        // GetUserScoreResponse is judged by code.
        DisposableObserver<GetUserScoreResponse> observer = new DisposableObserver<GetUserScoreResponse>() {
            @Override
            public void onNext(GetUserScoreResponse response) {
                disposeSuccessCallback(response, callback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestUserScore", request, callback);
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

        mService.requestUserScore(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void requestUserScoreGoodsInfo(final GetUserScoreGoodsRequest request, final NetCallback<GetUserScoreGoodsResponse> callback) {
        // Void. GetUserScoreGoodsRequest to GetUserScoreGoodsResponse, with code 0 required for
        // onSuccess.
        DisposableObserver<GetUserScoreGoodsResponse> observer = new DisposableObserver<GetUserScoreGoodsResponse>() {
            @Override
            public void onNext(GetUserScoreGoodsResponse response) {
                disposeSuccessCallback(response, callback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestUserScoreGoodsInfo", request, callback);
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

        mService.requestUserScoreGoodsInfo(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void requestDressGoods(final DressGoodsRequest request, final NetCallback<BaseResponse> callback) {
        // A bare BaseResponse where code 0 is success. requestDressGoods, requestExchangeGoods and
        // requestResetDress each send one change, and none of them reloads the score or goods
        // data.
        DisposableObserver<BaseResponse> observer = new DisposableObserver<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                disposeSuccessCallback(response, callback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestDressGoods", request, callback);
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

        mService.requestDressGoods(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void requestExchangeGoods(final ExchangeGoodsRequest request, final NetCallback<BaseResponse> callback) {
        // Same flow as requestDressGoods with ExchangeGoodsRequest. A 401 resend sends the
        // exchange once more with the same object.
        DisposableObserver<BaseResponse> observer = new DisposableObserver<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                disposeSuccessCallback(response, callback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestExchangeGoods", request, callback);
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

        mService.requestExchangeGoods(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void requestResetDress(final ResetDressRequest request, final NetCallback<BaseResponse> callback) {
        // Void. ResetDressRequest answered by a bare BaseResponse.
        DisposableObserver<BaseResponse> observer = new DisposableObserver<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                disposeSuccessCallback(response, callback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestResetDress", request, callback);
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

        mService.requestResetDress(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    //address
    public void addAddress(final AddAddressRequest request, final NetCallback<BaseResponse> callback) {
        // Void, and the address is sent once. A 401 leads to one resend of the same
        // AddAddressRequest object after a fresh token.
        DisposableObserver<BaseResponse> observer = new DisposableObserver<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                disposeSuccessCallback(response, callback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "addAddress", request, callback);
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

        mService.addAddress(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    //ReceiveAddress
    public void requestReceiveAddress(final GetReceiveAddressRequest request, final NetCallback<GetReceiveAddressResponse> callback) {
        // Void. This is the one observer here that also accepts code 1 as success, so it does not
        // use disposeSuccessCallback.
        DisposableObserver<GetReceiveAddressResponse> observer = new DisposableObserver<GetReceiveAddressResponse>() {
            @Override
            public void onNext(GetReceiveAddressResponse response) {
                // Codes 1 and 0 both count as success. For example, code 1 calls
                // onSuccess(response), code 0 does the same when a callback is set, and code 3
                // sends the response text to onError.
                if (1 == response.getCode() || (0 == response.getCode() && null != callback)) {
                    callback.onSuccess(response);
                } else if (callback != null) {
                    callback.onError(response.getText());
                }
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestReceiveAddress", request, callback);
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

        mService.requestReceiveAddress(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    //ReceiveInfo
    public void requestReceiveInfo(final GetReceiveInfoRequest request, final NetCallback<GetReceiveInfoResponse> callback) {
        // GetReceiveInfoRequest to GetReceiveInfoResponse with the usual code rule, in which only
        // 0 is success.
        DisposableObserver<GetReceiveInfoResponse> observer = new DisposableObserver<GetReceiveInfoResponse>() {
            @Override
            public void onNext(GetReceiveInfoResponse response) {
                disposeSuccessCallback(response, callback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestReceiveInfo", request, callback);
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

        mService.requestReceiveInfo(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    //ConfirmReceive
    public void requestConfirmReceive(final ConfirmReceiveRequest request, final NetCallback<BaseResponse> callback) {
        // Void. ConfirmReceiveRequest answered by a bare BaseResponse judged by code.
        DisposableObserver<BaseResponse> observer = new DisposableObserver<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                disposeSuccessCallback(response, callback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestConfirmReceive", request, callback);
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

        mService.requestConfirmReceive(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    //Draw
    public void requestDrawInfo(final DrawRequest request, final NetCallback<DrawInfoResponse> callback) {
        // requestDrawInfo and requestDraw both take DrawRequest. The name strings keep a 401
        // resend from calling the other method, and DrawInfoResponse reaches onSuccess only with
        // code 0.
        DisposableObserver<DrawInfoResponse> observer = new DisposableObserver<DrawInfoResponse>() {
            @Override
            public void onNext(DrawInfoResponse response) {
                disposeSuccessCallback(response, callback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestDrawInfo", request, callback);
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

        mService.requestDrawInfo(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void requestDraw(final DrawRequest request, final NetCallback<DrawResponse> callback) {
        // Same request type as requestDrawInfo but answered with DrawResponse. A 401 resend
        // repeats this draw call once with the same object.
        DisposableObserver<DrawResponse> observer = new DisposableObserver<DrawResponse>() {
            @Override
            public void onNext(DrawResponse response) {
                disposeSuccessCallback(response, callback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestDraw", request, callback);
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

        mService.requestDraw(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    //Log
    public void requestAccessAdd(final AccessAddRequest request, final NetCallback<BaseResponse> callback) {
        // Void, with a bare BaseResponse. The callback may be null, in which case results and
        // non-401 errors are dropped.
        DisposableObserver<BaseResponse> observer = new DisposableObserver<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                disposeSuccessCallback(response, callback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestAccessAdd", request, callback);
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

        mService.requestAccessAdd(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void requestAddWithDuration(final AddWithDurationRequest request, final NetCallback<BaseResponse> callback) {
        // AddWithDurationRequest answered by a bare BaseResponse, with no handle returned.
        DisposableObserver<BaseResponse> observer = new DisposableObserver<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                disposeSuccessCallback(response, callback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestAddWithDuration", request, callback);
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

        mService.requestAddWithDuration(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    //LastVod
    public void requestVodAdd(final VodAddRequest request, final NetCallback<BaseResponse> callback) {
        // Void. VodAddRequest answered by a bare BaseResponse, with code 0 as success.
        DisposableObserver<BaseResponse> observer = new DisposableObserver<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                disposeSuccessCallback(response, callback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestVodAdd", request, callback);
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

        mService.requestVodAdd(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void requestVodUpdateLast(final BaseRequest request, final NetCallback<BaseResponse> callback) {
        // Takes a plain BaseRequest and returns nothing. In a 401 resend, only the name
        // requestVodUpdateLast picks this method.
        DisposableObserver<BaseResponse> observer = new DisposableObserver<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                disposeSuccessCallback(response, callback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestVodUpdateLast", request, callback);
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

        mService.requestVodUpdateLast(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    //BrowseCore
    public void requestBrowseAddWithDuration(final BrowseAddWithDurationRequest request, final NetCallback<BaseResponse> callback) {
        // BrowseAddWithDurationRequest answered by a bare BaseResponse. Separate from
        // requestAddWithDuration in request type, service method and name.
        DisposableObserver<BaseResponse> observer = new DisposableObserver<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                disposeSuccessCallback(response, callback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestBrowseAddWithDuration", request, callback);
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

        mService.requestBrowseAddWithDuration(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    //ClearAccessRecord
    public void requestLogClearLastAccess(final BaseRequest request, final NetCallback<BaseResponse> callback) {
        // requestLogClearLastAccess and requestLogClearLastVod both take a plain BaseRequest and
        // answer with BaseResponse, so their name strings are all that tell them apart in a
        // resend.
        DisposableObserver<BaseResponse> observer = new DisposableObserver<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                disposeSuccessCallback(response, callback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestLogClearLastAccess", request, callback);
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

        mService.requestLogClearLastAccess(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    //ClearVodRecord
    public void requestLogClearLastVod(final BaseRequest request, final NetCallback<BaseResponse> callback) {
        // Same types as requestLogClearLastAccess, but it goes through requestLogClearLastVod on
        // the service.
        DisposableObserver<BaseResponse> observer = new DisposableObserver<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                disposeSuccessCallback(response, callback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestLogClearLastVod", request, callback);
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

        mService.requestLogClearLastVod(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    //Message
    public DisposableObserver requestMessageList(final MessageListRequest request, final NetCallback<MessageListResponse> callback) {
        // MessageListRequest to MessageListResponse, returned as a handle. markMessageAsRead and
        // deleteMessage do not reload this list.
        DisposableObserver<MessageListResponse> observer = new DisposableObserver<MessageListResponse>() {
            @Override
            public void onNext(MessageListResponse response) {
                disposeSuccessCallback(response, callback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestMessageList", request, callback);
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

        mService.requestMessageList(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);

        return observer;
    }

    public DisposableObserver markMessageAsRead(final MarkMessageRequest request, final NetCallback<BaseResponse> callback) {
        // A bare BaseResponse, and the returned observer lets a caller stop the callback.
        DisposableObserver<BaseResponse> observer = new DisposableObserver<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                disposeSuccessCallback(response, callback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "markMessageAsRead", request, callback);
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

        mService.markMessageAsRead(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);

        return observer;
    }

    public DisposableObserver deleteMessage(final DeleteMessageRequest request, final NetCallback<BaseResponse> callback) {
        // Same as markMessageAsRead with DeleteMessageRequest. A 401 resend sends the same delete
        // again once.
        DisposableObserver<BaseResponse> observer = new DisposableObserver<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                disposeSuccessCallback(response, callback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "deleteMessage", request, callback);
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

        mService.deleteMessage(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);

        return observer;
    }

    //AccountInfo
    public DisposableObserver requestAccountInfo(final AccountInfoRequest request, final NetCallback<AccountInfoResponse> callback) {
        // AccountInfoRequest to AccountInfoResponse, accepted only with code 0.
        DisposableObserver<AccountInfoResponse> observer = new DisposableObserver<AccountInfoResponse>() {
            @Override
            public void onNext(AccountInfoResponse response) {
                disposeSuccessCallback(response, callback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestAccountInfo", request, callback);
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

        mService.requestAccountInfo(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);

        return observer;
    }

    //Honor
    public DisposableObserver requestHonorMedalList(final BaseRequest request, final NetCallback<HonorMedalListResponse> callback) {
        // Takes a plain BaseRequest, as do checkHaveNewHonor, checkNewHonorMedals and
        // resetHonorMedals, so among these the name string alone decides which method a 401 resend
        // calls.
        DisposableObserver<HonorMedalListResponse> observer = new DisposableObserver<HonorMedalListResponse>() {
            @Override
            public void onNext(HonorMedalListResponse response) {
                disposeSuccessCallback(response, callback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestHonorMedalList", request, callback);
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

        mService.requestHonorMedalList(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);

        return observer;
    }

    public DisposableObserver checkHaveNewHonor(final BaseRequest request, final NetCallback<HaveNewHonorResponse> callback) {
        // HaveNewHonorResponse is judged by code, and the returned handle cancels delivery.
        DisposableObserver<HaveNewHonorResponse> observer = new DisposableObserver<HaveNewHonorResponse>() {
            @Override
            public void onNext(HaveNewHonorResponse response) {
                disposeSuccessCallback(response, callback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "checkHaveNewHonor", request, callback);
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

        mService.checkHaveNewHonor(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);

        return observer;
    }

    public DisposableObserver checkNewHonorMedals(final BaseRequest request, final NetCallback<NewHonorMedalResponse> callback) {
        // A plain BaseRequest answered by NewHonorMedalResponse. This is separate from
        // checkHaveNewHonor, and neither calls the other.
        DisposableObserver<NewHonorMedalResponse> observer = new DisposableObserver<NewHonorMedalResponse>() {
            @Override
            public void onNext(NewHonorMedalResponse response) {
                disposeSuccessCallback(response, callback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "checkNewHonorMedals", request, callback);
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

        mService.checkNewHonorMedals(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);

        return observer;
    }

    public DisposableObserver wearHonorMedals(final WearMedalRequest request, final NetCallback<BaseResponse> callback) {
        // WearMedalRequest answered by a bare BaseResponse. It does not refresh the medal list on
        // success.
        DisposableObserver<BaseResponse> observer = new DisposableObserver<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                disposeSuccessCallback(response, callback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "wearHonorMedals", request, callback);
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

        mService.wearHonorMedals(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);

        return observer;
    }

    public DisposableObserver resetHonorMedals(final BaseRequest request, final NetCallback<BaseResponse> callback) {
        // A plain BaseRequest answered by a bare BaseResponse, with code 0 as success.
        DisposableObserver<BaseResponse> observer = new DisposableObserver<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                disposeSuccessCallback(response, callback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "resetHonorMedals", request, callback);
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

        mService.resetHonorMedals(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);

        return observer;
    }

    //GuessWhatYouLike
    public DisposableObserver guessWhatYouLike(final GuessWhatYouLikeRequest request, final NetCallback<GuessWhatYouLikeResponse> callback) {
        // GuessWhatYouLikeRequest to GuessWhatYouLikeResponse, returned as a handle.
        DisposableObserver<GuessWhatYouLikeResponse> observer = new DisposableObserver<GuessWhatYouLikeResponse>() {
            @Override
            public void onNext(GuessWhatYouLikeResponse response) {
                disposeSuccessCallback(response, callback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "guessWhatYouLike", request, callback);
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

        mService.guessWhatYouLike(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);

        return observer;
    }

    public void submitSongScore(final SubmitSongScoreRequest request, final NetCallback<BaseResponse> callback) {
        // Void. The score is sent with SubmitSongScoreRequest, and a 401 resend submits the same
        // object a second time.
        DisposableObserver<BaseResponse> observer = new DisposableObserver<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                disposeSuccessCallback(response, callback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "submitSongScore", request, callback);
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

        mService.submitSongScore(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    public void requestSongReport(final GetReportRequest request, final NetCallback<GetReportResponse> callback) {
        // Void. GetReportRequest answered by GetReportResponse, judged by code.
        DisposableObserver<GetReportResponse> observer = new DisposableObserver<GetReportResponse>() {
            @Override
            public void onNext(GetReportResponse response) {
                disposeSuccessCallback(response, callback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestSongReport", request, callback);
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
        mService.requestSongReport(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    //电台
    public DisposableObserver requestMasterRadio(final MasterRadioRequest request, final NetCallback<MasterRadioResponse> callback){
        // MasterRadioRequest to MasterRadioResponse. The subscription below is written on one line
        // but has the same io and main-thread scheduling as the others.
        DisposableObserver<MasterRadioResponse> observer = new DisposableObserver<MasterRadioResponse>() {
            @Override
            public void onNext(MasterRadioResponse response) {
                disposeSuccessCallback(response, callback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestMasterRadio", request, callback);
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
        mService.requestMasterRadio(request).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(observer);

        return observer;
    }

    public DisposableObserver requestSongListByTag(final SongListByTagRequest request, final NetCallback<SongListByTagResponse> callback)
    {
        // SongListByTagRequest to SongListByTagResponse, returned as a handle and judged by code.
        DisposableObserver<SongListByTagResponse> observer = new DisposableObserver<SongListByTagResponse>() {
            @Override
            public void onNext(SongListByTagResponse response) {
                disposeSuccessCallback(response, callback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestSongListByTag", request, callback);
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
        mService.requestSongListByTag(request).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(observer);
        return observer;
    }

    public DisposableObserver requestUserCheck(final BaseRequest request, final NetCallback<UserCheckResponse> callback){
        // Takes a plain BaseRequest. UserCheckResponse reaches onSuccess only with code 0.
        DisposableObserver<UserCheckResponse> observer = new DisposableObserver<UserCheckResponse>() {
            @Override
            public void onNext(UserCheckResponse response) {
                disposeSuccessCallback(response, callback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestUserCheck", request, callback);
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
        mService.requestUserCheck(request).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(observer);
        return observer;
    }

    //CodeBySongInfo
    public DisposableObserver requestCodeBySongInfo(final GetCodeBySongInfoRequest request, final NetCallback<GetCodeBySongInfoResponse> callback){
        // GetCodeBySongInfoRequest to GetCodeBySongInfoResponse, with the usual code rule.
        DisposableObserver<GetCodeBySongInfoResponse> observer = new DisposableObserver<GetCodeBySongInfoResponse>() {
            @Override
            public void onNext(GetCodeBySongInfoResponse response) {
                disposeSuccessCallback(response, callback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestCodeBySongInfo", request, callback);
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
        mService.requestCodeBySongInfo(request).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(observer);
        return observer;
    }

    public DisposableObserver requestAIRandom(final AIRandomRequest request, final NetCallback<AIRandomResponse> callback){
        // AIRandomRequest to AIRandomResponse, returned as a handle.
        DisposableObserver<AIRandomResponse> observer = new DisposableObserver<AIRandomResponse>() {
            @Override
            public void onNext(AIRandomResponse response) {
                disposeSuccessCallback(response, callback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestAIRandom", request, callback);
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
        mService.requestAIRandom(request).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(observer);
        return observer;
    }

    public DisposableObserver requestCacheSave(final CacheSaveRequest request, final NetCallback<BaseResponse> callback) {
        // CacheSaveRequest answered by a bare BaseResponse, with code 0 as success.
        DisposableObserver<BaseResponse> observer = new DisposableObserver<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                disposeSuccessCallback(response, callback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestCacheSave", request, callback);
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
        mService.requestCacheSave(request).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(observer);
        return observer;
    }

    public DisposableObserver requestLogOrder(final LogOrderRequest request, final NetCallback<BaseResponse> callback) {
        // requestLogOrder and requestLogOrderFail both take LogOrderRequest and answer with
        // BaseResponse. Only their service methods and name strings differ, so the strings decide
        // which one a 401 resend calls.
        DisposableObserver<BaseResponse> observer = new DisposableObserver<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                disposeSuccessCallback(response, callback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestLogOrder", request, callback);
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
        mService.requestLogOrder(request).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(observer);
        return observer;
    }

    public DisposableObserver requestLogOrderFail(final LogOrderRequest request, final NetCallback<BaseResponse> callback) {
        // Same types as requestLogOrder but through requestLogOrderFail on the service.
        DisposableObserver<BaseResponse> observer = new DisposableObserver<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                disposeSuccessCallback(response, callback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestLogOrderFail", request, callback);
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
        mService.requestLogOrderFail(request).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(observer);
        return observer;
    }

    public DisposableObserver requestUpdateVodNum(final UpdateVodNumRequest request, final NetCallback<BaseResponse> callback) {
        // UpdateVodNumRequest answered by a bare BaseResponse. A 401 resend repeats the update
        // once.
        DisposableObserver<BaseResponse> observer = new DisposableObserver<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                disposeSuccessCallback(response, callback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestUpdateVodNum", request, callback);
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
        mService.requestUpdateVodNum(request).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(observer);
        return observer;
    }

    public DisposableObserver requestAddIntegral(final AddIntegralRequest request, final NetCallback<BaseResponse> callback) {
        // AddIntegralRequest answered by a bare BaseResponse. A 401 resend sends the same object
        // again, so the server may receive this request twice if the first one reached it.
        DisposableObserver<BaseResponse> observer = new DisposableObserver<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                disposeSuccessCallback(response, callback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestAddIntegral", request, callback);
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
        mService.requestAddIntegral(request).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(observer);
        return observer;
    }

    public DisposableObserver requestUpdateWechatInfo(final UpdateWechatInfoRequest request, final NetCallback<BaseResponse> callback) {
        // UpdateWechatInfoRequest answered by a bare BaseResponse, with code 0 as success.
        DisposableObserver<BaseResponse> observer = new DisposableObserver<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                disposeSuccessCallback(response, callback);
            }

            @Override
            public void onError(Throwable e) {
                disposeErrorCallback(e, "requestUpdateWechatInfo", request, callback);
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
        mService.requestUpdateWechatInfo(request).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(observer);
        return observer;
    }

    public DisposableObserver requestUpdateWechatAllInfo(final UpdateAllWechatInfoRequest request, final NetCallback<BaseResponse> callback) {
        // Success is judged by code as elsewhere, but this observer's error path differs from
        // every other one in this class.
        DisposableObserver<BaseResponse> observer = new DisposableObserver<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                disposeSuccessCallback(response, callback);
            }

            @Override
            public void onError(Throwable e) {
                // onError only disposes. The callback is not told of the failure, and
                // disposeErrorCallback is not called, so a 401 here leads to no token fetch or
                // resend.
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
        mService.requestUpdateWechatAllInfo(request).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(observer);
        return observer;
    }
}
