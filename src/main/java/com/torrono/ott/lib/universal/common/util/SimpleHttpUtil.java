/*
 * Blocking HTTP helpers on `HttpURLConnection`. The `get` and `post` methods all go through
 * `getOrPost`. That method appends GET parameters to the URL, writes a POST body in the given
 * encoding and reads the reply line by line, with 3-second connect and read timeouts. I/O failures
 * make `getOrPost` return null; `get` and `post` return "" only when some other exception escapes
 * it. The `postJson` variants turn key/value varargs into a JSON object with Jackson's
 * `ObjectMapper`, and can map the reply onto a class. `sendPostJSONLog` posts a JSON string and
 * returns the body of a 200 reply.
 */
package com.torrono.ott.lib.universal.common.util;

import com.torrono.ott.lib.universal.common.config.BaseConfig;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;
import com.dralerio.helper.Log;

public class SimpleHttpUtil {
	/**
	 * An I/O failure gives null, not ""; e.g. a null `urlStr` throws `NullPointerException` in
	 * `getOrPost`, which is caught here and gives "".
	 */
	public static String get(String urlStr, String encode, String params) {
		String result = "";
		try {
			result = getOrPost("GET", urlStr, encode, null, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

    /**
     * With no parameters the request uses utf-8 and the bare URL.
     */
    public static String get(String url) {
        return get(url, null, null);
    }

	public static String post(String urlStr, String encode, String contentType, String params) {
		String result = "";
		try {
			result = getOrPost("POST", urlStr, encode, contentType, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sends an already-serialised JSON string with a UTF-8 JSON content type.
	 */
	private static String postJson(String urlStr, String params) {
		return post(urlStr, null, "application/json;charset=UTF-8", params);
	}

    /**
     * 参数一：Url
     * 参数二：Body请求参数，按键、值成对传入
     */
    public static String postJson(String urlStr, Object... params) {
        // An odd number of arguments returns "" without any request, e.g. ("a", 1, "b").
        if(params.length % 2 == 1) return "";
        Map<String, Object> bodyMap = new HashMap<String, Object>();
        for(int i = 0; i < params.length; i+=2) {
            // Each key must be a String or this throws `ClassCastException`; null or empty keys
            // are skipped with their values, and a repeated key keeps the last value.
            String key = (String) params[i];
            if(key == null || "".equals(key)) continue;
            bodyMap.put(key, params[i + 1]);
        }
        // 参数Map转JSON字符串
        String body = toJsonString(bodyMap);
        // A `String` argument picks the two-String overload over the varargs one, so this does not
        // recurse.
        return postJson(urlStr, body);
    }

    public static <T> T postJson(String urlStr, Class<T> clazz, Object... params) {
        // A reply of "" or null maps to null; an odd argument count therefore also gives null.
        String result = postJson(urlStr, params);
        T jsonObj = toJsonObject(result, clazz);
        return jsonObj;
    }

	/** 对象转Json字符串 */
    private static String toJsonString(Object body) {
        String jsonString = "";
        try {
            // A null body gives null; a serialisation failure is printed and leaves "".
            if(body == null) {
                jsonString = null;
            } else {
                ObjectMapper mapper = new ObjectMapper();
                jsonString = mapper.writeValueAsString(body);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonString;
    }
	
	/** Json字符串转JSON对象(UnChecked警告) */
    @SuppressWarnings("unchecked")
    private static <T> T toJsonObject(String params, Class<T> clazz) {
        Object jsonObject = null;
        try {
            if(params == null || "".equals(params)) {
                jsonObject = null;
            } else {
                ObjectMapper mapper = new ObjectMapper();
                jsonObject = mapper.readValue(params, clazz);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike the other helpers, a parse failure is rethrown as an unchecked exception.
            throw new RuntimeException(e);
        }
        return (T)jsonObject;
    }

	private static String getOrPost(String type, String urlStr, String encode, String contentType, String params) {
		HttpURLConnection con = null;
		try {
			if (encode == null) encode = "utf-8";
			if (contentType == null) contentType = "application/x-www-form-urlencoded";
			if((urlStr.startsWith("http://") || urlStr.startsWith("https://")) && "GET".equals(type) && (params != null && !"".equals(params))) {
				// GET请求时将参数拼接到Url的后面
				if (!urlStr.contains("?")) {
					urlStr = urlStr + "?" + params;
				} else {
					urlStr = urlStr + "&" + params;
				}
			}

			URL url = new URL(urlStr);
			con = (HttpURLConnection) url.openConnection();
			con.setRequestMethod(type); // 请求方式
			con.setUseCaches(false);
			con.setInstanceFollowRedirects(true);
			con.setRequestProperty("user-agent", "Mozilla/5.0 (Windows NT 6.2; WOW64) AppleWebKit/537.31 (KHTML, like Gecko) Chrome/26.0.1410.64 Safari/537.31");
			con.setRequestProperty("accept", "*/*");

			if ("POST".equals(type)) {
				// Output must be enabled before `connect` for the body to be written afterwards.
				con.setDoOutput(true); // 同时设置输入输出可以打开Post设置，默认是Get
				con.setDoInput(true);
				con.setRequestProperty("Content-Type", contentType);
			}

			// Both waits are 3000 ms, so slow servers fail as `IOException`.
			con.setConnectTimeout(3000); // 设置连接超时时间 3秒
			con.setReadTimeout(3000); // 设置读取超时时间 3秒
			con.connect();

			if ("POST".equals(type)) {
				OutputStreamWriter out = new OutputStreamWriter(con.getOutputStream(), encode);
				out.write(params);
				out.flush();
				out.close();
			}

			// The reply is decoded with the same encoding as the request; `readLine` drops line
			// breaks, so "a\nb" comes back as "ab"; a 4xx or 5xx status makes `getInputStream`
			// throw `IOException`, which ends in null.
			BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream(), Charset.forName(encode)));
			StringBuffer sb = new StringBuffer("");
			String str;
			while ((str = br.readLine()) != null) {
				sb.append(str);
			}
			br.close();
			return sb.toString();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			// Only when `BaseConfig.PACKAGE_NAME` matches this package, a JSON report with the
			// channel code and user id is posted to a fixed endpoint; its reply is only logged.
			if("com.torrono.kalaok2".equals(BaseConfig.PACKAGE_NAME)) {
				String hurl = "http://203.0.113.10:9191/karaoke-api/apk-version/check";
				String inputString = "{\"channelCode\":\"" + BaseConfig.CHANNEL_CODE + "\",\"code\":\"" + BaseConfig.USER_ID + "\"}";
				String result = sendPostJSONLog(hurl, inputString);
				Log.i("info", "simpleHttpUtil IOException-->" + result);
			}
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}
		// Reached after any caught exception.
		return null;
	}

	/**
	 * `writeBytes` sends the low eight bits of each char, so the body matches the declared UTF-8
	 * only for ASCII text; only a connect timeout is set.
	 */
	public static String sendPostJSONLog(String postUrl, String json) {
		URL url = null;
		HttpURLConnection httpConn = null;
		try {
			url = new URL(postUrl);
			httpConn = (HttpURLConnection) url.openConnection();// 打开连接
			httpConn.setConnectTimeout(3 * 1000);// 设置连接超时时间
			httpConn.setDoInput(true);// 是否下载数据
			httpConn.setDoOutput(true);// 是否上传数据
			httpConn.setRequestMethod("POST");// 使用POST请求
			httpConn.setUseCaches(false);// 忽略缓存
			httpConn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");// 设置请求内容类型，JSON请求
			httpConn.setRequestProperty("Connection", "Keep-Alive");// 设置保持连接
			DataOutputStream out = new DataOutputStream(httpConn.getOutputStream());// getOutputStream会隐含的进行connect
			out.writeBytes(json);
			out.flush();
			out.close();
			// Any status other than 200 returns null without reading the body.
			if (httpConn.getResponseCode() == 200) {
				InputStream is = httpConn.getInputStream();
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int len = 0;
				while ((len = is.read(buffer)) != -1) {
					baos.write(buffer, 0, len);
				}
				is.close();
				baos.close();
				// The reply bytes are decoded with the platform default charset.
				return new String(baos.toByteArray());
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			Log.i("info", "Log MalformedUrlException-->");
		} catch (IOException e) {
			e.printStackTrace();
			Log.i("info", "Log IOException-->");
		} finally {
			if (httpConn != null) {
				httpConn.disconnect();
			}
		}
		return null;
	}
}
