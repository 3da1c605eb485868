/*
 * Builds a score widget entirely in code by stacking background views, a wave meter, a rolling
 * number, a prop image and a note-animation layer in a RelativeLayout at fixed converted sizes and
 * margins. init starts a wave animation, a rotating ring and two background threads. Every 2
 * seconds, one thread adds a short-lived fading, growing, turning ring view and the other launches
 * a random note animation; both post their view work to the UI thread. Callers drive the widget
 * through setGrade, setWave, update and addProps. clear sets isClear, which ends the loops and
 * turns pending posted work into no-ops, then drops the animations and children.
 */
package com.torrono.ott.blkg.views.grade;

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
import com.torrono.ott.blkg.R;
import com.torrono.ott.lib.animation.grade.AnimationUtils;
import com.torrono.ott.lib.animation.grade.NoteView;
import com.torrono.ott.lib.animation.grade.WaveHelper;
import com.torrono.ott.lib.animation.grade.WaveView;
import com.torrono.ott.lib.universal.common.util.DisplayUtil;

public class GradeView extends RelativeLayout {

    private WaveView waveView;
    private MultiScrollNumber multiScrollNumber;
    private NoteView noteView;
    private View center_wave;
    private View front_bubble;
    private View bg_circle_big;
    private ImageView img_props;
    private WaveHelper mWaveHelper;

    /**
     * Set only by clear; read by both worker loops, addCircleAnimation and the posted runnables,
     * so work queued before clear does nothing once it runs.
     */
    boolean isClear = false;
    /**
     * Last url passed to update, used to skip reloading the same image.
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

    /**
     * 初始化gradeView
     */
    public void init() {

        center_wave = new View(context);
        center_wave.setBackgroundResource(R.drawable.bg_grade);
        RelativeLayout.LayoutParams center_waveLP = new RelativeLayout.LayoutParams(dimen2px(93 * 2F), dimen2px(82 * 2F));

        bg_circle_big = new View(context);
        bg_circle_big.setBackgroundResource(R.drawable.bg_circle_big);
        RelativeLayout.LayoutParams bg_circle_bigLP = new RelativeLayout.LayoutParams(dimen2px(74 * 2F), dimen2px(74 * 2F));
        bg_circle_bigLP.setMargins(dimen2px(18 * 2F), dimen2px(8 * 2F), 0, 0);//离左上的距离

        front_bubble = new View(context);
        front_bubble.setBackgroundResource(R.drawable.front_grade);
        RelativeLayout.LayoutParams front_bubbleLP = new RelativeLayout.LayoutParams(dimen2px(105F), dimen2px(39F));
        front_bubbleLP.setMargins(0, dimen2px(155F), 0, 0);//离左上的距离

        waveView = new WaveView(context);
        RelativeLayout.LayoutParams waveViewLP = new RelativeLayout.LayoutParams(dimen2px(115F), dimen2px(115F));
        waveViewLP.setMargins(dimen2px(53F), dimen2px(17 * 2F), 0, 0);//离左上的距离

        multiScrollNumber = new MultiScrollNumber(context);
        RelativeLayout.LayoutParams scrollNumberLP = new RelativeLayout.LayoutParams(dimen2px(115F), dimen2px(60 * 2F));
        scrollNumberLP.setMargins(dimen2px(53F), dimen2px(15 * 2F), 0, 0);

        img_props = new ImageView(context);
        img_props.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams img_propsLP = new RelativeLayout.LayoutParams(dimen2px(55F), dimen2px(55F));
        img_propsLP.setMargins(dimen2px(83F), dimen2px(32 * 2F), 0, 0);//离左上的距离

        noteView = new NoteView(context);
        RelativeLayout.LayoutParams noteViewLP = new RelativeLayout.LayoutParams(dimen2px(100 * 2F), dimen2px(92.5f * 2F));

        //默认音符集
        noteView.setDefaultDrawableList();

        // Later children draw on top, so the number added last sits above the prop image, wave,
        // ring, notes, bubble and background.
        this.addView(center_wave, center_waveLP);
        this.addView(front_bubble, front_bubbleLP);
        this.addView(noteView, noteViewLP);
        this.addView(bg_circle_big, bg_circle_bigLP);
        this.addView(waveView, waveViewLP);
        this.addView(img_props, img_propsLP);
        this.addView(multiScrollNumber, scrollNumberLP);

        waveView.setShowWave(true);
        waveView.setWaveColor(
                Color.parseColor("#28FFFFFF"),
                Color.parseColor("#3CFFFFFF"));
        // WaveHelper drives waveView's wave animation; clear cancels it.
        mWaveHelper = new WaveHelper(waveView);
        mWaveHelper.start();

        // The large circle rotates continuously until clear clears its animation.
        RotateAnimation mRotateAnimation = AnimationUtils.initRotateAnimation(true, 5000, true, -1);
        bg_circle_big.setAnimation(mRotateAnimation);

        // Ring thread: sleeps first, so the first ring appears 2 s after init, then passes a start
        // angle that grows by 30 each time: 0, 30, 60 and so on.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int[] n = {0};
                try {
                    // isClear is checked only between sleeps, so a loop can run one more pass
                    // after clear, which addCircleAnimation's own check turns into a no-op.
                    while (!isClear) {
                        Thread.sleep(2000);
                        addCircleAnimation(n[0]);
                        n[0] += 30;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }).start();

        // Note thread: every 2 s, posts a note animation with a random index from 0 to 6, since
        // (int)(Math.random()*7) truncates to that range.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    while (!isClear) {

                        Thread.sleep(2000);
                        post(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again on the UI thread because clear may run between the
                                // post and its execution.
                                if (!isClear) {
                                    if (noteView != null)
                                        noteView.startAnimation(dimen2px(40 * 2F),
                                                dimen2px(45 * 2F), (int) (Math.random() * 7));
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

        // Starts from a score of 0 and an almost flat wave.
        setGrade(0);
        setWave(0.01f);
    }

    /**
     * 雷达波纹显示Animation
     *
     * @param n 起始旋转角度
     */
    private void addCircleAnimation(int n) {
        // Runs on the ring thread, so the view is built here but added, animated and removed only
        // through post.
        if (!isClear) {
            AlphaAnimation mAlphaAnimation;
            ScaleAnimation mScaleAnimation;
            RotateAnimation mRotateAnimation;
            ImageView templeView = new ImageView(context);
            templeView.setImageDrawable(getResources().getDrawable(R.drawable.line_green));
            LayoutParams lp2 = new LayoutParams(dimen2px(65 * 2F), dimen2px(65 * 2F));
            lp2.setMargins(dimen2px(45F), dimen2px(25F), 0, 0);//离左上的距离
            // Posts run in order on the UI thread, so the view is added before the startAnimation
            // post below runs.
            post(new Runnable() {
                @Override
                public void run() {
                    addView(templeView, lp2);
                }
            });

            AnimationSet mAnimationSet = new AnimationSet(true);
            mAlphaAnimation = AnimationUtils.initAlphaAnimtion(context, 1f, 0f, 6000);
            // Over 6000 ms the ring fades from 1 to 0, grows from 1 to 1.4 around a pivot of half
            // its 65*2 size, and turns from n to n-210 degrees.
            mScaleAnimation = AnimationUtils.initScaleAnimation(context, 1f, 1.4f, 1f, 1.4f, dimen2px(32.5F * 2), dimen2px(32.5F * 2), 6000);
            mRotateAnimation = AnimationUtils.initRotateAnimation(6000, n, n - 210, true, 0);
            mAnimationSet.addAnimation(mAlphaAnimation);
            mAnimationSet.addAnimation(mScaleAnimation);
            mAnimationSet.addAnimation(mRotateAnimation);
            mAnimationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Removing each ring when its animation ends stops them from piling up. At 6 s
                    // per ring and one every 2 s, about three exist at once.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            templeView.setImageBitmap(null);
                            removeView(templeView);
                        }
                    });
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            post(new Runnable() {
                @Override
                public void run() {
                    templeView.startAnimation(mAnimationSet);
                }
            });
        }
    }

    //设置跑表分数
    public void setGrade(int num) {
        // multiScrollNumber is never nulled, so this still works after clear even though the view
        // has been removed.
        multiScrollNumber.setNumber(num);
    }

    /**
     * 设置波浪柱形图
     *
     * @param cut 振幅比例
     */
    public void setWave(final float cut) {
        // Applied on the UI thread and skipped after clear.
        post(new Runnable() {
            @Override
            public void run() {
                if (waveView != null && !isClear) {
                    waveView.setAmplitudeRatio(cut);
                }
            }
        });
    }

    public int dimen2px(float dimen) {
        return DisplayUtil.dimen2px(getContext(), dimen);
    }

    //更新道具图片
    public void update(String url) {
        // Skips repeated input: two nulls in a row, or a url equal to lastUrl. update("a") twice
        // loads once, and update(null) after "a" still runs and clears the image.
        if ((url == null && lastUrl == null) || (lastUrl != null && lastUrl.equals(url))) {
            return;
        }
        if (url != null && !TextUtils.isEmpty(url)) {
            // Glide loads here on the calling thread's call, while clearing the image is posted to
            // the UI thread.
            Glide.with(context).load(url).into(img_props);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    if (img_props != null)
                        img_props.setImageBitmap(null);
                }
            });
        }
        // Saved even when the image was cleared, so "" or null become the new comparison value.
        lastUrl = url;
    }

    /**
     * 添加道具（分数）
     *
     * @param score 分数
     */
    public void addProps(final int score) {
        // Score maps to a note index outside the random 0–6 range: 2 gives 6+2=8, -1 gives 9+1=10,
        // and 0 starts nothing.
        post(new Runnable() {
            @Override
            public void run() {
                int id = 0;
                if (score > 0) {
                    id = 6 + score;
                } else if (score < 0) {
                    id = 9 + Math.abs(score);
                } else return;
                if (noteView != null) {
                    noteView.startAnimation(dimen2px(40 * 2F), dimen2px(45 * 2F), id);
                }
            }
        });
    }

    /**
     * 清理所有资源
     */
    public void clear() {
        // Set first so the worker loops and any already posted runnables stop doing work.
        isClear = true;

        if (center_wave != null)
            center_wave.clearAnimation();
        center_wave = null;
        if (front_bubble != null)
            front_bubble.clearAnimation();
        front_bubble = null;
        if (waveView != null)
            waveView.clearAnimation();
        // Called without a null check; mWaveHelper is not nulled, so a second clear reaches it
        // again.
        mWaveHelper.cancel();
        waveView = null;
        if (bg_circle_big != null)
            bg_circle_big.clearAnimation();
        bg_circle_big = null;
        if (noteView != null) {
            noteView.clearAnimation();
            noteView.removeAllViews();
        }
        noteView = null;

        // removeAllViews also detaches multiScrollNumber and img_props, which keep their
        // references.
        this.clearAnimation();
        this.removeAllViews();
    }
}
