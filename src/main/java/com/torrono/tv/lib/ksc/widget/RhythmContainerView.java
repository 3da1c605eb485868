/*
 * Hosts the pitch block view, a rocket view and a mask inflated from one layout, and moves the
 * rocket to follow the parser's pitch. A single-thread scheduler runs syncTask every 100 ms. When
 * isFresh(500) is true, it clears pending handler messages and sends message 1 with the rocket y
 * to a main-looper handler. Message 1 moves the rocket there in 80 ms, shows the mask and queues
 * message 2 for 500 ms later, which drops the rocket to the bottom over 1 s and then fades the
 * mask to 0.2.
 */
package com.torrono.tv.lib.ksc.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.torrono.tv.lib.ksc.KscParser;

import app.lyric.TimeSpan;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 对应音高视图的容器
 */
public class RhythmContainerView extends FrameLayout {

    public View maskView;
    public RocketView rocketView;
    public RhythmBlockView blockView;
    public ScheduledExecutorService scheduler;

    public float rocketBottomY, rocketTopY;
    public ObjectAnimator moveAnimator;
    public ObjectAnimator fadeAnimator;

    public RhythmContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.layout_rhythm_block, this, true);

        initViews();
    }

    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs on the main thread, where animators and view properties must be changed;
            // syncTask itself runs on the scheduler thread.
            switch (msg.what) {
                case 1:
                    animateRocketTo(msg.arg1);
                    break;
                case 2:
                    animateRocketDown();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 对应音高边界[pitchLevels[0]，pitchLevels[pitchLevels.length - 1]]，
     * [rocketTopHeight，rocketBottomHeight]
     */
    public Runnable syncTask = new Runnable() {
        @Override
        public void run() {
            if (lyricsParser == null) return;
            // The parser's offset is used as the pitch level. Any y outside the rocket's range is
            // ignored.
            int pitchLevels = lyricsParser.getOffset();

            float rocketY = computeRocketY(pitchLevels);
            if (rocketY > rocketBottomY || rocketY < rocketTopY)
                return;
            if (lyricsParser.isFresh(500)) {
                // This also removes the queued drop (message 2), so the rocket stays raised while
                // fresh readings keep arriving.
                handler.removeCallbacksAndMessages(null);
                Message message = Message.obtain();
                message.what = 1;
                message.arg1 = (int) rocketY;
                handler.sendMessage(message);
            }

        }
    };
    public KscParser lyricsParser;

    /**
     * 布局完成后计算火箭的上下边界，并开始定时同步音高
     */
    public final void initViews() {
        setClipChildren(false);

        blockView = findViewById(R.id.rhythm_block_view);
        rocketView = findViewById(R.id.iv_rocket);
        maskView = findViewById(R.id.v_mask);

        // Posted so it runs after layout, when the rocket and block heights are known. The bounds
        // are the y values for levels 14 and -6.
        rocketView.post(() -> {
            rocketTopY = computeRocketY(14);
            rocketBottomY = computeRocketY(-6);
            maskView.setAlpha(0.2f);
            rocketView.setTranslationY(rocketBottomY);

            // Created here on first layout, or in onAttachedToWindow when it is null.
            scheduler = new ScheduledThreadPoolExecutor(1);
            scheduler.scheduleAtFixedRate(syncTask, 0, 100, TimeUnit.MILLISECONDS);
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts syncing after a re-attach; on the first attach the post in initViews runs first.
        rocketView.post(() -> {
            if (scheduler == null) {
                scheduler = new ScheduledThreadPoolExecutor(1);
                scheduler.scheduleAtFixedRate(syncTask, 0, 100, TimeUnit.MILLISECONDS);
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (moveAnimator != null) {
            moveAnimator.cancel();
            moveAnimator = null;
        }
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
            fadeAnimator = null;
        }
        if (scheduler != null) {
            // Shut down and nulled, so a later attach creates a new one.
            scheduler.shutdown();
            scheduler = null;
        }
    }

    public void reset() {
        blockView.stopUpdates();
        blockView.reset();
        rocketView.stopAnim();
    }

    /**
     * The parser is stored for syncTask, and attach starts the block view's own refresh loop.
     */
    public void start2(KscParser kscParser, TimeSpan mediaAgent, boolean startRocket) {
        lyricsParser = kscParser;
        blockView.attach(kscParser, mediaAgent);
        if (startRocket) {
            rocketView.startAnim();
        }
    }


    public final void animateRocketTo(float destY) {
        if (moveAnimator != null) {
            // Listeners are removed before cancel, because cancel also ends the animator and would
            // otherwise run the drop's end listener and start a mask fade.
            moveAnimator.removeAllListeners();
            moveAnimator.cancel();
            moveAnimator = null;
        }
        float currentTranslationY = rocketView.getTranslationY();

        moveAnimator = ObjectAnimator.ofFloat(rocketView, "translationY", currentTranslationY, destY);
        moveAnimator.setDuration(80);
        moveAnimator.setInterpolator(new LinearInterpolator());
        moveAnimator.start();

        if (fadeAnimator != null) {
            fadeAnimator.cancel();
            fadeAnimator = null;
        }
        // The mask stays fully visible while the rocket is up. The fade back starts only when the
        // drop finishes.
        maskView.setAlpha(1);

        // The drop is queued 500 ms out; syncTask clears it when a newer reading comes in.
        handler.sendEmptyMessageDelayed(2, 500);
    }

    public final void animateRocketDown() {
        if (moveAnimator != null) {
            moveAnimator.removeAllListeners();
            moveAnimator.cancel();
            moveAnimator = null;
        }
        float currentTranslationY = rocketView.getTranslationY();
        moveAnimator = ObjectAnimator.ofFloat(rocketView, "translationY", currentTranslationY, rocketBottomY);
        moveAnimator.setDuration(1000);
        moveAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (fadeAnimator != null) {
                    fadeAnimator.cancel();
                }

                // Starts from the current alpha, so a partly faded mask carries on without a jump.
                fadeAnimator = ObjectAnimator.ofFloat(maskView, "alpha", maskView.getAlpha(), 0.2f);
                fadeAnimator.setDuration(200);
                fadeAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        moveAnimator.start();
    }

    /**
     * 根据音高级别计算火箭的 translationY，使火箭中心对准该级别的音高块
     *
     * @param pitchLevel 音高级别
     * @return translation y
     */
    public final float computeRocketY(int pitchLevel) {
        // Example: rocket 60 px tall, block 10 px. Level -6 gives 60 - (1*10 + 25) = 25, and level
        // 14 gives 60 - (21*10 + 25) = -175, so each level up moves the rocket up by one block.
        float blockHeight = blockView.getPitchBlockHeight();
        return rocketView.getHeight() + -((7 + pitchLevel) * blockHeight + (rocketView.getHeight() - blockHeight) / 2);
    }
}
