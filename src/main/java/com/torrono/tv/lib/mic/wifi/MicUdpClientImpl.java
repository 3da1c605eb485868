/*
 * Implements MicClient over UDP: a JSON handshake on the message port, then raw microphone PCM
 * streamed to a port the server names in its reply. connect sends a request to the configured
 * server or to broadcast, and mMessageCallbackImpl turns the reply into connected state, the PCM
 * port and a running heartbeat thread. The heartbeat thread resends at a fixed interval, reports
 * link quality from round-trip times and disconnects when replies stop. startMIC spawns a
 * recording thread that reads AudioRecord chunks and sends each one straight to the server, so
 * recorder, flags and timestamps are shared between these threads and the caller.
 */
package com.torrono.tv.lib.mic.wifi;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.text.TextUtils;
import android.util.Log;

import com.torrono.tv.lib.mic.wifi.udp.PacketCallback;
import com.torrono.tv.lib.mic.wifi.udp.UdpClient;
import com.torrono.tv.lib.mic.wifi.udp.UdpConsts;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.nio.charset.Charset;

import org.json.JSONObject;
import org.json.JSONException;

/**
 * Call init first: it creates the UdpClient and the recorder, and connect, sendMessage and
 * setSendBufferSize do nothing while client is null.
 */
public class MicUdpClientImpl implements MicClient {

    /**
     * At 44100 Hz, mono, 16-bit PCM the stream is 44100 × 2 bytes = 88200 bytes per second, so a
     * chunk of n bytes holds n / 88200 seconds of audio.
     */
    private static final int SAMPLE_RATE = 44100;
    private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;
    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;

    // Udp 消息发送Socket
    private UdpClient client;
    /**
     * Destination port for connect, close, heartbeat and message datagrams; init also hands it to
     * UdpClient.startClient.
     */
    private int messagePort;

    //Pcm 音频数据发送
    private int pcmPort;
    /**
     * Created in init and set to null in releaseAudioRecorder; after recording starts, every read,
     * stop and release happens while holding this object's monitor, so release cannot free it
     * mid-read.
     */
    private AudioRecord recorder;
    /**
     * Shared value: initAudioRecorder sets it to the recorder's minimum buffer, setSendBufferSize
     * overwrites it, connect advertises it as buffer_size, and RecordRunnable uses it as its read
     * chunk size.
     */
    private int bufferSize;

    /**
     * Destination of every outgoing datagram; when empty, control messages go to the broadcast
     * address, and any connect-type packet received while disconnected overwrites it with the
     * sender's IP.
     */
    private String serverIp;
    /**
     * Written by the receive callback, disconnect and release; isConnected compares it with
     * VALUE_CONNECT_CONNECT.
     */
    private int state;  // 连接状态(1202-已连接，1203-已断开)

    private MicClientConnectListener mConnectListener;
    private MicDataListener mDataListener;
    private MicErrorHandler mErrorHandler;
    private MicPcmListener mPcmListener;
    private MicQualityListener mQualityListener;

    /**
     * Cleared by stopMIC to end the recording loop; volatile so the recording thread sees the
     * change.
     */
    private volatile boolean recording;
    /**
     * Cleared by stopHeartbeat; the heartbeat loop checks it together with heartbeatThread.
     */
    private volatile boolean hearbeating;
    /**
     * Identifies the one heartbeat thread allowed to keep looping; replacing it makes an older
     * thread exit at its next check.
     */
    private volatile Thread heartbeatThread;
    /**
     * Both timestamps are System.currentTimeMillis values; receive minus send is the round trip
     * that getPipingQuality grades, and the receive time is also the baseline for the heartbeat
     * timeout.
     */
    private long heartbeatSendTime;
    private long heartbeatReceiveTime;

    // Udp消息接收监听器
    private PacketCallback mMessageCallbackImpl = new PacketCallback() {

        // Handles each datagram arriving on the message socket. The payload is parsed as JSON;
        // malformed text, a missing field or a non-numeric value throws JSONException, which goes
        // to the error handler and drops the packet. Empty or null packets are ignored.
        public void onReceive(DatagramPacket packet) {
            if (packet != null && packet.getLength() > 0) {
                byte[] data = packet.getData();
                // Decode only getLength() bytes starting at getOffset(), because the backing array
                // can be larger than this datagram.
                String msgData = new String(data, packet.getOffset(), packet.getLength(), Charset.forName("UTF-8"));

                try {
                    JSONObject jsonMessage = new JSONObject(msgData);
                    String msgType = jsonMessage.getString("type");
                    // A connect-type packet carries a code for connect reply, close or heartbeat
                    // echo; other codes change nothing except serverIp.
                    if ("connect".equals(msgType)) {
                        String senderIp = packet.getAddress().getHostAddress();
                        // 已连接时只处理当前服务端的连接消息
                        if (isConnected() && !senderIp.equals(serverIp)) {
                            return;
                        }
                        // 保存回复方(服务端)的ip
                        serverIp = senderIp;

                        // Example: after a broadcast connect, the first server to answer with the
                        // connect code becomes serverIp, and later replies from other hosts are
                        // dropped above because isConnected is now true.
                        int connect = jsonMessage.getInt("connect");
                        if (UdpConsts.VALUE_CONNECT_CONNECT == connect) {
                            // State is set before notifying, so isConnected() is already true
                            // inside onConnected and when startHeartbeat checks it.
                            state = connect;
                            // The reply names the PCM port; sendAudioPCM sends every audio chunk
                            // to it.
                            pcmPort = jsonMessage.getInt("port");

                            if (mConnectListener != null) {
                                mConnectListener.onConnected();
                            }
                            //成功建立连接后，开启心跳
                            startHeartbeat();
                        } else if (UdpConsts.VALUE_CONNECT_CLOSE == connect) {
                            // A close from the server marks the state closed and notifies before
                            // stopping the heartbeat; the heartbeat loop would also exit on its
                            // own once isConnected turns false.
                            state = connect;
                            if (mConnectListener != null) {
                                mConnectListener.onDisconnected();
                            }
                            //断开心跳检测
                            stopHeartbeat();
                        } else if (UdpConsts.VALUE_CONNECT_HEARTBEAT == connect) {
                            //接收心跳包成功，保存接收时间(用于计算包传输时长)
                            heartbeatReceiveTime = System.currentTimeMillis();
                        }
                    } else if ("message".equals(msgType)) {
                        // Message packets need both integer fields; either one missing throws and
                        // reaches the error handler.
                        int msg = jsonMessage.getInt("message");
                        int isConfirmMessage = jsonMessage.getInt("is_confirm_message");
                        boolean isConfirmMsg = UdpConsts.VALUE_IS_CONFIRM_MESSAGE == isConfirmMessage;

                        // 确认消息不做处理
                        if (!isConfirmMsg) {
                            // The single and the route codes both pass the whole raw JSON text to
                            // the data listener; other codes are dropped.
                            if (UdpConsts.VALUE_MESSAGE_SINGLE == msg) {
                                // 收到服务器点歌命令
                                if (mDataListener != null) {
                                    mDataListener.receiveData(msgData);
                                }
                            } else if (UdpConsts.VALUE_MESSAGE_ROUTE == msg) {
                                if (mDataListener != null) {
                                    mDataListener.receiveData(msgData);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    callErrorHandler(e);
                }
            }
        }
    };

    /**
     * Stores the server address and port, creates a fresh UdpClient started with the loopback
     * address, the message port and the receive callback, then builds the recorder. An empty
     * serverIp here makes connect broadcast.
     */
    @Override
    public void init(String serverIp, int messagePort) {
        Log.i("info", "===>>>startClient-->ip:" + serverIp + ",port:" + messagePort);
        // 启动默认连接信息
        this.serverIp = serverIp;
        this.messagePort = messagePort;

        // 启动消息发送客户端
        client = new UdpClient();
        client.startClient("127.0.0.1", this.messagePort, mMessageCallbackImpl);

        // This replaces any earlier bufferSize with the recorder's minimum buffer size, so
        // setSendBufferSize only sticks when called after init.
        initAudioRecorder();
    }

    /**
     * Runs disconnect first so that, if connected, a close datagram is handed to a send thread
     * before the UdpClient is stopped, then frees the recorder and resets fields and listeners.
     * The client field stays set, so isConnected relies on state being reset to 0.
     */
    @Override
    public void release() {
        // 先断开连接，告诉接收方本发送方已离开
        disconnect();

        // 关闭音频 clear
        releaseAudioRecorder();

        // stop & clear cache
        if (client != null) {
            client.stopClient();
        }

        serverIp = null;
        messagePort = 0;
        pcmPort = 0;
        bufferSize = 0;

        recording = false;
        state = 0;
        hearbeating = false;
        heartbeatSendTime = 0;
        heartbeatReceiveTime = 0;

        mConnectListener = null;
        mErrorHandler = null;
        mDataListener = null;
        mPcmListener = null;
        mQualityListener = null;
    }

    /**
     * Sends one connect request and returns; connected state arrives later, when
     * mMessageCallbackImpl gets the reply. Calling it again before a reply sends another request,
     * and it does nothing once connected or before init.
     */
    @Override
    public void connect() {
        if (!isConnected() && client != null) {
            try {
                InetAddress dest = null;
                // A null or empty serverIp, for example after release, sends the request to the
                // broadcast address so any server may answer.
                if (!TextUtils.isEmpty(serverIp)) {
                    dest = InetAddress.getByName(serverIp);
                } else {
                    dest = InetAddress.getByName(UdpConsts.BROCAST_IP);
                }
                InetSocketAddress sockAddr = new InetSocketAddress(dest, messagePort);
                // 连接请求需要携带的信息
                JSONObject message = new JSONObject();
                message.put("type", "connect");
                message.put("connect", UdpConsts.VALUE_CONNECT_CONNECT);
                // Advertises bufferSize, falling back to the library default only when it is 0.
                message.put("buffer_size", bufferSize == 0 ? UdpConsts.DEFAULT_BUFFER_SIZE : bufferSize);
                byte[] ba = message.toString().getBytes();
                final DatagramPacket sendPacket = new DatagramPacket(ba, ba.length, sockAddr);

                // The send runs on its own thread, so connect returns without waiting on the
                // socket.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        client.sendData(sendPacket);
                    }
                });
                thread.start();
            } catch (JSONException e) {
                callErrorHandler(e);
            } catch (IOException e) {
                callErrorHandler(e);
            }
        }
    }

    /**
     * Stops recording and heartbeat, sends a close datagram only if currently connected, then
     * marks the state closed unconditionally, so isConnected is false as soon as this returns. It
     * never calls onDisconnected; the heartbeat timeout path does that itself.
     */
    @Override
    public void disconnect() {
        stopMIC();
        stopHeartbeat();

        if (isConnected()) {
            try {
                InetAddress dest = null;
                if (!TextUtils.isEmpty(serverIp)) {
                    dest = InetAddress.getByName(serverIp);
                } else {
                    dest = InetAddress.getByName(UdpConsts.BROCAST_IP);
                }

                InetSocketAddress sockAddr = new InetSocketAddress(dest, messagePort);
                // 断开连接需要携带的信息
                JSONObject message = new JSONObject();
                message.put("type", "connect");
                message.put("connect", UdpConsts.VALUE_CONNECT_CLOSE);
                byte[] ba = message.toString().getBytes();
                final DatagramPacket sendPacket = new DatagramPacket(ba, ba.length, sockAddr);

                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        client.sendData(sendPacket);
                    }
                });
                thread.start();
            } catch (JSONException e) {
                // Failures here are only printed, whereas connect and sendMessage report to the
                // error handler.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        state = UdpConsts.VALUE_CONNECT_CLOSE;
    }

    @Override
    public boolean isConnected() {
        return client != null && state == UdpConsts.VALUE_CONNECT_CONNECT;
    }

    /**
     * Grades the last round trip: up to 10 ms is 0, up to 20 ms is 1, up to 50 ms is 2, longer is
     * 3, and -1 when disconnected or the difference is not positive. Example: sent at 1000 and
     * echoed at 1035 gives 35 and level 2. While a reply is still outstanding the send time is
     * newer than the receive time, so -1 is returned.
     */
    @Override
    public int getPipingQuality() {
        // Before any heartbeat has been sent heartbeatSendTime is 0, so the difference is the
        // whole clock value and the level is 3.
        long pipingTime = heartbeatReceiveTime - heartbeatSendTime;
        if (isConnected() && pipingTime > 0) {
            if (pipingTime <= 10) {
                return 0;
            } else if (pipingTime <= 20) {
                return 1;
            } else if (pipingTime <= 50) {
                return 2;
            } else {
                return 3;
            }
        }
        return -1;
    }

    @Override
    public void setConnecteListener(MicClientConnectListener connecteListener) {
        mConnectListener = connecteListener;
    }

    @Override
    public void setErrorListener(MicErrorHandler errorHandler) {
        mErrorHandler = errorHandler;
    }

    @Override
    public void setDataListener(MicDataListener dataListener) {
        mDataListener = dataListener;
    }

    @Override
    public void setPcmListener(MicPcmListener pcmListener) {
        mPcmListener = pcmListener;
    }

    @Override
    public void setQualityListener(MicQualityListener qualityListener) {
        mQualityListener = qualityListener;
    }

    /**
     * Only takes effect after init. The value is passed to UdpClient and becomes both the
     * buffer_size sent by connect and the chunk size of the next recording thread; a recording
     * thread already running keeps its old buffer.
     */
    @Override
    public void setSendBufferSize(int buffSize) {
        if (client != null) {
            bufferSize = buffSize;
            client.setSendBufferSize(buffSize);
        }
    }

    @Override
    public void startMIC() {
        startAudioRecorder();
    }

    @Override
    public void stopMIC() {
        stopAudioRecorder();
    }

    /**
     * Sends only while connected. It adds type and message keys to the caller's JSONObject,
     * overwriting any existing ones, so every outgoing message carries the single code.
     */
    @Override
    public void sendMessage(JSONObject message) {
        if (isConnected() && message != null && client != null) {
            try {
                InetAddress dest = null;
                if (!TextUtils.isEmpty(serverIp)) {
                    dest = InetAddress.getByName(serverIp);
                } else {
                    // 未指定服务端时广播发送消息
                    dest = InetAddress.getByName(UdpConsts.BROCAST_IP);
                }
                InetSocketAddress sockAddr = new InetSocketAddress(dest, messagePort);
                message.put("type", "message");
                message.put("message", UdpConsts.VALUE_MESSAGE_SINGLE);
                byte[] ba = message.toString().getBytes();
                final DatagramPacket sendPacket = new DatagramPacket(ba, ba.length, sockAddr);

                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        client.sendData(sendPacket);
                    }
                });
                thread.start();
            } catch (JSONException e) {
                callErrorHandler(e);
            } catch (IOException e) {
                callErrorHandler(e);
            }
        }
    }

    //    心跳检测流程:
//        1.连接成功后，客户端每3秒发送一次心跳信息(1201-心跳)，
//            服务端回复心跳信息后记录接收时间(用于计算网络质量)
//        2.超过9秒仍接收不到服务端心跳回复，断开连接
    private void startHeartbeat() {
        // stopHeartbeat clears the flag, but it is set true again below; an old thread actually
        // exits because heartbeatThread no longer points to it.
        stopHeartbeat();
        if (isConnected()) {
            hearbeating = true;
            // Starting the timeout clock now keeps the first loop pass from timing out on a stale
            // receive time.
            heartbeatReceiveTime = System.currentTimeMillis();
            Thread t = new Thread(new HeartbeatRunnable());
            // The field is set before start so the new thread's own loop check already sees itself
            // as current.
            heartbeatThread = t;
            t.start();
        }
    }

    /**
     * Only clears the flag; the thread notices on its next loop check, after its current sleep.
     */
    private void stopHeartbeat() {
        hearbeating = false;
    }

    /**
     * Runs on the heartbeat thread and sends synchronously. The quality reported first reflects
     * the previous round, and the send time is recorded only after sendData returns.
     */
    private void sendHeartbeatPackage() {
        if (isConnected()) {
            if (mQualityListener != null) {
                mQualityListener.onQuality(getPipingQuality());
            }

            try {
                InetAddress dest = null;
                if (!TextUtils.isEmpty(serverIp)) {
                    dest = InetAddress.getByName(serverIp);
                } else {
                    dest = InetAddress.getByName(UdpConsts.BROCAST_IP);
                }
                InetSocketAddress sockAddr = new InetSocketAddress(dest, messagePort);
                // 心跳需要携带的信息
                JSONObject message = new JSONObject();
                message.put("type", "connect");
                message.put("connect", UdpConsts.VALUE_CONNECT_HEARTBEAT);

                byte[] ba = message.toString().getBytes();
                DatagramPacket packet = new DatagramPacket(ba, ba.length, sockAddr);

                client.sendData(packet);

                // 保存心跳发送时间
                heartbeatSendTime = System.currentTimeMillis();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The recorder's internal buffer is twice the minimum while each read takes at most bufferSize
     * bytes. Example: a minimum of 3584 bytes gives a 7168-byte internal buffer and chunks of 3584
     * / 88200 ≈ 40.6 ms.
     */
    private void initAudioRecorder() {
        bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT);
        recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT, bufferSize * 2);
    }

    /**
     * The recording flag stops a second call from starting a second thread while one runs, and
     * nothing starts unless the recorder is initialized.
     */
    private void startAudioRecorder() {
        if (!recording && recorder.getState() == AudioRecord.STATE_INITIALIZED) {
            recording = true;
            Thread t = new Thread(new RecordRunnable());
            t.start();
        }
    }

    // 录音并发送音频数据线程
    private class RecordRunnable implements Runnable {

        @Override
        public void run() {
            // stopMIC may have run between start() and here, so the flag is checked before
            // recording begins.
            if (recording) {
                recorder.startRecording();
            }
            // PCM 裸流
            byte[] buffer = new byte[bufferSize];
            // The buffer is sized once when the thread starts. Each read holds the outer
            // instance's lock, so releaseAudioRecorder waits for a read in progress and then
            // leaves recorder null, which ends the loop.
            while (recording) {
                // 通过AudioRecord不断读取audio data到缓存里
                int bufferReadResult;
                synchronized (MicUdpClientImpl.this) {
                    if (recorder == null) {
                        break;
                    }
                    bufferReadResult = recorder.read(buffer, 0, buffer.length);
                }
                // read returns a byte count or a negative error code; only positive counts are
                // sent, and only that many bytes.
                if (bufferReadResult > 0) {
                    sendAudioPCM(buffer, bufferReadResult);
                }
            }
            // Stop only a recorder that still exists and is still recording, since release may
            // already have nulled it.
            synchronized (MicUdpClientImpl.this) {
                if (recorder != null && recorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    recorder.stop();
                }
            }
        }
    }

    // 发送PCM音频数据到服务端
    private void sendAudioPCM(byte[] bytes, int length) {
        // Each chunk becomes one datagram to serverIp at pcmPort, sent on the recording thread; a
        // lookup failure goes to the error handler and drops that chunk.
        if (bytes != null && client != null) {
            try {
                InetAddress iAddress = InetAddress.getByName(serverIp);
                InetSocketAddress inetAddr = new InetSocketAddress(iAddress, pcmPort);
                DatagramPacket packet1 = new DatagramPacket(bytes, length, inetAddr);
                client.sendData(packet1);
            } catch (UnknownHostException e) {
                callErrorHandler(e);
            }
        }
    }

    /**
     * The recording thread sees the cleared flag after its current read and stops the recorder
     * itself.
     */
    private void stopAudioRecorder() {
        recording = false;
    }

    private void releaseAudioRecorder() {
        // Shares the lock with RecordRunnable's reads; a recorder that never initialized is set to
        // null without release.
        synchronized (this) {
            if (recorder != null && recorder.getState() == AudioRecord.STATE_INITIALIZED) {
                recorder.release();
            }
            recorder = null;
        }
    }

    /**
     * Errors are dropped when no handler is set, including after release.
     */
    private void callErrorHandler(Exception e) {
        if (mErrorHandler != null) {
            mErrorHandler.onError(e);
        }
    }

    //心跳检测线程
    private class HeartbeatRunnable implements Runnable {

        @Override
        public void run() {
            // The loop ends when stopHeartbeat clears the flag, the state leaves connected, or
            // startHeartbeat installs a newer thread.
            while (hearbeating && isConnected() && heartbeatThread == Thread.currentThread()) {
                long heartbeatTime = System.currentTimeMillis() - heartbeatReceiveTime;
                // The timeout counts from the last echo or from startHeartbeat, not from the last
                // send. Example: receive time 10000 and now 19500 give 9500 ms; if that exceeds
                // HEARTBEAT_TIMEOUT the link is dropped.
                if (heartbeatTime > UdpConsts.HEARTBEAT_TIMEOUT) {
                    // 9秒仍未收到服务端的心跳回复，则断开连接
                    disconnect();
                    // disconnect never notifies, so the listener is called here; a local copy
                    // keeps release from nulling the field between the check and the call.
                    MicClientConnectListener listener = mConnectListener;
                    if (listener != null) {
                        listener.onDisconnected();
                    }
                } else {
                    sendHeartbeatPackage();
                }

                // 每3秒发送一次心跳
                try {
                    // After a timeout disconnect the flags are already cleared, so the loop exits
                    // after this sleep; an interrupt only cuts the sleep short before the
                    // conditions are checked again.
                    Thread.sleep(UdpConsts.HEARTBEAT_INTERVAL);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
