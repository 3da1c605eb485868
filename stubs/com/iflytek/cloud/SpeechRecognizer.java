// Stand-in for the iFlytek speech SDK (com.iflytek.cloud, not served): dictation handed on to the platform's android.speech.SpeechRecognizer.
package com.iflytek.cloud;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Listens through the platform recognizer (create and use it on the main thread). Each recognized
 * sentence comes back as a RecognizerResult in the SDK's JSON shape; error codes are the
 * platform's (android.speech.SpeechRecognizer.ERROR_*).
 */
public class SpeechRecognizer {
    private final HashMap<String, String> params = new HashMap<>();
    private android.speech.SpeechRecognizer recognizer;
    private int sentence;

    private SpeechRecognizer() {
    }

    /**
     * initListener gets 0 when the platform has a recognition service, else ERROR_CLIENT.
     */
    public static SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
        SpeechRecognizer speechRecognizer = new SpeechRecognizer();
        boolean available = android.speech.SpeechRecognizer.isRecognitionAvailable(context);
        if (available) {
            speechRecognizer.recognizer = android.speech.SpeechRecognizer.createSpeechRecognizer(context);
        }
        if (initListener != null) {
            initListener.onInit(available ? 0 : android.speech.SpeechRecognizer.ERROR_CLIENT);
        }
        return speechRecognizer;
    }

    /**
     * "params" with a null value clears every parameter. Only "language" (zh_cn, en_us...) and
     * "vad_eos" (ms of silence that ends the input) are used here.
     */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            params.clear();
        } else {
            params.put(key, value);
        }
        return true;
    }

    /**
     * 0 when listening started, else ERROR_CLIENT (no recognition service).
     */
    public int startListening(RecognizerListener listener) {
        if (recognizer == null) {
            return android.speech.SpeechRecognizer.ERROR_CLIENT;
        }
        recognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle bundle) {
            }

            @Override
            public void onBeginningOfSpeech() {
                listener.onBeginOfSpeech();
            }

            @Override
            public void onRmsChanged(float rmsdB) {
                // rms dB (about -2..10) to the SDK's volume scale 0..30
                listener.onVolumeChanged(Math.max(0, Math.min(30, Math.round((rmsdB + 2) * 2.5f))), null);
            }

            @Override
            public void onBufferReceived(byte[] bytes) {
            }

            @Override
            public void onEndOfSpeech() {
                listener.onEndOfSpeech();
            }

            @Override
            public void onError(int error) {
                listener.onError(new SpeechError(error, "语音识别失败"));
            }

            @Override
            public void onResults(Bundle results) {
                listener.onResult(toResult(results, true), true);
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
            }

            @Override
            public void onEvent(int eventType, Bundle bundle) {
                listener.onEvent(eventType, 0, 0, bundle);
            }
        });
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        String language = params.get("language");
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, language == null ? "zh-CN" : language.replace('_', '-'));
        String eos = params.get("vad_eos");
        if (eos != null) {
            try {
                intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, Long.parseLong(eos));
            } catch (NumberFormatException ignored) {
            }
        }
        sentence = 0;
        recognizer.startListening(intent);
        return 0;
    }

    public void stopListening() {
        if (recognizer != null) {
            recognizer.stopListening();
        }
    }

    public void cancel() {
        if (recognizer != null) {
            recognizer.cancel();
        }
    }

    public boolean destroy() {
        if (recognizer != null) {
            recognizer.destroy();
            recognizer = null;
        }
        return true;
    }

    /**
     * The best platform result as {"sn":n,"ls":last,"text":text}.
     */
    private RecognizerResult toResult(Bundle bundle, boolean last) {
        ArrayList<String> texts = bundle == null ? null
                : bundle.getStringArrayList(android.speech.SpeechRecognizer.RESULTS_RECOGNITION);
        String text = texts == null || texts.isEmpty() ? "" : texts.get(0);
        JSONObject json = new JSONObject();
        try {
            json.put("sn", ++sentence);
            json.put("ls", last);
            json.put("text", text);
        } catch (JSONException ignored) {
        }
        return new RecognizerResult(json.toString());
    }
}
