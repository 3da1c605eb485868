/*
 * Turns Android remote-control key presses into javascript: URLs that a WebView can load. Each key
 * has a mutable static script. By default it fires a synthetic keydown with a DOM-style keyCode
 * into the page, or into menuWindow's document when one exists. processJsMethod replaces these
 * scripts from a JSON string sent by a page, and reset restores the defaults and clears the stored
 * URL and result. getJsCodeFromKeyEvent returns the current script for a key-down event.
 */
package com.torrono.ott.blkg.utils;

import android.text.TextUtils;
import android.view.KeyEvent;


import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明：webview 键值转换
 */
public class WebKeyEventUtil {

    /**
     * These hold the current script for each key; getJsCodeFromKeyEvent reads them and
     * processJsMethod and reset write them.
     */
    public static String JS_METHOD_UP;
    public static String JS_METHOD_DOWN;
    public static String JS_METHOD_LEFT;
    public static String JS_METHOD_RIGHT;
    public static String JS_METHOD_OK;
    public static String JS_METHOD_BACK;
    public static String JS_METHOD_HOME;
    public static String JS_METHOD_MENU;
    public static String JS_METHOD_PAGE_UP;
    public static String JS_METHOD_PAGE_DWON;
    public static String JS_METHOD_MEDIA_PLAY_PAUSE;
    public static String JS_METHOD_MEDIA_STOP;

    public static String JS_METHOD_MEDIA_REWIND;
    public static String JS_METHOD_MEDIA_FAST_FORWARD;

    /**
     * These are DOM-style keyCodes sent into the page, not Android KeyEvent codes.
     */
    public static final int KEY_LEFT = 37;
    public static final int KEY_UP = 38;
    public static final int KEY_RIGHT = 39;
    public static final int KEY_DOWN = 40;
    public static final int KEY_ENTER = 13;
    public static final int KEY_BACK = 8;
    public static final int KEY_PAGE_UP = 33;
    public static final int KEY_PAGE_DOWN = 34;
    /**
     * The media keys use 263 to 265 and are passed as numbers, like the arrow keys.
     */
    public static final int KEY_PLAY_PAUSE = 263;
    public static final int KEY_FAST_REWIND = 265;
    public static final int KEY_FAST_FORWARD = 264;


    /**
     * These are not compile-time constants, so they are assigned in textual order when the class
     * initializes.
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
    /**
     * The String overload wraps this value in single quotes, so the page sees a string keyCode
     * rather than a number.
     */
    public static final String DEFAULT_JS_METHOD_STOP = getFireKeyEventJs("还不知道键值");
    public static final String DEFAULT_JS_METHOD_FAST_REWIND = getFireKeyEventJs(KEY_FAST_REWIND);
    public static final String DEFAULT_JS_METHOD_FAST_FORWARD = getFireKeyEventJs(KEY_FAST_FORWARD);
    /**
     * MENU and HOME send the quoted names "EVENT_MENU" and "EVENT_HOME" instead of numeric codes.
     */
    public static final String DEFAULT_JS_METHOD_MENU = getFireKeyEventJs("EVENT_MENU");
    public static final String DEFAULT_JS_METHOD_HOME = getFireKeyEventJs("EVENT_HOME");

    /**
     * processJsMethod sets LT_EPG_URL from "url"; in this class ORDER_RESULT_CONTENT is only ever
     * cleared.
     */
    public static String LT_EPG_URL = null;
    public static String ORDER_RESULT_CONTENT = null;

    static {
        // This block comes after every default above, so reset copies values that are already set;
        // if it were placed earlier it would copy nulls.
        reset();
    }

    /**
     * 说明：用于在epg页面信息处理结束后进行恢复
     */
    public static void reset() {
        // Each per-key script goes back to its default, so later key presses lose any page
        // overrides.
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

        LT_EPG_URL = null;
        ORDER_RESULT_CONTENT = null;
    }

    /**
     * @param methods
     */
    public static int processJsMethod(String methods) {
        // Returns 0 when the input parses as a JSON object and -1 on JSONException; keys parsed
        // before a failure are not rolled back.
        int ret = 0;
        try {
            JSONObject jsonTemp = new JSONObject(methods);

            // optString returns "" for a missing key, so absent fields leave the current value as
            // it is.
            if (!TextUtils.isEmpty(jsonTemp.optString("url"))) {
                LT_EPG_URL = jsonTemp.optString("url");
            }

            // Each key follows the same rule: getEpgJs wraps a non-empty value, and an empty one
            // stays empty so the override is skipped. Example: {"up":"onUp()"} sets JS_METHOD_UP
            // to "javascript:if(typeof menuWindow ===
            // 'undefined'){onUp()}else{menuWindow.onUp()}".
            if (!TextUtils.isEmpty(getEpgJs(jsonTemp.optString("up")))) {
                JS_METHOD_UP = getEpgJs(jsonTemp.optString("up"));
            }
            if (!TextUtils.isEmpty(getEpgJs(jsonTemp.optString("down")))) {
                JS_METHOD_DOWN = getEpgJs(jsonTemp.optString("down"));
            }
            if (!TextUtils.isEmpty(getEpgJs(jsonTemp.optString("left")))) {
                JS_METHOD_LEFT = getEpgJs(jsonTemp.optString("left"));
            }
            if (!TextUtils.isEmpty(getEpgJs(jsonTemp.optString("right")))) {
                JS_METHOD_RIGHT = getEpgJs(jsonTemp.optString("right"));
            }
            if (!TextUtils.isEmpty(getEpgJs(jsonTemp.optString("ok")))) {
                JS_METHOD_OK = getEpgJs(jsonTemp.optString("ok"));
            }
            if (!TextUtils.isEmpty(getEpgJs(jsonTemp.optString("back")))) {
                JS_METHOD_BACK = getEpgJs(jsonTemp.optString("back"));
            }
            if (!TextUtils.isEmpty(getEpgJs(jsonTemp.optString("home")))) {
                JS_METHOD_HOME = getEpgJs(jsonTemp.optString("home"));
            }
            if (!TextUtils.isEmpty(getEpgJs(jsonTemp.optString("menu")))) {
                JS_METHOD_MENU = getEpgJs(jsonTemp.optString("menu"));
            }

            if (!TextUtils.isEmpty(getEpgJs(jsonTemp.optString("page_up")))) {
                JS_METHOD_PAGE_UP = getEpgJs(jsonTemp.optString("page_up"));
            }
            if (!TextUtils.isEmpty(getEpgJs(jsonTemp.optString("page_down")))) {
                // The value from "page_down" goes into the field spelled JS_METHOD_PAGE_DWON,
                // which getJsCodeFromKeyEvent reads for KEYCODE_PAGE_DOWN.
                JS_METHOD_PAGE_DWON = getEpgJs(jsonTemp.optString("page_down"));
            }
            if (!TextUtils.isEmpty(getEpgJs(jsonTemp.optString("play_pause")))) {
                JS_METHOD_MEDIA_PLAY_PAUSE = getEpgJs(jsonTemp.optString("play_pause"));
            }
            if (!TextUtils.isEmpty(getEpgJs(jsonTemp.optString("stop")))) {
                JS_METHOD_MEDIA_STOP = getEpgJs(jsonTemp.optString("stop"));
            }
            if (!TextUtils.isEmpty(getEpgJs(jsonTemp.optString("rewind")))) {
                JS_METHOD_MEDIA_REWIND = getEpgJs(jsonTemp.optString("rewind"));
            }
            if (!TextUtils.isEmpty(getEpgJs(jsonTemp.optString("fast_forward")))) {
                JS_METHOD_MEDIA_FAST_FORWARD = getEpgJs(jsonTemp.optString("fast_forward"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            ret = -1;
        }
        return ret;
    }

    /**
     * 说明：获取js代码
     *
     * @param js
     * @return
     */
    public static String getEpgJs(String js) {
        // Values that already start with "javascript:", and null or empty values, are returned
        // unchanged.
        if (!TextUtils.isEmpty(js) && !js.startsWith("javascript:")) {
            // The same text is run on its own or prefixed with "menuWindow.", so it must be an
            // expression that works in both places, such as a call.
            return "javascript:if(typeof menuWindow === 'undefined'){" + js + "}else{menuWindow." + js + "}";

        }

        return js;
    }

    public static String getFireVirtualKeyEventJs(int keyCode) {
        // Example: keyCode 21 gives "javascript:Epg.fireKeyEvent(document, 'keydown',
        // 'EVENT_OTT_KEY', 21);". None of the defaults use this builder.
        return "javascript:Epg.fireKeyEvent(document, 'keydown', 'EVENT_OTT_KEY', " + keyCode + ");";
    }

    /**
     * 说明：通过keyevent返回的键值来生成js代码
     *
     * @param keyCode
     * @param event
     * @return
     */
    public static String getJsCodeFromKeyEvent(int keyCode, KeyEvent event, boolean isModeDown) {
        // Returns null when the event is null, not ACTION_DOWN, isModeDown is true, or the key is
        // not mapped.
        String jsMethod = null;
        if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!isModeDown) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    jsMethod = WebKeyEventUtil.JS_METHOD_BACK;

                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    jsMethod = WebKeyEventUtil.JS_METHOD_LEFT;

                } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    jsMethod = WebKeyEventUtil.JS_METHOD_UP;

                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    jsMethod = WebKeyEventUtil.JS_METHOD_RIGHT;

                } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    jsMethod = WebKeyEventUtil.JS_METHOD_DOWN;

                } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                    jsMethod = WebKeyEventUtil.JS_METHOD_OK;

                } else if (keyCode == KeyEvent.KEYCODE_HOME) {
                    jsMethod = WebKeyEventUtil.JS_METHOD_HOME;

                } else if (keyCode == KeyEvent.KEYCODE_MENU) {
                    jsMethod = WebKeyEventUtil.JS_METHOD_MENU;

                } else if (keyCode == KeyEvent.KEYCODE_PAGE_UP) {
                    jsMethod = WebKeyEventUtil.JS_METHOD_PAGE_UP;

                } else if (keyCode == KeyEvent.KEYCODE_PAGE_DOWN) {
                    jsMethod = WebKeyEventUtil.JS_METHOD_PAGE_DWON;

                } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                    jsMethod = WebKeyEventUtil.JS_METHOD_MEDIA_PLAY_PAUSE;

                } else if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
                    jsMethod = WebKeyEventUtil.JS_METHOD_MEDIA_FAST_FORWARD;

                } else if (keyCode == KeyEvent.KEYCODE_MEDIA_REWIND) {
                    jsMethod = WebKeyEventUtil.JS_METHOD_MEDIA_REWIND;

                } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
                    jsMethod = WebKeyEventUtil.JS_METHOD_MEDIA_STOP;
                }
            }
        }
        return jsMethod;
    }

    private static String getFireKeyEventJs(String value, String type) {
        // Any type other than "int" wraps the value in single quotes as it is, with no escaping.
        if (!"int".equals(type)) {
            value = "'" + value + "'";
        }
        // Targets menuWindow's document when it exists. If that document has an onkeydown handler,
        // it calls the handler directly with a minimal event. Otherwise it dispatches a UIEvents
        // keydown whose keyCode is set with Object.defineProperty.
        return "javascript:" +
                "(function(){var _document = window.menuWindow ? menuWindow.document : document;" +
                "if(_document.onkeydown){   _document.onkeydown({keyCode: " + value + ", preventDefault: function(){}});" +
                "}else if(_document.createEvent){   var event = _document.createEvent('UIEvents');   event.initUIEvent('keydown', true, true, window, 1);   delete event.keyCode;   Object.defineProperty(event, 'keyCode', {value: " + value + "});   _document.dispatchEvent(event);}})();";
    }

    /**
     * String values reach the page quoted; for example "EVENT_MENU" gives keyCode: 'EVENT_MENU'.
     */
    public static String getFireKeyEventJs(String value) {
        return getFireKeyEventJs(value, "string");
    }

    /**
     * Numbers reach the page bare; for example 37 gives keyCode: 37.
     */
    public static String getFireKeyEventJs(int value) {
        return getFireKeyEventJs(value + "", "int");
    }
}
