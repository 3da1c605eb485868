/*
 * Shows karaoke lyrics in three tilted rows of single-character views, switching lines to follow a
 * TimeSpan clock. start stores the parser and clock, shows the root after a short delay and begins
 * progressTicker on the main looper. progressTicker polls every 30 ms, or every 150 ms when there
 * is nothing to show, and works out the current line index. Lines go in groups of three: index mod
 * 3 of 0 fades the container and restarts at row one, while 1 and 2 fill rows two and three. reset
 * clears views and state and nulls the rows, and the next start rebuilds them through bindViews.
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
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.torrono.kalaok2.biz.play.widget.AnimateLineView;
import com.torrono.lib.ai.R;
import com.torrono.tv.lib.ksc.KscParser;

import app.core.log.Logger;
import app.lyric.TimeSpan;

public class KscLyricView implements LyricDisplay {

    private final String tag = KscLyricView.class.getSimpleName();

    private Activity activity;
    private ConstraintLayout lyricRoot;          //歌词根布局
    private ConstraintLayout animContainer;         //三行歌词的容器，整体淡出动画作用于此
    private TextView titleText,subtitleText,captionText;

    private TextPaint charPaint;                //画笔，用于获取汉字宽度
    private float charWidth = 0f;               //汉字宽度

    private LinearLayout rowOne, rowTwo, rowThree;
    private AnimateLineView lineViewLeft, lineViewRight;

    private KscParser kscParser;                    //Ksc歌词解析类
    private TimeSpan mediaAgent;                       //同步歌词语句的时钟
    /**
     * -1 means no line chosen yet; the first tick moves it to 0.
     */
    private int  currentLine = -1;       //当前显示的语句行数
    private boolean firstLineShown = false;
    /**
     * Bound to the main looper, so the ticker and delayed start steps may touch views.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    public KscLyricView(Activity activity){
        this.activity = activity;
        this.bindViews();
    }

    /**
     * Used after the group fade; clearAnimation also drops the faded state that fillAfter keeps on
     * the container.
     */
    private void hideLines(){
        animContainer.clearAnimation();
        firstLineShown = false;
        if (rowOne != null){
            rowOne.setLayoutAnimation(null);
            rowOne.setVisibility(View.GONE);
        }
        if (rowTwo != null){
            rowTwo.setLayoutAnimation(null);
            rowTwo.setVisibility(View.GONE);
        }
        if (rowThree != null){
            rowThree.setLayoutAnimation(null);
            rowThree.setVisibility(View.GONE);
        }
        if (lineViewLeft != null){
            lineViewLeft.reset();
            lineViewLeft.setVisibility(View.GONE);
        }
        if (lineViewRight != null){
            lineViewRight.reset();
            lineViewRight.setVisibility(View.GONE);
        }
    }

    /**
     * Line count comes from the parser's getWordCount; zero when no parser is set.
     */
    public int getLineCount() { return kscParser == null ? 0 : kscParser.getWordCount(); }

    private Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            // Drops any other pending tick so only one repeat chain stays queued.
            mainHandler.removeCallbacks(progressTicker);

            if (kscParser != null && mediaAgent != null &&
                    getLineCount() > 0 && currentLine < getLineCount()) {

                // Returns without reposting, so polling stops until start runs again.
                if(kscParser.isEmpty2())return;
                long currentTime = mediaAgent.getStartTime();        //获取当前时间，精确到毫秒
                // Stays 0 when currentLine is -1, and also when a backward search finds no window.
                int newLine = 0;
                if(currentLine > -1){
                    if(currentTime > kscParser.getLineStartTime(currentLine)){
                        newLine = currentLine + 1;
                    }else if(currentLine > 0 && currentTime < kscParser.getLineStartTime(currentLine-1)){
                        if(currentLine != 1){
                            for (int i = 1; i < currentLine; i++) {
                                if (currentTime > kscParser.getLineStartTime(i - 1) && currentTime < kscParser.getLineStartTime(i)) {
                                    newLine = i;
                                    break;
                                }
                            }
                        }
                    }else{
                        newLine = currentLine;
                    }
                }
                //防止无限上升
                newLine = Math.min(newLine,getLineCount() -1);
                if (currentLine != newLine) {
                    currentLine = newLine;
                    firstLineShown = false;
                    Logger.debug(tag, "new line :  " + currentLine + " totalLine : " + getLineCount()
                            + "每句结束时间是：" + kscParser.getLineStartTime(currentLine));
                    Logger.debug(tag, "new line :  " + currentLine + "歌词是：" + kscParser.getLine(currentLine).getText());
                    //当前行
                    String lyrics = kscParser.getLine(currentLine).getText();
                    int timeSpan = kscParser.getLineStartTime(currentLine);
                    if(timeSpan > 2000){
                        //当前行模3 = 0，先淡出并隐藏所有行，再显示第一行
                        if(currentLine % 3 == 0){
                            final int groupLine = currentLine;
                            animContainer.startAnimation(createFadeAnimation(new AnimationEndListener() {
                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    super.onAnimationEnd(animation);
                                    hideLines();
                                    if(currentLine > 0){
                                        showRowOne(lyrics);
                                        for (int i = groupLine + 1; groupLine > 0 && i <= currentLine && i < groupLine + 3; i++) {
                                            String text = kscParser.getLine(i).getText();
                                            if (i % 3 == 1) showRowTwo(text); else showRowThree(text);
                                        }
                                    }
                                }
                            }));

                        }else if(currentLine %3 == 1){
                            showRowTwo(lyrics);

                        }else if(currentLine %3 == 2){
                            showRowThree(lyrics);
                        }
                    }
                } else{
                    // Line 0 appears once the clock is within 200 of getLineStartTime(0), once per
                    // window and again after hideLines.
                    long duration =  Math.abs(currentTime - kscParser.getLineStartTime(currentLine));
                    if (currentLine == 0 && duration < 200 && !firstLineShown) {      //如果间隔小于200毫秒需要显示
                        String lyrics = kscParser.getLine(currentLine).getText();
                        firstLineShown = true;
                        showRowOne(lyrics);
                    }
                }
                // 30 ms polling while lyrics are active; 150 ms below while the parser, clock or
                // lines are missing.
                mainHandler.postDelayed(this, 30);
            } else {
                mainHandler.postDelayed(this,150);
            }
        }
    };

    private void showLineLeft(String str){
        // Width is estimated from one measured character, and padding centres it on the screen:
        // charWidth 40 and 10 characters give 400, and a 1920 px screen gives padding 760. That
        // makes width 500 and left margin 810.
        float textWidth =  charWidth * str.length();
        float padding = (activity.getResources().getDisplayMetrics().widthPixels - textWidth)/2;
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)lineViewLeft.getLayoutParams();
        layoutParams.width = (int)textWidth + 100;
        layoutParams.leftMargin = (int)padding + 50;
        lineViewLeft.setLayoutParams(layoutParams);
        lineViewLeft.setVisibility(View.VISIBLE);
        lineViewLeft.start();
    }

    private void showLineRight(String str){
        float textWidth =  charWidth * str.length();
        float padding = (activity.getResources().getDisplayMetrics().widthPixels - textWidth)/2;
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)lineViewRight.getLayoutParams();
        // Unlike the left line, no extra width is added and the margin offset is 30 instead of 50.
        layoutParams.width = (int)textWidth;
        layoutParams.leftMargin = (int)padding + 30;
        lineViewRight.setLayoutParams(layoutParams);
        lineViewRight.setVisibility(View.VISIBLE);
        lineViewRight.start();
    }


    /**
     * The underline appears only after every letter has faded in, through the layout animation
     * listener.
     */
    private void showRowOne(String text){
        fillRowLetters(rowOne,text);
        rowOne.setVisibility(View.VISIBLE);

        rowOne.setLayoutAnimation(createRowAnimation());
        rowOne.setLayoutAnimationListener(new AnimationEndListener(){
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                showLineLeft(text);
            }
        });
    }

    private void showRowTwo(String text){
        fillRowLetters(rowTwo,text);
        rowTwo.setVisibility(View.VISIBLE);

        // The indent shifts row two's letters right of row one's.
        rowTwo.setPadding(300,0,0,0);
        rowTwo.setLayoutAnimation(createRowAnimation());
        rowTwo.setLayoutAnimationListener(new AnimationEndListener(){
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                showLineRight(text);
            }
        });
    }

    private void showRowThree(String text){
        fillRowLetters(rowThree,text);
        rowThree.setVisibility(View.VISIBLE);

        //加个缩进
        rowThree.setPadding(260,0,0,0);
        // Row three gets no underline, unlike rows one and two.
        rowThree.setLayoutAnimation(createRowAnimation());

    }

    /**
     * Needs the 16 children made by buildRowViews; characters past the sixteenth are not shown,
     * and unused cells are GONE so the row shrinks.
     */
    private void fillRowLetters(LinearLayout layoutRow, String lyrics){
        Logger.debug("yyds","歌词是："+lyrics+"》》》长度："+lyrics.length());
        int actualLyricCount = lyrics.length();
        for (int i = 0;i < 16; i++){
            if(i < actualLyricCount){
                layoutRow.getChildAt(i).setVisibility(View.VISIBLE);
                ((TextView)layoutRow.getChildAt(i)).setText(String.valueOf(lyrics.charAt(i)));
            }else{
                layoutRow.getChildAt(i).setVisibility(View.GONE);
            }
        }
    }

    private Animation createFadeAnimation(AnimationEndListener animationEndListener){
        //先隐藏当前正在的三行文字
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f,0.0f);
        alphaAnimation.setDuration(500);
        // fillAfter keeps the container transparent after the fade until hideLines clears the
        // animation.
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setAnimationListener(animationEndListener);
        return alphaAnimation;
    }

    private LayoutAnimationController createRowAnimation(){
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.lyric_show_alpha);
        LayoutAnimationController controller =new LayoutAnimationController(animation);
        // Each child starts 0.3 of the animation's duration after the one before, so the letters
        // appear left to right.
        controller.setDelay(0.3f);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        return controller;
    }

    /**
     * Every call looks up the views again and rebuilds all three rows, which is how start restores
     * them after reset nulls them.
     */
    private void bindViews(){
        lyricRoot = activity.findViewById(R.id.video_layout);
        animContainer = lyricRoot.findViewById(R.id.lyric);
        titleText = lyricRoot.findViewById(R.id.song_name);
        captionText = lyricRoot.findViewById(R.id.caption);
        subtitleText = lyricRoot.findViewById(R.id.name);
        rowOne = lyricRoot.findViewById(R.id.row_one);
        rowTwo = lyricRoot.findViewById(R.id.row_two);
        rowThree = lyricRoot.findViewById(R.id.row_three);
        lineViewLeft = lyricRoot.findViewById(R.id.line_left);
        lineViewRight = lyricRoot.findViewById(R.id.line_right);

        // Looked up on the activity, not under lyricRoot, and hidden while lyrics show.
        View qrcodeView = activity.findViewById(R.id.qrcode_and_name);
        qrcodeView.setVisibility(View.GONE);
        ConstraintLayout.LayoutParams titleTextParams = (ConstraintLayout.LayoutParams)titleText.getLayoutParams();
        titleTextParams.height = activity.getResources().getDimensionPixelSize(R.dimen.px60);
        titleText.setGravity(Gravity.CENTER);
        titleText.setLayoutParams(titleTextParams);

        ConstraintLayout.LayoutParams subtitleTextParams = (ConstraintLayout.LayoutParams)subtitleText.getLayoutParams();
        subtitleTextParams.height = activity.getResources().getDimensionPixelSize(R.dimen.px50);
        subtitleText.setGravity(Gravity.CENTER);
        subtitleText.setLayoutParams(subtitleTextParams);

        //调整旋转角度
        rowOne.setRotation(-15);
        lineViewLeft.setRotation(-15);

        lineViewRight.setRotation(10);
        rowThree.setRotation(10);

            // Clears any existing children so each row ends up with exactly 16 cells.
            rowOne.removeAllViews();
            rowTwo.removeAllViews();
            rowThree.removeAllViews();
            buildRowViews(rowOne);
            buildRowViews(rowTwo);
            buildRowViews(rowThree);
    }

    private void buildRowViews(LinearLayout layoutRow) {
        // Typeface loaded from the app's assets for every row built.
        Typeface kscTypeFace = Typeface.createFromAsset(activity.getAssets(),"fonts/rzzy.ttf");

        for (int i = 0 ;i < 16;i++) {
            //创建一个Textview
            TextView textView = new TextView(activity);
            //设置文字的大小
            textView.setTextSize(32);
            //设置文字的颜色
            textView.setTextColor(Color.WHITE);

            textView.setTypeface(kscTypeFace);

            // Measured once from the first cell and shared by all rows; a single Chinese character
            // is the reference width for the underline sizing.
            if (charPaint == null) {        //获取第一个汉字文字宽度
                charPaint = textView.getPaint();
                charWidth = charPaint.measureText("凡");
            }
            layoutRow.addView(textView);

        }
    }

    @Override
    public void showTitles(String title, String subtitle) {
        titleText.setText(title);
        subtitleText.setText(subtitle);
    }

    @Override
    public void showCaption(String text) {
        lyricRoot.setVisibility(View.VISIBLE);
        captionText.setVisibility(View.VISIBLE);
        captionText.setText(text);
    }


    /**
     * 开始进行显示歌词的控制
     * @param parser ksc歌词解析器
     * @param timeSpan 同步歌词语句的时间轴
     */
    @Override
    public void start(KscParser parser, TimeSpan timeSpan) {
        kscParser = parser;
        mediaAgent = timeSpan;
        // Both references are stored before the checks, so a null here leaves the other one set.
        if (kscParser == null) {
            Logger.e(tag,"startKscDraw: mKscParser is null");
            return;
        }
        if (mediaAgent == null) {
            Logger.e(tag,"startKscDraw: mKscMediaAgent is null");
            return;
        }
        // Views are nulled by reset, so a start after reset rebuilds them first.
        if (rowOne == null) bindViews();
        // Two staged delays: the root appears after 50 ms and the first tick runs 100 ms after
        // that; reset cancels both through removeCallbacksAndMessages.
        mainHandler.postDelayed(()-> {
            if(mediaAgent != null) {
                lyricRoot.setVisibility(View.VISIBLE);
                mainHandler.postDelayed(progressTicker,100);
            }
        },50);
    }

    @Override
    public void reset() {
        lyricRoot.setVisibility(View.GONE);
        animContainer.clearAnimation();
        if (rowOne != null){
            rowOne.removeAllViews();
            rowOne.setLayoutAnimation(null);
            rowOne.setVisibility(View.GONE);
            rowOne.setLayoutAnimationListener(null);
        }
        if (rowTwo != null){
            rowTwo.removeAllViews();
            rowTwo.setLayoutAnimationListener(null);
            rowTwo.setLayoutAnimation(null);
            rowTwo.setVisibility(View.GONE);
        }
        if (rowThree != null){
            rowThree.removeAllViews();
            rowThree.setLayoutAnimationListener(null);
            rowThree.setLayoutAnimation(null);
            rowThree.setVisibility(View.GONE);
        }
        if (lineViewLeft != null){
            lineViewLeft.reset();
            lineViewLeft.setVisibility(View.GONE);
        }
        if (lineViewRight != null){
            lineViewRight.reset();
            lineViewRight.setVisibility(View.GONE);
        }
        captionText.setText("");
        if(kscParser != null) kscParser.cancel();
        // Cancels the ticker and any pending start steps queued on this handler.
        mainHandler.removeCallbacksAndMessages(null);
        currentLine = -1;
        // The rows and underline views are nulled here; start() runs bindViews again to
        // rebuild them.
        rowOne = null;
        rowTwo = null;
        rowThree = null;
        lineViewLeft = null;
        lineViewRight = null;
        kscParser = null;
    }


}
