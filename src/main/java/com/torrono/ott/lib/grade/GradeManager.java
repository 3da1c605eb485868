/*
 * Drives live singing scores for a song. start gets the lyric data through the shared KscManage
 * cache, then launches a background thread that polls the player position, listens through Record
 * and pushes per-line scores to the GradeView and the IGradeCallback. When the parser has a key,
 * PitchRunnable scores recorded pitch against each word's target pitch; otherwise DecibelRunnable
 * scores from volume. The volatile isGrade flag is the stop signal the workers poll. stop clears
 * it, halts recording and removes the view on the UI thread, and getAdjustScore shapes every score
 * with the values from setGradeParams.
 */
package com.torrono.ott.lib.grade;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import com.torrono.ott.lib.animation.grade.GradeView;
import com.torrono.ott.lib.animation.grade.IRecordCallback;

import java.util.Random;

import ott.lutongnet.com.ott.lib.media.interfaces.IMediaPlayer;
import ott.lutongnet.com.ott.lib.media.interfaces.wifiMic.WifiMicInteractor;

public class GradeManager {

    private Activity mAct;
    private IGradeCallback mCallback = null;
    private IMediaPlayer mMediaPlayer = null;
    private KscParser mKscParser = null;
    /**
     * Volatile because a worker thread reads it while other threads clear it.
     */
    private volatile boolean isGrade = false;
    private Record mRecord = null;
    /**
     * Weight of the main score in getAdjustScore; the auxiliary score gets 1 - percentage.
     */
    private float percentage = 0.9f;
    /**
     * Floor of the curve in getAdjustScore; a value of 0 turns the curve off.
     */
    private int baseScore = 50;
    private GradeView gradeView;

    /**
     * Registered on the parser so scoring is attempted again once parsing completes, in case no
     * lyrics were ready when startGrade first tried.
     */
    private IKscParserCallback iKscParserCallback = new IKscParserCallback() {
        @Override
        public void onKscParserFinish() {
            startGradeRunnable();
        }
    };

    public GradeManager(Activity act, IMediaPlayer mediaPlayer) {
        mAct = act;
        mMediaPlayer = mediaPlayer;
    }

    public GradeManager(Activity act, IMediaPlayer mediaPlayer, IGradeCallback callback) {
        mAct = act;
        mMediaPlayer = mediaPlayer;
        mCallback = callback;
    }

    public void setMediaPlayer(IMediaPlayer mediaPlayer) {
        mMediaPlayer = mediaPlayer;
    }

    public void setGradeParams(float percentage,int baseScore) {
        this.percentage = percentage;
        this.baseScore = baseScore;
    }

    /**
     * 开始评分
     *
     * @param url
     */
    private void startGrade(String url) {
        // A fresh Record is created for each session. Its volume callbacks drive the wave only
        // while a GradeView is attached.
        mRecord = new Record();
        mRecord.setRecordCallback(new IRecordCallback() {
            @Override
            public void onRecord(int volume) {
                if (gradeView != null) {
                    setWave(volume);
                }
            }
        });
        mKscParser = KscManage.getParser(url);
        mKscParser.setKscParserCallback(iKscParserCallback);
        // Tried at once because a cached parser may already hold lyrics; otherwise the parser
        // callback retries later.
        startGradeRunnable();
    }

    /**
     * 开始评分线程
     */
    private void startGradeRunnable() {
        // Scoring needs at least one lyric line. A non-null key selects pitch scoring, and a null
        // key falls back to volume scoring.
        if (mKscParser != null && mKscParser.getLyricsList().size() > 0) {
            isGrade = true;
            if (mKscParser.getKey() != null) {
                new Thread(new PitchRunnable()).start();
            } else {
                new Thread(new DecibelRunnable()).start();
            }
        } else {
            System.out.print("歌词解析未完成");
        }
    }

    public void stopGrade() {
        isGrade = false;
    }

    private Boolean condition(int index) {
        if (mKscParser != null) {
            try {
                // True while index is inside the lyric list and a player is set. Any exception
                // while reading the list counts as false.
                return index < mKscParser.getLyricsList().size() && mMediaPlayer != null ? true : false;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    private int getPlayCurrentTime() {
        // Stays -1 when the player call throws, and DecibelRunnable treats that value as the end
        // of playback.
        int currentPosition = -1;
        try {
            currentPosition = mMediaPlayer.getCurrentPosition();
        } catch (Exception e) {
        }
        return currentPosition;
    }

    /**
     * 开始评分
     *
     * @param jsonStr
     * @return
     */
    public int start(String jsonStr) {
        startGrade(jsonStr);
        // Always returns 0, because scoring continues asynchronously on the worker thread.
        return 0;
    }

    public void stop() {
        isGrade = false;
        if (mRecord != null) {
            mRecord.setRecording(false);
            mRecord = null;
        }
        // View removal is posted to the UI thread because the workers call stop from their own
        // thread.
        mAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (gradeView != null && gradeView.getParent() != null) {
                    ((ViewGroup) gradeView.getParent()).removeView(gradeView);
                    gradeView = null;
                }
            }
        });
    }

    private void showToast(final String msg) {
        mAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mAct, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 计算与调整得分
     *
     * @param score1 主得分
     * @param score2 辅助得分
     * @return
     */
    private float getAdjustScore(int score1, int score2) {
        float countScore = 0;
        if (score1 == 0) {
            return countScore;
        }
        // Example: score1 80, score2 40 and percentage 0.9 give 76. With baseScore 50 the curve
        // then gives 50·5776/10000 + 50 = 78.88, which callers truncate to 78. A weighted 100
        // stays 100, and a main score of 0 returns 0 before any weighting.
        countScore = score1 * percentage + score2 * (1 - percentage);
        if (baseScore!=0){
            countScore = (100-baseScore) * (countScore * countScore) / (100 * 100) + baseScore;  //2次函数
        }
        return countScore;
    }

    public void setGradeView(GradeView gradeView) {
        this.gradeView = gradeView;
    }

    public void setGrade(int grade) {
        if (gradeView != null) {
            gradeView.setGrade(grade);
        }
    }

    public void setWave(int volume) {
        if (gradeView != null) {
            if (volume > 100) {
                volume = 100;
            }
            if (volume < 0) {
                volume = 0;
            }
            // Volume clamped to 0..100 maps linearly onto 0.005..0.05; for example, 50 gives
            // 0.0275.
            gradeView.setWave(0.005f + 0.045f * (volume / 100f));
        }
    }

    /**
     * Prop bonus waiting to be added to the next refreshed grade.
     */
    private int props = 0;

    public void addPropGrade(int grade) {
        props = grade;
        if (gradeView != null) {
            gradeView.addProps(grade);
        }
    }

    private String getGradeString(int grade) {
        String gradeStr = "{" + "\"grade\":" + grade + "}";
        return gradeStr;
    }

    /**
     * The grade is shown first without and then with the pending bonus, and the bonus is used only
     * once. The callback receives the total as {"grade":n}.
     */
    private void refreshGrade(int grad) {
        setGrade(grad);
        if (props != 0) {
            grad += props;
            setGrade(grad);
            props = 0;
        }

        if (mCallback != null) {
            mCallback.onGradeCallback(getGradeString(grad));
        }
        if (gradeView != null) {
            gradeView.update(null);
        }
    }

    /**
     * 通过音量计算得分
     */
    class DecibelRunnable implements Runnable {

        /**
         * Index of the lyric line whose end time the loop is waiting for.
         */
        private int index = 0;
        private int current = 0;

        @Override
        public void run() {
            try {
                // 1: 按音量录音
                mRecord.startRecord(1);
                while (condition(index) && isGrade) {
                    current = getPlayCurrentTime();
                    // A failed position read ends the loop after a 3 s pause.
                    if (current == -1) {
                        Thread.sleep(3000);
                        break;
                    }

                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // A line is scored once the position passes its end time. Its volume is the
                    // main score, taken from the Wi-Fi mic when one is open and from Record
                    // otherwise, and a random 0–99 is the auxiliary score.
                    if (current > mKscParser.getLyricsList().get(index).getEndTime()) {
                        index++;
                        int volume = 0;
                        if (WifiMicInteractor.hasWifiMicOpen()) {
                            volume = WifiMicInteractor.getVolume();
                            setWave(volume);
                            Log.i("[cf]", "run: wifi: " + volume);
                        } else {
                            volume = mRecord.getVolume();
                            Log.i("[cf]", "run: recode: " + volume);
                        }
                        volume = (int) getAdjustScore(volume, new Random().nextInt(100));
                        refreshGrade(volume);
                    }
                }
                // Whether the loop ends normally or through an exception, stop runs so recording
                // halts and the view is removed.
                stop();
            } catch (Exception e) {
                stop();
                showToast("出错了，重新开启录音");
            }
        }

    }

    /**
     * 普通录音之音准，音调评分
     */
    class PitchRunnable implements Runnable {
        int songEnd, before, start, end, nextStartTime, preEndTime, startTime, endTime,grade;
        private int current = 0;
        int total = mMediaPlayer.getMediaDuration() * 1000;

        public PitchRunnable() {
            songEnd = 0;
        }

        @Override
        public void run() {
            try {
                Log.i("[cf]", "开始录音->");
                // 0: 按音调录音
                mRecord.startRecord(0);
                // Record receives the key only when it is non-empty.
                if (!mKscParser.getKey().isEmpty()) {
                    mRecord.setKey(mKscParser.getKey());
                }
                int len = mKscParser.getLyricsList().size();
                // songEnd is the last line's end time; the loop at the bottom holds the thread
                // once playback passes it.
                songEnd = mKscParser.getLyricsList().get(len - 1).getEndTime();
                int offset = mKscParser.getOffset();
                mRecord.setOffset(offset);
                for (int index = 0; index < len; index++) {
                    KscLineInfo info = mKscParser.getLyricsList().get(index);
                    // Lines without pitch data are neither waited for nor scored.
                    if (info.getPitchs().size() == 0) {
                        continue;
                    }
                    startTime = info.getStarTime();
                    preEndTime = index > 0 ? mKscParser.getLyricsList().get(index - 1).getEndTime() : 0;
                    nextStartTime = index < len - 2 ? mKscParser.getLyricsList().get(index + 1).getStarTime() : 0;
                    endTime = info.getEndTime();
                    grade = 0;
                    before = 0;
                    int count = 0;
                    int wordsLen = info.getWords().size();
                    current = mMediaPlayer.getCurrentPosition();
                    mRecord.setCurrent(current);
                    for (int i = 0; i < wordsLen; i++) {

                        // Word windows run back to back from the line start, using each word's
                        // duration, and the last word is stretched to the line's end time.
                        // Example: line start 1000, durations 300 and 200, end 1600 give windows
                        // 1000–1300 and 1300–1600.
                        start = info.getStarTime() + before;
                        before += info.getSingleWordsTime().get(i);
                        end = (i == wordsLen - 1) ? (info.getEndTime()) : (start + info.getSingleWordsTime().get(i));

                        while (true) {//提高线程睡眠时间等待下个字符输入
                            // Polled every 20 ms, so a cleared isGrade ends the session within one
                            // poll while a word is being tracked.
                            if (!isGrade) {
                                stop();
                                return;
                            }
                            current = mMediaPlayer.getCurrentPosition();
                            mRecord.setCurrent(current);
                            if (current >= start && current <= end) {
                                if (i <= info.getPitchs().size() - 1) {
                                    // Inside the window, Record is given the word's target pitch
                                    // shifted by the parser offset.
                                    mRecord.setPitch(info.getPitchs().get(i) + offset);
                                }
                            } else if (current > end) {
                                // Once past the window, words with no pitch or with the getPitchX
                                // marker are skipped without a score.
                                if (i > info.getPitchs().size() - 1 || info.getPitchs().get(i) == mKscParser.getPitchX()) {
                                    break;
                                }
                                int score = 0;
                                if (mRecord.getCountForMatch() > 0) {
                                    // Matched samples lift a word from 75 toward 100. For example,
                                    // 30 of 40 gives 30·25/40 = 18 in integer math, plus 75 = 93.
                                    // A word with no match scores 0.
                                    score = mRecord.getCountForMatch() * 25 / mRecord.getCount() + 75;
                                }
                                grade += score;
                                count++;
                                // Counters are reset so the next word is scored from fresh
                                // samples.
                                mRecord.countClear();
                                break;
                            }
                            Thread.sleep(20);
                        }
                    }
                    // The line is reported only if playback has passed it and at least one word
                    // was scored. The average word score is the main score and Record's volume is
                    // the auxiliary score.
                    if (current > endTime) {
                        if (count == 0) {
                            continue;
                        }
                        grade = grade / count;
                        grade = (int) getAdjustScore(grade, mRecord.getVolume());
                        refreshGrade(grade);
                    }
                    // After playback passes the last line, the thread idles in 2 s steps until
                    // isGrade is cleared.
                    while (current > songEnd && isGrade) {
                        current = mMediaPlayer.getCurrentPosition();
                        Thread.sleep(2000);
                    }
                }
                stop();
            } catch (Exception e) {
                stop();
                showToast("出错了，重新开启录音");
            }
        }
    }

}
