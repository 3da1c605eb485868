/*
 * Runs a six-sector prize wheel where a user spends points on a draw. On loadData it fans the
 * prize labels around the wheel, then queues two server calls: one for the activity info (cost per
 * draw and six prize values) and one for the point balance; a click on the pointer queues the draw
 * itself. The fields consume, prizes and score are written by those callbacks and read by the
 * click handler and spinToPrize. The pointer's clickable flag acts as the lock that stops a second
 * draw while one is pending or spinning. A drawn amount is matched to a prize index, and that
 * sector's angle sets where the pointer stops after three full turns.
 */
package com.torrono.kalaok2.biz.integralmall.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.torrono.androidframework.base.BaseActivity;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.honor.activity.HonorShowActivity;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.request.DrawRequest;
import com.torrono.kalaok2.net.respone.DrawBean;
import com.torrono.kalaok2.net.respone.DrawInfoBean;
import com.torrono.kalaok2.net.respone.UnreadMessageCountBean;
import com.torrono.libnetwork.ApiResponse;

import app.config.IntegralApi;
import app.util.Toaster;
import app.config.BaseConfig;
import app.config.UserConfig;
import app.json.JsonHelper;
import app.core.log.Logger;
import app.net.HttpManager;
import app.tracklog.TrackLogger;

public class LuckTurntableActivity extends BaseActivity
{

    @BindView(R.id.tv_prize_1)
    public TextView mTvPrizeOne;
    @BindView(R.id.tv_prize_2)
    public TextView mTvPrizeTow;
    @BindView(R.id.tv_prize_3)
    public TextView mTvPrizeThree;
    @BindView(R.id.tv_prize_4)
    public TextView mTvPrizeFour;
    @BindView(R.id.tv_prize_5)
    public TextView mTvPrizeFive;
    @BindView(R.id.tv_prize_6)
    public TextView mTvPrizeSix;
    @BindView(R.id.iv_draw_pointer)
    public ImageView mIvDrawPointer;
    @BindView(R.id.tv_score)
    public TextView mTvScore;
    @BindView(R.id.tv_explain)
    public TextView mTvExplain;

    /**
     * Label one stays at 0 degrees, so only five animators are kept, one for each remaining label.
     */
    public ObjectAnimator animPrizeTwo, animPrizeThree, animPrizeFour, animPrizeFive, animPrizeSix;
    public int score = 0;
    /**
     * Stop angle in degrees for the pointer, a multiple of 60 from 0 to 300; it is not reset
     * between draws.
     */
    public int targetAngle = 0;
    public RotateAnimation spinAnimation;
    /**
     * The six prize values in wheel order, split from the activity's produce setting; null until
     * the activity info loads.
     */
    public String[] prizes;
    /**
     * Points per draw, -1 until read from the activity info; a negative value means the info was
     * missing or could not be parsed.
     */
    public int consume = -1;

    /**
     * A null context is ignored rather than throwing.
     */
    public static void launch(Context context)
    {
        if (context == null)
        {
            return;
        }
        Intent intent = new Intent(context, LuckTurntableActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.kalaok2_activity_luck_turntable;
    }

    @Override
    public boolean needsWaitStartup()
    {
        return false;
    }

    @Override
    public boolean needsAccessLog()
    {
        return true;
    }

    @Override
    public String getPageCode2()
    {
        return "blkg_prize_luck_column";
    }

    @Override
    public void loadData()
    {
        startPrizeRotation();
        fetchDrawInfo();
        fetchScore();
        bindPointerClick();
    }

    /**
     * Runs a server strategy after the specific draw error handled in startDraw; the balance is
     * refreshed whether the strategy succeeds or fails.
     */
    public final void showRetryDialog() {
        IntegralApi.getInstance().executeStrategy(getString(R.string.retry_result), "ltVSzUTY", new IntegralApi.ExecuteCallback()
        {
            @Override
            public void onSuccess(int strategyId) {
                fetchScore();
            }

            @Override
            public void onFailure() {
                fetchScore();
            }
        });
    }

    /**
     * Called as soon as a draw result arrives; it refreshes the balance and opens the latest honor
     * popup on both success and failure.
     */
    public final void showHonorDialog() {
        IntegralApi.getInstance().executeStrategy(getString(R.string.honor_result), "OhcXJ70x", new IntegralApi.ExecuteCallback()
        {
            @Override
            public void onSuccess(int strategyId) {
                fetchScore();
                HonorShowActivity.showLatestHonorPopup((Context) LuckTurntableActivity.this);
            }

            @Override
            public void onFailure() {
                fetchScore();
                HonorShowActivity.showLatestHonorPopup((Context) LuckTurntableActivity.this);
            }
        });
    }

    public final void bindPointerClick()
    {
        mIvDrawPointer.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Compares the balance with the cost: 80 points against a cost of 100 shows the
                // not-enough toast and leaves the pointer clickable.
                if (score < consume)
                {
                    Toaster.getInstance().showResource(R.string.integral_not_enough);
                    return;
                }
                // Disabling the pointer before the request blocks repeat taps; startDraw's
                // callbacks and the spin's end listener turn it back on.
                mIvDrawPointer.setClickable(false);
                TrackLogger.getInstance().logButtonSimple("blkg_luck_draw_button", "button");
                startDraw();
            }
        });
    }

    /**
     * Each label is rotated by its index times 60 degrees (label two by 60, label six by 300), so
     * the six labels sit one per sector; the 30 ms duration makes this effectively instant.
     */
    public final void startPrizeRotation()
    {
        animPrizeTwo = ObjectAnimator.ofFloat(mTvPrizeTow, "rotation", 60);
        animPrizeThree = ObjectAnimator.ofFloat(mTvPrizeThree, "rotation", 120);
        animPrizeFour = ObjectAnimator.ofFloat(mTvPrizeFour, "rotation", 180);
        animPrizeFive = ObjectAnimator.ofFloat(mTvPrizeFive, "rotation", 240);
        animPrizeSix = ObjectAnimator.ofFloat(mTvPrizeSix, "rotation", 300);

        animPrizeTwo.setDuration(30);
        animPrizeTwo.start();
        animPrizeThree.setDuration(30);
        animPrizeThree.start();
        animPrizeFour.setDuration(30);
        animPrizeFour.start();
        animPrizeFive.setDuration(30);
        animPrizeFive.start();
        animPrizeSix.setDuration(30);
        animPrizeSix.start();
    }


    public final void startDraw()
    {
        // Every request setting is either fixed or taken from the user and build config; the
        // activity code matches the one used in fetchDrawInfo.
        DrawRequest drawRequest = new DrawRequest();
        drawRequest.setActivityCode("blkg_xydzp_activity");
        drawRequest.setUserId(UserConfig.getUserId());
        drawRequest.setActionCode("Gws8EcK2");
        drawRequest.setOrderType(UserConfig.getOrderType());
        drawRequest.setEntry(UserConfig.entryPoint);
        drawRequest.setOrderCode("");
        drawRequest.setProduceCount(0);
        drawRequest.setRole(UserConfig.userRole);
        drawRequest.setPlatform(BaseConfig.deviceType);
        drawRequest.setApkVersion(BaseConfig.versionName);
        drawRequest.setRepeatAbleWinning(true);
        drawRequest.setCanWinning(true);
        drawRequest.setCumulative(true);
        drawRequest.setCity(UserConfig.userToken);
        drawRequest.setIp(UserConfig.sessionId);
        drawRequest.setApkVersion(BaseConfig.versionName);

        // The call's id is stored in requestIds, which the base class holds.
        requestIds.add(HttpManager.newPostRequest("gsg/activity/execute-action")
                .addObject(drawRequest)
                .enqueue(new ApiCallback<ApiResponse<DrawBean>, DrawBean>()
                {

                    @Override
                    public void onApiSuccess(DrawBean drawBean)
                    {
                        // A result starts the honor strategy and spins the pointer to the sector
                        // whose prize text equals the drawn material count; a null result only
                        // unlocks the pointer.
                        if (drawBean != null)
                        {
                            showHonorDialog();
                            spinToPrize(drawBean.getMaterialCount() + "");
                        }
                        else
                        {
                            mIvDrawPointer.setClickable(true);
                        }
                    }

                    @Override
                    public void onError(ApiResponse<DrawBean> response)
                    {
                        super.onError(response);
                        mIvDrawPointer.setClickable(true);
                        // Code 20215 gets its own toast followed by the retry strategy; any other
                        // code, or a null response, gets the generic server error toast.
                        if (response!=null&&response.getCode() == 20215 )
                        {
                            Toaster.getInstance().showResource(R.string.perfect_result);
                            showRetryDialog();
                        }else {
                            Toaster.getInstance().showResource(R.string.server_exception);
                        }

                    }
                }));
    }

    public final void fetchDrawInfo()
    {
        requestIds.add(HttpManager.newPostRequest("gsg/activity/get")
                .addParam("appCode", BaseConfig.appKey)
                .addParam("activityCode", "blkg_xydzp_activity")
                .enqueue(new ApiCallback<ApiResponse<DrawInfoBean>, DrawInfoBean>()
                {

                    @Override
                    public void onApiSuccess(DrawInfoBean drawInfoBean)
                    {
                        if (drawInfoBean != null)
                        {
                            try
                            {
                                // If the description has no consume value or it is not an integer,
                                // the exception is logged and consume keeps its previous value, -1
                                // on first load, which the next check rejects.
                                consume = Integer.valueOf(JsonHelper.getString(drawInfoBean.getDescription(), "consume"));
                            }
                            catch (Exception e)
                            {
                                Logger.error("ApiCallback", e.toString());
                            }
                            if (consume < 0)
                            {
                                Toaster.getInstance().showResource(R.string.fail_to_get_turntable_info);
                                mIvDrawPointer.setClickable(false);
                                return;
                            }
                            mTvExplain.setText(String.format("每次抽奖消耗%d音符,按确认键即可进行抽奖", consume));
                            String produce = JsonHelper.getString(drawInfoBean.getDescription(), "produce");
                            // The produce setting must hold exactly six comma-separated values,
                            // one per sector; "10,20,50" gives three, so the failure toast shows
                            // and the pointer is disabled.
                            prizes = produce.split(",");
                            if (prizes.length != 6)
                            {
                                Toaster.getInstance().showResource(R.string.fail_to_get_turntable_info);
                                mIvDrawPointer.setClickable(false);
                                return;
                            }
                            mTvPrizeOne.setText(String.format("%s音符", prizes[0]));
                            mTvPrizeTow.setText(String.format("%s音符", prizes[1]));
                            mTvPrizeThree.setText(String.format("%s音符", prizes[2]));
                            mTvPrizeFour.setText(String.format("%s音符", prizes[3]));
                            mTvPrizeFive.setText(String.format("%s音符", prizes[4]));
                            mTvPrizeSix.setText(String.format("%s音符", prizes[5]));
                            // The pointer is unlocked only once the cost and all six prizes are
                            // valid.
                            mIvDrawPointer.setClickable(true);
                        }
                    }


                    @Override
                    public void onError(int code, String errorMsg)
                    {
                        super.onError(code, errorMsg);
                        Toaster.getInstance().showResource(R.string.fail_to_get_turntable_info);
                    }
                }));
    }

    public final void fetchScore()
    {
        requestIds.add(HttpManager.newPostRequest("ssg/integral/get-integral")
                .addParam("userId", UserConfig.getUserId())
                .addParam("appCode", BaseConfig.appKey)
                .addParam("type", "integral")
                .enqueue(new ApiCallback<ApiResponse<UnreadMessageCountBean>, UnreadMessageCountBean>()
                {
                    @Override
                    public void onApiSuccess(UnreadMessageCountBean countBean)
                    {
                        // The balance read here is what the pointer's click handler compares with
                        // consume.
                        score = countBean.getCount();
                        if (score < 100000)
                        {
                            mTvScore.setText(String.format("%d音符", score));
                        }
                        else
                        {
                            // Shown in units of ten thousand, rounded to the nearest unit
                            int wholeNumber = score / 10000;
                            // Example: 123456 gives 12 with remainder 3456 and shows 12W+, while
                            // 125000 has remainder 5000 and rounds up to 13W+; balances below
                            // 100000 show the exact number.
                            if (score % 10000 >= 5000)
                            {
                                mTvScore.setText(wholeNumber + 1 + "W" + "+音符");
                            }
                            else
                            {
                                mTvScore.setText(wholeNumber + "W" + "+音符");
                            }

                        }
                    }
                }));

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Only a spin that is still in progress is cancelled.
        if (spinAnimation != null && !spinAnimation.hasEnded())
        {
            spinAnimation.cancel();
            spinAnimation = null;
        }
    }

    public final void spinToPrize(final String prize)
    {
        // Without all six prizes there is no sector to stop on, so no spin runs.
        if (prizes == null || prizes.length != 6)
        {
            return;
        }
        // Matching uses exact string equality in wheel order, so a duplicate value resolves to its
        // first entry; for prizes 5,10,20,50,100,200 a drawn 50 hits index 3 and gives 180
        // degrees. If nothing matches, targetAngle keeps its previous value.
        if (prize.equals(prizes[0]))
        {
            targetAngle = 0;
        }
        else if (prize.equals(prizes[1]))
        {
            targetAngle = 60;
        }
        else if (prize.equals(prizes[2]))
        {
            targetAngle = 120;
        }
        else if (prize.equals(prizes[3]))
        {
            targetAngle = 180;
        }
        else if (prize.equals(prizes[4]))
        {
            targetAngle = 240;
        }
        else if (prize.equals(prizes[5]))
        {
            targetAngle = 300;
        }
        // Three full turns, then stop on the prize's sector
        spinAnimation = new RotateAnimation(0, 360 * 3 + targetAngle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // With targetAngle 180 the end angle is 1260 degrees, turning about the pointer's centre;
        // fillAfter keeps the pointer resting there once the 1.5 s spin ends.
        spinAnimation.setDuration(1500);
        spinAnimation.setFillAfter(true);
        mIvDrawPointer.startAnimation(spinAnimation);
        // The listener is set right after startAnimation; it keeps the pointer locked while
        // spinning, then unlocks it and shows a toast naming the prize when the spin ends.
        spinAnimation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
                mIvDrawPointer.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                mIvDrawPointer.setClickable(true);
                Toaster.getInstance().show("恭喜你，本次获得" + prize + "音符~");
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }
        });

    }
}
