/*
 * Runs cloud dictation through the speech SDK and relays its callbacks to a VoiceListener, adding
 * pinyin initials for each recognized text. init registers the app id and creates the recognizer
 * and PinyinHelper. start, which calls init if needed, clears cached chunks, applies the dictation
 * parameters and begins listening. Each result chunk is parsed, stored in resultMap under its sn
 * key, and the text of all chunks so far is reported. destroy releases the recognizer, after which
 * start recreates it.
 */
package app.voice.recognition;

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

import app.voice.VoiceEngine;
import app.voice.VoiceListener;
import app.voice.pinyin.PinyinHelper;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class IflytekRecognizer implements VoiceEngine {

    /**
     * 应用 id
     */
    public static String appId = "YOUR_IFLYTEK_APP_ID";

    /**
     * vad_bos: 前端点检测.
     * 静音超时时间，即用户多长时间不说话则当做超时处理
     */
    public static String vadBos = "3000";

    /**
     * vad_eos: 后端点检测.
     * 后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
     */
    public static String vadEos = "2000";

    /**
     * 0: 无标点
     */
    public static String asrPtt = "0";

    /**
     * 动态修正, "0": 关闭
     */
    public static String asrDwa = "0";

    public Context context;

    public VoiceListener listener;

    /**
     * 缓存
     */
    public HashMap<String, String> resultMap = new LinkedHashMap<>();

    /**
     * 语音听写对象
     */
    public SpeechRecognizer recognizer;

    /**
     * 汉字转换拼音工具
     */
    public PinyinHelper pinyinHelper;

    /**
     * 是否持续录制
     */
    public boolean continuous;

    /**
     * Set by onEndOfSpeech and cleared by start; in continuous mode, results are reported only
     * once it is true.
     */
    public boolean endOfSpeech;

    /**
     * Only stores its arguments; the SDK objects come later from init, so stop does nothing before
     * then.
     */
    public IflytekRecognizer(Context context, VoiceListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * 初始化监听器。
     */
    public InitListener initListener = new InitListener() {

        //初始化识别引擎 code：0 成功
        @Override
        public void onInit(int code) {
            if (code != 0 && listener != null) {
                listener.onInitError(code, "语音识别初始化异常.");
            }
        }
    };

    /**
     * 识别监听.
     */
    public RecognizerListener recognizerListener = new RecognizerListener() {

        /**
         * 录音开始
         */
        @Override
        public void onBeginOfSpeech() {
            if (listener != null) {
                listener.onBeginOfSpeech();
            }
        }

        /**
         * 停止录音
         */
        @Override
        public void onEndOfSpeech() {
            // Recorded before the listener is notified, so a result arriving afterwards in
            // continuous mode can be delivered.
            endOfSpeech = true;
            if (listener != null) {
                listener.onEndOfSpeech();
            }
        }

        /**
         * 错误回调
         */
        @Override
        public void onError(SpeechError error) {
            if (listener != null) {
                // Appending "" turns a null description into the text "null".
                listener.onError(error.getErrorCode(), error.getPlainDescription(true) + "");
            }
        }

        /**
         * 其他事件
         *
         * @param obj 附加数据
         */
        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            if (listener != null) {
                listener.onEvent(eventType, arg1, arg2, obj);
            }
        }

        /**
         * 回调返回识别结果
         *
         * @param results 识别结果
         * @param isLast  结束标志
         */
        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // isLast is not consulted; every chunk is merged and reported through processResult.
            processResult(results);
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            if (listener != null) {
                listener.onVolumeChanged(volume);
            }
        }
    };

    /**
     * 停止识别
     */
    @Override
    public void stop() {
        if (recognizer != null) {
            recognizer.stopListening();
        }
    }

    @Override
    public void init() {
        // Registers the app id with the SDK before the recognizer is created from the same
        // context; initListener reports a non-zero init code as onInitError.
        SpeechUtility.createUtility(context, "appid=" + appId);
        recognizer = SpeechRecognizer.createRecognizer(context, initListener);
        pinyinHelper = new PinyinHelper(context);
    }

    @Override
    public void start() {

        if (recognizer == null) {
            // Recreates the recognizer and PinyinHelper when init was never called or destroy has
            // run.
            init();
        }
        // Clearing the chunk cache and the end flag keeps one session's text out of the next.
        resultMap.clear();
        endOfSpeech = false;
        configure();
        // ret stays 0 when no recognizer exists, so that case reports no error; any non-zero
        // result from startListening goes to onRecognitionError.
        int ret = 0;
        if (recognizer != null) {
            ret = recognizer.startListening(recognizerListener);
        }

        if (ret != 0 && listener != null) {
            listener.onRecognitionError(ret, "识别异常.");
        }
    }

    /**
     * Resets all recognizer parameters and reapplies the dictation settings on every start, using
     * the static VAD timeouts and the punctuation and dynamic-correction switches.
     */
    public final void configure() {

        if (recognizer != null) {

            //清空参数
            recognizer.setParameter("params", null);

            //设置识别方式
            recognizer.setParameter("engine_type", "cloud");

            //设置听写应用领域
            recognizer.setParameter("domain", "iat");

            //设置返回结果格式
            recognizer.setParameter("result_type", "json");

            //设置语音前端点
            recognizer.setParameter("vad_bos", vadBos);

            //设置语音后端点
            recognizer.setParameter("vad_eos", vadEos);

            //设置标点符号
            recognizer.setParameter("asr_ptt", asrPtt);

            //设置音频保存格式
            recognizer.setParameter("audio_format", "wav");

            //设置听写语言
            recognizer.setParameter("language", "zh_cn");

            // 设置音频保存路径
            recognizer.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/msc/iat.wav");

            // 设置是否开启动态修正
            recognizer.setParameter("asr_dwa", asrDwa);
        }
    }

    @Override
    public void destroy() {
        // cancel drops the current session before destroy releases the recognizer. Nulling the
        // references makes a later start run init again.
        if (recognizer != null) {
            recognizer.cancel();
            recognizer.destroy();
            recognizer = null;
        }
        pinyinHelper = null;
    }

    /**
     * Ignores chunks whose text is empty. A chunk with a repeated sn replaces the earlier one in
     * place, while new keys append in arrival order (LinkedHashMap). For example, sn 1 "你" and
     * then sn 2 "好" join as "你好". The joined text goes through PinyinHelper.convert and is
     * upper-cased.
     */
    public final void processResult(RecognizerResult results) {
        String text = RecognitionResultParser.parseText(results.getResultString());
        if (!TextUtils.isEmpty(text)) {
            String sn = "command";
            try {
                JSONObject resultJson = new JSONObject(results.getResultString());
                // A missing sn gives the empty key; a result string that is not JSON keeps the key "command".
                sn = resultJson.optString("sn");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            resultMap.put(sn, text);
            StringBuffer resultBuffer = new StringBuffer();
            for (String key : resultMap.keySet()) {
                resultBuffer.append(resultMap.get(key));
            }

            // Without the helper (before init or after destroy), nothing is reported.
            if (pinyinHelper != null) {
                //识别结果转拼音
                String pinyin = pinyinHelper.convert(resultBuffer.toString()).toUpperCase();
                // In continuous mode, a result goes out only after end of speech has been seen;
                // otherwise every non-empty chunk reports the text so far.
                if (continuous) {
                    if (endOfSpeech && listener != null) {
                        listener.onResult(resultBuffer.toString(), pinyin);
                    }
                } else {
                    if (listener != null) {
                        listener.onResult(resultBuffer.toString(), pinyin);
                    }
                }
            }
        }
    }
}
