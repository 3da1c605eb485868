/*
 * Exposes the Wi-Fi microphone server to WebView JavaScript through @JavascriptInterface methods
 * and relays connection, data and error events to an IWifiMicCallback. One interactor instance and
 * one MicUdpServerImpl are held in static fields: initWifiMic creates the server and
 * releaseWifiMic discards it, while every other call does nothing without a server. Each audio
 * buffer is kept as the latest frame and reduced to a volume level that getVolume hands out once.
 */
package com.torrono.tv.lib.mic.wifi;

import android.webkit.JavascriptInterface;


import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

import org.json.JSONException;
import org.json.JSONObject;

public class WifiMicInteractor {

    private String TAG = "WifiMixInteractor";
    /**
     * created by the first getInstance call; callbacks passed in later calls are ignored
     */
    private static WifiMicInteractor mInstance;
    private static MicUdpServerImpl mServer;
    private static int mVolume;
    private static byte[] mPcmData;
    private IWifiMicCallback mWifiMicCallback;

    private WifiMicInteractor(IWifiMicCallback callback) {
        mWifiMicCallback = callback;
    }

    public static WifiMicInteractor getInstance(IWifiMicCallback callback) {
        if (mInstance == null) mInstance = new WifiMicInteractor(callback);
        return mInstance;
    }

    public static boolean hasWifiMicOpen() {
        return mInstance != null && mServer != null && mServer.hasMicOpen();
    }

    public static int getVolume() {
        // read-and-reset: a second call returns 0 until a new buffer sets the level again
        int current = mVolume;
        mVolume = 0;
        return current;
    }

    public static byte[] getPcmData() {
        return mPcmData;
    }

    @JavascriptInterface
    public void initWifiMic(int messagePort, int micPort) {
        // later calls are ignored while a server exists, so their ports go unused
        if (mServer == null) {
            mServer = new MicUdpServerImpl();
            mServer.init(messagePort, micPort);
            mServer.setConnecteListener(new MicServerConnectListener() {
                @Override
                public void onConnected(String ip) {
                    mWifiMicCallback.onWifiMicConnected(ip);
                }

                @Override
                public void onDisconnected(String ip) {
                    mWifiMicCallback.onWifiMicDisconnected(ip);
                }
            });

            mServer.setDataListener(new MicDataListener() {
                @Override
                public void receiveData(String data) {
                    mWifiMicCallback.onWifiMicReceiveData(data);
                }
            });

            mServer.setErrorListener(new MicErrorHandler() {
                @Override
                public void onError(Exception errorMessage) {
                    // only the message text is forwarded, and it may be null
                    String errMsg = errorMessage.getMessage();
                    mWifiMicCallback.onWifiMicError(errMsg);
                }
            });

            mServer.setPcmListener(new MicPcmListener() {
                @Override
                public void onReceivePCM(byte[] bytes) {
                    mPcmData = bytes;
                    mVolume = 0;
                    long v = 0;
                    // the level is the RMS in decibels, e.g. samples of ±1000 give mean 1,000,000,
                    // sqrt 1000, log10 3, so 60, raised to 75 because it is above 30; a raw value
                    // under 15 becomes 0, and a raw value above 85 exceeds 100 after the +15 and
                    // also becomes 0
                    short[] buffer = toShortArray(bytes);
                    for (short aBuffer : buffer) {
                        // each square is at most 32768², which still fits in an int; the sum is
                        // kept in a long
                        v += aBuffer * aBuffer;
                    }
                    long mean = v / buffer.length;
                    mVolume = (int) (Math.log10(Math.sqrt(mean)) * 20.0);
                    if (mVolume < 15) mVolume = 0;
                    if (mVolume > 30) mVolume = mVolume + 15;
                    if (mVolume > 100 || mVolume < 0) mVolume = 0;
                }
            });
        }
    }

    /**
     * reads the bytes as little-endian 16-bit samples, e.g. {0x10, 0x00} gives 16; an odd trailing
     * byte is ignored
     */
    public static short[] toShortArray(byte[] src) {

        if (src == null) {
            return null;
        }
        int count = src.length >> 1;
        ShortBuffer buf = ByteBuffer.wrap(src, 0, src.length).order(
                ByteOrder.LITTLE_ENDIAN).asShortBuffer();
        short[] dest = new short[count];
        buf.get(dest, 0, count);
        return dest;
    }

    @JavascriptInterface
    public void startWifiMic() {
        if (mServer != null) {
            mServer.startMIC();
        }
    }

    @JavascriptInterface
    public void stopWifiMic() {
        if (mServer != null) {
            mServer.stopMIC();
        }
    }

    @JavascriptInterface
    public void releaseWifiMic() {
        if (mServer != null) {
            mServer.release();
            // nulled so the next initWifiMic builds a new server; the interactor instance itself
            // is kept
            mServer = null;
        }
    }

    @JavascriptInterface
    public void disconnectWifiMic(String ip) {
        if (mServer != null) {
            mServer.disconnect(ip);
        }
    }

    @JavascriptInterface
    public void disconnectAllWifiMic() {
        if (mServer != null) {
            mServer.disconnectAll();
        }
    }

    @JavascriptInterface
    public boolean isConnected(String ip) {
        if (mServer != null) {
            return mServer.isConnected(ip);
        } else {
            return false;
        }
    }

    public static void clearData() {
        mPcmData = null;
    }

    @JavascriptInterface
    public int sendMessageWifiMac(String message) {
        int key = -1;
        if (mServer != null) {
            try {
                JSONObject js = new JSONObject(message);
                mServer.sendMessage(js);
                key = 0;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return key;
    }

}
