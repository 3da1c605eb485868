package com.torrono.lib.ai.audio.recognize;

/**
 * Events of one speech recognition: recording starts and ends, recognition starts, then the result
 * (JSON text) or an error.
 */
public interface IRecognizerCallback {

    void onStartRecognize(String type);

    void onResponse(String json);

    void onError(String json);

    void onStartRecord();

    void onEndRecord();
}
