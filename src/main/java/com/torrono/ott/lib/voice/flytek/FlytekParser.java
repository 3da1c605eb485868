package com.torrono.ott.lib.voice.flytek;

import org.json.JSONArray;
import org.json.JSONObject;

/** Reads the words of a dictation result: {"ws":[{"cw":[{"w":"..."}]}...]}, the first candidate of each. */
public class FlytekParser {
	public static String parseIatResult(String json) {
		StringBuilder text = new StringBuilder();
		try {
			JSONArray words = new JSONObject(json).getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
				text.append(candidates.getJSONObject(0).getString("w"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return text.toString();
	}
}
