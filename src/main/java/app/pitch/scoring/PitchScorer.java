/*
 * Scores singing against each lyric line's expected notes and reports both the detected note and
 * per-line scores. start spawns a worker, whose run reads the lines and key from the KscParser and
 * then runs an FFT_YIN dispatcher on that thread. Each accepted result goes to scoreSamplePitch
 * and to scoreFrequency. scoreSamplePitch finds the current line and note from the
 * PositionProvider and adds a duration-weighted accuracy score to that note's accumulator.
 * scoreFrequency reports the nearest note. When the line changes or the song ends, settleSegments
 * turns the accumulators into one line score.
 */
package app.pitch.scoring;

import android.text.TextUtils;

import be.tarsos.dsp.pitch.PitchDetectionHandler;
import be.tarsos.dsp.pitch.PitchDetectionResult;

import be.tarsos.dsp.pitch.PitchProcessor;

import com.torrono.tv.lib.grade.pitch.Pitch;
import com.torrono.tv.lib.ksc.KscParser;

import app.grade.Grader;
import app.grade.GradeCallback;
import app.grade.GradeManager.PositionProvider;
import app.lyric.bean.LyricLine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PitchScorer implements Grader, Runnable {

	private Thread thread;

    private KscParser parser;
    private GradeCallback listener;

	/**
	 * Index of the line being scored, -1 until one is found. scoreSamplePitch searches forward
	 * from it, and onGraded receives it together with noteIndex.
	 */
	private int lineIndex = -1;
	private int noteIndex = -1;

    /**
     * Wall-clock time of the last accepted pitch result, used to measure each sample's duration.
     */
    private long startTime;
    private List<LyricLine> lyrics;

    /**
     * Start of the first line and end of the last; outside this span no note is scored.
     */
    private int lineStartTime = 0;
    private int lineEndTime = 0;

    private be.tarsos.dsp.AudioDispatcher dispatcher;
    private int bufferSize = 4096;
    private QueuedAudioStream audioStream;

    //是否使用麦克风
    private boolean useMic = true;
    //音高校正
    private float pitchCorrection = 1.8f;

    private boolean running = false;
    //歌曲调号：C#到B为1到11，无法识别时为0
    private int keyOffset;
    /**
     * Accumulators keyed by note index within the current line, settled and cleared when the line
     * changes.
     */
    private Map<Integer, NoteScoreAccumulator> noteSegments = new HashMap<Integer, NoteScoreAccumulator>(20);

    private PositionProvider callback;

    public PitchScorer(PositionProvider callback) {
        this.callback = callback;
    }

    @Override
	public void start(KscParser parser, int bufferSize, GradeCallback listener) {
        if (running) return;
        this.listener = listener;
		this.parser = parser;
        this.bufferSize = bufferSize;
        if (this.bufferSize <= 0) this.bufferSize = 4096;
        // stop nulls noteSegments, so it is rebuilt here. Both indexes reset so the line search
        // starts from the first line.
        synchronized (this) {
            lineIndex = -1;
            noteIndex = -1;
            if (noteSegments == null) noteSegments = new HashMap<Integer, NoteScoreAccumulator>(20);
        }
        thread = new Thread(this);
        thread.start();
	}

    @Override
	public void stop() {
        running = false;
        if (dispatcher != null) {
            dispatcher.stop();
            dispatcher = null;
        }
        if (audioStream != null) {
            audioStream = null;
        }

        // Cleared under the lock that scoreSamplePitch holds, so a sample in progress never sees
        // these half torn down. A later sample finds lyrics null and returns.
        synchronized (this) {
            if (lyrics != null) {
                lyrics.clear();
                lyrics = null;
            }
            if (noteSegments != null) {
                noteSegments.clear();
                noteSegments = null;
            }
        }
        parser = null;
        // Interrupting wakes a read blocked in QueuedAudioStream so that dispatcher.run returns.
        if (thread != null) {
            thread.interrupt();
        }
	}

    @Override
    public void setCorrection(boolean enable) {
        useMic = enable;
    }

    @Override
    public void feed(byte[] playBuffer) {
        if (!useMic) return;
        if (audioStream != null && running) {
            audioStream.enqueue(playBuffer);
        }
    }

	private void startDetection() {
        PitchDetectionHandler pdh = new PitchDetectionHandler() {
			@Override
			public void handlePitch(PitchDetectionResult pitchDetectionResult,
                          be.tarsos.dsp.AudioEvent audioEvent) {
                long curTime = System.currentTimeMillis();
                // Results arriving less than 46 ms after the last accepted one are dropped. An
                // accepted result carries the whole elapsed time as its sample duration, so the
                // weights stay tied to real time.
                long sampleDuration = System.currentTimeMillis() - startTime;
                if (sampleDuration < 46) return;
                startTime = curTime;
				float pitchInHz = pitchDetectionResult.getPitch();
                scoreSamplePitch(pitchInHz, sampleDuration);
                scoreFrequency(pitchInHz);
			}
		};
        if (useMic) {
            audioStream = new QueuedAudioStream(new be.tarsos.dsp.io.TarsosDSPAudioFormat(44100, 16, 1, true, false));
            dispatcher = new be.tarsos.dsp.AudioDispatcher(audioStream, bufferSize, 3072);
        } else {
            dispatcher = be.tarsos.dsp.io.android.AudioDispatcherFactory.fromDefaultMicrophone(44100, bufferSize, 3072);
        }
        PitchProcessor pitchProcessor = new PitchProcessor(PitchProcessor.PitchEstimationAlgorithm.FFT_YIN, 44100, bufferSize, pdh);

        dispatcher.addAudioProcessor(pitchProcessor);
        // running is set only here, so feed drops chunks until the dispatcher exists.
        running = true;
        startTime = System.currentTimeMillis();
        dispatcher.run();
	}

    @Override
    public void run() {
        // With no lines there is nothing to score, so state is cleared and the error goes to the
        // listener.
        if (parser == null
                || parser.getLines() == null
                || parser.getLines().size() <= 0) {
            stop();
            emitError(new NullPointerException("歌词解析出错"));
            return;
        }
        // The key name is taken from the parser's title and turned into a pitch class, which is 0
        // when unrecognised.
        String keyStr = parser.getTitle();
        keyOffset = toPitchClass(keyStr);
        this.lyrics = parser.getLines();

        lineStartTime = lyrics.get(0).getStartTime();
        lineEndTime = lyrics.get(lyrics.size() - 1).getEndTime();
        startDetection();
    }

    //返回目标音及其低八度、高八度的频率
    private float[] candidateFrequencies(int pitchClazz, int keyOffset) {
        // The degree becomes semitones shifted by the key, and offsets from -24 to 35 pick one of
        // five 12-entry slices. The entry whose note value equals the offset is returned with the
        // entries 12 below and above, clamped to 0 and 59. Example: degree 5 gives 7, which in key
        // 2 becomes 9, so entries 24 to 35 are searched.
        int offset = toSemitoneOffset(pitchClazz);
        offset = offset + keyOffset;
        int lower = 0, upper = 0;
        if (offset >= 0 - 24 && offset <= -1 - 12) {
            upper = 0 + 11;
        }
        if (offset >= 0 - 12 && offset <= -1) {
            lower = 0 + 12;
            upper = lower + 11;
        }
        if (offset >= 0 && offset <= 11) {
            lower = 12 + 12;
            upper = lower + 11;
        }
        if (offset >= 12 && offset <= 23) {
            lower = 24 + 12;
            upper = lower + 11;
        }
        if (offset >= 24 && offset <= 35 ) {
            lower = 36 + 12;
            upper = 59;
        }

        float[] frequencies = new float[3];
        Pitch[] pitchs = Pitch.values();
        for (int i = lower; i <= upper; ++i) {
            if (pitchs[i].getNoteValue() == offset) {
                float fre = pitchs[i].getFrequency();
                frequencies[0] = fre;
                frequencies[1] = pitchs[Math.max(i - 12, 0)].getFrequency();
                frequencies[2] = pitchs[Math.min(i + 12, 59)].getFrequency();
                return frequencies;
            }
        }

        // For an offset outside -24 to 35, or with no matching entry, all three are zero.
        // scoreNoteAccuracy then gets a distance that is infinite or NaN, every comparison fails,
        // and the score is 30.
        return new float[] {0f, 0f, 0f};
    }

    private int toSemitoneOffset(int pitchClazz) {
        // Numbers 1 to 7 give 0, 2, 4, 5, 7, 9 and 11, the major-scale steps, and each further 7
        // adds 12. Zero and negatives continue the pattern downward, so 0 is -1 and -6 is -12.
        // Values outside -13 to 21 give 0.
        int offset = 0;
        switch (pitchClazz) {
            case 1: offset = 0; break;
            case 2: offset = 2; break;
            case 3: offset = 4; break;
            case 4: offset = 5; break;
            case 5: offset = 7; break;
            case 6: offset = 9; break;
            case 7: offset = 11; break;
            case 8: offset = 12; break;
            case 9: offset = 14; break;
            case 10: offset = 16; break;
            case 11: offset = 17; break;
            case 12: offset = 19; break;
            case 13: offset = 21; break;
            case 14: offset = 23; break;
            case 15: offset = 24; break;
            case 16: offset = 26; break;
            case 17: offset = 28; break;
            case 18: offset = 29; break;
            case 19: offset = 31; break;
            case 20: offset = 33; break;
            case 21: offset = 35; break;
            case 0: offset = -1; break;
            case -1: offset = -3; break;
            case -2: offset = -5; break;
            case -3: offset = -7; break;
            case -4: offset = -8; break;
            case -5: offset = -10; break;
            case -6: offset = -12; break;
            case -7: offset = -13; break;
            case -8: offset = -15; break;
            case -9: offset = -17; break;
            case -10: offset = -19; break;
            case -11: offset = -20; break;
            case -12: offset = -22; break;
            case -13: offset = -24; break;
        }
        return offset;
    }

    private int toPitchClass(String note) {
        if (TextUtils.isEmpty(note)) return 0;
        // Sharp and flat spellings in either order map to 1 to 11, counted up from C. C itself and
        // unrecognised names give 0.
        int clazz = 0;
        switch (note) {
            case "C#": clazz = 1; break;
            case "#C": clazz = 1; break;
            case "bD": clazz = 1; break;
            case "Db": clazz = 1; break;
            case "D": clazz = 2; break;
            case "D#": clazz = 3; break;
            case "#D": clazz = 3; break;
            case "bE": clazz = 3; break;
            case "Eb": clazz = 3; break;
            case "E": clazz = 4; break;
            case "F": clazz = 5; break;
            case "F#": clazz = 6; break;
            case "#F": clazz = 6; break;
            case "bG": clazz = 6; break;
            case "Gb": clazz = 6; break;
            case "G": clazz = 7; break;
            case "G#": clazz = 8; break;
            case "#G": clazz = 8; break;
            case "bA": clazz = 8; break;
            case "Ab": clazz = 8; break;
            case "A": clazz = 9; break;
            case "A#": clazz = 10; break;
            case "#A": clazz = 10; break;
            case "bB": clazz = 10; break;
            case "Bb": clazz = 10; break;
            case "B": clazz = 11; break;
        }
        return clazz;
    }

    //歌词打分
    private synchronized void scoreSamplePitch(float pitchInHz, long sampleDuration) {
        // Before the first line nothing is scored. After the last line, the remaining segments are
        // settled once, because settling clears the map and later calls find it empty.
        int position = callback.getPosition();
        if (position < lineStartTime) return ;
        if (position > lineEndTime) {
            if (noteSegments == null || noteSegments.size() <= 0) return;
            settleSegments(noteSegments);
            return ;
        }
        if (lyrics == null) return;

        LyricLine currentLine = null;
        int lineIndex = -1;
        // Lines are searched forward from the last one found, so earlier lines are never
        // revisited. A position in a gap between lines matches none, and the sample is dropped
        // without settling.
        for (int i = Math.max(this.lineIndex, 0); i < lyrics.size(); i++) {
            if (position >= (lyrics.get(i).getStartTime())
                    && position <=  (lyrics.get(i).getEndTime())) {
                lineIndex = i;
                currentLine = lyrics.get(i);
                break;
            }
        }
        //当前行为空
        if (currentLine == null) return;
        // Settles the previous line's notes before the first sample of a new line is added.
        if (this.lineIndex != lineIndex && (-1) != lineIndex) {
            if ((-1) != this.lineIndex && noteSegments != null) {
                settleSegments(noteSegments);
            }
        }
        this.lineIndex = lineIndex;

        // Line tracking above still runs for unvoiced results and for frequencies above 2000; only
        // their scoring is skipped.
        if (pitchInHz < 0 || pitchInHz > 2000 || currentLine.getPitches() == null || currentLine.getPitches().size() <= 0) {
            return;
        }

        int step = 0;
        int noteIndex = -1;
        // Sums note durations from the line start to find the first note ending at or after
        // position, then sets step to the time since that note began. Example: start 1000, times
        // 300 and 200, position 1350. The first note ends at 1300 and the second at 1500, so
        // noteIndex is 1 and step is 50.
        for (int i = 0; i < currentLine.getTimes().size(); ++i) {
            int startTime = (currentLine.getStartTime() + step);
            step += currentLine.getTimes().get(i);
            if (position <= (currentLine.getStartTime() + step)) {
                noteIndex = i;
                step = position - startTime;
                break;
            }
            noteIndex = -1;
        }
        if ((-1) == noteIndex) return;
        // When there are more times than pitches, the last pitch is used.
        if (noteIndex >= currentLine.getPitches().size()) noteIndex = currentLine.getPitches().size() - 1;
        this.noteIndex = noteIndex;

        float curScore = scoreNoteAccuracy(currentLine.getPitches().get(noteIndex), pitchInHz);
        int duration = currentLine.getTimes().get(noteIndex);

        //代表前面时长的采样跨到了前一个音符上。
        if (step < sampleDuration) {
            // This note's share weighs step over its duration, and the rest of the sample goes to
            // the previous note. Example: sampleDuration 60, step 50, durations 300 then 200. This
            // note gets 50/200 = 0.25 and the previous one gets 10/300 ≈ 0.033. For note 0, only
            // the current share is kept.
            NoteScoreAccumulator accumulator1 = null;
            if (noteSegments.containsKey(noteIndex)) {
                accumulator1 = noteSegments.get(noteIndex);
            } else {
                accumulator1 = new NoteScoreAccumulator();
            }
            float weight = step * 1.0f / duration;
            accumulator1.addScore(curScore * weight);
            accumulator1.addConfidence(weight);
            accumulator1.addValue(curScore);
            noteSegments.put(noteIndex, accumulator1);

            //修改上一个音符的评分
            if (noteIndex > 0) {
                float preScore = scoreNoteAccuracy(currentLine.getPitches().get(noteIndex - 1), pitchInHz);
                int preDuration = currentLine.getTimes().get(noteIndex - 1);
                NoteScoreAccumulator accumulator2 = null;
                if (noteSegments.containsKey(noteIndex - 1)) {
                    accumulator2 = noteSegments.get(noteIndex - 1);
                } else {
                    accumulator2 = new NoteScoreAccumulator();
                }
                weight = (sampleDuration - step) * 1.0f / preDuration;
                accumulator2.addScore(preScore * weight);
                accumulator2.addConfidence(weight);
                accumulator2.addValue(preScore);
                noteSegments.put(noteIndex - 1, accumulator2);
            }
        } else {
            NoteScoreAccumulator accumulator = null;
            if (noteSegments.containsKey(noteIndex)) {
                accumulator = noteSegments.get(noteIndex);
            } else {
                accumulator = new NoteScoreAccumulator();
            }
            // A sample wholly inside the note adds weight sampleDuration over duration, so
            // confidence nears 1 as the note is fully covered.
            float weight = sampleDuration * 1.0f / duration;
            accumulator.addScore(curScore * weight);
            accumulator.addConfidence(weight);
            accumulator.addValue(curScore);
            noteSegments.put(noteIndex, accumulator);
        }
    }
	
    private void scoreFrequency(float pitchInHz) {
        NoteValued detected = null;
            // Results under 60 Hz, including -1, are reported as Pitch.C_MINUS with the raw value.
            // Other results are reported with the corrected frequency.
            if (pitchInHz  < 60.0f) {
                emitPitch(Pitch.C_MINUS, pitchInHz);
                return;
            } else {
                pitchInHz = pitchInHz * pitchCorrection;
            }
           detected = PitchLookup.nearestPitch(pitchInHz);

        emitPitch(detected, pitchInHz);
    }

    private float scoreNoteAccuracy(int standardClazz, float pitchInHz) {
        float[] standards = candidateFrequencies(standardClazz, keyOffset);
        //系数调整
        pitchInHz = pitchInHz * pitchCorrection;
        int score = 20;
        int index = 0;
        float min = Float.MAX_VALUE;
        for (int i = 0; i < standards.length; i++) {
            // Picks whichever of the expected frequency and its octaves lies closest, so singing
            // an octave away still scores.
            if (Math.abs(pitchInHz - standards[i]) < min)  {
                min = Math.abs(pitchInHz - standards[i]);
                index = i;
            }
        }

        // Distance relative to the chosen frequency; 460 Hz against 440 gives about 0.045, which
        // scores 95.
        float dis = Math.abs(standards[index] - pitchInHz) / standards[index];

        if (dis <= 0.03) {
            score = 99;
        } else if (dis <= 0.05) {
            score = 95;
        } else if (dis <= 0.10) {
            score = 90;
        } else if (dis <= 0.15) {
            score = 85;
        } else if (dis <= 0.20) {
            score = 75;
        } else if (dis <= 0.30) {
            score = 65;
        } else if (dis <= 0.40) {
            score = 50;
        } else if (dis <= 0.50) {
            score = 40;
        } else {
            score = 30;
            return score;
        }

        return score;
    }

    private void settleSegments(final Map<Integer, NoteScoreAccumulator> segments) {
        if (segments == null) return;
        if (segments.size() == 0) {
            emitScore(0);
            return;
        }
        List<Float> list = new ArrayList<Float>(20);
        Iterator<Map.Entry<Integer, NoteScoreAccumulator>> iterator = segments.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, NoteScoreAccumulator> entry = iterator.next();
            NoteScoreAccumulator accumulator = entry.getValue();
            // A partly sampled note is filled in with its mean value for the missing weight. A
            // total of 45 at confidence 0.5 with average 90 becomes 90.
            if (accumulator.getConfidenceTotal() < 1.0f) {
                accumulator.addScore(accumulator.getAverage() * (1 - accumulator.getConfidenceTotal()));
            }
            list.add(accumulator.getScoreTotal());
        }
        Collections.sort(list);
        // The cast applies to the sum before the integer division: 87.6 and 90.2 give (int)177.8 =
        // 177, then 88.
        int median = 0;
        if (list.size() % 2 == 1) {
            median = list.get(list.size() / 2).intValue();
        } else {
            median = (int) ((list.get(list.size() / 2 - 1) + list.get(list.size() / 2))) / 2;
        }
        float finalScore = median;
        // Medians of 80 and above are raised slightly and capped at 99, so 88 becomes 93.1 and is
        // reported as 93.
        if (finalScore > 90) {
            finalScore = finalScore * 1.055f;
        } else if (finalScore > 85) {
            finalScore = finalScore * 1.058f;
        } else if (finalScore >= 80) {
            finalScore = finalScore * 1.062f;
        }
        finalScore = Math.min(finalScore, 99.0f);

        emitScore((int) finalScore);

        segments.clear();
    }

    private void emitPitch(NoteValued pitch, float origin) {
        if (listener != null) {
            // Runs on the dispatcher's thread, with the indexes of the last scored line and note.
            listener.onGraded(pitch, origin, this.lineIndex, this.noteIndex);
        }
    }

    private void emitScore(int score) {
        if (listener != null) {
            // The settled line score is delivered through onLyricIndex.
            listener.onLyricIndex(score);
        }

    }

    private void emitError(Exception e) {
        if (listener != null) {
            listener.onError(e);
        }

    }

}
