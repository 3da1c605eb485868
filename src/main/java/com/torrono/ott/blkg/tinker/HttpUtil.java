/*
 * Sends JSON POST requests with a token that it fetches lazily from URL_API plus a fixed path and
 * caches in mToken. doPost fetches the token first when none is cached, then posts the body and
 * returns the response text; a non-200 reply clears the token so the next call fetches a fresh
 * one. HTTPS connections get a TLS socket factory wrapped in Tls12SocketFactory. URL_API and
 * mToken are unsynchronized statics shared by every caller.
 */
package com.torrono.ott.blkg.tinker;

import app.security.Tls12SocketFactory;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {

    // 获取token的Url地址
    public static String URL_API = null;

    /**
     * Cached token, sent as is in the Authorization header; when null or empty, the next doPost
     * fetches one first.
     */
    public static String mToken = null;

    /**
     * 利用HttpURLConnection对象,我们可以从网络中获取网页数据.
     *
     * @param path
     */

    public static String doPost(String path, String body) {
        // 当token为空时，先请求获得token
        if (TextUtils.isEmpty(mToken)) {
            // If the fetch fails, the token stays null and the request below still goes out, just
            // without the header.
            mToken = requestToken();
        }

        HttpURLConnection conn = null;
        try {
            URL url = new URL(path);
            conn = (HttpURLConnection) url.openConnection();
            // The cast holds only for https URLs; a plain http connection keeps its default socket
            // factory.
            if (path.startsWith("https")) {
                HttpsURLConnection httpsConn = (HttpsURLConnection) conn;
                installTls12SocketFactory(httpsConn);
                httpsConn.getHostnameVerifier();
            }
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("accept", "application/json");
            // Checked again because requestToken may have returned null or an empty string.
            if (!TextUtils.isEmpty(HttpUtil.mToken)) {
                conn.setRequestProperty("Authorization", mToken);
            }

            // Request properties must be set before connect, because HttpURLConnection rejects
            // them afterwards; the body is written after it.
            conn.connect();

            // 设置需要传的参数并传参
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            dos.write(body.getBytes());
            dos.flush();
            dos.close();

            // Lines are joined without their line breaks, since readLine strips them.
            StringBuffer sb = new StringBuffer();
            int responseCode = conn.getResponseCode();
            // Only a 200 body is read. Any other status returns an empty string rather than null
            // and clears the cached token.
            if (HttpURLConnection.HTTP_OK == responseCode) {// 连接成功
                // 当正确响应时获取数据
                BufferedReader br = new BufferedReader(new InputStreamReader(
                        conn.getInputStream(), "UTF-8"));
                String line = "";
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                br.close();
            } else {
                Log.e("wtf", "请求错误：ResponseCode-->" + responseCode);
                mToken = null;
            }
            return sb.toString();
        } catch (Exception e) {
            // Any exception is logged and falls through to return null, so null means an exception
            // was thrown and an empty string means a non-200 reply.
            Log.e("wtf", "Exception:" + e.getMessage());
        } finally {
            // Runs on every path, including the early return of the response text.
            if (conn != null) {
                conn.disconnect();
            }
        }

        return null;
    }

    /**
     * 请求获得Token
     * @return
     */
    private static String requestToken() {
        HttpURLConnection conn = null;
        try {
            // If URL_API is still null this becomes a string starting with null, which URL
            // rejects; the method then returns null and the POST goes out without a token.
            String path = URL_API + "/isg/token";
            URL url = new URL(path);
            conn = (HttpURLConnection) url.openConnection();
            if (path.startsWith("https")) {
                HttpsURLConnection httpsConn = (HttpsURLConnection) conn;
                installTls12SocketFactory(httpsConn);
                httpsConn.getHostnameVerifier();
            }
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("accept", "application/json");

            // Output is enabled, but no body is written before the response is read.
            conn.connect();

            StringBuffer sb = new StringBuffer();
            int responseCode = conn.getResponseCode();
            if (HttpURLConnection.HTTP_OK == responseCode) {// 连接成功
                // 当正确响应时获取数据
                BufferedReader br = new BufferedReader(new InputStreamReader(
                        conn.getInputStream(), "UTF-8"));
                String line = "";
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                br.close();
            }
            // A non-200 reply leaves the buffer empty, so parsing is skipped and the method
            // returns null.
            String response = sb.toString();
            if (!TextUtils.isEmpty(response)) {
                JSONObject jsonObject = new JSONObject(response);
                // Returns the data member as a string, or an empty string if it is missing; doPost
                // treats an empty token the same as none.
                return jsonObject.optString("data", "");
            }
        } catch (MalformedURLException e) {
            // Each handled failure is printed and the method ends by returning null.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    /**
     * Any exception is printed and leaves the connection's existing factory in place. The returned
     * old factory is ignored by both callers in this class.
     */
    private static SSLSocketFactory installTls12SocketFactory(HttpsURLConnection connection) {
        SSLSocketFactory oldFactory = connection.getSSLSocketFactory();
        try {
            // Use the platform's default trust managers, wrapped to enable TLS 1.2
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new SecureRandom());
            SSLSocketFactory newFactory = sc.getSocketFactory();
            Tls12SocketFactory tls12SocketFactory = new Tls12SocketFactory(newFactory);
            connection.setSSLSocketFactory(tls12SocketFactory);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return oldFactory;
    }
}
