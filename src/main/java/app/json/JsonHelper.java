/*
 * Reads single values or flat string maps out of JSON object text, turning empty input and parse
 * errors into defaults instead of exceptions. Also builds JSONObjects with fixed key names from
 * media and window parameters.
 */
package app.json;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class JsonHelper {
	/**
	 * Returns 0 for null or empty text, malformed JSON or a missing key; optInt also converts
	 * numeric strings, so {"n":"12"} gives 12.
	 */
	public static int getInt(String json,String key)
	{
		if (TextUtils.isEmpty(json)) {
			return 0;
		}
		try
		{
			JSONObject jsonObject = new JSONObject(json);
			return jsonObject.optInt(key);
		}
		catch(Exception e)
		{
			return 0;
		}
	}
	
	/**
	 * Returns an empty string on null or empty input, malformed JSON or a missing key, so callers
	 * cannot tell these apart from a stored empty value.
	 */
	public static String getString(String json,String key)
	{
		if (TextUtils.isEmpty(json)) {
			return "";
		}
		try
		{
			JSONObject jsonObject = new JSONObject(json);
			return jsonObject.optString(key);
		}
		catch(Exception e)
		{
			return "";
		}
	}	
	
	/**
	 * Each value is stored in its string form via optString, so 5 becomes "5" and a nested object
	 * or array becomes its JSON text.
	 */
	public static HashMap<String, String> toMap(String json) {
		HashMap<String, String> map = new HashMap<String, String>(0);

		if (TextUtils.isEmpty(json)) {
			return map;
		}

		try {
			JSONObject jsonObject = new JSONObject(json);
			Iterator<String> keys = jsonObject.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				map.put(key, jsonObject.optString(key));
			}
		} catch (Exception e) {
			// malformed JSON: return the entries read so far
		}

		return map;
	}	
	
	public static JSONObject buildMediaParams(String mediaUrl,
			int audioStreamType, boolean loop) {
		try {
			JSONObject params = new JSONObject();
			params.put("url", mediaUrl);
			params.put("position", audioStreamType);
			params.put("looping", loop);
			return params;
		} catch (Exception ex) {
		}
		return null;
	}
	
	/**
	 * Returns the built object, with x and y set to 0, or null if building it throws.
	 */
	public static JSONObject buildWindowParams(String mediaUrl, int width,
			int height, int position, boolean loop, boolean onTop) {
		try {
			JSONObject params = new JSONObject();
			params.put("url", mediaUrl);
			params.put("x", 0);
			params.put("y", 0);
			params.put("width", width);
			params.put("height", height);
			params.put("position", position);
			params.put("looping", loop);
			params.put("onTop", onTop);
			return params;
		} catch (Exception ex) {
		}
		return null;
	}	
}
