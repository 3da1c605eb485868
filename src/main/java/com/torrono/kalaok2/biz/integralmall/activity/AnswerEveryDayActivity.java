/*
 * Shows a daily two-option quiz: on load it asks the server for one random question, the day's
 * participant count and two integral strategies, and each response rewrites its own part of the
 * screen. A click on an option goes through tryAnswer, which drops the click while a submission is
 * in flight, after an answer has been given in this screen, or when the user's integral is below
 * the consume cost; otherwise it posts the answer. A successful answer stores a per-user, per-day
 * flag in a remote cache, reloads the count and the user's integral, and shows a right-or-wrong
 * toast and the honor popup. participantCount, consumeIntegral and rewardIntegral feed the explain
 * text, while submitting and hasAnswered gate the clicks.
 */
package com.torrono.kalaok2.biz.integralmall.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.torrono.androidframework.base.BaseActivity;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.honor.activity.HonorShowActivity;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.net.request.AnswerEveryDayNumRequest;
import com.torrono.kalaok2.net.request.SaveHaveAnswerRequest;
import com.torrono.kalaok2.net.request.SubmitAnswerRequest;
import com.torrono.kalaok2.net.respone.QuestionBean;
import com.torrono.kalaok2.net.respone.StrategyInfoBean;
import com.torrono.kalaok2.net.respone.SubmitAnswerBean;
import com.torrono.kalaok2.net.respone.UnreadMessageCountBean;
import com.torrono.libnetwork.ApiResponse;

import app.config.BaseConfig;
import app.config.UserConfig;
import app.net.HttpManager;
import app.tracklog.TrackLogger;
import app.config.IntegralApi;
import app.util.Toaster;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Serves as both focus and click listener for the two answer buttons, with each callback routing
 * by view id.
 */
public class AnswerEveryDayActivity extends BaseActivity implements View.OnFocusChangeListener, View.OnClickListener {

    @BindView(R.id.tv_question)
    TextView mTvQuestion;
    @BindView(R.id.iv_answer_a)
    ImageView mIvAnswerA;
    @BindView(R.id.btn_answer_a)
    Button mBtnAnswerA;
    @BindView(R.id.iv_answer_b)
    ImageView mIvAnswerB;
    @BindView(R.id.btn_answer_b)
    Button mBtnAnswerB;
    @BindView(R.id.tv_answer_explain)
    TextView mTvAnswerExplain;

    private int userIntegral = 0;
    /**
     * Starts false each time the screen is created and becomes true only after a successful submit
     * from this instance.
     */
    private boolean hasAnswered = false;
    /**
     * True from the moment tryAnswer sends an answer until its success or error callback runs, so
     * repeated clicks in between are dropped.
     */
    private boolean submitting = false;
    /**
     * Placeholders until the question loads; the buttons keep their layout text until then.
     */
    private QuestionBean.ItemListBean optionAItem = new QuestionBean.ItemListBean();
    private QuestionBean.ItemListBean optionBItem = new QuestionBean.ItemListBean();
    private String questionCode = "";
    private int participantCount = 0;  // 参与答题人数
    private int consumeIntegral = 0;    // 答题消耗积分
    private int rewardIntegral = 0;     // 答对奖励积分

    /**
     * Returns without starting anything when the context is null.
     */
    public static void start(Context context) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, AnswerEveryDayActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_answer_every_day;
    }

    @Override
    public String getPageCode2() {
        return "blkg_prize_answer_column";
    }

    @Override
    public void loadData() {
        // Listeners are bound right away, before any of the requests started by loadAll have
        // answered.
        loadAll();
        bindListeners();
    }

    @Override
    public boolean needsWaitStartup() {
        return false;
    }

    @Override
    public boolean needsAccessLog() {
        return true;
    }

    /**
     * 加载每日答题见面
     */
    private void loadRandomQuestion() {
        // Asks for exactly one question for this app's key; the request id is kept in requestIds
        // alongside the other calls.
        requestIds.add(HttpManager.newPostRequest("ssg/question/list-random-by-number").addParam("appCode", BaseConfig.appKey).addParam("number", 1).enqueue(new ApiCallback<ApiResponse<ArrayList<QuestionBean>>, ArrayList<QuestionBean>>() {
            @Override
            public void onApiSuccess(ArrayList<QuestionBean> questionBeanList) {
                // A null or empty list leaves the question and buttons unchanged.
                if (questionBeanList != null && questionBeanList.size() > 0) {
                    QuestionBean questionBean = questionBeanList.get(0);
                    questionCode = questionBean.getCode();
                    mTvQuestion.setText(questionBean.getName());
                    // Reads the first two items, so the list must hold at least two; item 0 is
                    // option A and item 1 is option B, matching the "A" and "B" sent from onClick.
                    optionAItem = questionBean.getItemList().get(0);
                    optionBItem = questionBean.getItemList().get(1);
                    mBtnAnswerA.setText(optionAItem.getName());
                    mBtnAnswerB.setText(optionBItem.getName());
                }
            }
        }));
    }

    /**
     * 刷新数据
     */
    private void loadAll() {
        loadParticipateNumber();//  加载参与人数
        loadStrategyIntegral();  // 加载音符策略
        loadRandomQuestion(); // 加载随机问题
    }

    private void bindListeners() {
        mBtnAnswerA.setOnFocusChangeListener(this);
        mBtnAnswerB.setOnFocusChangeListener(this);
        mBtnAnswerA.setOnClickListener(this);
        mBtnAnswerB.setOnClickListener(this);
    }

    /**
     * 获取参与人数
     */
    private void loadParticipateNumber() {
        AnswerEveryDayNumRequest request = new AnswerEveryDayNumRequest();
        request.setBeginDate(UserConfig.apkChannel); // the server date WelcomeActivity keeps there
        request.setBaseNumber(1000);
        request.setCoefficient(3);
        requestIds.add(HttpManager.newPostRequest("ssg/question/get-participate-number").addObject(request)
                .enqueue(new ApiCallback<ApiResponse<UnreadMessageCountBean>, UnreadMessageCountBean>() {
                    @Override
                    public void onApiSuccess(UnreadMessageCountBean unreadMessageCountBean) {
                        // The shown count never goes down: if the stored count is 1200 and the
                        // server returns 1200 or less, it becomes 1201; if the server returns
                        // 1500, it becomes 1500.
                        if (unreadMessageCountBean.getCount() <= participantCount) {
                            participantCount++;
                        } else {
                            participantCount = unreadMessageCountBean.getCount();
                        }
                        refreshExplainText();
                    }
                }));
    }

    /**
     * 刷新数据
     */
    private void loadStrategyIntegral() {
        // Both strategy codes go in one comma-joined request, and the loop matches each returned
        // entry by its code.
        IntegralApi.getInstance().fetchStrategyInfo("eMzGz9yt,UB0oho1o", new IntegralApi.StrategyInfoCallback() {
            @Override
            public void onSuccess(ArrayList<StrategyInfoBean> strategyInfoList) {
                for (StrategyInfoBean strategyInfo : strategyInfoList) {
                    if ("eMzGz9yt".equals(strategyInfo.getCode())) {
                        // The consume strategy's integral is negated before storing, so a strategy
                        // integral of -10 gives a cost of 10 for the affordability check and the
                        // explain text.
                        consumeIntegral = -strategyInfo.getIntegral();
                    }
                    if ("UB0oho1o".equals(strategyInfo.getCode())) {
                        rewardIntegral = strategyInfo.getIntegral();
                    }
                }
                // The explain text is rebuilt after both the count and the strategy responses, so
                // whichever arrives first shows zero for the other values.
                refreshExplainText();
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * 刷新答题说明内容
     */
    private void refreshExplainText() {
        // With 1201 participants, cost 10 and reward 20 this renders "今日有1201人参与答题 |
        // 答题消耗10音符、答对奖励20音符".
        mTvAnswerExplain.setText(String.format("今日有%d人参与答题 | 答题消耗%d音符、答对奖励%d音符", participantCount, consumeIntegral, rewardIntegral));
    }

    /**
     * 加载用户积分
     */
    private void loadUserIntegral() {
        // Stores the count field of the response as the user's integral; runs on every resume and
        // again after each successful answer.
        requestIds.add(HttpManager.newPostRequest("ssg/integral/get-integral").addParam("userId", UserConfig.getUserId())
                .addParam("appCode", BaseConfig.appKey).addParam("type", "integral").enqueue(new ApiCallback<ApiResponse<UnreadMessageCountBean>, UnreadMessageCountBean>() {
                    @Override
                    public void onApiSuccess(UnreadMessageCountBean unreadMessageCountBean) {
                        userIntegral = unreadMessageCountBean.getCount();
                    }
                }));
    }

    /**
     * 保存答题标识
     */
    private void saveHaveAnswerFlag() {
        // The cache key is the user id followed by the local date in year, month, day form with
        // Chinese unit characters, so the key changes from one day to the next.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        String nowDate = simpleDateFormat.format(new Date(System.currentTimeMillis()));

        SaveHaveAnswerRequest request = new SaveHaveAnswerRequest();
        request.setDuration(86400);
        request.setKey(UserConfig.getUserId() + nowDate);
        request.setValue("Y");
        // The result is ignored, so a failed save does not change the screen.
        requestIds.add(HttpManager.newPostRequest("isg/cache/set").addObject(request).enqueue(new ApiCallback<ApiResponse<String>, String>() {
            @Override
            public void onApiSuccess(String result) {
            }
        }));
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Each button shows its own image only while it holds focus and hides it (GONE) when focus
        // leaves.
        switch (v.getId()) {
            case R.id.btn_answer_a:
                mIvAnswerA.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                break;

            case R.id.btn_answer_b:
                mIvAnswerB.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_answer_a:
                // Passes the field hasAnswered into tryAnswer's parameter of the same name.
                tryAnswer(hasAnswered, "A");
                break;

            case R.id.btn_answer_b:
                tryAnswer(hasAnswered, "B");
                break;
        }
    }

    /**
     * 提交答案
     */
    private void submitAnswer(String answer) {
        SubmitAnswerRequest request = new SubmitAnswerRequest();
        request.setUserId(UserConfig.getUserId());
        request.setQuestionCode(questionCode);
        request.setAnswerOption(answer);
        request.setOrderType(UserConfig.getOrderType());
        request.setConsumeStrategy("eMzGz9yt");
        request.setProduceStrategy("UB0oho1o");
        request.setDailyGivingStrategy("JZAdvlx4");
        requestIds.add(HttpManager.newPostRequest("blkg/question/answer").addObject(request)
                .enqueue(new ApiCallback<ApiResponse<SubmitAnswerBean>, SubmitAnswerBean>() {
                    @Override
                    public void onApiSuccess(SubmitAnswerBean data) {
                        // submitting is cleared first so later clicks are handled; hasAnswered is
                        // then set, so those clicks only show the already-answered toast.
                        submitting = false;
                        saveHaveAnswerFlag();
                        loadParticipateNumber();
                        hasAnswered = true;
                        // isResult true means the chosen option was right.
                        if (data.isResult()) {
                            Toaster.getInstance().showResource(R.string.you_answered_right);
                        } else {
                            Toaster.getInstance().showResource(R.string.you_answered);
                        }
                        loadUserIntegral();  // 刷新用户音符
                        HonorShowActivity.showLatestHonorPopup((Context) AnswerEveryDayActivity.this);
                    }

                    @Override
                    public void onError(int httpCode, String errorCode) {
                        super.onError(httpCode, errorCode);
                        // hasAnswered stays false on error, so the user can tap an option again to
                        // retry.
                        submitting = false;
                        Toaster.getInstance().showResource(R.string.request_fail);
                    }
                }));
    }

    private void tryAnswer(boolean hasAnswered, String answer) {
        // Checks run in order: a submission in flight, an answer already given, then the integral
        // check.
        if (submitting) {
            return;
        }
        if (hasAnswered) {
            Toaster.getInstance().showResource(R.string.answered_everyday);
        } else {
            // userIntegral is 0 until loadUserIntegral answers, so with a cost of 10 a click
            // before then shows the not-enough-notes toast.
            if (userIntegral < consumeIntegral) { // 答题消耗的音符数量
                Toaster.getInstance().showResource(R.string.url_buy_not_enough_notes);
            } else {
                TrackLogger.getInstance().logButtonSimple("blkg_answer_button", "button");
                // Set before sending so that a second tap during the request is dropped at the
                // first check.
                submitting = true;
                submitAnswer(answer);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs on first display, so the integral is loaded without a call from loadAll.
        loadUserIntegral();
    }
}
