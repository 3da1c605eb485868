/*
 * Sends one whole recorded audio buffer to a recognition endpoint over HTTP and reports the first
 * recognized sentence through an IRecognizerCallback. init stores the user id and callback; the
 * request and every report read them, so init should come before either startRecognize overload.
 * The path overload reads the file into memory and passes the bytes to the byte-array overload.
 * That overload checks the size, builds the request and subscribes on the io scheduler, with
 * results and errors delivered on the Android main thread. parseRecognizeResponse pulls the text
 * out of the returned JSON.
 */
package com.torrono.lib.ai.audio.recognize;

import android.text.TextUtils;
import android.util.Log;

import com.torrono.lib.ai.net.AiNetConfig;
import com.torrono.lib.ai.net.AiNetManager;
import com.torrono.lib.ai.net.AiNetObserver;
import com.torrono.lib.ai.net.request.RecognizeAliyunRequest;
import com.torrono.lib.ai.net.response.AiResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AliyunHttpRecognizer {

    /**
     * Upper bound in bytes for one upload; larger buffers are rejected before any request is made.
     */
    public int mRecordMaxSize = 480000;

    public static AliyunHttpRecognizer INSTANCE;

    public String mUserId;

    public IRecognizerCallback mRecognizerCallback;

    public static synchronized AliyunHttpRecognizer getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AliyunHttpRecognizer();
        }
        return INSTANCE;
    }

    /**
     * Both values are overwritten on the shared instance, and responses read the callback when
     * they arrive, so a later init also redirects results of requests already in flight.
     */
    public void init(String userId, IRecognizerCallback recognizerCallback) {
        mUserId = userId;
        mRecognizerCallback = recognizerCallback;
    }


    public void startRecognize(String wavPath) {

        // A null or empty path is reported and stops here, before the file system is touched.
        if (TextUtils.isEmpty(wavPath)) {
            if (mRecognizerCallback != null) {
                mRecognizerCallback.onError("wav path empty");
            }
            return;
        }

        byte[] audioData = null;
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(wavPath);
            int length;
            length = inputStream.available();
            audioData = new byte[length];
            inputStream.read(audioData);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // If opening the file fails, audioData is still null here, and the byte-array overload
        // reports "audio data empty".
        startRecognize(audioData);
    }

    public void startRecognize(byte[] audioData) {
        if (audioData == null || audioData.length == 0) {
            if (mRecognizerCallback != null) {
                mRecognizerCallback.onError("audio data empty");
            }
            return;
        }

        // Example: a 480001-byte buffer is refused with "audio data len out of 480000 length".
        if (audioData.length > mRecordMaxSize) {
            if (mRecognizerCallback != null) {
                mRecognizerCallback.onError("audio data len out of " + mRecordMaxSize + " length");
            }
            return;
        }

        RecognizeAliyunRequest request = new RecognizeAliyunRequest();
        request.setUserId(mUserId);
        request.setAudioData(audioData);

        // The network call runs on the io scheduler, and observeOn moves onNext and onError to the
        // main thread, so the callback may touch UI.
        AiNetManager.getInstance().getApiService().aliyunRecognize(request)
                .subscribeOn(Schedulers.io())
                .observeOn(
                        AndroidSchedulers.mainThread())
                .subscribe(new AiNetObserver<AiResponse<String>>() {

                    @Override
                    public void onError(Throwable e) {
                        Log.i(AiNetConfig.LOG_TAG, "发生错误 : " + e.getMessage());
                        if (mRecognizerCallback != null) {
                            mRecognizerCallback.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(AiResponse<String> aiResponse) {
                        String recognizerText;
                        Log.i(AiNetConfig.LOG_TAG, "转写结果返回 : " + aiResponse.getData());
                        // An empty result, from a missing field or unparsable JSON, goes to
                        // onError together with the response's text.
                        recognizerText = parseRecognizeResponse(aiResponse.getData());
                        if (mRecognizerCallback != null) {
                            if (!TextUtils.isEmpty(recognizerText)) {
                                Log.i(AiNetConfig.LOG_TAG, "回调识别结果 : " + recognizerText);
                                mRecognizerCallback.onResponse(recognizerText);
                            } else {
                                mRecognizerCallback.onError("fail: " + aiResponse.getText());
                            }
                        }
                    }
                });
    }

    //解析识别的文本信息
    private String parseRecognizeResponse(String responseText) {
        // Defaults to an empty string, so every failure path returns "" and the caller treats it
        // as no result.
        String result = "";
        if (TextUtils.isEmpty(responseText)) {
            return result;
        }
        JSONObject responseJson = null;
        try {
            responseJson = new JSONObject(responseText);
            JSONObject flashResult = responseJson.optJSONObject("flash_result");
            if (flashResult != null) {
                // Only the first sentence is used:
                // {"flash_result":{"sentences":[{"text":"a"},{"text":"b"}]}} yields "a".
                JSONArray flashArray = flashResult.optJSONArray("sentences");
                if (flashArray != null && flashArray.length() > 0) {
                    JSONObject flashJson = flashArray.optJSONObject(0);
                    if (flashJson != null) {
                        result = flashJson.optString("text");
                    }
                }
            }
        } catch (JSONException e) {
            // Malformed JSON is logged, and the empty default is returned.
            e.printStackTrace();
        }
        return result;
    }

}
