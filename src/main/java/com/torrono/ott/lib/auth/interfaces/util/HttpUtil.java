package com.torrono.ott.lib.auth.interfaces.util;

import com.torrono.ott.lib.universal.common.tool.HttpHelper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/** Posts JSON to the auth server and returns the answer's text; null when the post fails. */
public class HttpUtil {
	/** Headers: the callers send none; the post carries the JSON content type only. */
	public static String doPost(String url, Map<String, String> headers, JSONObject body) {
		String answer = HttpHelper.sendPostJSON(url, body == null ? "{}" : body.toString());
		return answer.isEmpty() ? null : answer;
	}

	/** Gets the URL (the params added to its query, the headers sent) and returns the answer's text; null when the get fails. */
	public static String doGet(String url, Map<String, String> headers, Map<String, String> params) {
		try {
			StringBuilder address = new StringBuilder(url);
			if (params != null) {
				for (Map.Entry<String, String> param : params.entrySet()) {
					address.append(address.indexOf("?") < 0 ? '?' : '&').append(URLEncoder.encode(param.getKey(), "UTF-8"))
							.append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
				}
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(address.toString()).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (headers != null) {
				for (Map.Entry<String, String> header : headers.entrySet()) {
					conn.setRequestProperty(header.getKey(), header.getValue());
				}
			}
			if (conn.getResponseCode() >= 400) {
				conn.disconnect();
				return null;
			}
			InputStream in = conn.getInputStream();
			try {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0;) {
					body.write(buffer, 0, n);
				}
				return body.toString("UTF-8");
			} finally {
				try {
					in.close();
				} catch (Exception ignored) {
				}
				conn.disconnect();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
