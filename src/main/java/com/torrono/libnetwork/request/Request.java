/*
 * Abstract base for chained HTTP request builders over OkHttp, whose setters fill url, headers,
 * params, a body source and a response type and return this as the subclass type R. getCall puts
 * the headers on a fresh OkHttp builder, lets the subclass finish it in generateRequest, and
 * creates the call from HttpManager's client. execute runs the call on the calling thread and
 * returns an ApiResponse. enqueue runs it asynchronously and posts raw, success or error messages
 * to a main-looper Handler that forwards them to the Callback, while cancel stops the call and
 * clears pending messages. Failures map to codes 1000 (no target type), 1001 (parse), 1003 (HTTP
 * status) and 1004 (I/O).
 */
package com.torrono.libnetwork.request;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.torrono.libnetwork.ApiResponse;
import com.torrono.libnetwork.response.Callback;

import app.net.HttpManager;
import app.json.JsonConverter;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.MediaType;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * @desc 抽象的请求类
 */
public abstract class Request<T, R extends Request> implements Cloneable {
    /**
     * useUrl leaves this unchanged and puts the new address in headers instead.
     */
    public String url;
    /**
     * Identifies this request to HttpManager; enqueue returns it and the handler passes it to
     * removeRequest.
     */
    public long mTag;
    /**
     * Type the JSON body is converted into; execute requires it, and enqueue uses it only when no
     * callback is set.
     */
    public Type mType;
    /**
     * Body sources read by subclasses: PostRequest serializes them, GetRequest rejects both, and
     * FileUploadRequest rejects objectParam.
     */
    public Object objectParam;
    public JSONObject jsonObjectParam;
    /**
     * Set together by addFiles and read by FileUploadRequest to build the file parts.
     */
    public List<File> fileList;
    public MediaType mediaType;
    public String partName;

    public HashMap<String, String> headers = new HashMap<>();
    /**
     * Holds only String values and boxed primitives, as filtered by addParam.
     */
    public HashMap<String, Object> params = new HashMap<>();
    /**
     * Most recent call, replaced by every enqueue or execute; cancel and the handler check its
     * cancelled state.
     */
    public Call mCall;

    /**
     * 统一回调公共的方法，包括成功和失败
     */
    public Callback<T> callback;

    // 回调类型，OkHttp 默认是在子线程中
    public static final int MSG_ON_ERROR = 0x100;
    /**
     * When a callback is set, the raw message for a response is posted before its success message,
     * so onRawResponse runs first.
     */
    public static final int MSG_ON_SUCCESS = MSG_ON_ERROR + 1;
    public static final int MSG_ON_RAW_RESPONSE = MSG_ON_ERROR + 2;

    public static final String KEY_NEW_URL = "new_url";

    /**
     * Bound to the main looper, so every Callback method runs on the main thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // A response read while cancel() ran on this thread is sent after its removeMessages: dropped here.
            if (mCall != null && mCall.isCanceled()) return;
            switch (msg.what) {
                case MSG_ON_ERROR:
                    if (callback != null) {
                        callback.onError((T) msg.obj);
                    }
                    break;
                case MSG_ON_SUCCESS:
                    if (callback != null) {
                        callback.onSuccess((T) msg.obj);
                    }
                    break;
                case MSG_ON_RAW_RESPONSE:
                    if (callback != null) {
                        callback.onRawResponse(msg.obj.toString());
                    }
                    break;
            }
            // Runs after each delivered message, so with a callback set it is called for both the
            // raw and the success message of one response.
            HttpManager.removeRequest(mTag);
        }
    };

    public Request(String url, long tag) {
        this.url = url;
        this.mTag = tag;
    }

    /**
     * @desc 构建Request
     */
    public abstract okhttp3.Request generateRequest(okhttp3.Request.Builder builder);

    /**
     * 设置请求回调
     *
     * @param callback
     */
    @SuppressWarnings("unchecked")
    public R setCallback(Callback callback) {
        // enqueue later overwrites this field with its own argument.
        this.callback = callback;
        return (R) this;
    }

    /**
     * 添加头部信息
     *
     * @param name
     * @param value
     */
    @SuppressWarnings("unchecked")
    public R addHeader(String name, String value) {

        headers.put(name, value);

        return (R) this;
    }

    /**
     * 添加参数
     */
    @SuppressWarnings("unchecked")
    public R addParam(String key, Object value) {
        // Null values are skipped, so no key is ever mapped to null.
        if (value == null) {
            return (R) this;
        }
        // 目前暂支持 String 或基本数据类型
        try {
            if (value.getClass() == String.class) {
                params.put(key, value);
            } else {
                // Boxed primitives expose a static TYPE field (Integer.TYPE is int.class), so
                // addParam("page", 2) is stored; a List has no TYPE, so NoSuchFieldException is
                // caught and the value is dropped.
                Class clazz = (Class) value.getClass().getField("TYPE").get(null);
                if (clazz.isPrimitive()) {
                    params.put(key, value);
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return (R) this;
    }

    /**
     * 是否使用新的url地址
     *
     * @param newUrl
     */
    @SuppressWarnings("unchecked")
    public R useUrl(String newUrl) {

        // Stored as an ordinary header under KEY_NEW_URL, so addHeaders sends it with the rest.
        headers.put(KEY_NEW_URL, newUrl);

        return (R) this;
    }

    /**
     * 添加json参数
     *
     * @param jsonObject
     */
    public R addJsonObject(JSONObject jsonObject) {
        // Replaces any earlier JSON object; as with addObject and addFiles, the last call wins.
        this.jsonObjectParam = jsonObject;
        return (R) this;
    }

    /**
     * 添加实体类
     *
     * @param object
     */
    @SuppressWarnings("unchecked")
    public R addObject(Object object) {
        this.objectParam = object;
        return (R) this;
    }

    /**
     * 添加文件
     *
     * @param files
     * @param partName
     */
    public R addFiles(List<File> files, String partName, MediaType mediaType) {
        this.fileList = files;
        this.partName = partName;
        this.mediaType = mediaType;
        return (R) this;
    }

    /**
     * 你想要的数据类型
     *
     * @param type
     */
    @SuppressWarnings("unchecked")
    public R responseType(Type type) {
        // Both overloads write mType, so the last call wins.
        this.mType = type;
        return (R) this;
    }

    /**
     * 你想要的数据类型
     *
     * @param clazz
     */
    @SuppressWarnings("unchecked")
    public R responseType(Class clazz) {
        this.mType = clazz;
        return (R) this;
    }

    /**
     * 把公共的头部设置添加到 builder 中
     *
     * @param builder
     */
    private void addHeaders(okhttp3.Request.Builder builder) {
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            // header() replaces any value the builder already holds for that name.
            builder.header(entry.getKey(), entry.getValue());
        }
    }

    /**
     * 异步执行请求
     *
     * @param callback
     */
    @SuppressLint("RestrictedApi")
    public long enqueue(final Callback callback) {
        // Builds a fresh call from the current state each time; the previous mCall is no longer
        // tracked, so cancel cannot reach it.
        mCall = getCall();
        this.callback = callback;
        mCall.enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // Connection and I/O failures, including cancellation, become code 1004 with the
                // exception message.
                sendMsg(MSG_ON_ERROR, new ApiResponse<>(false, 1004, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                parseResponseAndSendMsg(response);
            }
        });
        // Returns at once; the result arrives later through the handler.
        return mTag;
    }

    /**
     * 同步执行请求
     */
    public ApiResponse<T> execute() {
        // Checked before any network work because the sync path has no callback to take the type
        // from.
        if (mType == null) {
            return new ApiResponse<>(false, 1000,
                    "同步方法必须设置 responseType！");
        }
        ApiResponse<T> apiResponse = null;
        try {
            mCall = getCall();
            Response response = null;
            response = mCall.execute();
            if (response.isSuccessful()) {
                apiResponse = parseResponse(response);
            } else {
                // For a non-2xx status the body is never read, so the response is closed here.
                apiResponse = new ApiResponse<T>(false, 1003, response.toString());
                response.close();
            }
        } catch (IOException e) {
            // mCall.execute throws IOException on network failure or cancellation, and both cases
            // become code 1004.
            apiResponse = new ApiResponse<T>(false, 1004, e.getMessage());
        }

        return apiResponse;

    }

    /**
     * 取消当前请求
     */
    public void cancel() {

        // Queued messages are removed here, and handleMessage drops any sent later, so a cancelled
        // request gets no callback and its tag is not removed by the handler.
        if (mCall != null && !mCall.isCanceled()) {

            mCall.cancel();

            mHandler.removeMessages(MSG_ON_ERROR);
            mHandler.removeMessages(MSG_ON_SUCCESS);
            mHandler.removeMessages(MSG_ON_RAW_RESPONSE);
        }
    }

    /*
     * @desc 发送消息
     */
    private void sendMsg(int msgType, Object result) {
        // obtainMessage takes a pooled Message, and the result travels in obj.
        Message msg = mHandler.obtainMessage(msgType);
        msg.obj = result;
        mHandler.sendMessage(msg);
    }

    /*
     * @desc 把 Response 转换为 ApiCallBack 并发送消息
     */
    private void parseResponseAndSendMsg(Response response) {
        ApiResponse<T> apiCallBack = null;
        String returnStr = null;

        try {
            // string() reads the whole body and closes it, so it can be read only once; the error
            // path reuses this text.
            returnStr = response.body().string();
            if (!response.isSuccessful()) {
                sendMsg(MSG_ON_ERROR, new ApiResponse<T>(false, 1003, returnStr));
                return;
            }
        } catch (IOException e) {
            sendMsg(MSG_ON_ERROR, new ApiResponse<T>(false, 1004, e.getMessage()));
            return;
        }

        try {
            JsonConverter gson = HttpManager.getCallback();
            if (callback != null) {
                // The raw text is posted before parsing, so onRawResponse still receives it if
                // conversion then fails.
                sendMsg(MSG_ON_RAW_RESPONSE, returnStr);
                // The target type comes from the callback's class, which must have a parameterized
                // generic superclass whose first type argument is used; otherwise the cast throws
                // and the catch reports code 1001, and mType is ignored in this branch.
                ParameterizedType superClass = (ParameterizedType) callback.getClass().getGenericSuperclass();
                Type[] types = superClass.getActualTypeArguments();
                Type theType = types[0];
                apiCallBack = (ApiResponse<T>) gson.fromJson2(returnStr, theType);
                apiCallBack.setSuccess(true);
            } else if (mType != null) {
                apiCallBack = (ApiResponse<T>) gson.fromJson2(returnStr, mType);
                apiCallBack.setSuccess(true);
            } else {
                sendMsg(MSG_ON_ERROR, new ApiResponse<T>(false, 1000,
                        "异步方法必须设置 callBack 回调 或者 responseType！"));
            }
            sendMsg(MSG_ON_SUCCESS, apiCallBack);
        } catch (Exception e) {
            // Any exception from type lookup, conversion or setSuccess becomes code 1001 with its
            // message.
            sendMsg(MSG_ON_ERROR, new ApiResponse<T>(false, 1001, e.getMessage()));
        }

    }

    private Call getCall() {
        // Headers go on the builder before generateRequest, so subclasses only set the method, url
        // and body.
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        addHeaders(builder);
        okhttp3.Request request = generateRequest(builder);
        return HttpManager.getHttpClient().newCall(request);
    }

    /**
     * 同步方法解析
     * @param response
     */
    private ApiResponse<T> parseResponse(Response response) {
        ApiResponse<T> apiCallBack = null;

        String returnStr = null;
        try {
            // Synchronous counterpart of the async parsing that converts with mType; here an I/O
            // error while reading the body falls into the catch as 1001 instead of 1004.
            returnStr = response.body().string();
            if (response.isSuccessful()) {
                JsonConverter gson = HttpManager.getCallback();
                apiCallBack = (ApiResponse<T>) gson.fromJson2(returnStr, mType);
                apiCallBack.setSuccess(true);

            } else {
                apiCallBack = new ApiResponse<T>(false, 1003, returnStr);
            }

        } catch (Exception e) {
            apiCallBack = new ApiResponse<T>(false, 1001, e.getMessage());
        }
        return apiCallBack;

    }
}
