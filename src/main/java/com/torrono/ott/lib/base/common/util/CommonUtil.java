package com.torrono.ott.lib.base.common.util;

import org.json.JSONArray;
import org.json.JSONObject;

/** Checks on the text a page hands to the host. */
public class CommonUtil {
	/** Whether the text is a JSON object or array. */
	public static boolean isJson(String text) {
		if (text == null) {
			return false;
		}
		try {
			new JSONObject(text);
			return true;
		} catch (Exception notObject) {
			try {
				new JSONArray(text);
				return true;
			} catch (Exception notArray) {
				return false;
			}
		}
	}
}
