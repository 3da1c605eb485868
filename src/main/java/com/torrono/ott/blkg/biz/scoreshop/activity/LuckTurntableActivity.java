/*
 * Runs a six-segment prize wheel that only accepts a spin once the user holds a minimum score. On
 * creation it turns the prize labels to fixed angles, then requests the prize list and the user's
 * score without waiting for either; the pointer only becomes usable after exactly six prizes
 * arrive. A pointer click requests a draw, maps the returned reward back to a segment angle and
 * spins the pointer there. When the spin ends, the score is refreshed and new honors are checked.
 * List index i is shown on the label turned by (5 - i) * 60 degrees, so label text, label rotation
 * and spin angle must change together.
 */
package com.torrono.ott.blkg.biz.scoreshop.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrono.ott.blkg.Config;
import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.base.BaseActivity;
import com.torrono.ott.blkg.biz.honor.HonorShowActivity;
import com.torrono.ott.blkg.common.help.AppLogHelper;
import com.torrono.ott.blkg.utils.ToastUtil;
import com.torrono.tv.lib.core.net.NetHelper;
import com.torrono.tv.lib.core.net.callback.NetCallback;
import com.torrono.tv.lib.core.net.request.BaseRequest;
import com.torrono.tv.lib.core.net.request.DrawRequest;
import com.torrono.tv.lib.core.net.response.DrawInfoBean;
import com.torrono.tv.lib.core.net.response.DrawInfoResponse;
import com.torrono.tv.lib.core.net.response.DrawResponse;
import com.torrono.tv.lib.core.net.response.GetUserScoreResponse;

import java.util.ArrayList;

public class LuckTurntableActivity extends BaseActivity {

    public static final int LUCK_TURNTABLE_RESPONSE_CODE = 300;
    /**
     * Minimum score needed before a pointer click sends a draw request; with a score of 9 the
     * click only shows a toast.
     */
    public static final int DRAW_SCORE = 10;
    public static final String USER_SCORE = "user_score";

    /**
     * Duration in milliseconds of the label-placement animators, short enough that the labels
     * appear already turned.
     */
    private static final int DURATION = 30;

    private TextView mTvScore;
    private ImageView mIvDrawPointer;

    private TextView mTvPrizeOne, mTvPrizeTow, mTvPrizeThree, mTvPrizeFour, mTvPrizeFive, mTvPrizeSix;

    private int mUserScore = 0;
    private int mIntegralValue = 0;
    /**
     * Prize list in server order; it stays empty until a response with exactly six entries
     * arrives, and the click handler treats an empty list as "not loaded yet".
     */
    private ArrayList<DrawInfoBean> mDrawInfoList = new ArrayList<>();
    /**
     * Target angle of the last spin; it is kept between draws, so a reward that matches no prize
     * reuses the previous angle.
     */
    private int mDegree = 0;
    private ObjectAnimator sShakeAnimator1, sShakeAnimator2, sShakeAnimator3, sShakeAnimator4, sShakeAnimator5;

    @Override
    public String getPageCode() {
        return "v63_prize_luck_column";
    }

    @Override
    protected boolean isAutoAddPageAccessLog() {
        return true;
    }

    @Override
    protected boolean isAutoAddPageBrowseLog() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mTvScore = findViewById(R.id.tv_score);
        mIvDrawPointer = findViewById(R.id.iv_draw_pointer);
        mTvPrizeOne = findViewById(R.id.tv_prize_one);
        mTvPrizeTow = findViewById(R.id.tv_prize_tow);
        mTvPrizeThree = findViewById(R.id.tv_prize_three);
        mTvPrizeFour = findViewById(R.id.tv_prize_four);
        mTvPrizeFive = findViewById(R.id.tv_prize_five);
        mTvPrizeSix = findViewById(R.id.tv_prize_six);
        // Label one stays at 0 degrees and each following label turns a further 60, splitting the
        // wheel into six equal segments that match the angles chosen in startAnimation.
        sShakeAnimator1 = ObjectAnimator.ofFloat(mTvPrizeTow, "rotation", 60);
        sShakeAnimator2 = ObjectAnimator.ofFloat(mTvPrizeThree, "rotation", 120);
        sShakeAnimator3 = ObjectAnimator.ofFloat(mTvPrizeFour, "rotation", 180);
        sShakeAnimator4 = ObjectAnimator.ofFloat(mTvPrizeFive, "rotation", 240);
        sShakeAnimator5 = ObjectAnimator.ofFloat(mTvPrizeSix, "rotation", 300);

        sShakeAnimator1.setDuration(DURATION);
        sShakeAnimator1.start();

        sShakeAnimator2.setDuration(DURATION);
        sShakeAnimator2.start();

        sShakeAnimator3.setDuration(DURATION);
        sShakeAnimator3.start();

        sShakeAnimator4.setDuration(DURATION);
        sShakeAnimator4.start();

        sShakeAnimator5.setDuration(DURATION);
        sShakeAnimator5.start();

    }

    private void initData() {
        requestDrawInfo();
        requestUserScore();
    }

    private void initListener() {
        mIvDrawPointer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The score check comes first, so a low score shows the toast even before prizes
                // load; with enough score but an empty list the click does nothing.
                if (mUserScore < DRAW_SCORE) {
                    ToastUtil.showToast(R.string.no_score_to_draw);
                } else if (!mDrawInfoList.isEmpty()) {
                    AppLogHelper.addButtonLog("v63_luck_draw_button");
                    requestDraw();
                }
            }
        });
    }

    private void requestDrawInfo() {
        DrawRequest drawRequest = new DrawRequest();
        drawRequest.setActivityCode(Config.DRAW_CODE);
        NetHelper.getInstance().requestDrawInfo(drawRequest, new NetCallback<DrawInfoResponse>() {
            @Override
            public void onSuccess(DrawInfoResponse t) {
                // Any count other than six disables the pointer, because the label and angle code
                // reads positions 0 to 5 directly.
                if (t == null || t.getDrawInfoBean() == null || t.getDrawInfoBean().size() != 6) {
                    mIvDrawPointer.setClickable(false);
                } else {
                    mIvDrawPointer.setClickable(true);
                    mDrawInfoList.clear();
                    mDrawInfoList.addAll(t.getDrawInfoBean());
                    // Names are assigned in reverse: entry 5 goes on the unrotated label, entry 4
                    // on the 60-degree label, down to entry 0 on the 300-degree label.
                    mTvPrizeOne.setText(mDrawInfoList.get(5).getName());
                    mTvPrizeTow.setText(mDrawInfoList.get(4).getName());
                    mTvPrizeThree.setText(mDrawInfoList.get(3).getName());
                    mTvPrizeFour.setText(mDrawInfoList.get(2).getName());
                    mTvPrizeFive.setText(mDrawInfoList.get(1).getName());
                    mTvPrizeSix.setText(mDrawInfoList.get(0).getName());
                    mIvDrawPointer.setClickable(true);
                }
            }

            @Override
            public void onError(String code) {
                mIvDrawPointer.setClickable(false);
                ToastUtil.showToast(R.string.request_fail);
            }
        });
    }

    private void requestDraw() {
        DrawRequest drawRequest = new DrawRequest();
        drawRequest.setUserid(Config.USER_ID);
        drawRequest.setActivityCode(Config.DRAW_CODE);
        NetHelper.getInstance().requestDraw(drawRequest, new NetCallback<DrawResponse>() {
            @Override
            public void onSuccess(DrawResponse t) {
                if (t != null) {
                    mIntegralValue = t.getIntegralValue();
                    startAnimation(mIntegralValue);
                }
            }

            @Override
            public void onError(String code) {
                ToastUtil.showToast(R.string.request_fail);
            }
        });
    }

    private void startAnimation(int integralValue) {
        // Compares the reward with each prize, starting at index 5, so if two prizes share a
        // reward the higher index wins; a reward equal to entry 2's gives 180 degrees, the fourth
        // label's angle.
        if (integralValue == mDrawInfoList.get(5).getReward()) {
            mDegree = 0;
        } else if (integralValue == mDrawInfoList.get(4).getReward()) {
            mDegree = 60;
        } else if (integralValue == mDrawInfoList.get(3).getReward()) {
            mDegree = 120;
        } else if (integralValue == mDrawInfoList.get(2).getReward()) {
            mDegree = 180;
        } else if (integralValue == mDrawInfoList.get(1).getReward()) {
            mDegree = 240;
        } else if (integralValue == mDrawInfoList.get(0).getReward()) {
            mDegree = 300;
        }
        // Three extra full turns make the pointer spin before stopping: a 180-degree target
        // rotates from 0 to 1260 degrees around the view centre over 1.5 seconds.
        RotateAnimation rotateAnimation = new RotateAnimation(0, mDegree + 360 * 3,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1500);
        // Keeps the pointer at its final angle; every new spin still starts again from 0.
        rotateAnimation.setFillAfter(true);
        mIvDrawPointer.startAnimation(rotateAnimation);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Disabling clicks while spinning stops a second draw request from starting
                // mid-animation.
                mIvDrawPointer.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mIvDrawPointer.setClickable(true);
                ToastUtil.showToast("恭喜你，本次获得" + mIntegralValue + "音符~");
                // Refetching updates both the label and the mUserScore value the click handler
                // checks.
                requestUserScore();
                HonorShowActivity.checkNewHonor(LuckTurntableActivity.this);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void requestUserScore() {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setUserid(Config.USER_ID);
        NetHelper.getInstance().requestUserScore(baseRequest, new NetCallback<GetUserScoreResponse>() {
            @Override
            public void onSuccess(GetUserScoreResponse t) {
                mUserScore = t.getIntegralValue();
                // Larger scores are rounded to the nearest ten-thousand: 123456 gives 12 with
                // remainder 3456 and shows "12W+", while 125000 has remainder 5000 and shows
                // "13W+".
                if (mUserScore < 100000) { //小于10W,直接显示
                    mTvScore.setText(mUserScore + "音符");
                } else {
                    int score = mUserScore / 10000;
                    if (mUserScore % 10000 >= 5000) {
                        mTvScore.setText((score + 1) + "W+音符");
                    } else {
                        mTvScore.setText(score + "W+音符");
                    }
                }
            }

            @Override
            public void onError(String code) {
                ToastUtil.showToast(R.string.get_score_fail);
            }
        });
    }
}
