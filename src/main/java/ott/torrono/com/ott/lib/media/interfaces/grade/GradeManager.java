/*
 * Scores a singer line by line against KSC lyric pitch data. startGrade creates a Record, takes
 * the cached parser from KscManage, blocks until it is parsed and, if there are lines, sets
 * isGrade and starts a GradeRunnable thread. That thread polls the player position every 10 ms and
 * hands the target pitch to Record while a word plays. When each word ends it turns Record's match
 * counts into a 75–100 score; when a line ends it averages, adjusts and reports the line score as
 * JSON through OnGradeCallback. stop clears isGrade, which the polling loop checks to end
 * recording.
 */
package ott.torrono.com.ott.lib.media.interfaces.grade;

import android.app.Activity;
import android.util.Log;

import java.util.Random;

import ott.torrono.com.ott.lib.media.interfaces.IMediaCallback;
import ott.torrono.com.ott.lib.media.interfaces.IMediaPlayer;

public class GradeManager {

    private IMediaCallback mCallback = null;
    private IMediaPlayer mMediaPlayer = null;
    private Activity mAct;
    private KscParser mKscParser = null;
    /**
     * Volatile because stop writes it from the caller's thread while the grading thread reads it.
     */
    private volatile boolean isGrade = false;
    private Record mRecord = null;


    public GradeManager(Activity mAct, IMediaPlayer mMediaPlayer, IMediaCallback callback) {
        this.mAct = mAct;
        this.mMediaPlayer = mMediaPlayer;
        this.mCallback = callback;
    }

    public void setmMediaPlayer(IMediaPlayer mMediaPlayer) {
        this.mMediaPlayer = mMediaPlayer;
    }

    public void startGrade(String url) {
        mRecord = new Record(mCallback);
        // The caller blocks until parsing finishes. An interrupt is only logged, and the line list
        // is checked anyway.
        mKscParser = KscManage.getParser(url);
        // 等待ksc解析完成
        try {
            mKscParser.awaitParsed();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Without lines no thread starts and isGrade stays false.
        if (mKscParser != null && mKscParser.getLyricsList().size() > 0) {
            isGrade = true;
            new Thread(new GradeRunnable()).start();
        }
    }

    /**
     * Always returns 0, whether or not grading started.
     */
    public int start(String url) {
        startGrade(url);
        return 0;
    }

    public void stop() {
        // The grading thread sees this at its next poll inside the word loop or the end-of-song
        // wait.
        isGrade = false;
        if (mRecord != null) {
            mRecord.setRecording(false);
        }
    }

    class GradeRunnable implements Runnable {

        private int index = 0;
        private int current = 0;
        /**
         * Evaluated when the runnable is constructed, inside startGrade.
         */
        int total = mMediaPlayer.getMediaDuration() * 1000;
        int grade, startTime, endTime, before, songEnd = 0, preEndTime, nextStartTime, start, end;

        @Override
        public void run() {
            try {
                Log.i("[cf]", "开始录音->");
                mRecord.startRecord();
                //Key也是在解析时被赋值
                if (!mKscParser.getKey().isEmpty()) {
                    mRecord.setKey(mKscParser.getKey());
                }

                Log.i("[cf]", "size: " + String.valueOf(mKscParser.getLyricsList().size()));
                int size = mKscParser.getLyricsList().size();
                // songEnd is the end of the last line, even if that line has no pitches.
                songEnd = mKscParser.getLyricsList().get(size - 1).getEndTime();
                //offset也是解析时被赋值
                int offset = mKscParser.getOffset();
                mRecord.setOffset(offset);
                for (int i = 0; i < size; i++) {
                    KscLineInfo item = mKscParser.getLyricsList().get(i);
                    //如果该item的音高列表为零，则没有音高数据，不需要进入评分比较
                    if(item.getPitchs().size()==0){
                        continue;
                    }
                    startTime = item.getStarTime();
                    // Zero means there is no previous line and acts as a sentinel in the rewind
                    // checks.
                    preEndTime = 0;
                    if (i > 0) {
                        preEndTime = mKscParser.getLyricsList().get(i - 1).getEndTime();
                    }
                    nextStartTime = 0;
                    if (i < size - 2) {
                        nextStartTime = mKscParser.getLyricsList().get(i + 1).getStarTime();
                    }
                    endTime = item.getEndTime();
                    grade = 0;
                    before = 0;

                    int j = 0;
                    int count = 0;
                    int signlWordsSize = item.getWords().size();
                    //current以毫秒为单位
                    current = mMediaPlayer.getCurrentPosition();
                    mRecord.setCurrent(current);
                    //如果歌曲的当前时间不大于本句结束时间
                    if (current <= endTime) {
                        words:
                        for (; j < signlWordsSize; j++) {
                            // Word windows follow from cumulative durations. A line starting at
                            // 10000 with durations 300, 500, 400 gives 10000–10300, 10300–10800
                            // and 10800–endTime, because the last word always extends to the line
                            // end.
                            start = item.getStarTime() + before;
                            before += item.getSignlWordsTime().get(j);
                            if (j == signlWordsSize - 1) {
                                end = endTime;
                            } else {
                                end = start + item.getSignlWordsTime().get(j);
                            }

                            while (true) {
                                if (!isGrade) {
                                    mRecord.setRecording(false);
                                    Log.i("cf", "录音结束");
                                    return;
                                }
                                //刷新当前歌曲时间
                                current = mMediaPlayer.getCurrentPosition();
                                mRecord.setCurrent(current);
                                // 如果 当前时间<句开始时间 && 存在前一句 && 当前时间<前一句结束时间，结束本句的逐字比较
                                if (current < startTime && preEndTime != 0 && current < preEndTime) {
                                    mRecord.countClear();
                                    break words;
                                }
                                //如果 当前时间<起始时间
                                else if (current < start) {
                                    // Counts are kept clear until the word starts, so only audio
                                    // inside the window is counted.
                                    mRecord.countClear();
                                }
                                //如果当前时间在此音符的开始时间和结束时间之间
                                else if (current >= start && current <= end) {
                                    // Guards against lines with fewer pitches than words.
                                    if(j<=item.getPitchs().size()-1){
                                        mRecord.setPitch(item.getPitchs().get(j) + offset);
                                    }
                                } //如果 当前时间>结束时间
                                else if (current > end) {
                                    // Notes equal to getPitchX are silent and neither scored nor
                                    // counted.
                                    if (j<=item.getPitchs().size()-1&&item.getPitchs().get(j) != mKscParser.getPitchX()) {
                                        int score = 0;
                                        if (mRecord.getCountForMatch() > 0) {
                                            // Integer math: 8 matches out of 32 gives 8*25/32=6,
                                            // plus 75, which is 81. No matches gives 0.
                                            score = mRecord.getCountForMatch() * 25 / mRecord.getCount() + 75; // 最低75分
                                        }
                                        grade += score;
                                        count++;
                                        mRecord.countClear();
                                    }
                                    // Leaves the polling loop and moves on to the next word.
                                    break;
                                }
                                Thread.sleep(10);
                            }
                        }

                        // A score is produced only once playback is past the line. After break
                        // words the position is before the line, so nothing is reported.
                        if (current > endTime) {
                            if (count != 0) {
                                grade /= count; //总分除以非停顿的单词数的平均得分
                            } else if (count == 0) {
                                // The continue also skips the end-of-song wait and the rewind
                                // check below.
                                continue; // 若这句没有音高不比较
                            }
                            if (grade == 0 && mRecord.isHasVoice()) {
                                // Gives 1–9 when voice was recorded but no word scored.
                                grade = new Random().nextInt(9) + 1; // 如果有录音但是分数为0，给分1-9分
                            }
                            // Compound assignment truncates back to int, so 15*1.5=22.5 becomes
                            // 22. Scores above 70 are left unchanged.
                            if (grade > 0 && grade <= 10) {
                                grade *= 2; // 如果分数在1-10分，翻倍
                            } else if (grade > 10 && grade <= 20) {
                                grade *= 1.5; // 如果分数在11-20分，乘1.5倍
                            } else if (grade > 20 && grade <= 30) {
                                grade *= 1.3; // 如果分数在21-30分，乘1.3倍
                            } else if (grade > 30 && grade <= 40) {
                                grade *= 1.2; // 如果分数在31-40分，乘1.2倍
                            } else if (grade >= 40 && grade <= 50) {
                                grade *= 1.15; // 如果分数在40-50分，乘1.15倍
                            } else if (grade > 50 && grade <= 60) {
                                grade *= 1.1; // 如果分数在51-60分，乘1.1倍
                            } else if (grade > 60 && grade <= 70) {
                                grade *= 1.05; // 如果分数在61-70分， 乘1.05倍
                            }
                            // 显示
                            int show = grade;
                            Log.i("[cf]", "grade:" + i + ":" + grade + ":" + current + ":" + item.getPitchs().size());
                            mCallback.OnGradeCallback("{\"type\":\"single\",\"grade\":" + show + "}");
                        }


                        // After the last line the thread waits here while playback stays past
                        // songEnd. It leaves on stop or when the position moves back.
                        while (current > songEnd) {
                            if (!isGrade) {
                                break;
                            }
                            current = mMediaPlayer.getCurrentPosition();
                            Thread.sleep(10);
                        }
                        // If playback moved before the previous line's end, i=-1 makes the for
                        // loop restart at the first line.
                        if (current < preEndTime) {
                            i = -1;
                        }

                    }
                }

                mRecord.setRecording(false);
                Log.i("cf", "录音结束");
            } catch (Exception ex) {
                // Any exception, including an interrupted sleep, ends grading through stop.
                stop();
            }
        }
    }

}
