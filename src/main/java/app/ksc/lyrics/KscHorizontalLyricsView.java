package app.ksc.lyrics;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.torrono.lib.ai.R;
import com.torrono.tv.lib.ksc.KscParser;

import app.core.log.Logger;

import app.lyric.TimeSpan;

/**
 * KSC 水平显示
 */
public class KscHorizontalLyricsView implements LyricDisplay {

    /**
     * Logs are tagged with KscLyricsView's simple name.
     */
    private final String tag = KscLyricsView.class.getSimpleName();
    /**
     * All views, resources, fonts and animations are looked up through this activity. Its layout
     * must already contain the lyrics container IDs before the constructor runs initViews.
     */
    private Activity activity;

    /**
     * These two fields are filled from the first TextView that setupLineLayout builds. charWidth
     * is the width of one wide CJK character, and a line's width is estimated as its character
     * count times charWidth.
     */
    private TextPaint textPaint; //歌词文字
    private float charWidth = 0; //歌词中文字符宽度
    private KscParser kscParser; //ksc解析器
    /**
     * The ticker treats getStartTime() on this object as the current playback position and
     * compares it with the line start times.
     */
    private TimeSpan mediaAgent;

    private LinearLayout firstLineLayout; //第一行歌词布局
    private LinearLayout secondLineLayout; //第二行歌词布局

    private ConstraintLayout rootLayout; //播放歌词布局
    private ConstraintLayout contentLayout; //内容布局
    private TextView titleView; //歌曲名字
    private TextView artistView; // 演唱者
    private TextView messageView; //提示信息

    private int currentLine = -1; //当前播放的行数

    // 传入Activity,所有布局内容都从传入的activity查找
    public KscHorizontalLyricsView(Activity activity) {
        this.activity = activity;
        initViews();
    }

    private void showSecondLine(String lyric) {
        fillLine(secondLineLayout, lyric);
        secondLineLayout.setVisibility(View.VISIBLE);
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int lineWidth = (int) (lyric.length() * charWidth);
        int paddingLeft = (screenWidth - lineWidth) / 4;
        secondLineLayout.setPadding(paddingLeft, 0, 0, 0);

        // The left padding that takes effect is one truncated character width. For example, a
        // charWidth of 63.4 gives 63 px.
        int padding = (int) charWidth;
        secondLineLayout.setPadding(padding, 0, 0, 0);
        LayoutAnimationController animationController = createLayoutAnimation();
        secondLineLayout.setLayoutAnimation(animationController);
    }

    //歌词行数，每行有16个Word
    public int getLineCount() {
        // The parser's word count is used as the number of lyric lines. Without a parser it is 0,
        // which keeps the ticker waiting.
        return kscParser == null ? 0 : kscParser.getWordCount();
    }

    //初始化布局
    private void initViews() {
        rootLayout = activity.findViewById(R.id.ksc_lyrics_container);
        contentLayout = rootLayout.findViewById(R.id.ksc_title_message_container);
        titleView = rootLayout.findViewById(R.id.ksc_lyric_title_view);
        messageView = rootLayout.findViewById(R.id.ksc_lyric_message_view);
        artistView = rootLayout.findViewById(R.id.ksc_lyric_artist_view);

        //歌词第一行布局
        firstLineLayout = rootLayout.findViewById(R.id.ksc_ladder_line_first);
        //歌词第二行布局
        secondLineLayout = rootLayout.findViewById(R.id.ksc_ladder_line_second);

        // 蒙板
        View blackView = activity.findViewById(R.id.black_view);
        // Makes the mask view visible and gives it the black_mask colour from resources.
        blackView.setVisibility(View.VISIBLE);
        blackView.setBackgroundColor(ContextCompat.getColor(activity, R.color.black_mask));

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

        // Rotation is reset to 0 so that both rows lie level.
        firstLineLayout.setRotation(0);
        secondLineLayout.setRotation(0);

        //清空旧数据，初始化歌词第一行、第二行
        firstLineLayout.removeAllViews();
        secondLineLayout.removeAllViews();
        // Both rows are emptied before their 16 children are added. This guarantees that child
        // indices 0 to 15, which fillLine uses, exist exactly once.
        setupLineLayout(firstLineLayout);
        setupLineLayout(secondLineLayout);

    }

    private void showFirstLine(String lyric) {
        fillLine(firstLineLayout, lyric);
        firstLineLayout.setVisibility(View.VISIBLE);
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int lineWidth = (int) (lyric.length() * charWidth);
        // The negative left padding pulls the row left by half the free screen width. For example,
        // a 1920 px screen and 10 characters of 60 px give (1920 - 600) / 2 = 660, and the padding
        // is set to -660.
        int paddingLeft = (screenWidth - lineWidth) / 2;
        firstLineLayout.setPadding(-paddingLeft, 0, 0, 0);
        LayoutAnimationController animationController = createLayoutAnimation();
        firstLineLayout.setLayoutAnimation(animationController);
    }

    /**
     * Children 0 to 15 each take one character and become visible, and the rest are set to GONE.
     * An empty lyric hides all 16, and characters after the 16th are not shown. Every child is
     * reused from line to line, so a child shown before is hidden again when the next line is
     * shorter.
     */
    private void fillLine(LinearLayout lineLayout, String lyric) {
        int length = lyric.length();
        for (int index = 0; index < 16; index++) {
            if (index < length) {
                lineLayout.getChildAt(index).setVisibility(View.VISIBLE);
                TextView wordTextView = (TextView) lineLayout.getChildAt(index);
                wordTextView.setText(String.valueOf(lyric.charAt(index)));
            } else {
                lineLayout.getChildAt(index).setVisibility(View.GONE);
            }
        }
    }

    //布局配置，一行歌词分成16个word
    private void setupLineLayout(LinearLayout lineLayout) {
        // The font is loaded from assets on each call, so once for each row.
        Typeface fontTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/ZiZhiQuXiMaiTi.otf");

        for (int index = 0; index < 16; index++) {
            TextView tv = new TextView(activity);
            tv.setTextSize(42);
            tv.setTextColor(Color.WHITE);
            tv.setTypeface(fontTypeface);
            // Only the first TextView built sets textPaint, so charWidth is measured once with
            // size 42 and this font.
            if (this.textPaint == null) {
                this.textPaint = tv.getPaint();
                this.charWidth = textPaint.measureText("凡");
            }
            lineLayout.addView(tv);
        }
    }

    /**
     * The null checks let this run after reset has cleared the row references. contentLayout is
     * still used without a check.
     */
    public void hideLines() {
        contentLayout.clearAnimation();
        if (firstLineLayout != null) {
            firstLineLayout.setVisibility(View.GONE);
        }

        if (secondLineLayout != null) {
            secondLineLayout.setVisibility(View.GONE);
        }
    }

    //创建layout出现的动画
    private LayoutAnimationController createLayoutAnimation() {
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.lyrics_display_anim_h);
        LayoutAnimationController animationController = new LayoutAnimationController(animation);
        // Each character's animation starts 0.3 of the animation's duration after the one before
        // it. ORDER_NORMAL runs them in child order, so a line reveals from left to right.
        animationController.setDelay(0.3f);
        animationController.setOrder(LayoutAnimationController.ORDER_NORMAL);
        return animationController;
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

    /**
     * The handler is bound to the main looper, so the ticker runs on the UI thread and may change
     * views directly.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            // Removing pending copies of this runnable before it posts itself again keeps at most
            // one tick queued.
            handler.removeCallbacks(progressTicker);
            // Retries every 150 ms until a parser and a media agent are set, there is at least one
            // line, and the current line is not past the end.
            if (kscParser == null || mediaAgent == null || getLineCount() <= 0 || currentLine >= getLineCount()) {
                handler.postDelayed(this, 150);
                return;
            }
            // When isEmpty2() is true, the ticker returns without posting again, so ticks stop
            // until start is called once more.
            if (kscParser.isEmpty2()) {
                return;
            } else {
                long mediaPosition = mediaAgent.getStartTime();

                // The default of 0 is kept on the first tick, and also when the backward search
                // below finds no match.
                int lineIndex = 0;

                // The ticker advances by one line per tick once the position passes the current
                // line's start. For example, with starts 1000, 4000 and 8000, currentLine 0 and
                // position 1200, lineIndex becomes 1. If the position falls before the previous
                // line's start, it searches backwards instead. Otherwise the line stays the same.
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
                                // The search picks the first checkline whose start is after the
                                // position while the line before it starts before the position.
                                // With the starts above, position 2500 and currentLine 2,
                                // checkline 1 matches because 1000 < 2500 < 4000.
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
                // The clamp stops at the last line. With 10 lines, an index of 10 becomes 9, so
                // the change branch does not run again for the last line.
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
                        // An odd line fills the second row and leaves the first row on screen.
                        showSecondLine(lyric);
                    }
                } else {
                    long delta = Math.abs(mediaPosition - kscParser.getLineStartTime(currentLine).intValue());
                    // Line 0 is shown once within 200 ms of its start; hideLines hides the row again.
                    if (currentLine == 0 && delta < 200 && firstLineLayout.getVisibility() != View.VISIBLE) {
                        String lyric = kscParser.getLine(currentLine).getText();
                        showFirstLine(lyric);
                    }
                }
                // After a normal tick, the next one runs in 30 ms.
                handler.postDelayed(this, 30);
            }
        }
    };

    @Override
    public void start(KscParser parser, TimeSpan mediaAgent) {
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

        // The container becomes visible after 50 ms, and the first tick runs 100 ms after that,
        // about 150 ms after start. The agent field is checked again when the delayed code runs.
        handler.postDelayed(() -> {
            if (this.mediaAgent != null) {
                rootLayout.setVisibility(View.VISIBLE);
                handler.postDelayed(progressTicker, 100);
            }
        }, 50);
    }

    @Override
    public void reset() {
        // Hides the container and clears the rows' children, animations and listeners. The rows
        // are emptied here, so fillLine would find no children until the layout is built again.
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

        messageView.setText("");
        if (kscParser != null) {
            // Stops the parser's work before the ticker is removed and the state is cleared.
            kscParser.cancel();
        }
        handler.removeCallbacks(progressTicker);
        currentLine = -1;
        // The row references are set to null, and hideLines and reset check for this before they
        // touch the rows.
        firstLineLayout = null;
        secondLineLayout = null;
        kscParser = null;
    }
}
