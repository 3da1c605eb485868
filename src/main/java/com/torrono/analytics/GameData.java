/*
 * Holds session settings in static fields and wraps the game service's JSON endpoints.
 * getParameters fills the fields from a JSON string and must run before the request methods, which
 * read apiService, userId and gameCode to build each URL and body. Each request method posts a
 * JSON object through a new AsyncHttpRequest, since one instance serves a single request. The
 * reply body reaches the caller's Callback only on success, and on failure the callback is not
 * called.
 */
package com.torrono.analytics;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GameData {

	public static String userId = null;
	public static String userType = null;
	public static String apiService = null;
	public static String gameCode = null;
	public static String appName = null;
	/**
	 * Format template for String.format with one string slot followed by four integer slots.
	 */
	public static String URLGame = "http://203.0.113.10:8080/GameAssistant/index.html#/?url=ws://%s:8899&player=%d&size=%d&send=%d&touch=%d";
	public static String packageName = null;
	public static String resourceUrl = null;
	/**
	 * freeMode, freeTime and channel keep these defaults until getParameters reads past their
	 * keys.
	 */
	public static boolean freeMode = true;
	public static int freeTime = 6;
	public static String channel = "";
	public static String gameServerUrl = "172.16.4.37";
	public static String callBack = null;

	/**
	 * Keys are read in order, and a missing or mistyped key throws JSONException at that point.
	 * Fields before it stay updated, while later ones and TrialGameInterval keep their old values.
	 * The input string is returned unchanged.
	 */
	public static String getParameters(String lt_params) {
		ReportPolicy.log(lt_params);
		try {
			org.json.JSONObject json = new org.json.JSONObject(lt_params);
			GameData.userId = json.getString("userId");
			GameData.userType = json.getString("userType");
			GameData.apiService = json.getString("apiService");
			GameData.gameCode = json.getString("gameCode");
			GameData.gameServerUrl = json.getString("gameServerUrl");
			GameData.resourceUrl = json.getString("resourceUrl");
			GameData.freeMode = json.getBoolean("freeMode");
			GameData.channel = json.getString("channel");
			GameData.packageName = json.getString("packageName");
			GameData.appName = json.getString("appName");
			GameData.freeTime = json.getInt("freeTime");
			// Copies freeTime into ReportPolicy's interval, so both hold the same value after a
			// full parse.
			ReportPolicy.getInstance().TrialGameInterval = freeTime;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return lt_params;
	}

	public static void getUserInfo(final Callback callback) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("userId", userId);
		// The body is a JSON object holding userId. If apiService is unset, the URL becomes the
		// text null followed by the path, since String.format prints null that way.
		String content = new JSONObject(parameters).toString(); // 需要的数据
		AsyncHttpRequest request = new AsyncHttpRequest();
		String url = String.format("%s%s", apiService, "/user/get");
		System.out.println(content);

		request.doRequest(url, content, false,
				new AsyncHttpRequest.RequestCallback() {
					@Override
					public void requestDidFinished(final String body) {
						// requestDidFinished runs from onPostExecute on the main thread, so the
						// caller's callback runs there too.
						LTGameAgent.log("GameData", body);
						callback.responseText(body);
					}

					// Left empty, so a failed or non-200 request never reaches the caller's
					// Callback.
					@Override
					public void requestDidFailed() {
					}
				});
	}


	/**
	 * Receives the raw reply text; every call here passes false to doRequest, so no Base64
	 * decoding is applied.
	 */
	public interface Callback {
		void responseText(String body);
	}

	/**
	 * Possible userType strings, each spelled the same as its constant name.
	 */
	public interface UserType {
		String year = "year";
		String quarter = "quarter";
		String halfyear = "halfyear";
		String month = "month";
		String free = "free";
	}

	/**
	 * Only userId goes in the body, just as in getUserInfo.
	 */
	public static void getGoldCoin(final Callback callback) {
		String url = String.format("%s%s", apiService, "/user/getGoldCoin");
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("userId", userId);

		String content = new JSONObject(parameters).toString(); // 需要的数据
		AsyncHttpRequest request = new AsyncHttpRequest();

		request.doRequest(url, content, false,
				new AsyncHttpRequest.RequestCallback() {
					@Override
					public void requestDidFinished(final String body) {
						LTGameAgent.log("GameData", body);
						callback.responseText(body);
					}

					@Override
					public void requestDidFailed() {
					}
				});
	}

	/**
	 * score is boxed to Integer and written as a JSON number beside userId and gameCode.
	 */
	public static void saveOrUpdateGameScore(int score, final Callback callback) {
		String url = String.format("%s%s", apiService,
				"/usergame/saveOrUpdateGameScore");

		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("userId", userId);
		parameters.put("gameCode", gameCode);
		parameters.put("score", score);
		String content = new JSONObject(parameters).toString(); // 需要的数据
		AsyncHttpRequest request = new AsyncHttpRequest();
		request.doRequest(url, content, false,
				new AsyncHttpRequest.RequestCallback() {
					@Override
					public void requestDidFinished(final String body) {
						LTGameAgent.log("GameData", body);
						callback.responseText(body);
					}

					@Override
					public void requestDidFailed() {
					}
				});
	}

	public static void getGameScoreList(int count, final Callback callback) {
		String url = String.format("%s%s", apiService,
				"/usergame/getGameScoreList");
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("userId", userId);
		parameters.put("gameCode", gameCode);
		parameters.put("score", count);
		String content = new JSONObject(parameters).toString(); // 需要的数据
		AsyncHttpRequest request = new AsyncHttpRequest();
		request.doRequest(url, content, false,
				new AsyncHttpRequest.RequestCallback() {
					@Override
					public void requestDidFinished(final String body) {
						LTGameAgent.log("GameData", body);
						callback.responseText(body);
					}

					@Override
					public void requestDidFailed() {
					}
				});
	}

	/**
	 * cmd and data travel as JSON strings beside userId and gameCode; because data is a string
	 * value, any JSON text inside it arrives escaped.
	 */
	public static void saveGameData(String cmd, String data,
			final Callback callback) {
		String url = String.format("%s%s", apiService,
				"/usergame/saveGameData");

		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("userId", userId);
		parameters.put("gameCode", gameCode);
		parameters.put("data", data);
		parameters.put("cmd", cmd);

		String content = new JSONObject(parameters).toString(); // 需要的数据
		AsyncHttpRequest request = new AsyncHttpRequest();

		request.doRequest(url, content, false,
				new AsyncHttpRequest.RequestCallback() {
					@Override
					public void requestDidFinished(final String body) {
						LTGameAgent.log("GameData", body);
						callback.responseText(body);
					}

					@Override
					public void requestDidFailed() {
					}
				});
	}

	public static void saveOrUpdateGameData(String cmd, String data,
			final Callback callback) {
		String url = String.format("%s%s", apiService,
				"/usergame/saveOrUpdateGameData");
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("userId", userId);
		parameters.put("gameCode", gameCode);
		parameters.put("data", data);
		parameters.put("cmd", cmd);
		// level is always sent as 1, while saveGameData sends no level at all.
		parameters.put("level", 1);
		String content = new JSONObject(parameters).toString(); // 需要的数据
		AsyncHttpRequest request = new AsyncHttpRequest();
		// Logs the URL and the body through LTGameAgent.log before sending.
		LTGameAgent.log("--------url", url);
		LTGameAgent.log("---------GameData", content);
		request.doRequest(url, content, false,
				new AsyncHttpRequest.RequestCallback() {
					@Override
					public void requestDidFinished(final String body) {
						LTGameAgent.log("GameData", body);
						callback.responseText(body);
					}

					@Override
					public void requestDidFailed() {
					}
				});
	}

	/**
	 * Sends cmd with userId and gameCode, but no data.
	 */
	public static void getGameData(String cmd, final Callback callback) {
		String url = String.format("%s%s", apiService,
				"/usergame/getGameData");
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("userId", userId);
		parameters.put("gameCode", gameCode);
		parameters.put("cmd", cmd);
		String content = new JSONObject(parameters).toString(); // 需要的数据
		AsyncHttpRequest request = new AsyncHttpRequest();
		request.doRequest(url, content, false,
				new AsyncHttpRequest.RequestCallback() {
					@Override
					public void requestDidFinished(final String body) {
						LTGameAgent.log("GameData", body);
						callback.responseText(body);
					}

					@Override
					public void requestDidFailed() {
					}
				});
	}

	/**
	 * Only gameCode is sent, so the request carries no userId.
	 */
	public static void getPropList(final Callback callback) {
		String url = String.format("%s%s", apiService, "/prop/getPropList");
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("gameCode", gameCode);

		String content = new JSONObject(parameters).toString(); // 需要的数据
		AsyncHttpRequest request = new AsyncHttpRequest();

		request.doRequest(url, content, false,
				new AsyncHttpRequest.RequestCallback() {
					@Override
					public void requestDidFinished(final String body) {
						LTGameAgent.log("GameData", body);
						callback.responseText(body);
					}

					@Override
					public void requestDidFailed() {
					}
				});
	}

	/**
	 * propCode joins userId and gameCode in the body, and the reply body is passed to the callback
	 * unparsed.
	 */
	public static void savePropOrder(String propCode, final Callback callback) {
		String url = String.format("%s%s", apiService,
				"/prop/savePropOrder");
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("userId", userId);
		parameters.put("gameCode", gameCode);
		parameters.put("propCode", propCode);

		String content = new JSONObject(parameters).toString(); // 需要的数据
		AsyncHttpRequest request = new AsyncHttpRequest();

		request.doRequest(url, content, false,
				new AsyncHttpRequest.RequestCallback() {
					@Override
					public void requestDidFinished(final String body) {
						LTGameAgent.log("GameData", body);
						callback.responseText(body);
					}

					@Override
					public void requestDidFailed() {
					}
				});
	}
}
