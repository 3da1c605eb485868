/*
 * Streams text to a speech synthesis backend and plays the returned audio. The shared instance
 * keeps one session: a websocket, opened on the first sendText, receives control messages and
 * binary audio chunks. The text itself goes out as HTTP requests, strictly one at a time.
 * mHttpBusy marks a request in flight, mMessageList holds text that arrived meanwhile and
 * mEndInputFlag a pending end-of-input marker, and each request's completion sends the next item.
 * A start message begins playback, an end or fail message finishes it, and closeWs resets the
 * session so the next sendText reconnects; init must run first so the user id is set.
 */
package com.torrono.lib.ai.audio.tts;

import android.text.TextUtils;
import android.util.Log;

import com.torrono.lib.ai.net.AiNetConfig;
import com.torrono.lib.ai.net.AiNetManager;
import com.torrono.lib.ai.net.AiNetObserver;
import com.torrono.lib.ai.net.AiWsListener;
import com.torrono.lib.ai.net.AiWsService;
import com.torrono.lib.ai.net.request.TtsAliyunRequest;
import com.torrono.lib.ai.net.response.AiResponse;

import io.reactivex.schedulers.Schedulers;

import okhttp3.Response;
import okhttp3.WebSocket;

import java.util.ArrayList;

import okio.ByteString;

public class AliyunNetStreamTts {
    public static AliyunNetStreamTts INSTANCE;
    public String mUserId;
    public AudioPlayer mAudioTrack;
    public ArrayList<String> mMessageList = new ArrayList<>();
    public AiWsService mWebsocketService;
    public boolean mRunning;
    public boolean mEndInputFlag;
    private boolean mHttpBusy;
    public String mAiName;

    /**
     * Lazily created shared instance; the WebView bridge works only through this instance.
     */
    public static synchronized AliyunNetStreamTts getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AliyunNetStreamTts();
        }
        return INSTANCE;
    }

    /**
     * With playerEnable false no player exists, so incoming audio chunks are dropped and the
     * playback methods do nothing.
     */
    public void init(String userId, boolean playerEnable, IAudioPlayerCallback playerCallback) {
        mUserId = userId;
        if (playerEnable) {
            mAudioTrack = new AudioPlayer(playerCallback);
        }
    }

    /**
     * Empty names are ignored, and the previous name is kept for later requests.
     */
    public void setAiName(String aiName) {
        if (!TextUtils.isEmpty(aiName)) {
            mAiName = aiName;
        }
    }

    private void closeWs() {
        AiWsService service;
        // The socket is closed outside the lock: its listener calls sendHttp while holding its own.
        synchronized (this) {
            service = mWebsocketService;
            mWebsocketService = null;
            mMessageList.clear();
            mRunning = false;
            mEndInputFlag = false;
        }
        if (service != null) {
            service.disconnect();
        }
    }

    public void pausePlay() {
        if (mAudioTrack != null) {
            mAudioTrack.pause();
        }
    }

    public void stopPlay() {
        if (mAudioTrack != null) {
            mAudioTrack.stop();
        }
    }

    public void release() {
        stopPlay();
        if (mAudioTrack != null) {
            mAudioTrack.releaseAudioTrack();
        }
        closeWs();
    }


    /**
     * Empty text is accepted only as an end-of-input marker. During a session, text is queued, or
     * sent at once when no request is in flight. Otherwise it starts a connection carrying this text.
     */
    public synchronized void sendText(String text, boolean endInput) {
        Log.i(AiNetConfig.LOG_TAG, "sendText ：" + text + " : " + endInput);
        // Null or empty text without endInput is dropped; empty text passes only as an end marker.
        if (TextUtils.isEmpty(text) && !endInput) {
            return;
        }
        // The flag stays set until the end marker is actually sent or the session is closed.
        if (endInput) {
            mEndInputFlag = true;
        }
        if (mRunning) {
            if (!TextUtils.isEmpty(text)) {
                mMessageList.add(text);
            }
            // Queued text goes before the end marker, and new text is appended last, so chunks
            // keep their call order. Example: "A" starts a session, then "B" and an empty end call
            // arrive while A is in flight. A's completion sends B, and B's completion sends the
            // empty end request.
            if (!mHttpBusy) {
                if (mMessageList.size() > 0) {
                    sendHttp(mMessageList.remove(0), false);
                } else if (mEndInputFlag) {
                    mEndInputFlag = false;
                    sendHttp("", true);
                }
            }
        } else {
            // With no session yet, the text (possibly empty with endInput set) becomes the first
            // request of a new connection.
            tryConnectWs(mUserId, text, endInput);
        }

    }


    private synchronized void tryConnectWs(String userId, String text, boolean endInput) {
        // Marking busy at once makes texts that arrive during the connect wait in the queue
        // instead of overtaking this first one.
        mRunning = true;
        mHttpBusy = true;
        if (mWebsocketService == null) {
            final AiWsService service = new AiWsService();
            mWebsocketService = service;
            mWebsocketService.init(AiNetConfig.BASE_WS, new AiWsListener(userId, "ai_tts") {

                @Override
                public void onClosed(WebSocket webSocket, int code, String reason) {
                    // A late close of an earlier session's socket leaves the current session alone.
                    if (mWebsocketService == service) {
                        closeWs();
                    }
                }

                @Override
                public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                    super.onFailure(webSocket, t, response);
                    Log.i(AiNetConfig.LOG_TAG, "tts socket onFailure : " + t.getMessage());
                    closeWs();
                }

                @Override
                public void onConnected() {
                    super.onConnected();
                    Log.i(AiNetConfig.LOG_TAG, "tts socket onConnected");
                    // The first request goes out only once the socket is connected.
                    sendHttp(text, endInput);
                }

                @Override
                public void onMessage(WebSocket webSocket, String text) {
                    super.onMessage(webSocket, text);
                    String message = getMessageText();
                    if (TextUtils.isEmpty(message)) {
                        return;
                    }
                    // Only the start, end and fail markers are acted on; any other message is
                    // ignored.
                    switch (message) {
                        case "MESSAGE_AI_TTS_START":
                            Log.i(AiNetConfig.LOG_TAG, "tts socket start ");
                            if (mAudioTrack != null) {
                                mAudioTrack.play();
                            }
                            break;
                        case "MESSAGE_AI_TTS_END":
                        case "MESSAGE_AI_TTS_FAIL":
                            if (mAudioTrack != null) {
                                // Tells the player no more audio follows, so it reports playOver
                                // once its queue drains.
                                mAudioTrack.finishSend(true);
                            }
                            closeWs();
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onMessage(WebSocket webSocket, ByteString bytes) {
                    super.onMessage(webSocket, bytes);
                    // Each binary frame is appended to the player's queue in arrival order.
                    if (getMessageByte() != null && mAudioTrack != null) {
                        mAudioTrack.setAudioData(getMessageByte());
                    }
                }
            });
            mWebsocketService.connect();
        } else {
            sendHttp(text, endInput);
        }
    }


    /**
     * Observer callbacks arrive on an IO scheduler thread, which is why onComplete locks this
     * instance before touching the shared state.
     */
    private synchronized void sendHttp(String text, boolean endInput) {
        mHttpBusy = true;
        TtsAliyunRequest request = new TtsAliyunRequest();
        request.setUserId(mUserId);
        request.setAppCode(AiNetConfig.APP_CODE);
        request.setText(text);
        request.setAiName(mAiName);
        request.setVolume(100);
        request.setEndInput(endInput);
        AiNetManager.getInstance().getApiService().aliyunTts(request).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new AiNetObserver<AiResponse<String>>() {

            @Override
            public void onError(Throwable e) {
                Log.i(AiNetConfig.LOG_TAG, "合成请求发生错误 : " + e.getMessage());
                onHttpError(e.getMessage());
            }

            @Override
            public void onNext(AiResponse<String> aiResponse) {
                // A non-zero code in the response body is handled like a transport error.
                if (aiResponse.getCode() != 0) {
                    onHttpError(aiResponse.getText());
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Completion clears the busy mark and sends at most one next item, text before the
                // end marker, so that request's completion continues the chain. Nothing is sent
                // once closeWs has cleared mRunning.
                synchronized (AliyunNetStreamTts.this) {
                mHttpBusy = false;
                while (mRunning && (mMessageList.size() > 0 || mEndInputFlag)) {
                    if (mMessageList.size() > 0) {
                        String remove = mMessageList.remove(0);
                        sendHttp(remove, false);
                        break;
                    } else {
                        if (mEndInputFlag) {
                            mEndInputFlag = false;
                            sendHttp("", true);
                            break;
                        } else {
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                }
            }
        });
    }

    /**
     * Ends the whole session in order. The player is told no more data follows and is stopped, end
     * of input is requested while the session still counts as running, and then the state is reset
     * and the socket closed.
     */
    private void onHttpError(String errorMessage) {
        if (mAudioTrack != null) {
            mAudioTrack.finishSend(true);
        }
        stopPlay();
        stopTts();
        closeWs();
    }


    /**
     * Acts only during a session, where it queues or sends the empty end-of-input request.
     */
    public void stopTts() {
        Log.i(AiNetConfig.LOG_TAG, "tts stopTts");
        if (mRunning) {
            sendText(null, true);
        }
    }
}
