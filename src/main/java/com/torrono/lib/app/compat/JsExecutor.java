/*
 * Bridges native event callbacks (media, hardware, web interactor, voice, pay, live, camera and
 * messaging) to a web page by turning each event into a JavaScript call on the page's Epg object
 * and loading it into the shared IWebView. One process-wide instance holds the web view; each
 * later getInstance call replaces it, and every callback reads the field when it fires. Most
 * callbacks quote string arguments with toJsString and queue the script through postWebHandler, so
 * mHandler runs loadUrl on its own thread in posting order. The hardware callbacks and
 * onMediaErrorParams run their script at once on the calling thread. The two order-response paths
 * share the static mIsDomyChecking flag, which switches on a one-time translation of the result.
 */
package com.torrono.lib.app.compat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.torrono.ott.lib.im.interfaces.IMessageCallback;
import com.torrono.ott.lib.live.interfaces.LiveInterface;
import com.torrono.ott.lib.log.LTLog;
import com.torrono.ott.lib.pay.interfaces.IPayCallback;
import com.torrono.ott.lib.base.Camera.ICameraCallback;
import com.torrono.ott.lib.universal.common.config.BaseConfig;
import com.torrono.ott.lib.base.common.util.CommonUtil;
import com.torrono.ott.lib.universal.web.interactor.IBasicWebInteractorCallback;
import com.torrono.ott.lib.voice.interfaces.IVoiceCallback;
import com.dratatix.lib.hardware.interfaces.IHardwareCallback;

import org.json.JSONException;
import org.json.JSONObject;

import ott.torrono.com.ott.lib.media.interfaces.IMediaCallback;
import ott.torrono.ott.lib.web.interfaces.IWebView;

public class JsExecutor {

    private static final String TAG = "JsExecutor";
    /**
     * The single shared instance. It is created on the first getInstance call and never reset
     * here.
     */
    private static JsExecutor mInstance = null;
    /**
     * Every script goes to this view. Callbacks that find it null drop their event, and the queued
     * path checks it again when the message is delivered.
     */
    private IWebView mMixWebView;
    /**
     * Set only by the constructor, so it keeps the home address given on the first getInstance
     * call. onReloadHomePage loads it as a URL.
     */
    private String mEpgHomeEpg;
    /**
     * Public and static, so code outside this class can arm it. While it is true, the next order
     * response with code 106 from either pay path is translated, and the flag is cleared.
     */
    public static boolean mIsDomyChecking = false;

    /**
     * 单例模式
     */
    public synchronized static JsExecutor getInstance(IWebView mixWebView, String epgHomeEpg) {
        // The home address is used only on the first call. Later calls return the existing instance
        // with the web view passed in and ignore the home address passed in.
        if (mInstance == null) {
            mInstance = new JsExecutor(mixWebView, epgHomeEpg);
        } else {
            // Scripts already queued but not yet delivered will go to this new view, because
            // handleMessage reads the field only at delivery time.
            mInstance.mMixWebView = mixWebView;
        }
        return mInstance;
    }

    /**
     * 构造函数
     */
    private JsExecutor(IWebView mixWebView, String epgHomeEpg) {
        this.mMixWebView = mixWebView;
        this.mEpgHomeEpg = epgHomeEpg;
    }

    /**
     * 获取IMediaCallback对象
     */
    public IMediaCallback getIMediaCallback() {
        // Each getter returns the same callback object for the life of the instance. The module
        // that receives it calls back into this class without holding a web view itself.
        return mMediaCallback;
    }

    /**
     * 获取IBasicWebInteractorCallback对象
     */
    public IBasicWebInteractorCallback getWebInteractorCallback() {
        return mWebInteractorCallback;
    }

    /**
     * 获取IVoiceCallback对象
     */
    public IVoiceCallback getVoiceCallback() {
        return mVoiceCallback;
    }

    /**
     * 获取IPayCallback对象
     */
    public IPayCallback getPayCallback() {
        return mPayCallback;
    }

    /**
     * 获取IHardwareCallback对象
     */
    public IHardwareCallback getHardwareCallback() {
        return mHardwareCallback;
    }

    /**
     * 获取LiveCallback对象
     */
    public LiveInterface.ConnectListener getLiveCallback() {
        return mLiveCallback;
    }

    /**
     * 获取ICameraCallback对象
     */
    public ICameraCallback getICameraCallback() {
        return mCameraCallback;
    }

    /**
     * 获取IMessageCallback对象
     */
    public IMessageCallback getIPomeloCallback() {
        return pomeloCallback;
    }

    /**
     * IMediaCallback对象
     */
    private IMediaCallback mMediaCallback = new IMediaCallback() {

        /*
         * ott.torrono.com.ott.lib.media.interfaces.IMediaCallback
         */

        public void onMediaStart() {
            // The script is queued rather than run directly, so it runs on mHandler's thread. The
            // log call builds the same script a second time only for the message text.
            postWebHandler(mHandler, WebCommonUtil.getFireKeyEventJs("EVENT_MEDIA_START"));
            LTLog.d(TAG, ">>>" + " MediaCallback -> " + "onMediaStart()执行js是 -> " + WebCommonUtil.getFireKeyEventJs("EVENT_MEDIA_START"));
        }

        public void onMediaCompletion() {
            postWebHandler(mHandler, WebCommonUtil.getFireKeyEventJs("EVENT_MEDIA_END"));
            LTLog.d(TAG, ">>>" + " MediaCallback -> " + "onMediaCompletion()执行js是 -> " + WebCommonUtil.getFireKeyEventJs("EVENT_MEDIA_END"));
        }

        public void onMediaError() {
            postWebHandler(mHandler, WebCommonUtil.getFireKeyEventJs("EVENT_MEDIA_ERROR"));
            LTLog.d(TAG, ">>>" + " MediaCallback -> " + "onMediaError()执行js是 -> " + WebCommonUtil.getFireKeyEventJs("EVENT_MEDIA_ERROR"));
        }

        @Override
        public void OnMediaFastRewindAutoPlay() {
            postWebHandler(mHandler, WebCommonUtil.getFireKeyEventJs("EVENT_MEDIA_REWIND_AUTO_PLAY"));
            LTLog.d(TAG, ">>>" + " MediaCallback -> " + "OnMediaFastRewindAutoPlay()执行js是 -> " +
                    WebCommonUtil.getFireKeyEventJs("EVENT_MEDIA_REWIND_AUTO_PLAY"));
        }

        /**
         * 播放错误参数回调，直接交给webview执行
         */
        @Override
        public void onMediaErrorParams(int errCode, int errStep, int errExtra) {

            // Unlike the other media events, this calls loadUrl directly on the caller's thread
            // and skips the handler queue. The ints go in unquoted, so 1, 2, 3 becomes
            // javascript:Epg.onMediaErrorParams(1,2,3);.
            String result = "javascript:Epg.onMediaErrorParams(" + errCode + "," + errStep + "," + errExtra + ");";
            if (mMixWebView != null) {
                mMixWebView.loadUrl(result);
                LTLog.d(TAG, ">>> onMediaErrorParams ->" + errCode + "," + errStep + "," + errExtra);
            }

        }

        @Override
        public void onVideoSizeChange(int width, int height) {
            // The dimensions are passed as quoted strings. A width of 1920 and a height of 1080
            // give Epg.onVideoSizeChange('1920', '1080');.
            String jsExecute = "Epg.onVideoSizeChange('" + width + "', '" + height + "');";
            postWebHandler(mHandler, WebCommonUtil.getEpgJs(jsExecute));
            LTLog.d(TAG, ">>>" + " MediaCallback -> " + "onVideoSizeChange()执行js是 -> " + WebCommonUtil.getEpgJs(jsExecute));
        }


        public void onGrade(String msg) {
            // toJsString wraps and escapes the message, so quotes or line breaks in it cannot end
            // the JS string early.
            String jsExecute = "Epg.voiceScoreing(" + toJsString(msg) + ");";
            postWebHandler(mHandler, WebCommonUtil.getEpgJs(jsExecute));
            LTLog.d(TAG, ">>>" + " MediaCallback -> " + "onGrade()执行js是 -> " + WebCommonUtil.getEpgJs(jsExecute));
        }

        public void OnGradeCallback(String msg) {
            String jsExecute = "Epg.OnGradeCallBack(" + toJsString(msg) + ");";
            postWebHandler(mHandler, WebCommonUtil.getEpgJs(jsExecute));
            LTLog.d(TAG, ">>>" + " MediaCallback -> " + "OnGradeCallback()执行js是 -> " + WebCommonUtil.getEpgJs(jsExecute));
        }

        public void OnRecordCallback(String path, int silence) {
            // silence is quoted as a string, while path is escaped. This event writes no log line.
            String jsExecute = "Epg.OnRecodeCallBack(" + toJsString(path) + ",'" + silence + "');";
            postWebHandler(mHandler, WebCommonUtil.getEpgJs(jsExecute));
        }
    };

    /**
     * IHardwareCallback对象
     */
    private IHardwareCallback mHardwareCallback = new IHardwareCallback() {

        public void onFitnessDownloadStart() {
            // Every hardware callback checks for the web view and runs its script at once through
            // executeOriginalJavaScript on the calling thread, with no handler queue.
            if (mMixWebView != null) {
                String jsExecute = "Epg.fitness.onFitnessDownloadStart();";
                WebCommonUtil.executeOriginalJavaScript(mMixWebView, WebCommonUtil.getEpgJs(jsExecute));
            }
        }

        public void onFitnessDownloadSuccess() {
            if (mMixWebView != null) {
                String jsExecute = "Epg.fitness.onFitnessDownloadSuccess();";
                WebCommonUtil.executeOriginalJavaScript(mMixWebView, WebCommonUtil.getEpgJs(jsExecute));
            }
        }

        public void onFitnessDownloadCancel() {
            if (mMixWebView != null) {
                String jsExecute = "Epg.fitness.onFitnessDownloadCancel();";
                WebCommonUtil.executeOriginalJavaScript(mMixWebView, WebCommonUtil.getEpgJs(jsExecute));
            }
        }

        public void onFitnessDownloading(int progress) {
            if (mMixWebView != null) {
                // progress is sent as a quoted string. A value of 42 gives
                // Epg.fitness.onFitnessDownloading('42');.
                String jsExecute = "Epg.fitness.onFitnessDownloading('" + progress + "');";
                Log.i("info", "jsExecute-->" + jsExecute);
                WebCommonUtil.executeOriginalJavaScript(mMixWebView, WebCommonUtil.getEpgJs(jsExecute));
            }
        }

        public void onFitnessDownloadError() {
            if (mMixWebView != null) {
                // The page always gets the fixed text 'error'; no code or detail is passed on.
                String jsExecute = "Epg.fitness.onFitnessDownloadError('error');";
                WebCommonUtil.executeOriginalJavaScript(mMixWebView, WebCommonUtil.getEpgJs(jsExecute));
            }
        }

        public void onFitnessPlayFinish(int energy, int star) {
            if (mMixWebView != null) {
                // Both numbers are quoted. energy 120 and star 3 give
                // Epg.fitness.onFitnessPlayFinish('120','3');.
                String jsExecute = "Epg.fitness.onFitnessPlayFinish('" + energy + "','" + star + "');";
                Log.i("info", "jsExcute-->" + jsExecute);
                WebCommonUtil.executeOriginalJavaScript(mMixWebView, WebCommonUtil.getEpgJs(jsExecute));
            }
        }

        public void onFitnessSharePicture(String fitnessPictrueUrl) {
            if (mMixWebView != null) {
                String jsExecute = "Epg.fitness.onFitnessSharePicture(" + toJsString(fitnessPictrueUrl) + ");";
                Log.i("info", "jsExcute-->" + jsExecute);
                WebCommonUtil.executeOriginalJavaScript(mMixWebView, WebCommonUtil.getEpgJs(jsExecute));
            }
        }

        public void onFitnessUploadPictrueFinish(String uploadPictureUrl) {
            if (mMixWebView != null) {
                String jsExecute = "Epg.fitness.onFitnessUploadPictrueFinish(" + toJsString(uploadPictureUrl) + ");";
                Log.i("info", "jsExcute-->" + jsExecute);
                WebCommonUtil.executeOriginalJavaScript(mMixWebView, WebCommonUtil.getEpgJs(jsExecute));
            }
        }

        // The hid value is ignored; nothing reaches the page for this event.
        public void hidCallBack(String hid) {
        }

        public void onFitnessUploadPictureFailed() {
            if (mMixWebView != null) {
                String jsExecute = "Epg.fitness.onFitnessUploadPictureFailed();";
                Log.i("info", "jsExcute-->" + jsExecute);
                WebCommonUtil.executeOriginalJavaScript(mMixWebView, WebCommonUtil.getEpgJs(jsExecute));
            }
        }

        public void onFitnessPlayLaunchEM() {
            if (mMixWebView != null) {
                String jsExecute = "Epg.fitness.onFitnessPlayLaunchEM();";
                WebCommonUtil.executeOriginalJavaScript(mMixWebView, WebCommonUtil.getEpgJs(jsExecute));
            }
        }

        public void onFitnessPlayLaunchCM() {
            if (mMixWebView != null) {
                String jsExecute = "Epg.fitness.onFitnessPlayLaunchCM();";
                WebCommonUtil.executeOriginalJavaScript(mMixWebView, WebCommonUtil.getEpgJs(jsExecute));
            }
        }
    };

    /**
     * IBasicWebInteractorCallback对象
     */
    private IBasicWebInteractorCallback mWebInteractorCallback = new IBasicWebInteractorCallback() {

        @Override
        public void onReloadHomePage() {
            // Both the view and a non-empty home address are required. The address itself is
            // queued and handed to loadUrl as a URL, not wrapped by getEpgJs.
            if (mMixWebView != null && !TextUtils.isEmpty(mEpgHomeEpg)) {
                postWebHandler(mHandler, mEpgHomeEpg);
                LTLog.d(TAG, ">>>" + " 网络连接错误页面调用" + " onReloadHomePage()");
            }
        }

        @Override
        public void onNetStatusChanged(int flag) {
            // 1链接 0断开
            if (mMixWebView != null) {
                String jsExcute = null;
                // Only 1 (connected) and 0 (disconnected) pick a script. Both fire a keydown on
                // menuWindow.document when the page defines menuWindow, and on document otherwise.
                if (flag == 1) {
                    jsExcute = "Epg.fireKeyEvent((typeof menuWindow==='undefined')?document:menuWindow.document, 'keydown', 'EVENT_NET_ON');";
                } else if (flag == 0) {
                    jsExcute = "Epg.fireKeyEvent((typeof menuWindow==='undefined')?document:menuWindow.document, 'keydown', 'EVENT_NET_OFF');";
                }
                postWebHandler(mHandler, WebCommonUtil.getEpgJs(jsExcute));
                LTLog.d(TAG, ">>>" + " 网络状态发生改变" + " onNetStatusChanged(...)");
            }
        }

        @Override
        public void onUserToken(int responseCode, String userToken) {
            // The response code goes in as a bare number and the token as an escaped string
            // literal.
            String jsExecute = "Epg.onUserToken(" + responseCode + "," + toJsString(userToken) + ");";
            Log.i("getToken", "userToken回调成功");
            postWebHandler(mHandler, WebCommonUtil.getEpgJs(jsExecute));
        }

        @Override
        public void onUserInfo(int responseCode, String userInfo) {
            String jsExecute = "Epg.onUserInfo(" + responseCode + "," + toJsString(userInfo) + ");";
            Log.i("getToken", "onUserInfo回调成功：" + userInfo);
            postWebHandler(mHandler, WebCommonUtil.getEpgJs(jsExecute));
        }

        @Override
        public void onDownloadStatusChangedListener(String filename, int status) {
            String jsExecute = "Epg.onDownloadStatusChanged(" + toJsString(filename) + ", " + status + ");";
            postWebHandler(mHandler, WebCommonUtil.getEpgJs(jsExecute));
            LTLog.d(TAG, ">>>" + " 回调下载状态" +
                    " onDownloadStatusChangedListener(...)执行js是 -> " + WebCommonUtil.getEpgJs(jsExecute));
        }

        /**
         * 下载进度回调
         */
        @Override
        public void onDownloadProgressChanged(long fileSize, long transferedSize) {
            // The longs are written as JS number literals, which stay exact for sizes below 2^53
            // bytes.
            String jsExecute = "Epg.onDownloadProgressChanged(" + fileSize + ", " + transferedSize + ");";
            postWebHandler(mHandler, WebCommonUtil.getEpgJs(jsExecute));
            LTLog.d(TAG, ">>>" + " 回调下载进度" + " onDownloadProgressChanged(...)执行js是 -> " + WebCommonUtil.getEpgJs(jsExecute));
        }

        @Override
        public void onBoxInfo(String boxInfo) {
            // The page gets a parsed object, so boxInfo must be JSON text. Otherwise JSON.parse
            // throws inside the page and Epg.onBoxInfo is not called.
            String jsExecute = "Epg.onBoxInfo(JSON.parse(" + toJsString(boxInfo) + "));";
            Log.i("getBoxInfo", "onBoxInfoCallback：" + boxInfo);
            postWebHandler(mHandler, WebCommonUtil.getEpgJs(jsExecute));
        }

        @Override
        public void onDownloadCallback(int progress, String info) {

            // progress is a bare number and info an escaped string literal.
            String jsExecute = "Epg.onDownloadCallback(" + progress + "," + toJsString(info) + ");";
            postWebHandler(mHandler, WebCommonUtil.getEpgJs(jsExecute));

        }

        /**
         * 设置是否由EPG来接收处理所有键值
         */
        @Override
        public void onSetIsHandleAllKeyByEPG(boolean isHandleAllKeyByEPG) {
            // This writes a global static flag and needs no web view. Other code reading
            // BaseConfig sees the change at once.
            BaseConfig.IS_HANDLE_ALL_KEY_BY_EPG = isHandleAllKeyByEPG;
            LTLog.d(TAG, ">>>" + " 是否由EPG来接收处理所有键值");
        }

        /**
         * 设置按home键是否结束应用
         */
        @Override
        public void onSetIsFinishOnHomeKeyPressed(boolean isKillApk) {
            // Like the key-handling flag, this only updates global config; the page is not told.
            BaseConfig.IS_KILL_APK_ON_HOME_KEY_PRESSED = isKillApk;
            LTLog.d(TAG, ">>>" + " 设置按HOME键是否结束应用");
        }

        @Override
        public void onHttpOrderResponse(int responseCode, int resultCode, String orderId, String resultMsg) {
            if (mMixWebView != null) {
                //盾目订单查询结果转换为订单结果回调
                if (responseCode == 106 && mIsDomyChecking) {
                    mIsDomyChecking = false;
                    responseCode = 102;
                    // Text that is not JSON, JSON that fails to parse, and a status other than
                    // paid, new or failed all end as -255. A missing status key also gives -255,
                    // because optString returns an empty string.
                    if (CommonUtil.isJson(resultMsg)) {
                        try {
                            JSONObject object = new JSONObject(resultMsg);
                            String status = object.optString("status");
                            if ("paid".equals(status)) {
                                resultCode = 0;
                            } else if ("new".equals(status)) {
                                resultCode = 110017;
                            } else if ("failed".equals(status)) {
                                resultCode = 110018;
                            }else {
                                resultCode = -255;
                            }
                        } catch (JSONException e) {
                            resultCode = -255;
                            e.printStackTrace();
                        }
                    } else {
                        resultCode = -255;
                    }
                }
                // The original resultMsg text is passed on unchanged, even when the codes were
                // translated from it.
                String jsExcute = "Epg.onHttpOrderResponse(" + responseCode + ", " + resultCode + ", " + toJsString(orderId) + ", " + toJsString(resultMsg) + ");";
                postWebHandler(mHandler, WebCommonUtil.getEpgJs(jsExcute));
                LTLog.d(TAG, ">>>" + " 支付回调" + " onHttpOrderResponse(...)执行js是 -> " + WebCommonUtil.getEpgJs(jsExcute));
            }
        }
    };

    /**
     * 语音回调
     */
    private IVoiceCallback mVoiceCallback = new IVoiceCallback() {
        /**
         * 科大讯飞语音初始化错误回调
         */
        @Override
        public void onFlytekInitError(int errorCode, String errorDes) {
            // Each voice event is queued the same way. The description is escaped, and the error
            // code goes in as a bare number.
            String jsExecute = "Epg.flytek.onFlytekInitError(" + errorCode + ", " + toJsString(errorDes) + ");";
            postWebHandler(mHandler, WebCommonUtil.getEpgJs(jsExecute));
            LTLog.d(TAG, ">>> 科大讯飞语音回调" + " onFlytekInitError(...)errorCode:" + errorCode + "errorDes:" + errorDes);
            LTLog.d(TAG, ">>> 科大讯飞语音回调" + " onFlytekInitError(...)执行js代码 -> " + WebCommonUtil.getEpgJs(jsExecute));
        }

        /**
         * 开始听写回调
         */
        @Override
        public void onFlytekBeginOfSpeech() {
            String jsExecute = "Epg.flytek.onFlytekBeginOfSpeech();";
            postWebHandler(mHandler, WebCommonUtil.getEpgJs(jsExecute));
            LTLog.d(TAG, ">>> 科大讯飞语音回调" + " onFlytekBeginOfSpeech()");
            LTLog.d(TAG, ">>> 科大讯飞语音回调" + " onFlytekBeginOfSpeech()执行js代码 -> " + WebCommonUtil.getEpgJs(jsExecute));
        }

        /**
         * 听写识别结果
         */
        @Override
        public void onFlytekSpeechResult(String asr, String to) {
            // Both the recognized text and the second value are escaped separately and passed as
            // two string arguments.
            String jsExecute = "Epg.flytek.onFlytekSpeechResult(" + toJsString(asr) + ", " + toJsString(to) + ");";
            postWebHandler(mHandler, WebCommonUtil.getEpgJs(jsExecute));
            LTLog.d(TAG, ">>> 科大讯飞语音回调" + " onFlytekSpeechResult(...)result:" + asr + "pinyin:" + to);
            LTLog.d(TAG, ">>> 科大讯飞语音回调" + " onFlytekSpeechResult(...)执行js代码 -> " + WebCommonUtil.getEpgJs(jsExecute));
        }

        @Override
        public void onFlytekEndOfSpeech() {
            String jsExecute = "Epg.flytek.onFlytekEndOfSpeech();";
            postWebHandler(mHandler, WebCommonUtil.getEpgJs(jsExecute));
            LTLog.d(TAG, ">>> 科大讯飞语音回调" + " onFlytekEndOfSpeech()");
            LTLog.d(TAG, ">>> 科大讯飞语音回调" + " onFlytekEndOfSpeech()执行js代码 -> " + WebCommonUtil.getEpgJs(jsExecute));
        }

        @Override
        public void onFlytekSpeechError(int errorCode, String errorDes) {
            String jsExecute = "Epg.flytek.onFlytekSpeechError(" + errorCode + "," + toJsString(errorDes) + ");";
            postWebHandler(mHandler, WebCommonUtil.getEpgJs(jsExecute));
            LTLog.d(TAG, ">>> 科大讯飞语音回调" + " onFlytekSpeechError(...)errorCode:" + errorCode + "errorDes:" + errorDes);
            LTLog.d(TAG, ">>> 科大讯飞语音回调" + " onFlytekSpeechError(...)执行js代码 -> " + WebCommonUtil.getEpgJs(jsExecute));
        }

        @Override
        public void onFlytekListenError(int errorCode, String errorDes) {
            String jsExecute = "Epg.flytek.onFlytekListenError(" + errorCode + ", " + toJsString(errorDes) + ");";
            postWebHandler(mHandler, WebCommonUtil.getEpgJs(jsExecute));
            LTLog.d(TAG, ">>> 科大讯飞语音回调" + " onFlytekListenError(...)errorCode:" + errorCode + "errorDes:" + errorDes);
            LTLog.d(TAG, ">>> 科大讯飞语音回调" + " onFlytekListenError(...)执行js代码 -> " + WebCommonUtil.getEpgJs(jsExecute));
        }

        @Override
        public void onFlytekEvent(int eventType, int arg1, int arg2, Bundle obj) {
            // This event and the volume change below are only logged; nothing is sent to the page.
            LTLog.d(TAG, ">>> 科大讯飞语音回调" + " onFlytekEvent(...)");
        }

        @Override
        public void onFlytekVolumeChanged(int volume) {
            LTLog.d(TAG, ">>> 科大讯飞语音回调" + " onFlytekVolumeChanged(...)volume:" + volume);
        }
    };

    /**
     * IPayCallback对象
     */
    private IPayCallback mPayCallback = new IPayCallback() {

        @Override
        public void onHttpResponse(int responseCode, int resultCode, String orderId, String resultMsg) {
            if (mMixWebView != null) {
                //盾目订单查询结果转换为订单结果回调
                if (responseCode == 106 && mIsDomyChecking) {
                    mIsDomyChecking = false;
                    responseCode = 102;
                    if (CommonUtil.isJson(resultMsg)) {
                        try {
                            JSONObject object = new JSONObject(resultMsg);
                            String status = object.optString("status");
                            if ("paid".equals(status)) {
                                resultCode = 0;
                            } else if ("new".equals(status)) {
                                resultCode = 110017;
                            } else if ("failed".equals(status)) {
                                resultCode = 110018;
                            }else {
                                resultCode = -255;
                            }
                        } catch (JSONException e) {
                            resultCode = -255;
                            e.printStackTrace();
                        }
                    } else {
                        resultCode = -255;
                    }
                }
                // It calls the same page function as the interactor path, so the page handles both
                // kinds of order result in one place.
                String jsExcute = "Epg.onHttpOrderResponse(" + responseCode + ", " + resultCode + ", " + toJsString(orderId) + ", " + toJsString(resultMsg) + ");";
                postWebHandler(mHandler, WebCommonUtil.getEpgJs(jsExcute));
                LTLog.d(TAG, ">>>" + " 支付回调" + " onHttpResponse(...) 执行js代码是 -> " + WebCommonUtil.getEpgJs(jsExcute));
            }
        }
    };

    /**
     * LiveCallback对象
     */
    private LiveInterface.ConnectListener mLiveCallback = new LiveInterface.ConnectListener() {

        @Override
        public void onConnected(String fromIp) {
            String jsExecute = "Epg.Live.onConnected(" + toJsString(fromIp) + ")";
            postWebHandler(mHandler, WebCommonUtil.getEpgJs(jsExecute));
        }

        @Override
        public void onDisconnected(String fromIp) {
            String jsExecute = "Epg.Live.onDisconnected(" + toJsString(fromIp) + ")";
            postWebHandler(mHandler, WebCommonUtil.getEpgJs(jsExecute));
        }

        @Override
        public void onError(String fromIp, int errorCode, String desc) {
            String jsExecute = "Epg.Live.onError(" + toJsString(fromIp + ", " + errorCode + ", " + desc) + ")";
            postWebHandler(mHandler, WebCommonUtil.getEpgJs(jsExecute));
        }
    };
    /**
     * ICameraCallback对象
     */
    private ICameraCallback mCameraCallback = new ICameraCallback() {

        @Override
        public void takePictureSuccess(String takePictureUrl) {
            // All camera events are queued. URLs and messages are escaped, and sizes and codes go
            // in as bare numbers.
            String jsExecute = "Epg.Camera.takePictureSuccess(" + toJsString(takePictureUrl) + ")";
            postWebHandler(mHandler, WebCommonUtil.getEpgJs(jsExecute));
        }

        @Override
        public void onProgressChange(long fileSize, long transferedSize) {
            String jsExecute = "Epg.Camera.onProgressChange(" + fileSize + ", " + transferedSize + ");";
            postWebHandler(mHandler, WebCommonUtil.getEpgJs(jsExecute));
        }

        @Override
        public void onError(int errorCode, String msg) {
            String jsExecute = "Epg.Camera.onError(" + errorCode + ", " + toJsString(msg) + ");";
            postWebHandler(mHandler, WebCommonUtil.getEpgJs(jsExecute));
        }

        @Override
        public void composePictureSuccess(String composePictureUrl) {
            String jsExecute = "Epg.Camera.composePictureSuccess(" + toJsString(composePictureUrl) + ");";
            postWebHandler(mHandler, WebCommonUtil.getEpgJs(jsExecute));
        }


    };
    /**
     * IMessageCallback
     */
    private IMessageCallback pomeloCallback = new IMessageCallback() {

        @Override
        public void pomeloCallback(int pomeloHandler, String data) {
            // The script dispatches a bubbling, cancelable 'pomelocallback' CustomEvent on
            // document with detail {cbid, data}. data must be JSON text, because the page parses
            // it with JSON.parse.
            String jsExecute = "javascript:(function(){var event = document.createEvent('CustomEvent');" +
                    "event.initCustomEvent('pomelocallback', true, true, {\"cbid\":" + pomeloHandler + ",\"data\":JSON.parse(" + toJsString(data) + ")});" +
                    "document.dispatchEvent(event);})();";
            postWebHandler(mHandler, WebCommonUtil.getEpgJs(jsExecute));
            LTLog.d(TAG, ">>> pomelo相关回调" + "pomeloCallback(...)执行的js代码 -> " + WebCommonUtil.getEpgJs(jsExecute));
        }
    };

    /**
     * 用于执行js代码
     */
    private Handler mHandler = new Handler() {
        // The no-argument Handler binds to the Looper of the thread that constructs the instance.
        // Every queued script therefore runs on that thread, one at a time, in the order it was
        // sent.
        @Override
        public void handleMessage(final Message msg) {
            // Only postWebHandler sends messages to this handler, and it always stores a String in
            // obj. A web view that is null at delivery time drops the script silently.
            if (msg != null && msg.obj != null) {
                if (mMixWebView != null) {
                    String jsExecutor = (String) msg.obj;
                    mMixWebView.loadUrl(jsExecutor);
                }
            }
        }
    };

    /**
     * 将文本转换为js字符串字面量
     */
    private static String toJsString(String value) {
        // String.valueOf turns a null argument into the text "null", so the page then receives the
        // literal 'null' string rather than a JS null.
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length() + 2);
        sb.append('\'');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Only ASCII letters and digits, and characters above 0x7F other than U+2028 and
            // U+2029, are copied as they are. Those two are line terminators inside JS string
            // literals, so they must be escaped.
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || (c > 0x7f && c != 0x2028 && c != 0x2029)) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        sb.append('\'');
        return sb.toString();
    }

    /**
     * 用于向handler队列推入任务
     */
    private void postWebHandler(Handler handler, final String jsExecute) {
        if (handler != null && jsExecute != null) {
            // obtain reuses a pooled Message where it can. The fallback keeps the send working if
            // the call ever returns null.
            Message msg = Message.obtain();
            if (msg == null) {
                msg = new Message();
            }
            msg.obj = jsExecute;
            // sendMessage adds the message to the end of the queue, which keeps scripts in the
            // order their events arrived. A null handler or null script is skipped without any
            // error.
            handler.sendMessage(msg);
        }
    }
}
