/*
 * Turns Android remote-control key presses into JavaScript strings in javascript: URL form that
 * deliver the same key to an EPG web page. Static fields hold one script per key: the static block
 * fills them through reset with defaults built by getFireKeyEventJs. processJsMethod replaces
 * individual scripts, and the page URL, from a JSON string, wrapping each script with getEpgJs.
 * getJsCodeFromKeyEvent then picks the current script for a key-down event. The state is static
 * and process-wide, so overrides persist until reset runs again.
 */
package com.torrono.ott.lib.base.web;

import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class WebKeyEventUtil {
	/**
	 * 网页按键事件使用的keyCode
	 */

	public static final int KEY_LEFT = 37; // 左方向键
	public static final int KEY_UP = 38; // 上方向键
	public static final int KEY_RIGHT = 39; // 右方向键
	public static final int KEY_DOWN = 40; // 下方向键
	public static final int KEY_ENTER = 13; // 确认
	public static final int KEY_BACK = 8; // 返回键
	public static final int KEY_PAGE_UP = 33; // page up
	public static final int KEY_PAGE_DOWN = 34; // page down
	public static final int KEY_PLAY_PAUSE = 263;
	public static final int KEY_FAST_FORWARD = 264;
	public static final int KEY_FAST_REWIND = 265;

	/**
	 * The defaults are built once at class load; these pass a numeric code to the int overload, so
	 * the generated script sets a number, e.g. KEY_LEFT yields "keyCode: 37".
	 */
	public static final String DEFAULT_JS_METHOD_LEFT = getFireKeyEventJs(KEY_LEFT);
	public static final String DEFAULT_JS_METHOD_UP = getFireKeyEventJs(KEY_UP);
	public static final String DEFAULT_JS_METHOD_RIGHT = getFireKeyEventJs(KEY_RIGHT);
	public static final String DEFAULT_JS_METHOD_DOWN = getFireKeyEventJs(KEY_DOWN);
	public static final String DEFAULT_JS_METHOD_OK = getFireKeyEventJs(KEY_ENTER);
	public static final String DEFAULT_JS_METHOD_BACK = getFireKeyEventJs(KEY_BACK);
	public static final String DEFAULT_JS_METHOD_PAGE_UP = getFireKeyEventJs(KEY_PAGE_UP);
	public static final String DEFAULT_JS_METHOD_PAGE_DOWN = getFireKeyEventJs(KEY_PAGE_DOWN);
	public static final String DEFAULT_JS_METHOD_PLAY_PAUSE = getFireKeyEventJs(KEY_PLAY_PAUSE);
	public static final String DEFAULT_JS_METHOD_STOP = getFireKeyEventJs("还不知道键值");
	public static final String DEFAULT_JS_METHOD_FAST_FORWARD = getFireKeyEventJs(KEY_FAST_FORWARD);
	public static final String DEFAULT_JS_METHOD_FAST_REWIND = getFireKeyEventJs(KEY_FAST_REWIND);
	/**
	 * MENU and HOME use the String overload, so their scripts set keyCode to the quoted text
	 * 'EVENT_MENU' or 'EVENT_HOME' rather than to a number.
	 */
	public static final String DEFAULT_JS_METHOD_MENU = getFireKeyEventJs("EVENT_MENU");
	public static final String DEFAULT_JS_METHOD_HOME = getFireKeyEventJs("EVENT_HOME");

	/**
	 * Taken from the "url" field in processJsMethod; reset sets it to null, and it changes only
	 * when a non-empty url arrives.
	 */
	public static String LT_EPG_URL;
	/**
	 * The JS_METHOD_ fields are mutable statics shared by the whole process; processJsMethod
	 * overrides them and reset restores the defaults.
	 */
	public static String JS_METHOD_UP; // 上方向键
	public static String JS_METHOD_DOWN; // 下方向键
	public static String JS_METHOD_LEFT; // 左方向键
	public static String JS_METHOD_RIGHT; // 右方向键
	public static String JS_METHOD_OK;
	public static String JS_METHOD_BACK;
	public static String JS_METHOD_HOME;
	public static String JS_METHOD_MENU;
	public static String JS_METHOD_PAGE_UP; // 上翻页
	public static String JS_METHOD_PAGE_DWON; // 下翻页
	public static String JS_METHOD_MEDIA_PLAY_PAUSE; // 媒体播放、暂停
	public static String JS_METHOD_MEDIA_STOP; // 媒体停止
	public static String JS_METHOD_MEDIA_REWIND; // 媒体快退
	public static String JS_METHOD_MEDIA_FAST_FORWARD; // 媒体快进
	public static String ORDER_RESULT_CONTENT; // 首页 给订单结果页传数据

	static {
		// Must stay below the DEFAULT_ field declarations: static initializers run in text order,
		// so moving this block higher would copy nulls into every JS_METHOD_ field.
		reset(); // 初始化为默认值
	}

	/**
	 * 默认epg网页JS代码
	 */
	public static void reset() {
		JS_METHOD_UP = DEFAULT_JS_METHOD_UP;
		JS_METHOD_DOWN = DEFAULT_JS_METHOD_DOWN;
		JS_METHOD_LEFT = DEFAULT_JS_METHOD_LEFT;
		JS_METHOD_RIGHT = DEFAULT_JS_METHOD_RIGHT;
		JS_METHOD_OK = DEFAULT_JS_METHOD_OK;
		JS_METHOD_BACK = DEFAULT_JS_METHOD_BACK;
		JS_METHOD_HOME = DEFAULT_JS_METHOD_HOME;
		JS_METHOD_MENU = DEFAULT_JS_METHOD_MENU;
		JS_METHOD_PAGE_UP = DEFAULT_JS_METHOD_PAGE_UP;
		JS_METHOD_PAGE_DWON = DEFAULT_JS_METHOD_PAGE_DOWN;
		JS_METHOD_MEDIA_PLAY_PAUSE = DEFAULT_JS_METHOD_PLAY_PAUSE;
		JS_METHOD_MEDIA_STOP = DEFAULT_JS_METHOD_STOP;
		JS_METHOD_MEDIA_REWIND = DEFAULT_JS_METHOD_FAST_REWIND;
		JS_METHOD_MEDIA_FAST_FORWARD = DEFAULT_JS_METHOD_FAST_FORWARD;

		// reset also forgets the page URL and ORDER_RESULT_CONTENT, so no state from an earlier
		// processJsMethod call survives it.
		LT_EPG_URL = null;
		ORDER_RESULT_CONTENT = null;
	}

	/**
	 * 此方法用来处理epg网页传来的参数--其中包括网页js代码和网页url
	 * 
	 * @param ltCapability
	 *            网页传来的js代码和url
	 * @return 0成功，-1解析失败
	 */
	public static int processJsMethod(String ltCapability) {
		int code = 0;
		try {
			// Malformed text makes this constructor throw before any field is touched, so a -1
			// result leaves every current script unchanged.
			JSONObject jsonObject = new JSONObject(ltCapability);
			// optString gives an empty string for a missing key, so absent fields are skipped and
			// keep their current value; the url is stored as given, without getEpgJs wrapping.
			if (!TextUtils.isEmpty(jsonObject.optString("url"))) {
				LT_EPG_URL = jsonObject.optString("url");
			}
			// Each key follows the same pattern: wrap the supplied code with getEpgJs and replace
			// the field only when the result is non-empty, e.g. {"up":"moveUp()"} changes only
			// JS_METHOD_UP.
			if (!TextUtils.isEmpty(getEpgJs(jsonObject.optString("up")))) {
				JS_METHOD_UP = getEpgJs(jsonObject.optString("up"));
			}
			if (!TextUtils.isEmpty(getEpgJs(jsonObject.optString("down")))) {
				JS_METHOD_DOWN = getEpgJs(jsonObject.optString("down"));
			}
			if (!TextUtils.isEmpty(getEpgJs(jsonObject.optString("left")))) {
				JS_METHOD_LEFT = getEpgJs(jsonObject.optString("left"));
			}
			if (!TextUtils.isEmpty(getEpgJs(jsonObject.optString("right")))) {
				JS_METHOD_RIGHT = getEpgJs(jsonObject.optString("right"));
			}
			if (!TextUtils.isEmpty(getEpgJs(jsonObject.optString("ok")))) {
				JS_METHOD_OK = getEpgJs(jsonObject.optString("ok"));
			}
			if (!TextUtils.isEmpty(getEpgJs(jsonObject.optString("back")))) {
				JS_METHOD_BACK = getEpgJs(jsonObject.optString("back"));
			}
			if (!TextUtils.isEmpty(getEpgJs(jsonObject.optString("home")))) {
				JS_METHOD_HOME = getEpgJs(jsonObject.optString("home"));
			}
			if (!TextUtils.isEmpty(getEpgJs(jsonObject.optString("menu")))) {
				JS_METHOD_MENU = getEpgJs(jsonObject.optString("menu"));
			}
			if (!TextUtils.isEmpty(getEpgJs(jsonObject.optString("page_up")))) {
				JS_METHOD_PAGE_UP = getEpgJs(jsonObject.optString("page_up"));
			}
			if (!TextUtils.isEmpty(getEpgJs(jsonObject.optString("page_down")))) {
				// "page_down" feeds JS_METHOD_PAGE_DWON, the field getJsCodeFromKeyEvent returns
				// for KEYCODE_PAGE_DOWN.
				JS_METHOD_PAGE_DWON = getEpgJs(jsonObject.optString("page_down"));
			}
			if (!TextUtils.isEmpty(getEpgJs(jsonObject.optString("play_pause")))) {
				JS_METHOD_MEDIA_PLAY_PAUSE = getEpgJs(jsonObject.optString("play_pause"));
			}
			if (!TextUtils.isEmpty(getEpgJs(jsonObject.optString("stop")))) {
				JS_METHOD_MEDIA_STOP = getEpgJs(jsonObject.optString("stop"));
			}
			if (!TextUtils.isEmpty(getEpgJs(jsonObject.optString("rewind")))) {
				JS_METHOD_MEDIA_REWIND = getEpgJs(jsonObject.optString("rewind"));
			}
			if (!TextUtils.isEmpty(getEpgJs(jsonObject.optString("fast_forward")))) {
				JS_METHOD_MEDIA_FAST_FORWARD = getEpgJs(jsonObject.optString("fast_forward"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			code = -1;
		}

		return code;
	}

	// 不以"javascript:"开头的代码，包装成在menuWindow或当前页面中执行的js代码
	public static String getEpgJs(String js) {
		// Example: "moveUp()" becomes "javascript:if(typeof menuWindow ===
		// 'undefined'){moveUp()}else{menuWindow.moveUp()}", so the call goes to menuWindow when
		// the page defines one; null, empty, or input already starting with "javascript:" is
		// returned unchanged.
		if (!TextUtils.isEmpty(js) && !js.startsWith("javascript:")) {
			js = "javascript:if(typeof menuWindow === 'undefined'){" + js + "}else{menuWindow." + js + "}";
		}
		return js;
	}

	// 需要模拟遥控事件的keyCode,非字符串，不加单引号
	public static String getFireVirtualKeyEventJs(int keyCode) {
		// The script calls Epg.fireKeyEvent on the page and always passes the code as a bare
		// number.
		return "javascript:Epg.fireKeyEvent(document, 'keydown', 'EVENT_OTT_KEY', " + keyCode + ");";
	}

	// 不需要模拟遥控事件的情况，可以传入字符串的keyCode
	private static String getFireKeyEventJs(String keyCode, String type) {
		Log.i("info", "getFireKeyEventJs-->" + keyCode);
		// Any type other than "int" wraps the code in single quotes so the script receives a
		// JavaScript string, e.g. EVENT_HOME becomes 'EVENT_HOME', while "int" leaves 37 bare.
		if (!"int".equals(type)) {
			keyCode = "'" + keyCode + "'";
		}
		// The script targets menuWindow's document when window.menuWindow is set. It first calls
		// an existing onkeydown handler directly, with a minimal event whose preventDefault does
		// nothing. Otherwise it creates a UIEvents keydown, uses delete plus Object.defineProperty
		// to give it an own keyCode holding the chosen value, and dispatches it.
		return "javascript:" + "(function(){"
				+ "var _document = window.menuWindow ? menuWindow.document : document;" + "if(_document.onkeydown){"
				+ "   _document.onkeydown({keyCode: " + keyCode + ", preventDefault: function(){}});" + "}"
				+ "else if(_document.createEvent){" + "   var event = _document.createEvent('UIEvents');"
				+ "   event.initUIEvent('keydown', true, true, window, 1);" + "   delete event.keyCode;"
				+ "   Object.defineProperty(event, 'keyCode', {value: " + keyCode + "});"
				+ "   _document.dispatchEvent(event);" + "}" + "})();";
	}

	public static String getFireKeyEventJs(String keyCode) {
		return getFireKeyEventJs(keyCode, "string");
	}

	public static String getFireKeyEventJs(int keyCode) {
		// Concatenation turns the number into its decimal text, and the "int" type keeps it
		// unquoted.
		return getFireKeyEventJs(keyCode+"", "int");
	}

	/**
	 * Returns null in any of these cases: a null event, an action other than ACTION_DOWN (so a
	 * key-up never fires a second script), isHandleAllByEpg set to true, or an unmapped code. The
	 * keyCode parameter is matched, not event.getKeyCode().
	 */
	public static String getJsCodeFromKeyEvent(int keyCode, KeyEvent event, boolean isHandleAllByEpg) {
		String js = null;

		if ((event != null) && (event.getAction() == KeyEvent.ACTION_DOWN)) {

			if (isHandleAllByEpg) {
				return js;
			}

			if (keyCode == KeyEvent.KEYCODE_BACK) {
				js = JS_METHOD_BACK;
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
				js = JS_METHOD_LEFT;
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
				js = JS_METHOD_UP;
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
				js = JS_METHOD_RIGHT;
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
				js = JS_METHOD_DOWN;
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
				js = JS_METHOD_OK;
			} else if (keyCode == KeyEvent.KEYCODE_HOME) {
				js = JS_METHOD_HOME;
			} else if (keyCode == KeyEvent.KEYCODE_MENU) {
				js = JS_METHOD_MENU;
			} else if (keyCode == KeyEvent.KEYCODE_PAGE_UP) {
				js = JS_METHOD_PAGE_UP;
			} else if (keyCode == KeyEvent.KEYCODE_PAGE_DOWN) {
				js = JS_METHOD_PAGE_DWON;
			} else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
				js = JS_METHOD_MEDIA_PLAY_PAUSE;
			} else if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
				js = JS_METHOD_MEDIA_FAST_FORWARD;
			} else if (keyCode == KeyEvent.KEYCODE_MEDIA_REWIND) {
				js = JS_METHOD_MEDIA_REWIND;
			} else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
				js = JS_METHOD_MEDIA_STOP;
			}
		}

		// The result is the field's current value, so it reflects any override made by
		// processJsMethod since the last reset.
		return js;
	}
}
