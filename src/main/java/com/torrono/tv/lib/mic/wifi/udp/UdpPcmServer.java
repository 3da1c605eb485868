/*
 * Receives 16-bit mono PCM frames from several clients over UDP, mixes them into one stream and
 * plays it at 44100 Hz through an AudioTrack. UdpServer hands each datagram to
 * PcmPacketCallbackImpl, which copies it into the sender's ring of ten frames. MixRunnable takes a
 * frame from the base client, adds one frame from each other client, optionally passes it through
 * audioAEC, and pushes it into mixCache. PlayRunnable pops mixCache, gives a copy to PcmCallback
 * and writes it to the track. Callers run init, register senders with addClient, then start;
 * packets are dropped until the play thread runs.
 */
package com.torrono.tv.lib.mic.wifi.udp;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.Log;

import com.torrono.tv.lib.mic.wifi.tuoling.TuoLingAudio;

import java.net.DatagramPacket;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * UDP PCM 服务器
 */
public class UdpPcmServer {
    private static final int SAMPLE_RATE = 44100;
    private static final int SAMPLE_BITS = 16;
    private static final int CHANNEL_NUM = 1;
    private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_OUT_MONO;
    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * Samples per audioAEC call; with the default 2048-byte frame, each half handled by aec is
     * 1024 bytes, or 512 16-bit samples.
     */
    private static final int TUOLING_SAMPLE_NUM = 512;
    private PcmCallback pcmCallback;
    private UdpServer udpServer;
    private AudioTrack audioTrack;
    private TuoLingAudio audioAEC;
    private PcmPacketCallbackImpl pcmPacketCallback;
    private PlayRunnable playRunnable;
    private MixRunnable mixRunnable;
    /**
     * Frame size in bytes; the server's read buffer, the aec output frame and the aec split point
     * all derive from it.
     */
    private int bufferSize = UdpConsts.DEFAULT_BUFFER_SIZE;
    private boolean enableAec = true;

    /**
     * Ring length of every PcmCacheInfo, and the threshold at which a lagging reader jumps forward
     * in getNextOutIndex.
     */
    private int MAX_CACHE_COUNT = 10;
    private HashMap<String, PcmCacheInfo> pcmCaches = new HashMap<>();
    private PcmCacheInfo mixCache = new PcmCacheInfo();

    private ArrayList<String> connectedIps = new ArrayList<>();
    /**
     * Client whose frame is the mix target; set by the first packet received while it is empty,
     * and moved by MixRunnable when that client has no data.
     */
    private String baseConnectedIp;

    public void init(int port, PcmCallback callback) {
        initAudioTrack();
        initAec();
        this.pcmCallback = callback;
        udpServer = new UdpServer();
        udpServer.setReceiveBufferSize(bufferSize);
        pcmPacketCallback = new PcmPacketCallbackImpl();
        udpServer.startServer(port, pcmPacketCallback);
    }

    public void initAec() {
        audioAEC = new TuoLingAudio();
        audioAEC.init(SAMPLE_RATE, (short) CHANNEL_NUM, SAMPLE_BITS, TUOLING_SAMPLE_NUM);
    }

    public synchronized void addClient(String ipAddress) {
        if (!TextUtils.isEmpty(ipAddress)) {
            Log.i("UdpPcmServer", "addClient in : " + ipAddress);
            // A repeated address adds a second list entry and replaces its cache with an empty
            // one; removeClient takes out only one list entry per call.
            connectedIps.add(ipAddress);
            PcmCacheInfo cache = new PcmCacheInfo();
            pcmCaches.put(ipAddress, cache);
        }
    }

    public synchronized void removeClient(String ipAddress) {
        if (!TextUtils.isEmpty(ipAddress)) {
            if (ipAddress.equals(baseConnectedIp)) {
                baseConnectedIp = null;
            }

            Log.i("UdpPcmServer", "removeClient in : " + ipAddress);
            connectedIps.remove(ipAddress);
            pcmCaches.remove(ipAddress);
            // With no senders left, the mixed ring is reset to its empty state, so PlayRunnable
            // finds nothing to play.
            if (pcmCaches.size() <= 0) {
                mixCache.clear();
            }
        }
    }

    public void setSqueal(boolean enable) {
        enableAec = enable;
    }

    public void start() {
        startMix();
        startAudioTrack();
    }

    public void stop() {
        stopMix();
        stopAudioTrack();
    }

    public boolean hasMicOpen() {
        return playRunnable != null && playRunnable.isRunning();
    }

    public void release() {
        stop();
        if (audioTrack != null) {
            audioTrack.release();
        }
        if (udpServer != null) {
            udpServer.stopServer();
        }
    }

    public void setReceiveBufferSize(int bufferSize) {
        // Only this class's field changes; init passes the size to UdpServer once, so it must be
        // set before init to reach the server's reads.
        this.bufferSize = bufferSize;
    }

    public int getPort() {
        return udpServer != null ? udpServer.getPort() : 0;
    }


    public int getSendBufferSize() {
        return bufferSize;
    }

    public int getReceiveBufferSize() {
        return bufferSize;
    }

    private synchronized int getNextInIndex(PcmCacheInfo cache) {
        if (cache == null) {
            return 0;
        }

        // count tracks frames written but not yet read and has no cap here; a full ring simply
        // overwrites its oldest slot.
        cache.count += 1;

        // From -1 the first write goes to slot 0, and after slot 9 comes slot 0 again.
        if (cache.inIndex >= (MAX_CACHE_COUNT - 1)) {
            cache.inIndex = 0;
        } else {
            cache.inIndex += 1;
        }

        return cache.inIndex;
    }

    private synchronized int getNextOutIndex(PcmCacheInfo cache) {
        if (cache == null) {
            return 0;
        }

        cache.count -= 1;

        // 太慢了，跳过部分
        if (cache.count >= (MAX_CACHE_COUNT - 1)) {
            // Example: with inIndex 4 and count 10 before the call, count is 9 here, so outIndex
            // jumps to 3 and count becomes 1; the next read takes slot 4, the newest.
            cache.outIndex = (cache.inIndex - 1);
            if (cache.outIndex < 0) {
                cache.outIndex = MAX_CACHE_COUNT - 1;
            }

            cache.count = 1;
        } else {
            if (cache.outIndex >= (MAX_CACHE_COUNT - 1)) {
                cache.outIndex = 0;
            } else {
                cache.outIndex += 1;
            }
        }

        return cache.outIndex;
    }

    private boolean hasMixCacheData() {
        return mixCache != null && (mixCache.outIndex != mixCache.inIndex);
    }

    private void startMix() {
        if (mixRunnable != null) {
            mixRunnable.cancel();
            mixRunnable = null;
        }

        mixRunnable = new MixRunnable();
        new Thread(mixRunnable).start();
    }

    private void stopMix() {
        if (mixRunnable != null) {
            mixRunnable.cancel();
        }
    }

    /**
     * Mixes at most one frame from each client other than the base into targetBuf, in place.
     * Every other client visited uses up one of usersCount, whether or not it had data, and the
     * rest is returned.
     */
    private synchronized int mixPcm(byte[] targetBuf, int usersCount) {
        UdpPcmServer.PcmCacheInfo cache = null;

        for (int i = 0; usersCount > 0 && i < connectedIps.size(); i++) {
            if (connectedIps.get(i).equals(baseConnectedIp)) {
                continue;
            }
            usersCount--;

            cache = pcmCaches.get(connectedIps.get(i));
            if (cache == null || cache.inIndex == cache.outIndex) {
                continue;
            }

            getNextOutIndex(cache);

            // A still-null slot gets one 10 ms wait for the receive side to fill it; if it is
            // still null, this client adds nothing on this pass.
            if (cache.caches[cache.outIndex] == null) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            byte[] data = cache.caches[cache.outIndex];
            if (data != null) {
                // targetBuf is both input and output, so each client's samples are added onto the
                // running mix.
                mix(targetBuf, 0, targetBuf.length, data, 0, data.length, targetBuf, 0, targetBuf.length);
            }
        }

        return usersCount;
    }

    /**
     * Adds two little-endian 16-bit sample streams over the shortest of the three lengths and
     * returns the bytes written. When a sum leaves the 16-bit range, the sample is clamped and
     * fWeight shrinks to scale the next sums, then moves back toward 1 by 1/32 of the gap on each
     * sample. Example: 20000 + 20000 = 40000 sets fWeight to 32767/40000 ≈ 0.819 and writes 32767;
     * the recovery step then lifts fWeight to about 0.825.
     */
    private int mix(byte[] a, int aOffset, int aLength, byte[] b, int bOffset, int bLength, byte[] c, int cOffset, int cLength) {
        int ret = 0;

        if (a == null || b == null || c == null) {
            return ret;
        }

        int len2 = Math.min(aLength, bLength);
        int len3 = Math.min(len2, cLength);
        int len = len3 / 2;

        double fWeight = 1.0f;
        double fSample = 0.0f;

        int n;
        int sa;
        int sb;

        for (int i = 0; i < len; i++) {
            sa = (((short) (a[i * 2 + aOffset] & 0xff | (a[i * 2 + 1 + aOffset] & 0xff) << 8)));
            sb = (((short) (b[i * 2 + bOffset] & 0xff | (b[i * 2 + 1 + bOffset] & 0xff) << 8)));

            fSample = sa + sb;
            fSample *= fWeight;

            // 查取最大值
            n = Double.valueOf(fSample).intValue();
            if (n > 32767) { // 超过最大值时，计算缩放比例
                fWeight = 32767.0 / n;
                n = 32767;
            }

            // 查取最小值
            if (n < -32768) { // 超过最小值时，计算缩放比例
                fWeight = -32768.0 / n;
                n = -32768;
            }

            // 如果有权重损失，则逐步恢复权重
            if (fWeight < 1) {
                fWeight += (1 - fWeight) / 32f;
            }

            c[i * 2] = (byte) (n & 0xff);
            c[i * 2 + 1] = (byte) ((n >> 8) & 0xff);
        }

        ret = 2 * len;

        return ret;
    }

    private void aec(byte[] buf, byte[] cleanBuf) {
        // Processes the frame as two halves of bufferSize/2 bytes and writes each result to the
        // matching half of cleanBuf; buf must hold at least bufferSize bytes.
        int unitLen = bufferSize / 2;
        byte[] refBuf = new byte[unitLen];
        byte[] distBuf = new byte[unitLen];
        byte[] tempBuf = new byte[unitLen];

        System.arraycopy(buf, 0, distBuf, 0, distBuf.length);
        audioAEC.process(tempBuf, distBuf, refBuf);
        System.arraycopy(tempBuf, 0, cleanBuf, 0, tempBuf.length);

        System.arraycopy(buf, unitLen, distBuf, 0, distBuf.length);
        audioAEC.process(tempBuf, distBuf, refBuf);
        System.arraycopy(tempBuf, 0, cleanBuf, unitLen, tempBuf.length);
    }

    private void initAudioTrack() {
        // Builds a track only when none exists or the old one failed to initialize, so repeated
        // calls reuse a working track.
        if (audioTrack == null || AudioTrack.STATE_INITIALIZED != audioTrack.getState()) {
            int minBufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT);
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT, minBufferSize, AudioTrack.MODE_STREAM);
        }
    }

    private void startAudioTrack() {
        if (audioTrack == null || audioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
            return;
        }

        Log.i("info", "create audio track");

        // An earlier play loop is cancelled first, so it ends after its current pass instead of
        // writing alongside the new one.
        if (playRunnable != null) {
            playRunnable.cancel();
            playRunnable = null;
        }

        playRunnable = new PlayRunnable();
        new Thread(playRunnable).start();
    }

    private void stopAudioTrack() {
        if (playRunnable != null) {
            playRunnable.cancel();
        }

        if (audioTrack != null && AudioTrack.STATE_INITIALIZED == audioTrack.getState()) {
            audioTrack.stop();
        }
    }

    public interface PcmCallback {
        void onMixPcm(byte[] packet);
    }

    private class PcmPacketCallbackImpl implements PacketCallback {
        @Override
        public void onReceive(DatagramPacket dp) {
            // Packets arriving before start or after stop are discarded.
            if (playRunnable == null || !playRunnable.isRunning()) {
                return;
            }

            if (dp != null && dp.getLength() > 0) {
                // A sender not registered by addClient gets a cache that is not stored in
                // pcmCaches, so its frame is never read.
                PcmCacheInfo info = pcmCaches.get(dp.getAddress().getHostAddress());
                if (info == null) {
                    info = new PcmCacheInfo();
                }

                if (TextUtils.isEmpty(baseConnectedIp)) {
                    baseConnectedIp = dp.getAddress().getHostAddress();
                }

                int nextIndex = getNextInIndex(info);
                // The whole receive buffer is copied, so a stored frame has the full buffer
                // length, with any bytes past the datagram left zero.
                info.caches[nextIndex] = dp.getData().clone();
            }
        }
    }

    public class PcmCacheInfo {
        /**
         * -1 in both indices marks an empty ring; a frame is available while outIndex differs from
         * inIndex.
         */
        public int inIndex = -1;
        public int count = 0;
        public int outIndex = -1;
        public byte[][] caches = new byte[MAX_CACHE_COUNT][];

        public void clear() {
            inIndex = -1;
            outIndex = -1;
            count = 0;
            caches = new byte[MAX_CACHE_COUNT][];
        }
    }

    private class MixRunnable implements Runnable {
        private volatile boolean running = true;

        public void cancel() {
            running = false;
        }

        @Override
        public void run() {
            PcmCacheInfo info = null;
            while (running) {
                // With no registered client or no base yet, there is nothing to mix, so the loop
                // polls every 20 ms.
                if (connectedIps.size() <= 0 || TextUtils.isEmpty(baseConnectedIp)) {
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }

                synchronized (UdpPcmServer.this) {
                    info = pcmCaches.get(baseConnectedIp);
                }
                // 无录音数据
                if (info == null || (info.outIndex == info.inIndex)) {
                    // 查找一个录音数据
                    synchronized (UdpPcmServer.this) {
                        // Hands the base role to the first other registered client, so a base with
                        // no data does not stall the mix; the next pass retries with the new base.
                        for (int i = 0; i < connectedIps.size(); i++) {
                            if (!connectedIps.get(i).equals(baseConnectedIp)) {
                                baseConnectedIp = connectedIps.get(i);
                                break;
                            }
                        }
                    }

                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }

                getNextOutIndex(info);

                byte[] data = info.caches[info.outIndex];
                if (data == null) {
                    continue;
                }

                // One unit per non-base client. Example: clients A, B and C with base A give 2,
                // and one pass over B and C uses both, so the loop ends after that pass. At most
                // five passes run while part of the count remains.
                int count = connectedIps.size() - 1;
                int loopCount = 0;
                while (count > 0 && loopCount < 5) {
                    count = mixPcm(data, count);
                    loopCount++;
                }

                // Without aec, the base frame array itself goes into mixCache; with aec, a new
                // bufferSize array holds the processed result.
                if (enableAec) {
                    byte[] cleanBuf = new byte[bufferSize];
                    aec(data, cleanBuf);
                    mixCache.caches[getNextInIndex(mixCache)] = cleanBuf;
                } else {
                    mixCache.caches[getNextInIndex(mixCache)] = data;
                }

                // Clears the base slot, so a later read of the same index with no new packet finds
                // null and is skipped.
                info.caches[info.outIndex] = null;
            }
        }
    }

    private class PlayRunnable implements Runnable {
        private volatile boolean running = true;

        public boolean isRunning() {
            return running;
        }

        public void cancel() {
            running = false;
        }

        @Override
        public void run() {
            if (running && audioTrack != null) {
                audioTrack.play();
            }

            while (running) {
                if (audioTrack == null || !hasMixCacheData()) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }

                // The mixed ring advances the same way, including the jump forward when the player
                // falls nine or more frames behind.
                byte[] data = mixCache.caches[getNextOutIndex(mixCache)];

                if (data == null || data.length <= 0) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }

                if (pcmCallback != null) {
                    // The callback gets its own copy, so changes it makes do not reach the array
                    // written to the track.
                    pcmCallback.onMixPcm((byte[]) data.clone());
                }

                // In stream mode this write blocks until the track accepts the data, which paces
                // the loop.
                audioTrack.write(data, 0, data.length);
            }
        }
    }
}
