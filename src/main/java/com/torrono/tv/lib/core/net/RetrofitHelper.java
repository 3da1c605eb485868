package com.torrono.tv.lib.core.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the HTTP client and the Retrofit instance for one server: JSON bodies through Gson, calls
 * as RxJava observables, NetHelper's timeouts.
 */
public class RetrofitHelper {
    private final OkHttpClient mOkHttpClient;
    private final Retrofit mRetrofit;

    public RetrofitHelper(String baseUrl) {
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(NetHelper.HTTP_CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(NetHelper.HTTP_WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(NetHelper.HTTP_READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .build();
        mRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(mOkHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public Retrofit getRetrofit() {
        return mRetrofit;
    }
}
