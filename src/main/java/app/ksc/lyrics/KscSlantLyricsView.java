/*
 * Shows karaoke lyrics as two tilted rows of 16 single-character TextViews over an animated
 * rectangle. The constructor builds the rectangle and both rows itself and adds them to the
 * activity's lyrics container. After start, a main-thread ticker reads the media position every 30
 * ms and picks the current line from the parser's line start times. A new even line hides
 * everything and, for lines after 0, restarts the rectangle animation. The first row is filled
 * only when the rectangle reports that its line drawing has ended. An odd line fills the second
 * row at once. In each filled line, up to two randomly chosen characters get a colour from a fixed
 * list of four, and the rest are white. reset stops the ticker, clears the views and drops the
 * references to them.
 */
package app.ksc.lyrics;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.torrono.kalaok2.biz.play.widget.AnimateRectView;
import com.torrono.lib.ai.R;
import com.torrono.tv.lib.ksc.KscParser;

import app.core.log.Logger;

import app.lyric.TimeSpan;

import java.util.Random;

/**
 * KSC 斜向显示
 */
public class KscSlantLyricsView implements LyricDisplay {
    /**
     * Logs from this view are tagged with KscLyricsView's simple name, not this class's name.
     */
    private final String tag = KscLyricsView.class.getSimpleName();

    /**
     * Views, dimensions, colours, fonts and animations all come from this activity. It must
     * already contain the lyrics container and the mask view.
     */
    private Activity activity;

    private KscParser kscParser; //ksc解析器
    private TimeSpan mediaAgent;

    private LinearLayout firstLineLayout; //第一行歌词布局
    private LinearLayout secondLineLayout; //第二行歌词布局
    private AnimateRectView rectView; // 背景矩形巡航动画

    private ConstraintLayout rootLayout; //播放歌词布局
    private ConstraintLayout contentLayout; //内容布局
    private TextView titleView; //歌曲名字
    private TextView artistView; // 演唱者
    private TextView messageView; //提示信息

    private int currentLine = -1; //当前播放的行数
    /**
     * A coloured character takes the entry at its index mod 4. For example, index 6 gets
     * orange_word_progress_bg, and index 1 gets blue_word_progress_bg.
     */
    private final int mFrontColors[] = new int[]{R.color.red_word_progress_bg, R.color.blue_word_progress_bg,
            R.color.orange_word_progress_bg, R.color.green_word_progress_bg};

    // 传入Activity,布局内容从传入的activity查找
    public KscSlantLyricsView(Activity activity){
        this.activity = activity;
        initViews();
    }

    //初始化布局
    private void initViews() {
        rootLayout = activity.findViewById(R.id.ksc_lyrics_container);
        contentLayout = rootLayout.findViewById(R.id.ksc_title_message_container);
        titleView = rootLayout.findViewById(R.id.ksc_lyric_title_view);
        messageView = rootLayout.findViewById(R.id.ksc_lyric_message_view);
        artistView = rootLayout.findViewById(R.id.ksc_lyric_artist_view);

        // 蒙板
        View blackView = activity.findViewById(R.id.black_view);
        blackView.setVisibility(View.VISIBLE);
        blackView.setBackgroundColor(ContextCompat.getColor(activity, R.color.black_mask));

        //背景矩形巡航动画
        ConstraintLayout.LayoutParams rectLp = new ConstraintLayout.LayoutParams(-1, -1);
        rectView = new AnimateRectView(activity);
        // -1 is MATCH_PARENT in both directions, so the rectangle fills the container.
        rectView.setLayoutParams(rectLp);
        // The rectangle is added before the two rows, so it is drawn behind them.
        rootLayout.addView(rectView);

        //歌词第一行布局
        firstLineLayout = new LinearLayout(activity);
        setupLineLayout(firstLineLayout);
        // Both rows fill the container and centre their content. This bottom padding lifts the
        // first row above the centre, and the matching top padding below pushes the second row
        // under it.
        firstLineLayout.setPadding(0,0, 0, activity.getResources().getDimensionPixelSize(R.dimen.px120));
        rootLayout.addView(firstLineLayout);

        //歌词第二行布局
        secondLineLayout = new LinearLayout(activity);
        setupLineLayout(secondLineLayout);
        secondLineLayout.setPadding(0, activity.getResources().getDimensionPixelSize(R.dimen.px120), 0,0);
        rootLayout.addView(secondLineLayout);

        //调整歌名位置
        ConstraintLayout.LayoutParams titleLp = (ConstraintLayout.LayoutParams) titleView.getLayoutParams();
        titleLp.height = activity.getResources().getDimensionPixelSize(R.dimen.px60);
        titleView.setGravity(Gravity.CENTER);
        titleView.setLayoutParams(titleLp);

        //调整演唱者位置
        ConstraintLayout.LayoutParams artistLp = (ConstraintLayout.LayoutParams) artistView.getLayoutParams();
        artistLp.height = activity.getResources().getDimensionPixelSize(R.dimen.px50);
        artistView.setGravity(Gravity.CENTER);
        artistView.setLayoutParams(artistLp);

        //填充歌词第一行
        fillLetterViews(firstLineLayout);
        //填充歌词第二行
        fillLetterViews(secondLineLayout);
    }

    //布局配置
    private void setupLineLayout(LinearLayout lineLayout) {
        // Each row is full size and horizontal, and is turned 15 degrees counterclockwise. It
        // starts as GONE until a lyric line is shown in it.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(-1, -1);
        lineLayout.setOrientation(LinearLayout.HORIZONTAL);
        lineLayout.setRotation(-15);
        lineLayout.setGravity(Gravity.CENTER);
        lineLayout.setLayoutParams(layoutParams);
        lineLayout.setVisibility(View.GONE);
    }

    //创建layout出现的动画
    private LayoutAnimationController createLayoutAnimation() {
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.lyrics_display_anim);
        LayoutAnimationController animationController = new LayoutAnimationController(animation);
        // Each character starts 0.3 of the animation's duration after the previous one, in child
        // order, so a line appears from left to right.
        animationController.setDelay(0.3f);
        animationController.setOrder(LayoutAnimationController.ORDER_NORMAL);
        return animationController;
    }

    //一行歌词分成16个word
    private void fillLetterViews(LinearLayout lineLayout) {
        // The font is loaded from assets on each call, once for each row. Each row gets exactly 16
        // children, which covers the indices that fillLine reads.
        Typeface fontTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/AaHouDiHei.ttf");
        for (int index = 0; index < 16; index++) {
            TextView tv = new TextView(activity);
            tv.setTextSize(48);
            tv.setTextColor(Color.WHITE);
            tv.setTypeface(fontTypeface);
            lineLayout.addView(tv);
        }
    }

    //填充ksc lyric每一行文字，打乱Word颜色
    private void fillLine(LinearLayout lineLayout, String lyric) {
        // An empty lyric hides every character. Characters past the 16th are never shown.
        int length = lyric.length();
        //两个随机数，用于规定word显示不同的颜色
        int random1 = new Random().nextInt(Math.max(length, 1));
        // Math.max(length, 1) keeps the bound of nextInt positive, because nextInt(0) would throw
        // IllegalArgumentException for an empty lyric.
        int random2 = new Random().nextInt(Math.max(length, 1));
        // random2 is drawn again until it differs from random1. A one-character line skips the
        // loop, so both picks are 0 and only one character is coloured. On a line longer than 16
        // characters, a pick of 16 or more matches no shown child.
        while (random1 == random2 && length > 1) {
            random2 = new Random().nextInt(length);
        }
        for (int index = 0; index < 16; index++) {
            if (index < length) {
                lineLayout.getChildAt(index).setVisibility(View.VISIBLE);
                TextView wordTextView = (TextView) lineLayout.getChildAt(index);
                wordTextView.setText(String.valueOf(lyric.charAt(index)));
                // For example, a five-character line with picks 1 and 3 colours index 1 blue and
                // index 3 green.
                if ((random1 == index) || (random2 == index)) {
                    wordTextView.setTextColor(ContextCompat.getColor(activity, mFrontColors[index % 4]));
                } else {
                    // The TextViews are reused across lines, so every character that was not
                    // picked is set back to white.
                    wordTextView.setTextColor(Color.WHITE);
                }
            } else {
                lineLayout.getChildAt(index).setVisibility(View.GONE);
            }
        }
    }

    /**
     * The handler runs on the main looper, so the ticker may change views directly.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            // Removing pending copies before it posts again keeps a single tick in the queue.
            handler.removeCallbacks(progressTicker);
            // Waits in 150 ms steps until a parser, a media agent and at least one line exist, and
            // the current line is inside the line count.
            if (kscParser == null || mediaAgent == null || getLineCount() <= 0 || currentLine >= getLineCount()) {
                handler.postDelayed(this, 150);
                return;
            }
            // If isEmpty2() is true, the ticker ends without posting itself again.
            if (kscParser.isEmpty2()) {
                return;
            } else {
                long mediaPosition = mediaAgent.getStartTime();

                // Stays 0 on the first tick, and also when the backward search finds no matching
                // line.
                int lineIndex = 0;

                // The ticker moves forward exactly one line per tick once the position passes the
                // current line's start. It searches backwards only when the position falls before
                // the previous line's start, for example after seeking back. Otherwise it keeps
                // the current line.
                if (currentLine > -1) {
                    // 检查下一行是否需要立即切换
                    if (mediaPosition > kscParser.getLineStartTime(currentLine).intValue()) {
                        //当前行索引+1
                        lineIndex = currentLine + 1;
                    } else if (currentLine > 0 && mediaPosition < kscParser.getLineStartTime(currentLine - 1).intValue()) {
                        // 需要检查是否需要切换上一行
                        if (currentLine != 1) {
                            // 遍历前面的行索引，定位
                            for (int checkline = 1; checkline < currentLine; checkline++) {
                                // For example, with starts 1000, 4000 and 8000, currentLine 2 and
                                // position 2500, checkline 1 is chosen because 1000 < 2500 < 4000.
                                if (mediaPosition > kscParser.getLineStartTime(checkline - 1).intValue() && mediaPosition < kscParser.getLineStartTime(checkline).intValue()) {
                                    lineIndex = checkline;
                                    break;
                                }
                            }
                        }
                    } else {
                        lineIndex = currentLine;
                    }
                }
                // 从总行数中拿到当前行的索引
                lineIndex = Math.min(lineIndex, getLineCount() - 1);
                if (currentLine != lineIndex) {
                    currentLine = lineIndex;
                    Logger.d(tag, "new line :  " + currentLine + " totalLine : " + getLineCount());
                    String lyric = kscParser.getLine(currentLine).getText();
                    //奇数行，在第一行显示动画,偶数行，在第二行显示动画
                    if (currentLine % 2 == 0) {
                        hideLines();
                        if (currentLine > 0) {
                            showFirstLine(lyric);
                        }
                    } else if (currentLine % 2 == 1) {
                        // An odd line fills and animates the second row, and the first row stays
                        // visible.
                        showSecondLine(lyric);
                    }
                } else {
                    // The distance counts on both sides of the start. For example, a start of 3000
                    // and a position of 3150 give 150.
                    long delta = Math.abs(mediaPosition - kscParser.getLineStartTime(currentLine).intValue());
                    // Line 0 is shown once within 200 ms of its start; hideLines hides the rect again.
                    if (currentLine == 0 && delta < 200 && rectView.getVisibility() != View.VISIBLE) {
                        String lyric = kscParser.getLine(currentLine).getText();
                        showFirstLine(lyric);
                    }
                }
                // After a normal tick, the next one runs in 30 ms.
                handler.postDelayed(this, 30);
            }
        }
    };

    /**
     * The rectangle animation starts first, and the lyric is put into the first row only when its
     * line-draw-end callback runs. hideLines clears that callback, so a fill still pending from an
     * earlier line is dropped when the next even line begins.
     */
    private void showFirstLine(String lyric) {
        rectView.setVisibility(View.VISIBLE);
        rectView.start();
        rectView.setOnLineDrawEndListener(() -> {
            fillLine(firstLineLayout, lyric);
            firstLineLayout.setVisibility(View.VISIBLE);
            firstLineLayout.setLayoutAnimation(createLayoutAnimation());
        });
    }

    private void showSecondLine(String lyric) {
        fillLine(secondLineLayout, lyric);
        secondLineLayout.setVisibility(View.VISIBLE);
        // A new layout animation is set each time, so the characters animate in again for every
        // odd line.
        secondLineLayout.setLayoutAnimation(createLayoutAnimation());
    }

    //歌词行数，每行有16个Word
    public int getLineCount() {
        // Uses the parser's word count as the number of lyric lines, and 0 when there is no
        // parser.
        return kscParser == null ? 0 : kscParser.getWordCount();
    }

    /**
     * Besides hiding both rows and removing their layout animations, this clears the rectangle's
     * callback, resets it and hides it.
     */
    public void hideLines() {
        contentLayout.clearAnimation();
        if (firstLineLayout != null) {
            firstLineLayout.setLayoutAnimation(null);
            firstLineLayout.setVisibility(View.GONE);
        }

        if (secondLineLayout != null) {
            secondLineLayout.setLayoutAnimation(null);
            secondLineLayout.setVisibility(View.GONE);
        }

        if (rectView != null) {
            rectView.setOnLineDrawEndListener(null);
            rectView.reset();
            rectView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTitles(String songName, String singerName) {
        titleView.setText(songName);
        artistView.setText(singerName);
    }

    @Override
    public void showCaption(String text) {
        rootLayout.setVisibility(View.VISIBLE);
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(text);
    }

    @Override
    public void start(KscParser parser, TimeSpan mediaAgent) {
        // The fields are assigned before the null checks. A null parser or agent is logged, and no
        // ticker is posted.
        this.kscParser = parser;
        this.mediaAgent = mediaAgent;
        if (this.kscParser == null) {
            Logger.e(this.tag, "startKscDraw: mKscParser is null");
            return;
        }
        if (this.mediaAgent == null) {
            Logger.e(this.tag, "startKscDraw: mKscMediaAgent is null");
            return;
        }

        // The container appears after 50 ms, and the first tick follows 100 ms later. The agent
        // field is checked again when the delayed code runs.
        handler.postDelayed(() -> {
            if (this.mediaAgent != null) {
                rootLayout.setVisibility(View.VISIBLE);
                handler.postDelayed(progressTicker, 100);
            }
        }, 50);
    }

    @Override
    public void reset() {
        // Hides the container and strips both rows of their children, animations and listeners.
        // The rows cannot show characters again because fillLine needs their 16 children.
        rootLayout.setVisibility(View.GONE);
        contentLayout.clearAnimation();
        if (firstLineLayout != null) {
            firstLineLayout.removeAllViews();
            firstLineLayout.setLayoutAnimation(null);
            firstLineLayout.setLayoutAnimationListener(null);
            firstLineLayout.setVisibility(View.GONE);
        }
        if (secondLineLayout != null) {
            secondLineLayout.removeAllViews();
            secondLineLayout.setLayoutAnimation(null);
            secondLineLayout.setLayoutAnimationListener(null);
            secondLineLayout.setVisibility(View.GONE);
        }
        // The rectangle is reset and hidden. Its draw-end callback is not cleared here.
        if (rectView != null) {
            rectView.reset();
            rectView.setVisibility(View.GONE);
        }
        messageView.setText("");
        if (kscParser != null) {
            // Stops the parser's work before the ticker is removed.
            kscParser.cancel();
        }
        handler.removeCallbacks(progressTicker);
        currentLine = -1;
        firstLineLayout = null;
        secondLineLayout = null;
        // Setting the rectangle and row references to null is why hideLines and reset check them
        // before use.
        rectView = null;
        kscParser = null;
    }

}
