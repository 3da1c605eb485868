/*
 * Runs iFlytek cloud speech dictation and forwards its events to one IVoiceCallback. Construction
 * registers the app id, creates the recognizer and builds a pinyin helper. startRecog resets
 * per-session state, applies the current parameters and starts listening. Recognised fragments are
 * collected by sentence number, joined in arrival order and reported as text plus upper-case
 * pinyin, either on every result or only after end of speech. The configuration fields are static,
 * so their setters affect every instance and take effect at the next init or startRecog.
 */
package com.torrono.ott.lib.voice.flytek;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import app.voice.pinyin.PinyinHelper;
import com.torrono.ott.lib.voice.interfaces.IVoiceCallback;
import com.torrono.ott.lib.voice.interfaces.IVoiceInput;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 科大讯飞语音识别
 */

public class FlytekInput implements IVoiceInput {
    /**
     * This is read only in init, so setAppId affects later init calls, such as the re-init after
     * release; an existing recognizer keeps the id it was created with.
     */
    private static String APPID = "YOUR_IFLYTEK_APPID";
    /**
     * Value for the 'vad_bos' parameter (front-end silence timeout).
     */
    private static String VAD_BOS = "1000";
    /**
     * Value for the 'vad_eos' parameter (back-end silence timeout).
     */
    private static String VAD_EOS = "2000";
    /**
     * Punctuation in the result: "1" on, "0" off
     */
    private static String HAS_PUNCTUATION = "0";
    /**
     * Dynamic correction of results: "1" on, "0" off
     */
    private static String ALLOW_DWA = "0";

    private Context mContext;
    private SpeechRecognizer mIat;
    /**
     * LinkedHashMap keeps the order in which sentence numbers first arrive; putting a number again
     * replaces its text without moving it.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    private PinyinHelper mPinyinHelper;
    /**
     * Set by onEndOfSpeech and cleared by startRecog, this gates reporting when
     * mOnlyNotifyAtEndOfSpeech is on.
     */
    private boolean mIsEndOfSpeech;
    private boolean mOnlyNotifyAtEndOfSpeech;
    private IVoiceCallback mFlytekCallback;
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            // Any non-zero code is reported as an init failure; a code of 0 is not reported.
            if (code != 0) {
                if (mFlytekCallback != null) {
                    mFlytekCallback.onFlytekInitError(code, "语音识别初始化异常.");
                }
            }
        }
    };

    private RecognizerListener recognizerListener = new RecognizerListener() {
        @Override
        public void onBeginOfSpeech() {
            if (mFlytekCallback != null) {
                mFlytekCallback.onFlytekBeginOfSpeech();
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            if (mFlytekCallback != null) {
                // The string concatenation turns a null description into the text "null".
                mFlytekCallback.onFlytekSpeechError(speechError.getErrorCode(), "" + speechError.getPlainDescription(true));
            }
        }

        @Override
        public void onEndOfSpeech() {
            // The flag is set before notifying, so results handled after this point can be
            // reported in end-only mode.
            mIsEndOfSpeech = true;
            if (mFlytekCallback != null) {
                mFlytekCallback.onFlytekEndOfSpeech();
            }
        }

        @Override
        public void onResult(RecognizerResult recognizerResult, boolean isLast) {
            // Every result goes through handleResult, which rebuilds the whole text from all
            // fragments so far.
            handleResult(recognizerResult);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {
            if (mFlytekCallback != null) {
                mFlytekCallback.onFlytekEvent(eventType, arg1, arg2, bundle);
            }
        }

        @Override
        public void onVolumeChanged(int volume, byte[] bytes) {
            if (mFlytekCallback != null) {
                mFlytekCallback.onFlytekVolumeChanged(volume);
            }
        }
    };

    public FlytekInput(Context con) {
        mContext = con;
        init();
    }

    public FlytekInput(Context con, IVoiceCallback callback) {
        mContext = con;
        mFlytekCallback = callback;
        init();
    }

    private void init() {
        // The utility is created again on every init, including a re-init after release.
        SpeechUtility.createUtility(mContext, "appid=" + APPID);
        mIat = SpeechRecognizer.createRecognizer(mContext, mInitListener);
        mPinyinHelper = new PinyinHelper(mContext);
    }

    @Override
    public void setAppId(String appId) {
        APPID = appId;
    }

    public void setIVoiceCallback(IVoiceCallback callback) {
        mFlytekCallback = callback;
    }

    @Override
    public void initIflytekInput() {
    }

    @Override
    public void startRecog() {
        // This recreates the recognizer after release has cleared it.
        if (mIat == null) init();
        // Clearing drops the previous session's fragments so they are not joined into the new
        // text.
        mIatResults.clear();
        mIsEndOfSpeech = false;
        // Parameters are re-applied for each session, so setter changes made between sessions take
        // effect here.
        setParam();
        int ret = 0;
        if (mIat != null)
            ret = mIat.startListening(recognizerListener);
        // If the recognizer is still null, ret stays 0 and no error is reported.
        if (ret != 0) {
            if (mFlytekCallback != null) {
                mFlytekCallback.onFlytekListenError(ret, "开始进行识别出现异常.");
            }
        }
    }

    @Override
    public void stopRecog() {
        if (mIat != null)
            mIat.stopListening();
    }

    @Override
    public void setTimeParams(String bos, String eos) {
        // Values are stored unchecked and sent as vad_bos and vad_eos at the next startRecog.
        VAD_BOS = bos;
        VAD_EOS = eos;
    }

    @Override
    public void setHasPunctuation(boolean hasPunctuation) {
        if (hasPunctuation)
            HAS_PUNCTUATION = "1";
        else
            HAS_PUNCTUATION = "0";
    }

    @Override
    public void setDWA(boolean allowDWA) {
        if (allowDWA)
            ALLOW_DWA = "1";
        else
            ALLOW_DWA = "0";
    }

    @Override
    public void setOnlyNotifyAtEndOfSpeech(boolean onlyNotifyAtEndOfSpeech) {
        mOnlyNotifyAtEndOfSpeech = onlyNotifyAtEndOfSpeech;
    }

    @Override
    public void releaseIflytekInput() {

    }

    @Override
    public void release() {
        if (mIat != null) {
            // The session is cancelled before the recognizer is destroyed. Nulling the field makes
            // the next startRecog build a new recognizer.
            mIat.cancel();
            mIat.destroy();
            mIat = null;
        }
        // Without the helper, handleResult reports nothing until init creates a new one.
        mPinyinHelper = null;
    }

    private void handleResult(RecognizerResult results) {
        // A result whose parsed text is empty is ignored entirely.
        String text = FlytekParser.parseIatResult(results.getResultString());
        if (!TextUtils.isEmpty(text)) {
            String sn = "command";
            try {
                JSONObject resultJson = new JSONObject(results.getResultString());
                // optString yields an empty string when sn is absent, so "command" is kept only
                // when the JSON fails to parse.
                sn = resultJson.optString("sn");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mIatResults.put(sn, text);
            StringBuffer resultBuffer = new StringBuffer();
            // Example: results with sn 1 "A" and then sn 2 "B" give "AB"; a later result with sn 1
            // "C" gives "CB".
            for (String key : mIatResults.keySet()) {
                resultBuffer.append(mIatResults.get(key));
            }
            if (mPinyinHelper != null) {
                String pinyinText = mPinyinHelper.convert(resultBuffer.toString()).toUpperCase();
                // In end-only mode, fragments that arrive before end of speech are stored but not
                // reported; a result after the end reports the whole joined text.
                if (mOnlyNotifyAtEndOfSpeech) {
                    if (mIsEndOfSpeech) {
                        if (mFlytekCallback != null) {
                            mFlytekCallback.onFlytekSpeechResult(resultBuffer.toString(), pinyinText);
                        }
                    }
                } else {
                    if (mFlytekCallback != null) {
                        mFlytekCallback.onFlytekSpeechResult(resultBuffer.toString(), pinyinText);
                    }
                }
            }
        }
    }

    /**
     * 参数设置
     */
    private void setParam() {
        // Parameters are first cleared with "params" null, so each session uses only the values
        // set below.
        if (mIat != null) {
            // 清空参数
            mIat.setParameter("params", null);

            // 设置引擎
            mIat.setParameter("engine_type", "cloud");

            // 设置返回结果格式
            mIat.setParameter("result_type", "json");

            // 设置语言
            mIat.setParameter("language", "zh_cn");

            // 设置语音前端点: 静音超时时间，即用户多长时间不说话则当做超时处理
            mIat.setParameter("vad_bos", VAD_BOS);

            // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
            mIat.setParameter("vad_eos", VAD_EOS);

            // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
            mIat.setParameter("asr_ptt", HAS_PUNCTUATION);

            // 设置音频保存路径
            mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/iflytek/wavaudio.pcm");

            //dwa参数  0代表关闭   1 代表开启
            mIat.setParameter("asr_dwa", ALLOW_DWA);
        }
    }

}
