/*
 * Builds a JSON POST whose body starts from objectParam serialized by Gson, else from
 * jsonObjectParam, else from an empty object, and then takes every added param as a string,
 * replacing any key of the same name.
 */
package com.torrono.libnetwork.request;

import com.google.gson.Gson;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc post请求
 */
public class PostRequest<T> extends Request<T, PostRequest> {

    public PostRequest(String url, long tag) {
        super(url, tag);
    }

    /*
     *  @desc 构建OkHttp的Request
     */
    @Override
    public okhttp3.Request generateRequest(okhttp3.Request.Builder builder) {

        JSONObject jsonObject = null;
        String json = null;
        // 设置Body
        if (objectParam != null) {
            // Goes through a JSON string so the entity can be merged with params; an object
            // {"page":1} plus addParam("page", 2) posts {"page":"2"}.
            json = new Gson().toJson(objectParam);
        }
        try {
            if (json != null) {
                jsonObject = new JSONObject(json);
            } else {
                if (jsonObjectParam != null) {
                    // The caller's JSONObject is used directly, so the params below are written
                    // into it as well.
                    jsonObject = jsonObjectParam;
                } else {
                    jsonObject = new JSONObject();
                }
            }
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                try {
                    jsonObject.put(entry.getKey(), String.valueOf(entry.getValue()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Reached when the Gson output is not a JSON object, such as a serialized list; no
            // request is built.
            return null;
        }
        if (jsonObject != null) {
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            // 构建Request
            builder.url(url).post(body);
            // 返回构建后的Request
            return builder.build();
        }
        return null;
    }

}
