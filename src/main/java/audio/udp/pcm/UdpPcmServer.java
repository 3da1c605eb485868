package audio.udp.pcm;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.text.TextUtils;

import java.net.DatagramPacket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.mic.udp.DataListener;
import app.mic.udp.net.UdpChannel;
import app.mic.udp.pcm.PcmRecorder;

/**
 * Receives the phones' microphone PCM (44.1 kHz, 16 bit, mono) on a UDP port, hands it to the
 * data listener and plays it while playback runs. Only added clients are heard. With the box's
 * own microphone (loopback mode) the PCM comes from PcmRecorder instead.
 */
public class UdpPcmServer {

    private static final int SAMPLE_RATE = 44100;

    private final UdpChannel channel = new UdpChannel();
    private final List<String> clients = new CopyOnWriteArrayList<>();
    private DataListener listener;
    private AudioTrack audioTrack;
    private volatile boolean playing;
    private volatile boolean loopback;
    private volatile boolean outputEnabled = true;
    private float volume = 1f;
    private int bufferSize = 2048;
    private PcmRecorder recorder;

    public void startReceiver(int port, DataListener listener) {
        this.listener = listener;
        channel.setBufferSize(bufferSize);
        channel.startListening(port, this::onPacket);
    }

    private void onPacket(DatagramPacket packet) {
        if (!outputEnabled || !clients.contains(packet.getAddress().getHostAddress())) {
            return;
        }
        byte[] data = packet.getData();
        int size = packet.getLength();
        if (listener != null) {
            listener.onData(data, size);
        }
        AudioTrack track = audioTrack;
        if (playing && !loopback && track != null) {
            track.write(data, 0, size);
        }
    }

    public void addClient(String host) {
        if (!TextUtils.isEmpty(host) && !clients.contains(host)) {
            clients.add(host);
        }
    }

    public void removeClient(String host) {
        clients.remove(host);
    }

    /**
     * 开始播放收到的声音，声音输出无法建立时返回false
     * Already playing, the stream stays and only takes the chosen source: the box's microphone
     * starts the recorder, the phones' stops it.
     */
    public boolean start() {
        if (playing) {
            if (!loopback && recorder != null) {
                recorder.stopRecord();
                recorder = null;
            }
            return !loopback || recorder != null || startRecorder();
        }
        int minBuffer = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, bufferSize), AudioTrack.MODE_STREAM);
        if (track.getState() != AudioTrack.STATE_INITIALIZED) {
            track.release();
            if (listener != null) {
                listener.onError(new IllegalStateException("AudioTrack not initialized"));
            }
            return false;
        }
        track.setStereoVolume(volume, volume);
        track.play();
        audioTrack = track;
        playing = true;
        if (listener != null) {
            listener.onStart();
        }
        return !loopback || startRecorder();
    }

    /**
     * 盒子麦：录下的声音交给监听器并播放，麦克风无法录音时返回false
     */
    private boolean startRecorder() {
        recorder = new PcmRecorder();
        recorder.setBufferSize(bufferSize);
        recorder.setListener(new PcmRecorder.RecorderListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
            }

            @Override
            public void onReadPCM(byte[] buffer, int size) {
                if (listener != null) {
                    listener.onData(buffer, size);
                }
                AudioTrack track = audioTrack;
                if (playing && track != null) {
                    track.write(buffer, 0, size);
                }
            }

            @Override
            public void onError(Exception ex) {
                if (listener != null) {
                    listener.onError(ex);
                }
            }
        });
        if (recorder.startRecord()) {
            return true;
        }
        stop();
        return false;
    }

    public void stop() {
        if (!playing) {
            return;
        }
        playing = false;
        if (recorder != null) {
            recorder.stopRecord();
            recorder = null;
        }
        AudioTrack track = audioTrack;
        audioTrack = null;
        if (track != null) {
            track.stop();
            track.release();
        }
        if (listener != null) {
            listener.onStop();
        }
    }

    /**
     * 使用盒子麦时不播放手机传来的声音
     */
    public void setLoopbackMode(boolean muted) {
        loopback = muted;
    }

    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize <= 0 ? 2048 : bufferSize;
        channel.setBufferSize(this.bufferSize);
    }

    public boolean isPlaybackRunning() {
        return playing;
    }

    public void setVolume(float volume) {
        this.volume = volume;
        AudioTrack track = audioTrack;
        if (track != null) {
            track.setStereoVolume(volume, volume);
        }
    }

    /**
     * 暂停/恢复接收
     */
    public void setAudioOutputEnabled(boolean enabled) {
        outputEnabled = enabled;
    }
}
