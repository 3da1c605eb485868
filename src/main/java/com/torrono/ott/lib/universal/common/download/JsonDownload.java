/*
 * Fetches text, expected to be JSON, over HTTP and passes the UTF-8 decoded body or an error
 * message to the callback given at construction. Each request runs on a new background thread.
 * Every public method is annotated for exposure to a WebView JavaScript bridge. Headers and both
 * timeouts live in static fields, so values set through any instance apply to every later request
 * from all instances. Headers queued with setRequestProperty are copied onto the connection in
 * getDownloadJson, and results reach the callback on the worker thread rather than the caller's.
 */
package com.torrono.ott.lib.universal.common.download;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;

/**
 * Description:从网络获取json文件类
 **/
public class JsonDownload {
    /**
     * Must be non-null: it is called without a check on every success and failure path.
     */
    private IJsonDownloadCallback mJsonDownloadCallback;

    /**
     * Shared header store keyed by header name. Putting the same name again replaces the earlier
     * value, and entries are never removed, so a header stays on all later GET requests.
     */
    private static HashMap<String, String> propertyMap = new HashMap<>();
    /**
     * Milliseconds, read when a request thread configures its connection, so a change affects only
     * requests that have not reached that point yet. A value of 0 means wait indefinitely.
     */
    private static int CONNECT_TIMEOUT = 5000;
    private static int READ_TIMEOUT = 5000;

    public JsonDownload(IJsonDownloadCallback jsonDownloadCallback) {
        mJsonDownloadCallback = jsonDownloadCallback;
    }

    @JavascriptInterface
    public void setRequestProperty(String field, String newValue) {
        if (propertyMap != null) {
            // Locks the map itself, the same monitor setGetRequestProperty takes while iterating,
            // so a put cannot interleave with header copying.
            synchronized (propertyMap) {
                propertyMap.put(field, newValue);
            }
        }
    }

    @JavascriptInterface
    public void setGetRequestProperty(HashMap<String, String> propertyMap, HttpURLConnection httpURLConnection) {
        if (propertyMap != null && propertyMap.size() > 0) {
            synchronized (propertyMap) {
                for (String key : propertyMap.keySet()) {
                    httpURLConnection.setRequestProperty(key, propertyMap.get(key));
                }
            }
        }
    }

    @JavascriptInterface
    public void setConnectTimeout(int timeout) {
        CONNECT_TIMEOUT = timeout;
    }

    @JavascriptInterface
    public void setReadTimeout(int timeout) {
        READ_TIMEOUT = timeout;
    }

    @JavascriptInterface
    public void postDownloadJson(final String path) {
        // A null or empty URL is reported synchronously on the caller's thread, before any thread
        // is started.
        if (TextUtils.isEmpty(path)) {
            mJsonDownloadCallback.jsonDownloadException("url is empty");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection httpURLConnection = null;
                try {
                    URL url = new URL(path);
                    httpURLConnection = (HttpURLConnection) url.openConnection();
                    // No body is written; getInputStream below triggers the connect and sends the
                    // request.
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setConnectTimeout(CONNECT_TIMEOUT);
                    httpURLConnection.setReadTimeout(READ_TIMEOUT);
                    httpURLConnection.setDoOutput(true);
                    httpURLConnection.setDoInput(true);
                    // 获取到http连接的流
                    BufferedInputStream bis = new BufferedInputStream(httpURLConnection.getInputStream());
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    int len = 0;
                    byte[] arr = new byte[1024];
                    // Copies the body in 1 KB chunks until read returns -1 at end of stream,
                    // holding the whole response in memory.
                    while ((len = bis.read(arr)) != -1) {
                        bos.write(arr, 0, len);
                        bos.flush();
                    }
                    bos.close();
                    bis.close();

                    // 拿到获取的json
                    String result = bos.toString("utf-8");
                    mJsonDownloadCallback.jsonPostDownloadResponse(result);

                } catch (Exception e) {
                    e.printStackTrace();
                    mJsonDownloadCallback.jsonDownloadException("message:" + e.getMessage());
                } finally {
                    // Runs on success and failure alike; the null check covers failures before
                    // openConnection returned.
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                }
            }
        }).start();
    }

    @JavascriptInterface
    public void getDownloadJson(final String url) {
        if (TextUtils.isEmpty(url)) {
            mJsonDownloadCallback.jsonDownloadException("url is empty");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection httpURLConnection = null;
                try {
                    URL requestUrl = new URL(url);
                    httpURLConnection = (HttpURLConnection) requestUrl.openConnection();
                    httpURLConnection.setConnectTimeout(CONNECT_TIMEOUT);
                    httpURLConnection.setReadTimeout(READ_TIMEOUT);

                    // 设置请求头
                    setGetRequestProperty(propertyMap, httpURLConnection);
                    httpURLConnection.setRequestMethod("GET");
                    httpURLConnection.connect();

                    // 获取到http连接的流
                    BufferedInputStream bis = new BufferedInputStream(httpURLConnection.getInputStream());

                    ByteArrayOutputStream bos = new ByteArrayOutputStream();

                    int len = 0;
                    byte[] arr = new byte[1024];
                    while ((len = bis.read(arr)) != -1) {
                        bos.write(arr, 0, len);
                        bos.flush();
                    }
                    bos.close();
                    bis.close();

                    // 拿到获取的json
                    String result = bos.toString("utf-8");
                    mJsonDownloadCallback.jsonGetDownloadResponse(result);

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    mJsonDownloadCallback.jsonDownloadException("message:" + e.getMessage());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    mJsonDownloadCallback.jsonDownloadException("message:" + e.getMessage());
                } catch (ProtocolException e) {
                    e.printStackTrace();
                    mJsonDownloadCallback.jsonDownloadException("message:" + e.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                    mJsonDownloadCallback.jsonDownloadException("message:" + e.getMessage());
                } finally {
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                }
            }
        }).start();
    }
}
