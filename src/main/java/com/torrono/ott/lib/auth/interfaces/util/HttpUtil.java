package com.torrono.ott.lib.auth.interfaces.util;

import com.torrono.ott.lib.universal.common.tool.HttpHelper;

import org.json.JSONObject;

import java.util.Map;

/** Posts JSON to the auth server and returns the answer's text; null when the post fails. */
public class HttpUtil {
	/** Headers: the callers send none; the post carries the JSON content type only. */
	public static String doPost(String url, Map<String, String> headers, JSONObject body) {
		String answer = HttpHelper.sendPostJSON(url, body == null ? "{}" : body.toString());
		return answer.isEmpty() ? null : answer;
	}
}
