/*
 * Builds one shared OkHttp client that stamps every request with a JSON Content-Type and, once a
 * token is held in the static AiNetConfig.APP_TOKEN, an Authorization header; on a 401 it
 * refreshes the token synchronously and retries the call once. init stores the app code and URLs
 * in AiNetConfig, builds the Retrofit service on that client, then fetches a token and reports the
 * outcome through the InitCallback once. getApiService returns null until init has passed its
 * argument check.
 */
package com.torrono.lib.ai.net;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torrono.lib.ai.net.response.AiResponse;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class AiNetManager {

    /* 单例模式 */
    public static AiNetManager INSTANCE = null;

    public interface InitCallback {
        /**
         * 通知 init 的结果
         *
         * @param isSuccess 初始化是否成功
         * @param msg       原因。当 isSuccess 为 true 时， msg = "success"；  当 isSuccess 为 false 时， msg 为失败的原因。
         */
        public void onInit(boolean isSuccess, String msg);
    }

    /**
     * Pending init listener: set by init and cleared by refreshToken after its first report, so
     * refreshes later triggered by 401 responses report nothing.
     */
    public InitCallback mInitCallback;

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized AiNetManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AiNetManager();
        }
        return INSTANCE;
    }

    public OkHttpClient mApiClient;
    public IAiNetService mAiNetService;

    public AiNetManager() {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();

        // Reads may wait up to 60 seconds and writes 10; the token request in refreshToken uses
        // its own client with a 10-second read timeout.
        builder.readTimeout(60L, TimeUnit.SECONDS);
        builder.writeTimeout(10L, TimeUnit.SECONDS);
        //设置header;

        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                //原始请求
                Request request = chain.request();
                Request.Builder requestBuilder = request.newBuilder();
                // header replaces any Content-Type set earlier, so every request goes out as JSON.
                requestBuilder.header("Content-Type", "application/json;charset=UTF-8");//固定Content-Type
                request = requestBuilder.build();

                // The token is read on each request, so a token refreshed during one call is used
                // by the next.
                if (!TextUtils.isEmpty(AiNetConfig.APP_TOKEN)) { // 登录状态下
                    //指定更新的token
                    Request.Builder authorised = request.newBuilder();
                    authorised.header("Authorization", AiNetConfig.APP_TOKEN);
                    request = authorised.build();
                }
                //服务器返回的响应
                Response response = chain.proceed(request);

                // On 401 the token is refreshed and the call retried exactly once; a second 401 is
                // returned to the caller as is. The first response is closed before the retry.
                if (response.code() == 401) {    //未授权失败需要重新登录获取Token

                    //关闭之前的连接
                    response.close();

                    // Runs on the thread of the failing call and blocks it; if the refresh fails,
                    // APP_TOKEN keeps its old value and the retry uses it.
                    refreshToken();
                    //指定更新的token
                    Request.Builder authorised = request.newBuilder();
                    authorised.header("Authorization", AiNetConfig.APP_TOKEN);
                    request = authorised.build();

                    //再次请求接口
                    response = chain.proceed(request);
                }
                return response;
            }
        });

        mApiClient = builder.build();
    }

    /**
     * 同步调用
     */
    private void refreshToken() {
        // Posts an empty body to the token endpoint on a separate client without the interceptor,
        // so this request carries no Authorization header and cannot recurse into another refresh.
        // Success needs HTTP 200 and an AiResponse with code 0 and non-null data, which becomes
        // the new APP_TOKEN.
        Log.d("ContentValues", "refreshToken() called");

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //设置超时时间
        builder.readTimeout(10L, TimeUnit.SECONDS);
        OkHttpClient okHttpClient = builder.build();

        Request.Builder requestBuilder = new Request.Builder();
        String url = AiNetConfig.BASE_URL + "isg/token";
        requestBuilder.url(url);
        RequestBody requestBody = RequestBody.create(null, "");
        Request request = requestBuilder.post(requestBody).build();
        Response response = null;
        try {
            response = okHttpClient.newCall(request).execute();
            Log.i("ContentValues", "refreshToken code: " + response.toString());
            if (response.code() == 200) {
                String result = response.body().string();
                AiResponse<String> aiResponse = new Gson().fromJson(result, new TypeToken<AiResponse<String>>() {
                }.getType());
                if (aiResponse != null && aiResponse.getCode() == 0 && aiResponse.getData() != null) {
                    AiNetConfig.APP_TOKEN = aiResponse.getData();
                    Log.i("ApiManager", "refreshToken: success");
                    if (mInitCallback != null) {
                        mInitCallback.onInit(true, "success");
                        mInitCallback = null; //使用完成后，设为 null， 防止多次回调。
                    }
                    return;
                }
            }
            response.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached on a non-200 status, on a body that fails the checks, or after an IOException.
        if (mInitCallback != null) {
            mInitCallback.onInit(false, "fail");
            mInitCallback = null;
        }
    }

    public synchronized IAiNetService getApiService() {
        return mAiNetService;
    }


    /**
     * 初始化 接口方法请求必要的参数
     *
     * @param appCode      应用类型码
     * @param baseUrl      接口的 baseUrl
     * @param mInitCallback 初始化结果通知
     */
    public void init(String appCode, String baseUrl, String baseWs, InitCallback mInitCallback) {
        // Empty appCode or baseUrl fails at once, leaving AiNetConfig and the stored callback
        // untouched; baseWs is not checked.
        if (TextUtils.isEmpty(appCode) || TextUtils.isEmpty(baseUrl)) {
            if (mInitCallback != null) {
                mInitCallback.onInit(false, "appCode or baseUrl empty");
            }
            return;
        }
        AiNetConfig.APP_CODE = appCode;
        AiNetConfig.BASE_URL = baseUrl;
        AiNetConfig.BASE_WS = baseWs;

        this.mInitCallback = mInitCallback;

        // Retrofit uses mApiClient, so every service call passes through the header and 401
        // interceptor; Retrofit also rejects a baseUrl not ending in "/".
        Retrofit retrofit = new Retrofit
                .Builder()
                .client(mApiClient)
                .baseUrl(AiNetConfig.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        mAiNetService = retrofit.create(IAiNetService.class);

        // init returns only after the token request finishes, and the callback has fired by then.
        refreshToken();

    }


}
