/*
 * Sends blocking HTTP GET and POST requests with HttpURLConnection and returns the whole response
 * body as one string. The public get and post wrappers catch exceptions from getOrPost and return
 * an empty string. The postJson overloads turn alternating key/value arguments into a JSON object
 * with Jackson and can map the reply back to a class. All requests go through getOrPost, which
 * fills defaults, checks the scheme, sets fixed headers and 3000 ms timeouts, then reads the
 * reply.
 */
package com.torrono.ott.lib.base.common.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;

public class SimpleHttpUtil {

	public static String get(String url_str, String encoding, String params) {
		String result = "";
		try {
			result = getOrPost("GET", url_str, encoding, null, params);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	public static String get(String url_str) {
		return get(url_str, null, null);
	}

	public static String post(String url_str, String encoding, String content_type, String params) {
		String result = "";
		try {
			result = getOrPost("POST", url_str, encoding, content_type, params);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	private static String postJson(String url, String json) {
		return post(url, null, "application/json;charset=UTF-8", json);
	}

	public static String postJson(String url, Object... params) {
		String result = "";
		
		// Arguments must come in key/value pairs: an odd count sends nothing and returns an empty
		// string, while zero arguments post {}. Keys must be Strings, null or empty keys are
		// skipped, and a repeated key keeps its last value, e.g. ("a", 1, "", 2) posts {"a":1}.
		if (params.length % 2 != 1) {
			Map<String, Object> param_map = new HashMap<String, Object>();
			for (int i = 0; i < params.length; i+=2) {
				String key = (String) params[i];
				if (key == null || "".equals(key)) {
					continue;
				}
				param_map.put(key, params[i + 1]);
			}
			result = postJson(url, toJsonString(param_map));
		}
		
		return result;
	}

	public static <T> T postJson(String url, Class<T> clazz, Object... params) {
		String json = postJson(url, params);
		// An empty reply yields null, but a reply Jackson cannot map throws a RuntimeException
		// instead of being swallowed.
		T result = toJsonObject(json, clazz);
		return result;
	}
	
	private static String toJsonString(Object object) {
		String json = null;
		try {
			if (object != null) {
				json = new ObjectMapper().writeValueAsString(object);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			json = "";
		}
		return json;
	}

	private static <T> T toJsonObject(String json, Class<T> clazz) {
		T t = null;
		try {
			if (json != null && !"".equals(json)) {
				t = new ObjectMapper().readValue(json, clazz);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
		return t;
	}
	
	private static String getOrPost(String method, String url_str, String encoding, String content_type, String params)
			throws Exception {

		if (encoding == null) {
			encoding = "utf-8";
		}
		if (content_type == null) {
			content_type = "application/x-www-form-urlencoded";
		}

		if (!(url_str.startsWith("http://") || url_str.startsWith("https://"))) {
			throw new Exception("请求地址必须是http开头！");
		}

		if ("GET".equals(method)) {
			// GET parameters are appended as given, without URL encoding, after ? or & depending
			// on whether the URL already has a query.
			if (params != null && !"".equals(params)) {
				if (!url_str.contains("?")) {
					url_str = url_str + "?" + params;
				} else {
					url_str = url_str + "&" + params;
				}
			}
		}

		URL url = new URL(url_str);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();

		conn.setRequestMethod(method);
		conn.setUseCaches(false);
		conn.setInstanceFollowRedirects(true);
		conn.setRequestProperty("user-agent", "Mozilla/5.0 (Windows NT 6.2; WOW64) AppleWebKit/537.31 (KHTML, like Gecko) Chrome/26.0.1410.64 Safari/537.31");
		conn.setRequestProperty("accept", "*/*");
		if ("POST".equals(method)) {
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setRequestProperty("Content-Type", content_type);
		}
		conn.setConnectTimeout(3000);
		conn.setReadTimeout(3000);
		try {
			conn.connect();

			if ("POST".equals(method)) {
				OutputStreamWriter os = new OutputStreamWriter(conn.getOutputStream(), encoding);
				try {
					os.write(params);
					os.flush();
				} finally {
					os.close();
				}
			}

			// For an error status getInputStream throws an IOException, which the get and post
			// wrappers turn into an empty result.
			BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(),
					Charset.forName(encoding)));
			StringBuffer sb = new StringBuffer("");
			try {
				String str;
				// readLine drops line breaks, so a multi-line body comes back joined into one
				// line.
				while ((str = br.readLine()) != null) {
					sb.append(str);
				}
			} finally {
				br.close();
			}

			return sb.toString();
		} finally {
			conn.disconnect();
		}
	}
	
}
