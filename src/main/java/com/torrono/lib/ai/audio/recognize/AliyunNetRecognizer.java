/*
 * Streams microphone audio to a recognition service in chunks over HTTP while a WebSocket carries
 * the recognized text back. init wires a ResamplePcmRecorder to mRecordCallback, and startInput
 * starts recording and opens the socket. The first PCM chunk is posted at once and later chunks
 * are queued. Each completed request drains the queue into the next one, so one upload is in
 * flight at a time, and after recording ends an empty request with endInput set closes the
 * utterance. Socket messages mark the start, collect partial text, and deliver the joined result
 * or a failure, after which closeWs resets the shared flags.
 */
package com.torrono.lib.ai.audio.recognize;

import android.text.TextUtils;
import android.util.Log;

import com.torrono.lib.ai.net.AiNetConfig;
import com.torrono.lib.ai.net.AiNetManager;
import com.torrono.lib.ai.net.AiNetObserver;
import com.torrono.lib.ai.net.AiWsListener;
import com.torrono.lib.ai.net.AiWsService;
import com.torrono.lib.ai.net.request.RecognizeAliyunRequest;
import com.torrono.lib.ai.net.response.AiResponse;

import io.reactivex.schedulers.Schedulers;

import okhttp3.Response;
import okhttp3.WebSocket;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class AliyunNetRecognizer {

    public ResamplePcmRecorder mPcmRecorder;

    public AiWsService mWebsocketService;

    /**
     * Read by the io-thread drain loop; once it is cleared, that loop stops without sending the
     * end-of-input request.
     */
    public volatile boolean mRunning;

    /**
     * Set when recording stops; the drain loop then sends any remaining audio, sends the end
     * marker and clears the flag.
     */
    public volatile boolean mEndRecordFlag;

    /**
     * Stays false until the first upload of a session starts; while it is false, a new chunk is
     * uploaded directly instead of queued.
     */
    public volatile boolean mSendHttp;

    /**
     * Holds chunks recorded while an upload is in flight, in recording order.
     */
    public LinkedBlockingQueue<byte[]> mAudioQueue = new LinkedBlockingQueue<>();

    public StringBuffer mTempResultBuffer = new StringBuffer();

    public IRecognizerCallback mRecognizerCallback;

    /**
     * Counts bytes recorded since the last stopRecord and is compared against mRecordMaxSize.
     */
    public int mRecordTotalLen;

    public int mRecordMaxSize = 480000;

    public String mUserId;

    public static AliyunNetRecognizer INSTANCE;

    public static synchronized AliyunNetRecognizer getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AliyunNetRecognizer();
        }
        return INSTANCE;
    }

    public boolean isRunning() {
        return mRunning;
    }

    /**
     * Clears mRunning after stopping, so the drain loop exits without the end-of-input request.
     */
    public void stop() {
        stopRecord();
        mRunning = false;
    }

    /**
     * Leaves mRunning set, so the drain loop flushes queued audio and then sends the end-of-input
     * request.
     */
    public void endInput() {
        stopRecord();
    }

    /**
     * Must come before startInput, which does nothing while no recorder exists.
     */
    public void init(String userId, int sampleRate, IRecognizerCallback recognizerCallback) {
        mUserId = userId;
        mRecognizerCallback = recognizerCallback;
        mPcmRecorder = new ResamplePcmRecorder(sampleRate);
        mPcmRecorder.setOnPcmCallback(mRecordCallback);
    }

    public void release() {
        mAudioQueue.clear();
        mPcmRecorder = null;
        mRecognizerCallback = null;
        mUserId = null;
        mRunning = false;
        mEndRecordFlag = false;
        mSendHttp = false;
        mRecordTotalLen = 0;
    }

    /**
     * Ignored while a session is running or before init.
     */
    public void startInput() {
        if (mRunning) {
            return;
        }
        if (mPcmRecorder == null) {
            return;
        }
        mPcmRecorder.startRecord();
        mRunning = true;
        mEndRecordFlag = false;
        mSendHttp = false;
        // Checked right after startRecord: if the recorder did not start recording, the session is
        // rolled back and reported instead of connecting the socket.
        if (isRecording()) {
            tryConnectWs(mUserId);
            if (mRecognizerCallback != null) {
                mRecognizerCallback.onStartRecord();
            }
        } else {
            mRunning = false;
            if (mRecognizerCallback != null) {
                mRecognizerCallback.onError("record status is not recording");
            }
        }
    }

    public ResamplePcmRecorder.OnRecordCallback mRecordCallback = new ResamplePcmRecorder.OnRecordCallback() {
        @Override
        public void onError(String msg) {
            // Setting the end flag and dropping the recorder makes isRecording false, so a waiting
            // drain loop sends the end marker and finishes.
            mEndRecordFlag = true;
            mPcmRecorder = null;
            mAudioQueue.clear();
            if (mRecognizerCallback != null) {
                mRecognizerCallback.onError("recorder init error : " + msg);
            }
        }

        @Override
        public void onStart() {
            Log.i(AiNetConfig.LOG_TAG, "pcm Record start");
        }

        @Override
        public void onStop() {
            Log.i(AiNetConfig.LOG_TAG, "pcm Record stop");
        }

        @Override
        public void onReadPcm(byte[] pcmData) {
            int currentLen = pcmData.length;
            mRecordTotalLen += currentLen;
            // The first chunk of a session goes straight out; later chunks wait in the queue for
            // the current upload to finish.
            if (!mSendHttp) {
                sendHttp(pcmData, false);
            } else {
                mAudioQueue.offer(pcmData);
            }
            // Example: with 3200-byte chunks, the 150th chunk brings the total to 480000 and ends
            // input automatically.
            if (mRecordTotalLen >= mRecordMaxSize) {
                endInput();
            }
        }
    };

    /**
     * A failed upload ends the whole session: recording stops, the caller gets the error, and the
     * socket and queue are reset.
     */
    private void onHttpError(String errMsg) {
        mRunning = false;
        stopRecord();
        if (mRecognizerCallback != null) {
            mRecognizerCallback.onError(errMsg);
        }
        closeWs();
    }

    //flow为true时，断句自动结束
    private void sendHttp(byte[] audioData, boolean flow) {
        // An empty chunk is an error only for a normal upload; the end-of-input request is sent
        // with null data and passes both checks.
        if (!flow && (audioData == null || audioData.length == 0)) {
            mRunning = false;
            if (mRecognizerCallback != null) {
                mRecognizerCallback.onError("audio data empty");
            }
            return;
        }
        if (audioData != null && audioData.length > mRecordMaxSize) {
            mRunning = false;
            if (mRecognizerCallback != null) {
                mRecognizerCallback.onError("audio data len out of " + mRecordMaxSize + " length");
            }
            return;
        }

        mSendHttp = true;

        RecognizeAliyunRequest request = new RecognizeAliyunRequest();
        request.setUserId(mUserId);
        request.setAppCode(AiNetConfig.APP_CODE);
        // Every request is marked as streaming, and endInput separates audio chunks from the final
        // end marker.
        request.setFlow(true);
        request.setEndInput(flow);
        request.setAudioData(audioData);

        AiNetManager.getInstance().getApiService().aliyunRecognize(request)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new AiNetObserver<AiResponse<String>>() {

                    @Override
                    public void onError(Throwable e) {
                        Log.i(AiNetConfig.LOG_TAG, "发生错误 : " + e.getMessage());
                        onHttpError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // Runs on an io thread after each upload completes and polls every 20 ms
                        // until there is audio to send or input has ended. Each branch that sends
                        // breaks out, because the new request's own onComplete continues the
                        // chain.
                        super.onComplete();
                        // 在还没有断句的情况下，一直读取队列
                        while (mRunning && (isRecording() || mEndRecordFlag)) {
                            if (mAudioQueue.size() > 0) {
                                byte[] data = getAllDataFromQueue();
                                if (data != null) {
                                    sendHttp(data, false);
                                }
                                break;
                            } else {
                                if (mEndRecordFlag) {
                                    // Cleared before sending, so the end marker goes out once.
                                    mEndRecordFlag = false;
                                    // 发送一个空的byte数据给后台, 结束音频数据识别, 即断句
                                    sendHttp(null, true);
                                    break;
                                } else {
                                    try {
                                        Thread.sleep(20);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onNext(AiResponse<String> aiResponse) {
                        // A non-zero code in a successful HTTP response is handled like a
                        // transport error.
                        if (aiResponse.getCode() != 0) {
                            onHttpError(aiResponse.getText());
                        }
                    }
                });
    }

    /**
     * The null check runs under the lock, so a session opens at most one socket.
     */
    private synchronized void tryConnectWs(String userId) {
        if (mWebsocketService != null) {
            return;
        }
        final AiWsService service = new AiWsService();
        mWebsocketService = service;
        mWebsocketService.init(AiNetConfig.BASE_WS, new AiWsListener(userId, "ai_recognize") {

            @Override
            public void onConnected() {
                super.onConnected();
                // Sends audio that reached the queue before any upload was made.
                if (!mSendHttp) { //还未发请求，网络未连接好，但此时已经缓存了音频
                    byte[] data = getAllDataFromQueue();
                    if (data != null) {
                        sendHttp(data, false);
                    }
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                String msgText = getMessageText();
                if (TextUtils.isEmpty(msgText)) {
                    return;
                }
                // START resets the collected text, END delivers it only if it is non-empty, and
                // FAIL reports an error; any other message is partial text, appended in arrival
                // order.
                if (msgText.equals("MESSAGE_AI_RECOGNIZE_START")) {
                    mTempResultBuffer = new StringBuffer();
                    if (mRecognizerCallback != null) {
                        mRecognizerCallback.onStartRecognize("");
                    }
                } else if (msgText.equals("MESSAGE_AI_RECOGNIZE_END")) {
                    closeWs();
                    if (mRecognizerCallback != null && mTempResultBuffer.length() > 0) {
                        String recognizerText = mTempResultBuffer.toString();
                        mRecognizerCallback.onResponse(recognizerText);
                    }
                } else if (msgText.equals("MESSAGE_AI_RECOGNIZE_FAIL")) {
                    closeWs();
                    if (mRecognizerCallback != null) {
                        mRecognizerCallback.onError("recognize fail");
                    }
                } else {
                    mTempResultBuffer.append(msgText);
                }
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);
                Log.i(AiNetConfig.LOG_TAG, "recognize socket onFailure : " + t.getMessage());
                // A socket failure ends the session without an error callback; the caller hears
                // only the onEndRecord that stopRecord fires if a recording was stopped.
                closeWs();
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                // A late close of an earlier session's socket leaves the current session alone.
                if (mWebsocketService == service) {
                    closeWs();
                }
            }
        });
        mWebsocketService.connect();
    }

    /**
     * Order matters: stopRecord sets mEndRecordFlag, and it is cleared again at the end, so with
     * mRunning false the drain loop stops instead of sending an end marker.
     */
    private void closeWs() {
        stopRecord();
        if (mWebsocketService != null) {
            mWebsocketService.disconnect();
            mWebsocketService = null;
        }
        mAudioQueue.clear();
        mRunning = false;
        mEndRecordFlag = false;
    }

    /**
     * Synchronized so the socket callback and the drain loop never split one batch between them.
     */
    private synchronized byte[] getAllDataFromQueue() {
        byte[] byte4 = null;
        // Takes only as many chunks as were present on entry; chunks that arrive meanwhile wait
        // for the next batch.
        int queueLen = mAudioQueue.size();

        List<byte[]> list = new ArrayList<>();
        int len = 0;
        byte[] byte2;
        for (int i = 0; i < queueLen; i++) {
            try {
                byte2 = mAudioQueue.take();
                list.add(byte2);
                len += byte2.length;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        int m = 0; // byte4当前长度
        if (len == 0) {
            // Returns null when there was nothing queued, which callers treat as nothing to send.
            return null;
        }
        // Joins chunks in order: 3200 then 1600 bytes give a 4800-byte array with the second chunk
        // at offset 3200.
        byte4 = new byte[len];
        for (int i = 0; i < list.size(); i++) {
            byte[] byte3 = list.get(i);
            System.arraycopy(byte3, 0, byte4, m, byte3.length); // 每次将byte3复制进byte4
            m += byte3.length;
        }
        return byte4;
    }


    private boolean isRecording() {
        return mPcmRecorder != null && mPcmRecorder.isRecording();
    }

    /**
     * Resets the byte count for the next recording, and onEndRecord fires only when a recording
     * was actually stopped.
     */
    private void stopRecord() {
        mEndRecordFlag = true;
        mRecordTotalLen = 0;
        if (isRecording()) {
            mPcmRecorder.stopRecord();
            if (mRecognizerCallback != null) {
                mRecognizerCallback.onEndRecord();
            }
        }
    }

}
