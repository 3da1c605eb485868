/*
 * Drives a two-row karaoke lyric display from a KscParser and a TimeSpan playback clock. A
 * main-thread Handler runs progressRunnable about every 30 ms (every 150 ms while data is
 * missing). Each run picks the current line index from the clock and the parser's line start
 * times. Even lines go to row one after the whole container fades, and odd lines go to row two.
 * Each row is made of single-character TextViews that flip in through a layout animation, and the
 * end of that animation starts an AnimateLineView highlight sized to the text. start must be
 * called for anything to show; reset hides everything, stops polling and drops the row references
 * so the next start rebuilds them through initViews.
 */
package app.ksc.lyrics;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.torrono.kalaok2.biz.play.widget.AnimateLineView;
import com.torrono.lib.ai.R;
import com.torrono.tv.lib.ksc.KscParser;

import app.lyric.TimeSpan;
import app.core.log.Logger;

public class KscLyricsView implements LyricDisplay {

    private final String logTag = KscLyricsView.class.getSimpleName();

    private ConstraintLayout rootLayout;
    /**
     * Container holding both rows; it fades out as a whole before each even line replaces row one.
     */
    private ConstraintLayout lineContainer;

    private TextView titleView;
    private TextView subtitleView;
    private TextView tipView;

    /**
     * Rows of 16 single-character TextViews built by initLineLayout; reset sets these to null,
     * which start treats as the signal to rebuild the views.
     */
    private LinearLayout lineOneLayout;
    private LinearLayout lineTwoLayout;
    /**
     * Highlight bars for each row, sized in animateLineOne or animateLineTwo to the text width and
     * started once that row's flip ends.
     */
    private AnimateLineView lineOneView;
    private AnimateLineView lineTwoView;

    /**
     * Paint and glyph width are taken from the first TextView built, at 34 sp with the asset font;
     * every character is treated as this wide when sizing highlights.
     */
    private TextPaint textPaint;
    private float charWidth = 0;
    private int currentLine = -1;
    /**
     * Bound to the main looper, so the polling runnable and the delayed start both run on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private TimeSpan mediaAgent;
    private KscParser kscParser;

    private Activity activity;

    public KscLyricsView(Activity activity) {
        this.activity = activity;
        initViews();
    }

    private Runnable progressRunnable = new Runnable() {

        @Override
        public void run() {
            // Drops any pending copy of this runnable, so repeated posts leave a single polling
            // chain.
            handler.removeCallbacks(progressRunnable);

            // Retries every 150 ms until both a parser and a clock are set and the parser reports
            // at least one line.
            if (kscParser == null || mediaAgent == null || getTotalLines() <= 0 || currentLine >= getTotalLines()) {
                handler.postDelayed(this, 150);
                return;
            }

            // Returns without reposting, so polling stops until start posts the runnable again.
            if(kscParser.isEmpty2()) {
                return;
            }

            long currentTime = mediaAgent.getStartTime();
            int newLine = 0;
            //1.快进后的跳转
            if (currentLine > -1) {
                // Forward: once the time passes the current line's start, the next line is chosen,
                // at most one line per tick. Example with starts 1000, 4000, 7000: at currentLine
                // 1 and time 4100, newLine becomes 2.
                if (currentTime > kscParser.getLineStartTime(currentLine)) {
                    newLine = currentLine + 1;
                } else if (currentLine > 0 && currentTime < kscParser.getLineStartTime(currentLine - 1)) {
                    if (currentLine != 1) {
                        for (int i = 1; i < currentLine; i++) {
                            if (currentTime > kscParser.getLineStartTime(i - 1) && currentTime < kscParser.getLineStartTime(i)) {
                                newLine = i;
                                break;
                            }
                        }
                    }
                } else {
                    // The time lies between the previous and current line's starts, so the line
                    // stays the same.
                    newLine = currentLine;
                }
            }

            // Clamping keeps the index in range after stepping past the last line; with 3 lines,
            // newLine 3 becomes 2.
            newLine = Math.min(newLine, getTotalLines() - 1);
            if (currentLine != newLine) {
                currentLine = newLine;
                Logger.d(logTag, "new line :  " + currentLine + " totalLine : " + getTotalLines());
                String text = kscParser.getLine(currentLine).getText();
                // Even lines replace row one only after the container fades out over 500 ms; the
                // end of the fade clears both rows and both highlights.
                if (currentLine % 2 == 0) {
                    lineContainer.startAnimation(createFadeOutAnimation(new AnimationEndListener() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            super.onAnimationEnd(animation);
                            stopAnimations();
                            if (currentLine > 0) {
                                showLineOneText(text);
                            }
                        }
                    }));
                } else if (currentLine % 2 == 1) {
                    // Odd lines flip into row two at once and leave row one's content as it is.
                    showLineTwoText(text);
                }
            } else {
                //2.行未变化时，首行接近时间点则显示
                long diff = Math.abs(currentTime - kscParser.getLineStartTime(currentLine));  //开始动画时间与当前播放时间相差一定时间后
                // Line 0 is shown once playback is within 200 ms of its start time, and only once:
                // its layout animation stays set until stopAnimations clears it.
                if (currentLine == 0 && diff < 200 && lineOneLayout.getLayoutAnimation() == null) {
                    String text = kscParser.getLine(currentLine).getText();
                    showLineOneText(text);
                }
            }

            // Normal polling cadence while lyrics are running.
            handler.postDelayed(this, 30);
        }
    };

    /**
     * Uses the count from getWordCount, or 0 before a parser is set; the tick uses this as the
     * upper bound for line indices.
     */
    public int getTotalLines() {
        if (kscParser == null) return 0;
        return kscParser.getWordCount();
    }

    /**
     * Adds 16 character cells to a row; fillLineText needs at least this many children.
     */
    private void initLineLayout(LinearLayout layout) {
        // The font is loaded from assets on every call, which means once for each row.
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/rzzy.ttf");
        for (int i = 0; i < 16; i++) {
            TextView textView = new TextView(activity);
            textView.setTextSize(34);
            textView.setTextColor(Color.WHITE);
            textView.setTypeface(typeface);
            if (textPaint == null) {
                textPaint = textView.getPaint();
                charWidth = textPaint.measureText("凡");
            }
            layout.addView(textView);
        }
    }

    /**
     * Requires the activity's content view to already contain cl_lyrics, since every view is
     * looked up from it.
     */
    private void initViews() {
        rootLayout = activity.findViewById(R.id.cl_lyrics);
        lineContainer = rootLayout.findViewById(R.id.cl_lines);
        titleView = rootLayout.findViewById(R.id.tv_title);
        tipView = rootLayout.findViewById(R.id.tv_tip);
        subtitleView = rootLayout.findViewById(R.id.tv_subtitle);
        lineOneLayout = rootLayout.findViewById(R.id.ll_lyrics_line_one);
        lineTwoLayout = rootLayout.findViewById(R.id.ll_lyrics_line_two);
        lineOneView = rootLayout.findViewById(R.id.alv_line_one);
        lineTwoView = rootLayout.findViewById(R.id.alv_line_two);
        View guideline = activity.findViewById(R.id.guideline1);
        guideline.setVisibility(View.VISIBLE);
        guideline.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));

        //标题和副标题居中显示
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) titleView.getLayoutParams();
        params.height = activity.getResources().getDimensionPixelSize(R.dimen.px60);
        titleView.setGravity(Gravity.CENTER);
        titleView.setLayoutParams(params);

        ConstraintLayout.LayoutParams subtitleParams = (ConstraintLayout.LayoutParams) subtitleView.getLayoutParams();
        subtitleParams.height = activity.getResources().getDimensionPixelSize(R.dimen.px50);
        subtitleView.setGravity(Gravity.CENTER);
        subtitleView.setLayoutParams(subtitleParams);

        lineOneLayout.setRotation(0);
        lineTwoLayout.setRotation(0);
        // Clearing old children first keeps each row at exactly the 16 cells added below.
        lineOneLayout.removeAllViews();
        lineTwoLayout.removeAllViews();

        lineOneView.setRotation(0);
        lineTwoView.setRotation(0);

        initLineLayout(lineOneLayout);
        initLineLayout(lineTwoLayout);
    }

    /**
     * 创建歌词页面翻转动画
     */
    private LayoutAnimationController createLayoutAnimation() {

        // Each cell flips over 500 ms; with delay 0.3, each cell starts 0.3 × 500 = 150 ms after
        // the one before it in child order, so the 10th cell starts at 1350 ms.
        Flip3dAnimation inAnim = new Flip3dAnimation(activity);
        inAnim.setDuration(500);

        inAnim.setFillAfter(false);
        LayoutAnimationController controller =
                new LayoutAnimationController(inAnim);
        controller.setDelay(0.3f);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);

        return controller;
    }

    /**
     * 创建歌词页面整体淡出动画
     */
    private Animation createFadeOutAnimation(AnimationEndListener endListener) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(500);
        // Fill-after holds the container at zero alpha after the fade, until stopAnimations calls
        // clearAnimation on it.
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setAnimationListener(endListener);

        return alphaAnimation;
    }

    @Override
    public void showTitles(String title, String subTitle) {
        titleView.setText(title);
        subtitleView.setText(subTitle);
    }

    @Override
    public void showCaption(String caption) {
        // Making the root visible here lets a caption appear even before start.
        rootLayout.setVisibility(View.VISIBLE);
        tipView.setVisibility(View.VISIBLE);
        tipView.setText(caption);
    }

    @Override
    public void start(KscParser kscParser, TimeSpan mediaAgent) {
        // reset sets the row references to null, so a start that follows reset rebuilds the views
        // first.
        if (lineOneLayout == null) {
            initViews();
        }
        // Both values are stored even when null; in that case the method returns without
        // scheduling anything.
        this.kscParser = kscParser;
        this.mediaAgent = mediaAgent;

        if (kscParser == null) {
            Logger.e(logTag, "startKscDraw: mKscParser is null");
            return;
        }

        if (mediaAgent == null) {
            Logger.e(logTag, "startKscDraw: mKscMediaAgent is null");
            return;
        }

        //延迟启动屏字
        handler.postDelayed(() -> {
            if (this.mediaAgent != null) {
                rootLayout.setVisibility(View.VISIBLE);
                handler.postDelayed(progressRunnable, 100);
            }
        }, 50);
    }

    @Override
    public void reset() {
        rootLayout.setVisibility(View.GONE);
        lineContainer.clearAnimation();

        if (lineOneLayout != null) {
            lineOneLayout.removeAllViews();
            lineOneLayout.setLayoutAnimation(null);
            lineOneLayout.setLayoutAnimationListener(null);
            lineOneLayout.setVisibility(View.GONE);
        }

        if (lineTwoLayout != null) {
            lineTwoLayout.removeAllViews();
            lineTwoLayout.setLayoutAnimation(null);
            lineTwoLayout.setLayoutAnimationListener(null);
            lineTwoLayout.setVisibility(View.GONE);
        }

        if (lineOneView != null) {
            lineOneView.reset();
            lineOneView.setVisibility(View.GONE);
        }

        if (lineTwoView != null) {
            lineTwoView.reset();
            lineTwoView.setVisibility(View.GONE);
        }

        if (kscParser != null) {
            kscParser.cancel();
        }

        tipView.setText("");
        handler.removeCallbacks(progressRunnable);
        currentLine = -1;

        // With these references dropped, the next start calls initViews to rebuild the rows.
        lineOneLayout = null;
        lineTwoLayout = null;
        lineOneView = null;
        lineTwoView = null;
        kscParser = null;
    }

    /**
     * 停止View的所有动画
     */
    public void stopAnimations() {
        //1.外层容器清除动画
        lineContainer.clearAnimation();
        //2.每行歌词布局清除动画
        if (lineOneLayout != null) {
            // Removing the layout animation also re-arms the line-0 check in the tick, which fires
            // only while row one has no layout animation.
            lineOneLayout.setLayoutAnimation(null);
            lineOneLayout.setVisibility(View.GONE);
        }

        if (lineTwoLayout != null) {
            lineTwoLayout.setLayoutAnimation(null);
            lineTwoLayout.setVisibility(View.GONE);
        }

        //3.每行歌词高亮动画清除播放
        if (lineOneView != null) {
            // Highlights are reset and hidden, so a new line's highlight starts only after its
            // flip ends.
            lineOneView.reset();
            lineOneView.setVisibility(View.GONE);
        }

        if (lineTwoView != null) {
            lineTwoView.reset();
            lineTwoView.setVisibility(View.GONE);
        }
    }

    /**
     * 每行最多16个字，多出的子View隐藏
     */
    private void fillLineText(LinearLayout layout, String text) {
        // Only the first 16 chars are shown, one per cell, and cells past the text length are
        // hidden. Example: a 10-char line shows cells 0 to 9 and hides cells 10 to 15.
        int length = text.length();
        for (int i = 0; i < 16; i++) {
            if (i < length) {
                layout.getChildAt(i).setVisibility(View.VISIBLE);
                ((TextView) layout.getChildAt(i)).setText(String.valueOf(text.charAt(i)));
            } else {
                layout.getChildAt(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示第一行歌词
     */
    private void showLineOneText(final String text) {
        fillLineText(lineOneLayout, text);

        lineOneLayout.setVisibility(View.VISIBLE);
        lineOneLayout.setPadding(0, 0, 0, 0);
        //创建并设置翻转动画
        lineOneLayout.setLayoutAnimation(createLayoutAnimation());
        //动画结束后，开始该行高亮动画
        lineOneLayout.setLayoutAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                animateLineOne(text);
            }
        });
    }

    private void animateLineOne(String text) {
        // The highlight is centred on the screen width. Example: with a 48 px glyph, 10 chars give
        // a width of 480, and on a 1920 px screen leftMargin = (1920 - 480) / 2 = 720. The width
        // uses the full text length.
        float lineWidth = text.length() * charWidth;
        float padding = (activity.getResources().getDisplayMetrics().widthPixels - lineWidth) / 2;
        //高亮动画的长度和文本完全匹配
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) lineOneView.getLayoutParams();
        params.width = (int) lineWidth;
        params.leftMargin = (int) padding;
        lineOneView.setLayoutParams(params);

        lineOneView.setVisibility(View.VISIBLE);
        lineOneView.start();
    }

    /**
     * 显示第二行歌词
     */
    private void showLineTwoText(final String text) {
        // Same flow as showLineOneText, applied to row two and its highlight.
        fillLineText(lineTwoLayout, text);

        lineTwoLayout.setVisibility(View.VISIBLE);
        lineTwoLayout.setPadding(0, 0, 0, 0);
        //创建并设置翻转动画
        lineTwoLayout.setLayoutAnimation(createLayoutAnimation());
        //动画结束后，开始该行高亮动画
        lineTwoLayout.setLayoutAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                animateLineTwo(text);
            }
        });
    }

    private void animateLineTwo(String text) {
        float lineWidth = text.length() * charWidth;
        float padding = (activity.getResources().getDisplayMetrics().widthPixels - lineWidth) / 2;
        //高亮动画的长度和文本完全匹配
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) lineTwoView.getLayoutParams();
        params.width = (int) lineWidth;
        params.leftMargin = (int) padding;
        lineTwoView.setLayoutParams(params);

        lineTwoView.setVisibility(View.VISIBLE);
        lineTwoView.start();
    }
}
