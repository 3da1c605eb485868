/*
 * Shows a score badge made of a static backdrop, a rotating ring, a water wave whose height is set
 * by setWave, a scrolling number set by setGrade, a prop image loaded by update, and a note layer
 * animated by addProps. init, called from every constructor, adds the children in a fixed order,
 * so later children draw on top. It also starts two worker threads that each wake every 2000 ms,
 * one to spawn a fading ring and one to start a random note animation. Both threads and the posted
 * callbacks check isClear, which clear sets before it releases the children.
 */
package com.torrono.ott.lib.animation.grade;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.torrono.ott.lib.animation.R;
import com.torrono.ott.lib.universal.common.util.DisplayUtil;
import com.torrono.ott.lib.animation.multi.MultiScrollNumber;

public class GradeView extends RelativeLayout {

    private View center_wave;//构背景
    private View front_bubble;//前景气泡
    private WaveView waveView;//水波纹
    private NoteView noteView;// 音符
    private View bg_circle_big;//圆环背景
    private ImageView img_props;//道具
    private MultiScrollNumber multiScrollNumber;
    private WaveHelper mWaveHelper;//水波纹动画
    /**
     * Set only by clear; once it is true, the worker loops stop and posted callbacks skip their
     * work.
     */
    boolean isClear = false;
    /**
     * Last value passed to update, kept so repeated loads of the same URL are skipped.
     */
    String lastUrl = null;
    Context context;

    public GradeView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public GradeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public GradeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        center_wave = new View(context);
        center_wave.setBackgroundResource(R.drawable.bg_grade);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(dimen2px(186), dimen2px(164));

        bg_circle_big = new View(context);
        bg_circle_big.setBackgroundResource(R.drawable.bg_circle_big);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(dimen2px(148), dimen2px(148));
        lp1.setMargins(dimen2px(36), dimen2px(16), 0, 0);

        front_bubble = new View(context);
        front_bubble.setBackgroundResource(R.drawable.front_grade);
        RelativeLayout.LayoutParams lpc = new RelativeLayout.LayoutParams(dimen2px(105), dimen2px(39));
        lpc.setMargins(0, dimen2px(155), 0, 0);

        waveView = new WaveView(context);
        RelativeLayout.LayoutParams lpw = new RelativeLayout.LayoutParams(dimen2px(115), dimen2px(115));
        lpw.setMargins(dimen2px(53), dimen2px(34), 0, 0);

        multiScrollNumber = new MultiScrollNumber(context);
        // Same size and margins as the wave, so the number sits over the water.
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(dimen2px(115), dimen2px(115));
        lps.setMargins(dimen2px(53), dimen2px(34), 0, 0);

        img_props = new ImageView(context);
        img_props.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams lpi = new RelativeLayout.LayoutParams(dimen2px(55), dimen2px(55));
        // A 55 box at (83, 64) is centred in the 115 wave box at (53, 34), since 53 + (115 - 55) /
        // 2 = 83 and 34 + 30 = 64.
        lpi.setMargins(dimen2px(83), dimen2px(64), 0, 0);


        noteView = new NoteView(context);
        RelativeLayout.LayoutParams lpn = new RelativeLayout.LayoutParams(dimen2px(200), dimen2px(185));
        noteView.setDefaultDrawableList();

        // Add order sets drawing order: center_wave is at the bottom and multiScrollNumber on top.
        addView(center_wave, lp);
        addView(front_bubble, lpc);
        addView(noteView, lpn);
        addView(bg_circle_big, lp1);
        addView(waveView, lpw);
        addView(img_props, lpi);
        addView(multiScrollNumber, lps);

        waveView.setShowWave(true);
        waveView.setWaveColor(Color.parseColor("#28FFFFFF"), Color.parseColor("#3CFFFFFF"));
        mWaveHelper = new WaveHelper(waveView);
        mWaveHelper.start();
        RotateAnimation rotateAnimation = AnimationUtils.initRotateAnimation(true, 5000, true, -1);
        bg_circle_big.setAnimation(rotateAnimation);


        //添加圆圈
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The value grows by 30 each round, so successive rings start their rotation at 0,
                // 30, 60 and so on.
                final int[] count = {0};
                try {
                    // The flag is tested before each sleep, so the thread can wake once more after
                    // clear; addCircleAnimation tests it again.
                    while (!isClear) {
                        Thread.sleep(2000);
                        addCircleAnimation(count[0]);
                        count[0] += 30;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

            }
        }).start();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (!isClear) {
                        Thread.sleep(2000);
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (!isClear) {
                                    if (noteView != null) {
                                        // Math.random() * 7 truncated gives an index from 0 to 6,
                                        // which is below every index addProps produces.
                                        noteView.startAnimation(dimen2px(80), dimen2px(90), (int) (Math.random() * 7));
                                    }
                                }
                            }
                        });
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        // Starts at a score of 0 with an almost flat wave.
        setGrade(0);
        setWave(0.01f);
    }

    /**
     * Runs on the ring worker thread; adding the child, starting its animation and removing it are
     * posted to the UI thread.
     */
    private void addCircleAnimation(int i) {
        if (!isClear) {
            final ImageView templeView = new ImageView(context);
            templeView.setImageDrawable(getResources().getDrawable(
                    R.drawable.line_green));
            final RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(dimen2px(130), dimen2px(130));
            lp2.setMargins(dimen2px(45), dimen2px(25), 0, 0);
            post(new Runnable() {
                @Override
                public void run() {
                    addView(templeView, lp2);
                }
            });

            final AnimationSet animationSet = new AnimationSet(true);

            AlphaAnimation alphaAnimation = AnimationUtils.initAlphaAnimtion(context, 1.0f, 0.0f, 6000);
            // Each ring fades out, grows to 1.4 times its size and turns from i to i - 210 over
            // 6000 ms. With a new ring every 2000 ms, about three are visible at once. The 65
            // pivot values are half of the 130 ring size.
            ScaleAnimation scaleAnimation = AnimationUtils.initScaleAnimation(context, 1.0f, 1.4f, 1.0f, 1.4f, dimen2px(65), dimen2px(65), 6000);
            RotateAnimation rotateAnimation = AnimationUtils.initRotateAnimation(6000, i, i - 210, true, 0);
            animationSet.addAnimation(alphaAnimation);
            animationSet.addAnimation(scaleAnimation);
            animationSet.addAnimation(rotateAnimation);
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // Clearing the drawable before removal drops the ring's image
                            // reference along with the view.
                            templeView.setImageBitmap(null);
                            removeView(templeView);
                        }
                    });

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // Posts run in queue order, so this start runs after the addView posted above has
            // attached the ring.
            post(new Runnable() {
                @Override
                public void run() {
                    templeView.startAnimation(animationSet);
                }
            });
        }
    }

    public void setGrade(int grade) {
        multiScrollNumber.setNumber(grade);
    }

    public void setWave(final float wave) {
        post(new Runnable() {
            @Override
            public void run() {
                if (waveView != null && !isClear) {
                    waveView.setAmplitudeRatio(wave);
                }
            }
        });
    }

    public int dimen2px(float dimension) {
        return DisplayUtil.dimen2px(getContext(), dimension);
    }

    public void update(String url) {
        // Returns early when both the new and last URL are null or when the URL equals the last
        // one; a null or empty URL after a different one clears the image instead.
        if (url == null && lastUrl == null) {
            return;
        } else if (lastUrl != null && lastUrl.equals(url)) {
            return;
        }
        if (url != null && !TextUtils.isEmpty(url)) {
            Glide.with(context).load(url).into(img_props);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    if (img_props != null) {
                        img_props.setImageBitmap(null);
                    }
                }
            });
        }
        // Recorded even when clearing, so a following call with the same value returns early.
        lastUrl = url;
    }

    public void addProps(final int p) {
        post(new Runnable() {
            @Override
            public void run() {
                int endPropsIndex;
                // A positive p maps to p + 6 (1 gives 7) and a negative p to |p| + 9 (-1 gives
                // 10); zero starts nothing.
                if (p > 0) {
                    endPropsIndex = p + 6;
                } else {
                    if (p < 0) {
                        endPropsIndex = Math.abs(p) + 9;
                    } else {
                        return;
                    }
                }
                if (noteView != null) {
                    noteView.startAnimation(dimen2px(80), dimen2px(90), endPropsIndex);
                }
            }
        });
    }

    public void clear() {
        // Setting the flag first makes the worker threads end their loops and makes pending posted
        // callbacks skip their work before the children are dropped.
        isClear = true;
        center_wave.clearAnimation();
        center_wave = null;
        front_bubble.clearAnimation();
        front_bubble = null;
        waveView.clearAnimation();
        // Stops the wave's animation driver before the wave view reference is dropped.
        mWaveHelper.cancel();
        waveView = null;
        bg_circle_big.clearAnimation();
        bg_circle_big = null;
        noteView.clearAnimation();
        noteView.removeAllViews();
        noteView = null;
        this.clearAnimation();
        this.removeAllViews();
    }
}
