package com.torrono.kalaok2.biz.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrono.kalaok2.R;
import com.torrono.tv.lib.ksc.KscParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import app.grade.GradeCallback;
import app.grade.GradeManager;
import app.ksc.lyrics.KscLyricsView;
import app.ksc.lyrics.KscSlantLyricsView;
import app.ksc.lyrics.LyricDisplay;
import app.lyric.TimeSpan;
import app.lyric.bean.LyricLine;
import app.lyric.parser.ParseCallback;
import app.pitch.scoring.NoteValued;

/**
 * The rules the singing jobs rest on: how KSC lyrics are read and shown, and how a line sung into the microphone is
 * scored.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayRulesTest {

    private static final String KSC = "karaoke.key('D');\n"
            + "karaoke.add('00:01.000', '00:03.000', '星星亮了', '500,500,500,500', '1,x,+2,-5');\n"
            + "karaoke.add('00:03.500', '00:04.500', '晚安', '500,500', '3,3');\n";

    /**
     * A line's words, times and notes (+ an octave up, - one down, x no note: that word is dropped), its start and end,
     * and the song's key; lyrics with notes are graded by pitch, those without only by the voice's presence.
     */
    @Test
    public void kscLinesCarryWordsTimesNotesAndTheKey() throws Exception {
        KscParser parser = parse(KSC);
        List<LyricLine> lines = parser.getLines();
        assertEquals(2, lines.size());
        assertEquals("星亮了", lines.get(0).getText());
        assertEquals(Arrays.asList(500, 500, 500), lines.get(0).getTimes());
        assertEquals(Arrays.asList(1, 9, -2), lines.get(0).getPitches());
        assertEquals(1000, (int) lines.get(0).getStartTime());
        assertEquals(3000, (int) lines.get(0).getEndTime());
        assertEquals("晚安", lines.get(1).getText());
        assertEquals("D", parser.getTitle());
        assertEquals(2, parser.getDuration());

        KscParser plain = parse("karaoke.add('00:01.000', '00:02.000', '晚安', '500,500');\n");
        assertEquals("晚安", plain.getLine(0).getText());
        assertEquals(1, plain.getDuration());
    }

    /**
     * A line sung at its note scores high, at another note low, and a silent line scores nothing (key C, "1" is C4;
     * the scorer judges the pitch it hears an octave either way alike).
     */
    @Test
    public void aLineScoresByHowCloseTheVoiceIsToItsNotes() throws Exception {
        int atTheNote = sing(261.63);
        int atAnotherNote = sing(440.0);
        int silent = sing(0);
        assertTrue("at the note: " + atTheNote, atTheNote >= 75);
        assertTrue("at another note: " + atAnotherNote, atAnotherNote < 75);
        assertEquals(0, silent);
    }

    /**
     * On the play page's lyric layout, a lyric mode shows a song's first line from 200 ms before it is sung (here at
     * 850 ms, the line at 1 s), and the slanted mode shows a line of notes alone (every word "x") as an empty row.
     */
    @Test
    public void lyricModesShowTheFirstLineAheadAndALineWithoutWordsEmpty() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.fragment_play_enjoy);
        KscParser parser = parse("karaoke.key('C');\n"
                + "karaoke.add('00:01.000', '00:02.000', '晚安', '500,500', '1,1');\n"
                + "karaoke.add('00:02.000', '00:03.000', '啦啦', '500,500', 'x,x');\n");
        AtomicLong position = new AtomicLong(850);
        TimeSpan clock = new TimeSpan() {
            @Override
            public long getStartTime() {
                return position.get();
            }

            @Override
            public long getEndTime() {
                return 3000;
            }
        };
        LyricDisplay twoRows = new KscLyricsView(activity);
        twoRows.start(parser, clock);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("晚安", shown(activity.findViewById(R.id.ll_lyrics_line_one)));
        twoRows.reset();

        position.set(1500);
        new KscSlantLyricsView(activity).start(parser, clock);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup slanted = activity.findViewById(R.id.ksc_lyrics_container);
        LinearLayout secondRow = (LinearLayout) slanted.getChildAt(slanted.getChildCount() - 1);
        assertTrue(secondRow.isShown());
        assertEquals("", shown(secondRow));
    }

    /** The characters a lyric row shows. */
    private static String shown(LinearLayout row) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; row.isShown() && i < row.getChildCount(); i++) {
            if (row.getChildAt(i).getVisibility() == View.VISIBLE) {
                text.append(((TextView) row.getChildAt(i)).getText());
            }
        }
        return text.toString();
    }

    private static KscParser parse(String ksc) throws Exception {
        KscParser parser = new KscParser("", KscParser.KscSourceEnum.KSC_SOURCE_LU_TONG, new ParseCallback() {
            @Override
            public void onError(Exception e) {
                throw new AssertionError(e);
            }

            @Override
            public void onFinish() {
            }
        });
        parser.parseContent(ksc);
        return parser;
    }

    /** Sings a tone (0: silence) through a first line of four "1"s into the grader; the score that line gets. */
    private static int sing(double frequency) throws Exception {
        KscParser parser = parse("karaoke.key('C');\n"
                + "karaoke.add('00:00.000', '00:02.000', '一闪一闪', '500,500,500,500', '1,1,1,1');\n"
                + "karaoke.add('00:02.000', '00:04.000', '亮晶晶的', '500,500,500,500', '1,1,1,1');\n");
        AtomicInteger position = new AtomicInteger();
        List<Integer> scores = new CopyOnWriteArrayList<>();
        GradeManager grader = new GradeManager(new GradeCallback() {
            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onGraded(NoteValued note, float score, int lineIndex, int wordIndex) {
            }

            @Override
            public void onLyricIndex(int score) {
                scores.add(score);
            }

            @Override
            public void onTimeUpdate(long position, long duration) {
            }
        });
        grader.startGrade(parser, position::get, 4096);
        byte[] chunk = new byte[2048];
        double phase = 0;
        for (int sample = 0; scores.isEmpty() && sample < 44100 * 4; sample += 1024) {
            for (int i = 0; i < 1024; i++) {
                short value = (short) (8000 * Math.sin(phase));
                phase += 2 * Math.PI * frequency / 44100;
                chunk[2 * i] = (byte) value;
                chunk[2 * i + 1] = (byte) (value >> 8);
            }
            position.set(sample * 1000 / 44100);
            grader.feed(chunk.clone());
            Thread.sleep(25);
        }
        for (int wait = 0; scores.isEmpty() && wait < 100; wait++) {
            Thread.sleep(20);
        }
        grader.stop();
        assertTrue("no line was scored", !scores.isEmpty());
        return scores.get(0);
    }
}
