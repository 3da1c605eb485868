package app.network;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.network.callback.RequestCallback;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 同步HTTP请求（在工作线程调用），地址无效或请求失败时返回null
 */
public class HttpClient {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();

    /**
     * POST 一个JSON对象，返回响应内容
     */
    public static String post(String url, Map<String, String> headers, JSONObject body) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            return null;
        }
        Request.Builder builder = new Request.Builder().url(httpUrl)
                .post(RequestBody.create(JSON, body == null ? "{}" : body.toString()));
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getValue() != null) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
        }
        return execute(builder.build());
    }

    public static String get(String url) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        return httpUrl == null ? null : execute(new Request.Builder().url(httpUrl).get().build());
    }

    /**
     * 异步GET：成功时把响应内容交给onFinish，地址无效、请求失败或非2xx时调用onError
     */
    public static void get(String url, RequestCallback callback) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            callback.onError(new IOException("invalid url: " + url));
            return;
        }
        client.newCall(new Request.Builder().url(httpUrl).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (Response r = response) {
                    if (!r.isSuccessful() || r.body() == null) {
                        callback.onError(new IOException("HTTP " + r.code()));
                    } else {
                        String text;
                        try {
                            text = r.body().string();
                        } catch (IOException e) {
                            callback.onError(e);
                            return;
                        }
                        callback.onFinish(text);
                    }
                }
            }
        });
    }

    /**
     * 以multipart表单上传参数与文件，token放在Authorization头
     */
    public static String upload(String url, Map<String, String> params, Map<String, File> files, String token) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            return null;
        }
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> param : params.entrySet()) {
            body.addFormDataPart(param.getKey(), param.getValue() == null ? "" : param.getValue());
        }
        for (Map.Entry<String, File> file : files.entrySet()) {
            body.addFormDataPart(file.getKey(), file.getValue().getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file.getValue()));
        }
        Request.Builder builder = new Request.Builder().url(httpUrl).post(body.build());
        if (token != null) {
            builder.header("Authorization", token);
        }
        return execute(builder.build());
    }

    private static String execute(Request request) {
        try (Response response = client.newCall(request).execute()) {
            return response.body() == null ? null : response.body().string();
        } catch (IOException e) {
            Log.w("HttpClient", request.url() + ": " + e.getMessage());
            return null;
        }
    }
}
