/*
 * Bridges native events to the web page shown in a MixWebViewInterface. Most callback objects here
 * (media, web interactor, order handling, wristband, camera, pomelo) turn an event into a
 * JavaScript snippet or a page address and hand it to postWebHandler. postWebHandler wraps the
 * string in a Message for mHandler, whose handleMessage passes it to the web view's loadUrl, so
 * those loads run on the handler's thread in the order they were posted. String arguments go
 * through toJsString or toJsValue before being spliced into script text. One shared instance comes
 * from getInstance, and callers fetch the callback objects through the getters.
 */
package com.torrono.kalaok2;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.torrono.ott.lib.base.Camera.ICameraCallback;
import com.torrono.ott.lib.base.common.util.CommonUtil;
import com.torrono.ott.lib.base.config.BaseConfig;
import com.torrono.ott.lib.base.orderHandle.IOrderHandleCallback;
import com.torrono.ott.lib.base.web.IWebInteractorCallback;
import com.torrono.ott.lib.base.web.MixWebViewInterface;
import com.torrono.ott.lib.base.web.WebCommonUtil;
import com.torrono.ott.lib.base.web.WebKeyEventUtil;
import com.torrono.ott.lib.ble.wristband.IWristbandCallback;
import com.torrono.ott.lib.media.IMediaCallback;
import com.torrono.ott.lib.pomelo.IPomeloCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsExecutor {
    private MixWebViewInterface mMixWebView;
    private String mEpgHomeEpg;
    private static JsExecutor mInstance;

    /**
     * Static flag read and cleared by onHttpOrderResponse: while it is true, the next response
     * with what 106 is rewritten as an order result. Nothing in this class sets it to true.
     */
    public static boolean mIsDomyChecking = false;

    /**
     * The arguments only matter on the first call; later calls return the existing instance and
     * ignore the web view and home address they pass. The synchronized modifier keeps two
     * concurrent first calls from building two instances.
     */
    public synchronized static JsExecutor getInstance(MixWebViewInterface mixWebView, String epgHomeEpg) {
        if (mInstance == null){
            mInstance = new JsExecutor(mixWebView, epgHomeEpg);
        }
        return mInstance;
    }

    public JsExecutor(MixWebViewInterface mixWebView, String epgHomeEpg) {

        this.mMixWebView = mixWebView;
        this.mEpgHomeEpg = epgHomeEpg;
    }

    /**
     * Each getter returns the same field object every time, so registering it twice registers one
     * listener.
     */
    public IMediaCallback getIMediaCallback() {
        return mMediaCallback;
    }

    public IWebInteractorCallback getIWebInteractorCallback() {
        return mWebInteractorCallback;
    }

    public IOrderHandleCallback getIOrderHandleCallback() {
        return mOrderHandleCallback;
    }

    /**
     * Media events become key events fired into the page by name through
     * WebCommonUtil.getFireKeyEventJs; only onGrade calls an Epg method directly.
     */
    private IMediaCallback mMediaCallback = new IMediaCallback() {
        @Override
        public void onMediaStart() {
            postWebHandler(mHandler, WebCommonUtil.getFireKeyEventJs("EVENT_MEDIA_START"));
        }

        @Override
        public void onMediaError() {
            postWebHandler(mHandler, WebCommonUtil.getFireKeyEventJs("EVENT_MEDIA_ERROR"));
        }

        @Override
        public void onMediaCompletion() {
            postWebHandler(mHandler, WebCommonUtil.getFireKeyEventJs("EVENT_MEDIA_END"));
        }

        @Override
        public void OnMediaFastRewindAutoPlay() {
            postWebHandler(mHandler, WebCommonUtil.getFireKeyEventJs("EVENT_MEDIA_REWIND_AUTO_PLAY"));
        }

        @Override
        public void onGrade(String levelString) {
            Log.i("wtf", "str-->"+levelString);
			// The level text is quoted by toJsString, so a value such as A"B reaches
			// Epg.voiceScoreing as one string literal instead of breaking the call.
			String jsContent="Epg.voiceScoreing(" + toJsString(levelString) + ");";
           postWebHandler(mHandler, WebCommonUtil.getEpgJs(jsContent));
        }
    };


    private IWebInteractorCallback mWebInteractorCallback = new IWebInteractorCallback() {
        @Override
        public void onSetIsHandleAllKeyByEPG(boolean State){
            // Stored in the static BaseConfig, so the setting applies process-wide rather than to
            // this instance only.
            BaseConfig.IS_HANDLE_ALL_KEY_BY_EPG = State;
        }

        @Override
        public void onSetIsFinishOnHomeKeyPressed(boolean State) {
            BaseConfig.IS_KILL_APK_ON_HOME_KEY_PRESSED = State;
        }

        @Override
        public void onReloadHomePage() {
            // Posts the stored home address itself rather than a script, so loadUrl navigates back
            // to it. With no web view or an empty address, nothing happens.
            if (mMixWebView != null && !TextUtils.isEmpty(mEpgHomeEpg)) {
                postWebHandler(mHandler, mEpgHomeEpg);
                return;
            }
        }

        @Override
        public void onNetStatusChanged(int netStatus) {
            if(mMixWebView == null) {
                return;
            }
            String jsContent = null;
            // Only 1 (EVENT_NET_ON) and 0 (EVENT_NET_OFF) are mapped; any other status leaves
            // jsContent null.
            if (netStatus == 1) {
                jsContent = "Epg.fireKeyEvent((typeof menuWindow==='undefined')?document:menuWindow.document, 'keydown', 'EVENT_NET_ON');";
            } else if(netStatus == 0) {
                jsContent = "Epg.fireKeyEvent((typeof menuWindow==='undefined')?document:menuWindow.document, 'keydown', 'EVENT_NET_OFF');";
            }
            postWebHandler(mHandler, WebCommonUtil.getEpgJs(jsContent));
        }


        @Override
        public void onHttpOrderResponse(int what, int code, String strS, String strF) {
            if(mMixWebView == null) {
                return;
            }
            // The Domy order status check is reported to the EPG as an order result (102)
            if(what == 106 && mIsDomyChecking) {
                // The flag is cleared first, so only the first 106 response after it is set gets
                // rewritten; later ones pass through with their own what and code.
                mIsDomyChecking = false;
                what = 102;
                // Maps the status field of the JSON in strF to an order code: paid gives 0, new
                // gives 110017, failed gives 110018, and any other status, non-JSON text or a
                // parse failure gives -255. For example, what 106 with strF {"status":"failed"} is
                // posted as Epg.onHttpOrderResponse(102, 110018, ...).
                if(CommonUtil.isJson(strF)) {
                    try {
                        String status = new JSONObject(strF).optString("status");
                        if("paid".equals(status)) {
                            code = 0;
                        } else if("new".equals(status)) {
                            code = 110017;
                        } else if("failed".equals(status)) {
                            code = 110018;
                        } else {
                            code = -255;
                        }
                    } catch (JSONException e) {
                        code = -255;
                        e.printStackTrace();
                    }
                } else {
                    code = -255;
                }
            }
            // what and code are ints, so they are inserted bare. Both strings are quoted, and a
            // null string arrives as the quoted text "null".
            String jsContent = "Epg.onHttpOrderResponse(" + what + ", " + code + ", " + toJsString(strS) + ", " + toJsString(strF) + ");";
            postWebHandler(mHandler, WebCommonUtil.getEpgJs(jsContent));
        }

        @Override
        public void onFlytekSpeechResult(String json, String data) {
            // Both arguments are passed as quoted strings, so JSON text in json reaches the page
            // as a string, not as an object.
            String jsContent = "Epg.flytek.onFlytekSpeechResult(" + toJsString(json) + ", " + toJsString(data) + ");";
            postWebHandler(mHandler, WebCommonUtil.getEpgJs(jsContent));
        }

        @Override
        public void onFlytekSpeechError(int errorCode, String descInfo) {
            String jsContent = "Epg.flytek.onFlytekSpeechError(" + errorCode + "," + toJsString(descInfo) + ");";
            postWebHandler(mHandler, WebCommonUtil.getEpgJs(jsContent));
        }

        @Override
        public void onFlytekListenError(int errorCode, String descInfo) {
            String jsContent = "Epg.flytek.onFlytekListenError(" + errorCode + ", " + toJsString(descInfo) + ");";
            postWebHandler(mHandler, WebCommonUtil.getEpgJs(jsContent));
        }

        @Override
        public void onFlytekInitError(int errorCode, String descInfo) {
            String jsContent = "Epg.flytek.onFlytekInitError(" + errorCode + ", " + toJsString(descInfo) + ");";
            postWebHandler(mHandler, WebCommonUtil.getEpgJs(jsContent));
        }

        @Override
        public void onFlytekEndOfSpeech() {
            String jsContent = "Epg.flytek.onFlytekEndOfSpeech();";
            postWebHandler(mHandler, WebCommonUtil.getEpgJs(jsContent));
        }

        @Override
        public void onFlytekBeginOfSpeech() {
            String jsContent = "Epg.flytek.onFlytekBeginOfSpeech();";
            postWebHandler(mHandler, WebCommonUtil.getEpgJs(jsContent));
        }

        @Override
        public void onDownloadStatusChangedListener(String presentPackage, int downloadStatus) {
            String jsContent = "Epg.onDownloadStatusChanged(" + toJsString(presentPackage) + ", " + downloadStatus + ");";
            postWebHandler(mHandler, WebCommonUtil.getEpgJs(jsContent));
        }
        @Override
        public void onDownloadProgressChanged(long per, long total) {
            // Progress values are longs inserted as plain numbers, for example
            // Epg.onDownloadProgressChanged(512, 2048);.
            String jsContent = "Epg.onDownloadProgressChanged(" + per + ", " + total + ");";
            postWebHandler(mHandler, WebCommonUtil.getEpgJs(jsContent));
        }

        @Override
        public void onCheckSelfFinished(String networkSpeed, String connectState, String databand) {

        }

        @Override
        public void onDangbeiUpdate(int state) {
            // Unlike the other callbacks, the two update results run their script straight away
            // through executeOriginalJavaScript. They are not queued on mHandler, so they bypass
            // handleMessage and loadUrl.
            if (mMixWebView != null) {
                String jsContent = "Epg.onDangbeiUpdate(" + state + ");";
                WebCommonUtil.executeOriginalJavaScript(mMixWebView, WebCommonUtil.getEpgJs(jsContent));
            }
        }

        @Override
        public void onDangbeiUpdateIsSuccess(int isSuccess) {
            if (mMixWebView != null) {
                String jsContent = "Epg.onDangbeiUpdateIsSuccess(" + isSuccess + ");";
                WebCommonUtil.executeOriginalJavaScript(mMixWebView,WebCommonUtil.getEpgJs(jsContent));
            }
        }
    };

    private IOrderHandleCallback mOrderHandleCallback= new IOrderHandleCallback(){
        @Override
        public void orderResult(String code, String recentContent) {
            // Acts only when a return address has been saved in WebKeyEventUtil.LT_EPG_URL;
            // otherwise the order result is dropped.
            if (!TextUtils.isEmpty(WebKeyEventUtil.LT_EPG_URL)) {
                Log.i("info", "从成思页面返回--- code: " + code + "  resultUrl: " + recentContent);
                // The address is read into a local before WebKeyEventUtil.reset(), so the page can
                // still be reloaded after the shared state is reset.
                String lorrerenEpg = WebKeyEventUtil.LT_EPG_URL;
                Log.i("info", "返回到青禾EPG: " + lorrerenEpg);
                WebKeyEventUtil.reset();
                JSONObject jsonObjectResult = new JSONObject();
                try {
                    jsonObjectResult.put("resultCode", code);
                    jsonObjectResult.put("resultUrl", recentContent);
                    // The result is stored in the static WebKeyEventUtil.ORDER_RESULT_CONTENT as
                    // JSON such as {"resultCode":"0","resultUrl":"..."} rather than passed in the
                    // address. If building it fails, the page is still reloaded.
                    WebKeyEventUtil.ORDER_RESULT_CONTENT = jsonObjectResult.toString();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (null != mMixWebView) {
                    postWebHandler(mHandler, lorrerenEpg);
                }
            }
        }
    };

    private IWristbandCallback mWristbandCallback = new IWristbandCallback() {

        @Override
        public void onScanningDevice(boolean isScan) {
            // The boolean is wrapped in quotes, so the page receives the string 'true' or 'false',
            // not a boolean value.
            String jsContent = "Epg.Wristband.onScanningDevice('"+ isScan + "')";
            postWebHandler(mHandler, WebCommonUtil.getEpgJs(jsContent));
        }

        @Override
        public void onOptionBtEnable(boolean isEnabled) {
            String jsContent = "Epg.Wristband.onOptionBtEnable('"+ isEnabled + "')";
            postWebHandler(mHandler, WebCommonUtil.getEpgJs(jsContent));
        }

        @Override
        public void onNotify(String data) {
            // Device data and error text arrive as quoted JavaScript strings even when they hold
            // JSON, so the page receives text it must parse itself.
            String jsContent = "Epg.Wristband.onNotify("+ toJsString(data) + ")";
            postWebHandler(mHandler, WebCommonUtil.getEpgJs(jsContent));
        }

        @Override
        public void onError(String errorMsg) {
            String jsContent = "Epg.Wristband.onError("+ toJsString(errorMsg) + ")";
            postWebHandler(mHandler, WebCommonUtil.getEpgJs(jsContent));
        }

        @Override
        public void onDeviceFound(String devInfo) {
            String jsContent = "Epg.Wristband.onDeviceFound("+ toJsString(devInfo) + ")";
            postWebHandler(mHandler, WebCommonUtil.getEpgJs(jsContent));
        }

        @Override
        public void onDeviceDisconnected() {
            String jsContent = "Epg.Wristband.onDeviceDisconnected()";
            postWebHandler(mHandler, WebCommonUtil.getEpgJs(jsContent));
        }

        @Override
        public void onDeviceConnecting() {
            String jsContent = "Epg.Wristband.onDeviceConnecting()";
            postWebHandler(mHandler, WebCommonUtil.getEpgJs(jsContent));
        }

        @Override
        public void onDeviceConnected() {
            String jsContent = "Epg.Wristband.onDeviceConnected()";
            postWebHandler(mHandler, WebCommonUtil.getEpgJs(jsContent));
        }

    };

    private ICameraCallback mCameraCallback = new ICameraCallback() {

        @Override
        public void takePictureSuccess(String filePath) {
            // File paths and URLs are quoted and escaped, so a % in the path reaches the page
            // unchanged instead of being percent-decoded by loadUrl.
            String jsContent = "Epg.Camera.takePictureSuccess(" + toJsString(filePath) + ")";
            postWebHandler(mHandler, WebCommonUtil.getEpgJs(jsContent));
        }

        @Override
        public void onProgressChange(long per, long total) {
            String jsContent = "Epg.Camera.onProgressChange("+ per + ", " + total + ");";
            postWebHandler(mHandler, WebCommonUtil.getEpgJs(jsContent));
        }

        @Override
        public void onError(int type, String msg) {
            String jsContent = "Epg.Camera.onError("+ type + ", " + toJsString(msg) + ");";
            postWebHandler(mHandler, WebCommonUtil.getEpgJs(jsContent));
        }

        @Override
        public void composePictureSuccess(String url) {
            String jsContent = "Epg.Camera.composePictureSuccess(" + toJsString(url) + ");";
            postWebHandler(mHandler, WebCommonUtil.getEpgJs(jsContent));
        }

    };

    public ICameraCallback getICameraCallback() {
        return mCameraCallback;
    }

    public IWristbandCallback getIWristbandCallback() {
        return mWristbandCallback;
    }
	
	private IPomeloCallback pomeloCallback = new IPomeloCallback(){

				@Override
				public void pomeloCallback(int cbid, String data) {
					// The event detail is built by hand as {"cbid":n,"data":...}. toJsValue lets
					// JSON data appear as a real object, array, number or boolean, while other
					// text becomes a quoted string; for cbid 3 and data {"a":1}, the detail is
					// {"cbid":3,"data":{"a":1}}.
					String jsContent = "javascript:(function(){var event = document.createEvent('CustomEvent');event.initCustomEvent('pomelocallback', true, true, {\"cbid\":"+ cbid +",\"data\":"+ toJsValue(data) +"});document.dispatchEvent(event);})();";
					Log.d("space","callback epg pomeloCallback --> cbid="+ cbid + " data=" + data+"jsExecute="+jsContent);
					postWebHandler(mHandler, WebCommonUtil.getEpgJs(jsContent));
				}
			};
    
	public IPomeloCallback getIPomeloCallback() {
        return pomeloCallback;
    }
		
    /**
     * A Handler built without a Looper binds to the looper of the thread that initialises this
     * field, which is the thread constructing the singleton; every posted string is loaded there
     * in order.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if(msg != null) {
                if(msg.obj != null) {
					if(mMixWebView != null){
						// msg.obj is a String here because postWebHandler, the only sender in this
						// class, stores only non-null strings.
						String jsInfo = (String) msg.obj;
						mMixWebView.loadUrl(jsInfo);
					}
                }
            }
        }
    };

    /**
     * Produces a double-quoted JavaScript string literal: a"b becomes "a\"b", and null becomes the
     * four-letter text null, giving "null" in quotes.
     */
    private static String toJsString(String value) {
        return escapeForUrl(JSONObject.quote(String.valueOf(value)));
    }

    private static String toJsValue(String json) {
        if (json == null) {
            return "null";
        }
        try {
            // nextValue reads the text as one JSON value; unquoted words come back as a String. A
            // JSON string such as "hi" is also a String, so it falls through and its raw text,
            // quotes included, is quoted again.
            Object value = new JSONTokener(json).nextValue();
            if (value instanceof JSONObject || value instanceof JSONArray
                    || value instanceof Number || value instanceof Boolean
                    || value == JSONObject.NULL) {
                // JSONObject.NULL prints as null, so JSON null stays a JavaScript null rather than
                // the string "null".
                return escapeForUrl(String.valueOf(value));
            }
        } catch (JSONException e) {
            // not a JSON value, passed on as text
        }
        return toJsString(json);
    }

    private static String escapeForUrl(String js) {
        return js.replace("%", "\\u0025").replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }

    private void postWebHandler(Handler handler, String info) {
        Log.i("jsexcutor", "mediaPlayer info-->"+info);
        // A null handler or null string is dropped without sending anything. Message.obtain reuses
        // a pooled message, and new Message is the fallback.
        if (null != handler && info != null) {
            Message msg = Message.obtain();
            if (null == msg) {
                msg = new Message();
            }
            msg.obj = info;
            handler.sendMessage(msg);
        }
    }
}
