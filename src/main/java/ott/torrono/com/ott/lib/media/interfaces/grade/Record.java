/*
 * Records mono 16-bit microphone audio at 44100 Hz on a background thread and measures each
 * buffer's loudness. An FFT of each buffer yields the dominant frequency, which becomes a note
 * from 0 to 14, shifted by song key and offset. Each note is reported with the current position
 * through IMediaCallback. The caller sets the target pitch, key, offset and position through
 * setters while recording runs. count and countForMatch tally all frames and the frames that hit
 * the target pitch, until countClear resets them. startRecord opens the recorder and starts the
 * thread; setRecording(false) ends the loop, after which the thread stops and releases the
 * recorder.
 */
package ott.torrono.com.ott.lib.media.interfaces.grade;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import org.jtransforms.fft.DoubleFFT_1D;

import ott.torrono.com.ott.lib.media.interfaces.IMediaCallback;

public class Record {
    // 声道设置，单声
    private static int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;
    // 音频格式，2字节对应short类型
    private static int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;

    /**
     * Used as a minimum loudness: a frame under 30 dB is treated as silence.
     */
    private static int MAX_VOLUME = 30;

    public int current = 0;
    private double frequency;
    private int note;
    private int pitch=0;
    private int offset=0;
    private int count=0;
    private int countForMatch=0;

    // Buffer大小, 此处计算出最小的BufferSize
    private int BUFFER_SIZE = AudioRecord.getMinBufferSize(44100, CHANNEL_CONFIG, AUDIO_FORMAT);
    private int FRAMES_PER_BUFFER = BUFFER_SIZE;
    /**
     * The recording loop reads this on its own thread while other threads set it.
     */
    private volatile boolean isRecording = false;
    private DoubleFFT_1D fft;

    private String key="";

    //系统音频recorder对象
    private volatile AudioRecord audioRecord;
    private boolean hasVoice=false;
    private IMediaCallback mediaCallback;

    public Record(IMediaCallback mediaCallback) {
        this.mediaCallback = mediaCallback;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void startRecord() {

        // A call made while already recording does nothing.
        if (!isRecording) {
            //开启麦克风，获取录制的音频
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                    44100, CHANNEL_CONFIG, AUDIO_FORMAT, BUFFER_SIZE);
            // If initialization fails, the recorder is released and cleared, and isRecording stays
            // false, so a later call can retry.
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                Log.e("sound", "mAudioRecord初始化失败");
                audioRecord.release();
                audioRecord = null;
                return;
            }
            isRecording = true;
            new Thread(new DecibelRunnable()).start();
        }
    }

    public void setRecording(boolean recording) {
        isRecording = recording;
    }


    public void setPitch(int pitch) {
        this.pitch = pitch;
    }

    public int getCount() {
        return count;
    }

    public int getCountForMatch() {
        return countForMatch;
    }

    public void countClear() {
        count = 0;
        countForMatch=0;
        hasVoice=false;
    }

    public boolean isHasVoice() {
        return hasVoice;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    //运行线程
    public class DecibelRunnable implements Runnable {
        /**
         * The recorder is captured when the runnable is built. If a later startRecord replaces the
         * field, this loop exits and releases only its own recorder.
         */
        private final AudioRecord recorder = audioRecord;

        public void run() {
            int r = 0;

            // 调用初始化好的audioRecord中的startRecording()方法
            recorder.startRecording();
            fft = new DoubleFFT_1D(FRAMES_PER_BUFFER);

            short[] sampleShortBuffer = new short[FRAMES_PER_BUFFER];
            double[] sampleDoubleBuffer = new double[FRAMES_PER_BUFFER];
            // complexForward works in place on interleaved real and imaginary pairs, so the array
            // has twice the frame count.
            double[] realData = new double[FRAMES_PER_BUFFER*2];
            try {
                while (isRecording && audioRecord == recorder) {

                    // 用于读取的 buffer
                    r = recorder.read(sampleShortBuffer, 0, FRAMES_PER_BUFFER);

                    AnalysisUtils.calc1(sampleShortBuffer, 0, FRAMES_PER_BUFFER);

                    //计算音量，后续用来筛选无效录音片段
                    //公式：20log10(sqrt(平方累加值/有效长度))
                    long v = 0;
                    int decibel = 0;
                    for (int i=0;i< sampleShortBuffer.length;i++) {
                        // Squares are summed over the whole buffer and divided by the r samples
                        // read. The decibel value is 20*log10 of the RMS; for example an RMS of
                        // 1000 gives 60.
                        long j=sampleShortBuffer[i] * sampleShortBuffer[i];
                        v+=j;
                    }
                    decibel = (int) (20 * Math.log10(Math.sqrt(v / r)));

                    AnalysisUtils.convertToDouble(sampleShortBuffer,sampleDoubleBuffer);
                    sampleDoubleBuffer=AnalysisUtils.addHamming(sampleDoubleBuffer);
                    int i;
                    //FFT 用这个FFT库时，输入数组为原始数组的2倍，所以要这样赋值
                    for (i = 0; i < FRAMES_PER_BUFFER; i++) {
                        realData[i * 2] = sampleDoubleBuffer[i];
                        realData[i * 2 + 1] = 0;
                    }
                    fft.complexForward(realData);

                    frequency=AnalysisUtils.devuelvePitch(realData, 44100);

                    //频率超出100~1200范围或音量过低视为无效
                    if (frequency < 100 || frequency>1200 || decibel < MAX_VOLUME) {
                        note = 0;
                    } else {
                        hasVoice=true;
                        //解析频率
                        note= AnalysisUtils.CalculationIndex2(frequency);
                        paresNote();
                    }
                    // Keeps the note within 0 to 14; a negative result from paresNote becomes 1,
                    // and 0 stays 0 for silence.
                    if (note < 0){
                        note = 1;
                    }else if (note >14){
                        note =14;
                    }
                    //统计对上原唱的片段
                    if (note==pitch && pitch!=0){
                        countForMatch++;
                    }
                    count++;
                    Log.i("AudioRecord", String.valueOf(note) +" pitch: "+pitch+":"+ frequency + ":" + decibel + ":" + current);

                    // Called for every frame, silent ones included, with the note as a string.
                    mediaCallback.OnRecordCallback(String.valueOf(note), current);
                    //让出线程，使其他线程分配到时间片
                    Thread.sleep(1);

                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The recorder is released only after the loop ends.
            recorder.stop();
            recorder.release();// 释放资源
            if (audioRecord == recorder) {
                audioRecord = null;
            }
        }
    }
    private void paresNote(){
        // Folds the frequency index from AnalysisUtils.CalculationIndex2. For example, 25 gives
        // 25/7 = 3, so 4; 33 gives 4, so 5+7 = 12; and 40 gives 5, so 5+7 = 12.
        if (note / 7 < 3) {
            note = note % 7;
        } else if (note / 7 >= 3 && note / 7 <= 4) {
            note =( note % 7)+(note / 7 - 3) *7;
        } else {
            note = (note % 7) + 7;
        }
        //根据调式调整音高
        if (!key.isEmpty()){
            reviseByKey(key);
        }
        //识别音高为0跳过，否则与目标音高相差小于2时按目标音高计
        if (note == 0){
            note =0;
        }else if (Math.abs(note%7-pitch%7) < 2){
            note = pitch;
        }
    }

    private void reviseByKey(String key) {
        // D forms and any unlisted key leave the note unshifted, but the offset below is still
        // added.
        switch (key){
            case "A":
            case "Ab":
            case "bA":
            case "A#":
            case "#A":
                note+= 3;
                break;
            case "G":
            case "Gb":
            case  "bG":
            case "G#":
            case  "#G":
                note -= 3;
                break;
            case  "C":
            case "C#":
            case  "#C":
                note ++;
                break;
            case "F":
            case "F#":
            case  "#F":
                note -=2;
                break;
            case "bB":
            case "Bb":
            case "B":
                note += 2;
                break;
            case  "E":
            case  "Eb":
            case  "bE":
                note --;
                break;
            case "D#":
            case  "#D":
            case  "D":
            case  "Db":
            case  "bD":
            default:
                break;
        }
        //根据歌词选择变调
        note+=offset;
    }


}
