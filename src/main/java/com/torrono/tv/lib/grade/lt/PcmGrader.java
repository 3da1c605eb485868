/*
 * Scores singing against parsed lyric timing, giving one score per lyric line. startGrade resets
 * the state, parses the lyric file and starts a worker thread. addPcm pushes copies of PCM frames,
 * together with the playback time, into a ring of slots that the worker drains. For each frame the
 * worker follows one of two paths: the decibel path averages frame loudness over the line, while
 * the pitch path runs a windowed FFT, maps the peak frequency to a scale degree and counts matches
 * against each word's expected pitch. When playback passes a line's end, the line result goes
 * through getAdjustScore and is sent to onLineGrade.
 */
package com.torrono.tv.lib.grade.lt;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.Random;

import org.jtransforms.fft.DoubleFFT_1D;

import ott.torrono.com.ott.lib.media.interfaces.grade.AnalysisUtils;
import ott.torrono.com.ott.lib.media.interfaces.grade.KscLineInfo;

public class PcmGrader {

    private static final String TAG = "PcmGrader";

    public static final int TYPE_AUTO = 0;//有音调时判断音高，否则判断分贝
    public static final int TYPE_DECIBEL = 1;//只判断分贝

    public static final int TYPE_PITCH = 2;//只判断音高

    /**
     * Ring of cloned frames; addPcm writes to it and the worker clears each slot as it reads. It
     * is null until startGrade runs.
     */
    private byte[][] pcmBuffers;

    /**
     * Write index of the ring. Both indexes wrap to 0 on reaching cacheCount - 1, so with 20 slots
     * only indexes 0..18 are used. The ring is empty when this index equals lastGradeIndex, and a
     * writer that laps the reader replaces unread frames.
     */
    private int cacheIndex = 0;//缓冲区准备使用的下标
    private int cacheCount = 20;//缓冲区大小


    private int lineDecibelSum;//一句歌的分贝数总和
    private int lineDecibelCount;//一句歌的分贝数总次数

    private GradeRunnable gradeRunnable;
    private int bufferSize = 2048;

    private DoubleFFT_1D fft;

    private int sampleRate = 44100;

    /**
     * Read index of the worker; it follows the same wrap rule as cacheIndex.
     */
    private int lastGradeIndex = 0;

    private GradeCallabck gradeCallabck;

    private int songEndTime;//歌曲结束时间
    private int lineEndTime;//句结束时间


    // 测评参数
    private KscParser kscParser;
    private String kscUrl;
    private String pitchKey;
    private int pitchOffset;
    private int totalLine;//总行数
    private int totalWord;//总词语数目
    private int wordEndTime;//词结束时间
    private int lineIndex;//句索引
    private int wordIndex;//词索引

    /**
     * Expected scale degree of the current word, read from the line's pitch list; a value of 0
     * means the word's frames are never matched.
     */
    private int wordPitch;//词音高
    private int wordPitchCount;//词音高样本数
    private int wordMatchPitchCount;//词预计音高样本匹配数
    /**
     * Sum of the per-word scores in the line; each word scores 0 or a value in 75..100.
     */
    private int linePitchSum;//句音高累加和
    private int linePitchCount;//句音高样本数

    private int type = TYPE_AUTO;
    private int minVolume = 15;//最小分贝

    /**
     * Must be called before addPcm, which writes into pcmBuffers. A bufferSize of zero or less
     * falls back to 4096. The value sizes the FFT and divides the energy sum, so it should match
     * the sample count of each frame.
     */
    public void startGrade(int type, @NonNull String kscUrl, int bufferSize, GradeCallabck gradeCallabck) {
        Log.i(TAG, "startGrade in");
        this.type = type;
        this.kscUrl = kscUrl;
        this.bufferSize = bufferSize;
        if (this.bufferSize <= 0) {
            this.bufferSize = 4096;
        }
        this.gradeCallabck = gradeCallabck;

        // The previous worker is told to stop before the shared counters are reset and a fresh
        // ring is created.
        stopGrade();
        pcmBuffers = new byte[cacheCount][];
        cacheIndex = 0;
        lastGradeIndex = 0;
        current = 0;
        totalLine = 0;
        totalWord = 0;
        lineIndex = 0;
        wordIndex = 0;
        wordPitchCount = 0;
        wordMatchPitchCount = 0;
        linePitchSum = 0;
        linePitchCount = 0;
        lineDecibelSum = 0;
        lineDecibelCount = 0;

        fft = new DoubleFFT_1D(this.bufferSize);
        // totalLine stays 0 until parserCallback.onFinish runs, and until then the worker skips
        // grading because lineIndex < totalLine is false.
        kscParser = new KscParser(this.kscUrl, parserCallback);
        kscParser.parse();

        gradeRunnable = new GradeRunnable();
        gradeRunnable.setRunning(true);
        new Thread(gradeRunnable).start();
    }

    private KscParser.ParserCallback parserCallback = new KscParser.ParserCallback() {
        @Override
        public void onError(Exception e) {
            callbackError(e);
        }

        @Override
        public void onFinish() {
            Log.i(TAG, "onFinish in");
            // An empty lyric list counts as a failure and stops grading through callbackError.
            if (kscParser == null || kscParser.getLyricsList().size() <= 0) {
                callbackError(new Exception("歌词解析失败"));
            } else {
                Log.i(TAG, "onFinish in ...... : " + kscParser.getLyricsList().size());
                pitchKey = kscParser.getKey();
                pitchOffset = kscParser.getOffset();
                totalLine = kscParser.getLyricsList().size();
                KscLineInfo kscLineInfo = kscParser.getLyricsList().get(totalLine - 1);
                songEndTime = kscLineInfo.getEndTime();
                KscLineInfo lineInfo = kscParser.getLyricsList().get(0);
                lineEndTime = lineInfo.getEndTime();
                if (!lineInfo.getPitchs().isEmpty() && !lineInfo.getSignlWordsTime().isEmpty()) {
                    wordPitch = (int) lineInfo.getPitchs().get(0);
                    totalWord = lineInfo.getSignlWordsTime().size();
                    wordEndTime = lineInfo.getStarTime() + (int) lineInfo.getSignlWordsTime().get(0);
                }
            }
        }
    };


    /**
     * 停止判定
     */
    public void stopGrade() {
        Log.i(TAG, "stopGrade in");
        // Only clears the running flag. The worker ends after its current pass, and the ring and
        // counters are left as they are.
        if (gradeRunnable != null) {
            gradeRunnable.setRunning(false);
        }
    }

    public void setMobileMic(boolean mobileMic) {
        this.mobileMic = mobileMic;
    }

    private boolean mobileMic;

    /**
     * 添加pcm测评
     *
     * @param current 当前播放时刻
     */
    public void addPcm(byte[] pcm, int size, int current) {
        // The whole array is copied whatever size says, so the caller may reuse its buffer; size
        // only rejects empty input.
        if (pcm != null && size > 0) {
            this.current = current;
            byte[] data = pcm.clone();
            pcmBuffers[cacheIndex] = data;
            cacheIndex++;
            if (cacheIndex >= cacheCount - 1) {
                cacheIndex = 0;
            }
        }
    }

    class GradeRunnable implements Runnable {

        private volatile boolean running = true;

        public void setRunning(boolean running) {
            this.running = running;
        }

        @Override
        public void run() {
            while (running) {
                // Grades only when an unread slot exists and lyrics have been parsed; otherwise
                // the loop runs again at once without waiting.
                if (lastGradeIndex != cacheIndex && totalLine >= 0 && lineIndex < totalLine && kscParser != null) {
                    byte[] pcm = null;
                    if (lastGradeIndex < cacheCount) {
                        pcm = pcmBuffers[lastGradeIndex];
                        pcmBuffers[lastGradeIndex] = null;
                    }
                    lastGradeIndex++;
                    if (lastGradeIndex >= cacheCount - 1) {
                        lastGradeIndex = 0;
                    }
                    if (pcm != null) {
                        // The decibel path is used when mobileMic is set, when type is
                        // TYPE_DECIBEL, or when type is TYPE_AUTO and the lyrics gave no key.
                        // Every other case takes the pitch path below.
                        if (mobileMic || !(type == TYPE_PITCH || type == TYPE_AUTO && pitchKey != null)) {
                            int pitch = 0;
                            if (current > lineEndTime) {
                                //开始下一句
                                lineIndex++;
                                // The line score is the mean frame dB blended with a random 0..99
                                // by getAdjustScore; a line with no counted frames reports 0.
                                if (lineDecibelCount > 0) {
                                    pitch = (int) getAdjustScore(lineDecibelSum / lineDecibelCount, new Random().nextInt(100));
                                }
                                callbackGrade(pitch);
                                //一句歌清空数据
                                lineDecibelSum = 0;
                                lineDecibelCount = 0;
                                // Past the last line the loop continues, and the check at the top
                                // of the loop then stops any further grading.
                                if (lineIndex >= totalLine) {
                                    continue;
                                }

                                KscLineInfo lineInfo = kscParser.getLyricsList().get(lineIndex);
                                lineEndTime = lineInfo.getEndTime();
                            }

                            short[] inputBuffer = toShortArray(pcm);
                            // Sum of squared samples. The level is 10 * log10(sum / bufferSize);
                            // for example, a mean square of 1,000,000 gives 60 dB.
                            long v = 0;
                            for (short ibuffer : inputBuffer) {
                                v += ibuffer * ibuffer;
                            }


                            int dB = 0;
                            if (bufferSize != 0) {
                                dB = (int) (10 * Math.log10(v / (double) bufferSize));
                            }

                            // For silence, log10 returns negative infinity, which casts to
                            // Integer.MIN_VALUE, so silent frames are left out of the line
                            // average. Levels below minVolume or above 100 count as 0, and levels
                            // in 31..69 get 15 added, so 60 becomes 75.
                            if (dB >= -100) {
                                if (dB < minVolume || dB > 100) {
                                    dB = 0;
                                }
                                dB = dB > 30 && dB < 70 ? dB + 15 : dB;
                                lineDecibelCount++;
                                lineDecibelSum += dB;
                            }
                            continue;
                        }


                        KscLineInfo lineInfo = kscParser.getLyricsList().get(lineIndex);
                        // A line ends when playback passes its end time or all its words are done.
                        // The line score is the mean of the word scores, counting only words whose
                        // pitch differs from getPitchX(), and it is reported only if the current
                        // word had samples.
                        if(current >= lineInfo.getEndTime() || wordIndex >= totalWord) {
                            //开始下一句
                            lineIndex++;

                            if (wordPitchCount != 0) {
                                int wordPitch = linePitchCount != 0 ? linePitchSum / linePitchCount : 0;
                                int r = (int) getAdjustScore(wordPitch, new Random().nextInt(100));
                                callbackGrade(r);
                            }

                            if (lineIndex >= totalLine) {
                                continue;
                            }

                            lineInfo = kscParser.getLyricsList().get(lineIndex);


                            wordIndex = 0;
                            linePitchSum = 0;
                            linePitchCount = 0;
                            wordPitchCount = 0;
                            wordMatchPitchCount = 0;

                            // The new line must have at least one pitch and one word duration,
                            // since index 0 is read without a check.
                            wordPitch = (int) lineInfo.getPitchs().get(wordIndex);
                            totalWord = lineInfo.getSignlWordsTime().size();
                            wordEndTime = lineInfo.getStarTime() + (int) lineInfo.getSignlWordsTime().get(wordIndex);
                        }
                        // Frames are dropped, with a 20 ms pause, after the last word of a line
                        // and while a word whose pitch equals getPitchX() has not yet ended.
                        if(wordIndex >= totalWord || ((int)lineInfo.getPitchs().get(wordIndex) == kscParser.getPitchX() && current < wordEndTime)) {
                            try {
                                Thread.sleep(20);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            continue;
                        }


                        // Word end times accumulate from the line start: with a start of 10000 and
                        // durations of 300 and 450, the first word ends at 10300 and the second at
                        // 10750.
                        if(current >= wordEndTime) {
                            //下一个字
                            int r = 0;
                            if (wordMatchPitchCount > 0) {
                                // The match ratio maps to 75..100: 4 of 4 gives 100, 3 of 4 gives
                                // 93, and no matches give 0.
                                r = wordMatchPitchCount * 25 / wordPitchCount + 75;
                            }
                            if (wordPitch != kscParser.getPitchX()) {
                                linePitchSum += r;
                                linePitchCount++;
                            }
                            // After the last word the loop continues, and the line check on the
                            // next frame then closes the line.
                            wordIndex++;
                            if (wordIndex >= totalWord) {
                               continue;
                            }

                            wordEndTime = wordEndTime + (int) lineInfo.getSignlWordsTime().get(wordIndex);
                            wordPitch = (int) lineInfo.getPitchs().get(wordIndex);
                            wordPitchCount = 0;
                            wordMatchPitchCount = 0;
                        }

                        // The frame counts toward the word's samples before the zero-pitch check,
                        // so frames of a zero-pitch word raise the count but never match.
                        wordPitchCount++;

                        if(wordPitch == 0) {
                            try {
                                Thread.sleep(20);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            continue;
                        }

                        short[] inputBuffer = toShortArray(pcm);
                        // complexForward works in place on interleaved real and imaginary parts,
                        // so this array holds 2 * bufferSize doubles. The input must not have more
                        // than bufferSize samples.
                        double[] inputDoubleBuffer = new double[bufferSize];
                        double[] buffer = new double[2 * bufferSize];
                        double frecuenciaIndex = 0;

                        AnalysisUtils.calc1(inputBuffer, 0, bufferSize);

                        long v = 0;
                        for (short ibuffer : inputBuffer) {
                            v += ibuffer * ibuffer;
                        }


                        // Uses the same level rule as the decibel path, except that silence is not
                        // excluded: Integer.MIN_VALUE falls below minVolume and becomes 0.
                        int dB = (int) (10 * Math.log10(v / (double) bufferSize));
                        if (dB < minVolume || dB > 100) {
                            dB = 0;
                        }
                        dB = dB > 30 && dB < 70 ? dB + 15 : dB;


                        AnalysisUtils.convertToDouble(inputBuffer, inputDoubleBuffer);
                        inputDoubleBuffer = AnalysisUtils.addHamming(inputDoubleBuffer);


                        for (int i = 0; i < inputBuffer.length; i++) {
                            buffer[2 * i] = inputDoubleBuffer[i];
                            buffer[2 * i + 1] = 0d;
                        }

                        fft.complexForward(buffer);
                        double pitch = AnalysisUtils.devuelvePitch(buffer, sampleRate);
                        int notaReal = 0;
                        //频率在100到1200之间且音量足够时才计算音符
                        if (!(pitch < 100) && !(pitch > 1200)) {
                            if (dB >= minVolume) {
                                frecuenciaIndex = AnalysisUtils.CalculationIndex2(pitch);
                                //Obtenemos la nota
                                notaReal = paresNote((int) (frecuenciaIndex));
                            }
                        }

                        // Clamps the result to 1..14, while 0 stays 0.
                        if (notaReal < 0) {
                            notaReal = 1;
                        } else if (notaReal > 14) {
                            notaReal = 14;
                        }

                        if (wordPitch != 0) {
                            if (notaReal == wordPitch) {
                                wordMatchPitchCount++;
                            }
                        }

                    }
                }
            }
        }


    }


    /**
     * 标准值基础上增加百分比
     */
    private float getAdjustScore(int standard, int percentage) {
        // Blends the measured value with the random one using this.percentage. If baseScore is
        // nonzero, the blend is then squared into the range above baseScore. With standard 60,
        // random 50, percentage 0.9 and baseScore 50, the blend is 54 + 5 = 59, then 59 * 59 * 50
        // / 10000 + 50 = 67.4, which is reported as 67. A standard of 0 always gives 0.
        if(standard == 0) {
            return 0;
        } else {
            float score = standard * (this.percentage) + percentage * (1 - this.percentage);
            if(baseScore != 0) {
                score = ((score * score) * (100 - baseScore)) / (100 * 100) + baseScore;
            }

            return score;
        }
    }

    /**
     * Weight of the measured value in the blend; the random part gets 1 minus this weight.
     */
    private float percentage = 0.9f;
    /**
     * Floor of the adjusted score; 0 turns off the squaring step.
     */
    private int baseScore = 50;
    public void setPercentage(float percentage) {
        this.percentage = percentage;
    }

    public void setBaseScore(int baseScore) {
        this.baseScore = baseScore;
    }

    private int paresNote(int note) {
        // Folds the note index into scale degrees in groups of seven. Below 21 it gives note % 7,
        // 21..34 gives 0..13, and 35 and above gives note % 7 + 7. For example, 25 gives 4, 30
        // gives 9 and 40 gives 12.
        int grade = note;
        int scale = note / 7;// 音级

        if (scale < 3) {
            grade = note % 7;
        } else if (scale >= 3 && scale <= 4) {
            grade = note % 7 + (scale - 3) * 7;
        } else if (scale >= 5) {
            grade = note % 7 + 7;
        }


        if (!TextUtils.isEmpty(pitchKey)) {
            grade = reviseByKey(grade, pitchKey);
        }

        // A degree within one step of the expected word pitch, compared modulo 7, snaps to
        // wordPitch. So 4 against an expected 5 returns 5, and 2 against 5 returns 2. Degrees 6
        // and 0 differ by 6, so they never snap to each other.
        if (grade == 0) {
            return 0;
        }
        scale = grade % 7;
        int pitch = wordPitch % 7;
        if ((Math.abs(scale - pitch) >= 2)) {
            return grade;
        }
        return wordPitch;
    }


    private int reviseByKey(int note, String key) {
        // Shifts the degree by the key, then adds pitchOffset from the lyrics. For key "E", note 4
        // and an offset of 0, the result is 3. A key not listed only gets the offset.
        switch (key) {
            case "C":
            case "#C":
            case "C#":
                note += 1;
                break;
            case "bD":
            case "Db":
            case "D":
            case "#D":
            case "D#":
                note += 0;
                break;
            case "bE":
            case "Eb":
            case "E":
                note -= 1;
                break;
            case "F":
            case "#F":
            case "F#":
                note -= 2;
                break;


            case "bG":
            case "Gb":
            case "G":
            case "#G":
            case "G#":
                note -= 3;
                break;

            case "bA":
            case "Ab":
            case "A":
            case "#A":
            case "A#":
                note += 3;
                break;

            case "bB":
            case "Bb":
            case "B":
                note += 2;
                break;
            default:
                break;
        }
        return pitchOffset + note;
    }


    /**
     * 用于二进制数据转换
     */
    private short[] toShortArray(byte[] data) {
        if (data == null) {
            return null;
        }
        // Reads little-endian 16-bit samples, dropping an odd trailing byte, so 2048 bytes give
        // 1024 samples.
        int count = data.length;
        short[] shortArray = new short[count / 2];
        ShortBuffer buffer = ByteBuffer.wrap(data, 0, count).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
        buffer.get(shortArray, 0, shortArray.length);
        return shortArray;
    }

    private void callbackError(Exception e) {
        // Stops the worker before the caller is notified.
        stopGrade();
        if (gradeCallabck != null) {
            gradeCallabck.onError(e);
        }
    }

    private void callbackGrade(int score) {
        if (gradeCallabck != null) {
            gradeCallabck.onLineGrade(score);
        }
    }

    /**
     * Latest playback time passed to addPcm; the worker reads it to find line and word boundaries.
     */
    private int current;

    public interface GradeCallabck {

        void onLineGrade(int score);

        void onError(Exception e);
    }

}
