/*
 * Runs the daily quiz screen: it loads the user's points and one question, shows two options on
 * buttons A and B, and submits the chosen letter. The points request and the question request are
 * started together, and each callback fills its own fields. A click goes through answerQuestion,
 * which submits only when no request is in flight, no answer has been accepted yet, and the
 * balance covers the cost. After a successful submit, the screen marks the day as answered, raises
 * the participant count by one, reloads the balance, and checks for new honors. Focus changes on
 * the two buttons toggle their indicator images.
 */
package com.torrono.ott.blkg.biz.scoreshop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrono.ott.blkg.Config;
import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.base.BaseActivity;
import com.torrono.ott.blkg.biz.honor.HonorShowActivity;
import com.torrono.ott.blkg.common.help.AppLogHelper;
import com.torrono.ott.blkg.utils.ToastUtil;
import com.torrono.tv.lib.core.config.BaseConfig;
import com.torrono.tv.lib.core.net.NetHelper;
import com.torrono.tv.lib.core.net.callback.NetCallback;
import com.torrono.tv.lib.core.net.request.BaseRequest;
import com.torrono.tv.lib.core.net.request.GetQuestionRequest;
import com.torrono.tv.lib.core.net.request.SubmitAnswerRequest;
import com.torrono.tv.lib.core.net.response.AnswerBean;
import com.torrono.tv.lib.core.net.response.GetQuestionResponse;
import com.torrono.tv.lib.core.net.response.GetUserScoreResponse;
import com.torrono.tv.lib.core.net.response.SubmitAnswerResponse;
import com.torrono.tv.lib.core.net.response.beans.QuestionBean;

public class AnswerEveryDayActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

    public static final String HAS_ANSWER_QUESTION = "has_answer_question";
    public static final String USER_SCORE = "user_score";

    public static final int ANSWER_QUESTION_RESPONSE_CODE = 200;

    /**
     * The minimum balance required to answer. It is also the cost shown in the explanation text.
     */
    public static final int ANSWER_SCORE = 10;
    /**
     * Used only in the explanation text.
     */
    public static final int ANSWER_RIGHT_SCORE = 20;

    private Button mBtnAnswerA;
    private Button mBtnAnswerB;
    private ImageView mIvAnswerA;
    private ImageView mIvAnswerB;
    private TextView mTvQuestion;
    private TextView mTvAnswerExplain;
    /**
     * Stays 0 until the score request succeeds, so a click made earlier is refused with the
     * no-score toast.
     */
    private int mUserScore = 0;
    /**
     * Set to true only by a successful submit in this activity instance, whether the answer was
     * right or wrong.
     */
    private boolean hasAnswerQuestion = false;
    /**
     * Blocks repeated clicks while a submit request is in flight. Both callbacks clear it.
     */
    private boolean mSubmitting = false;

    /**
     * These beans serve only as placeholders until the question loads. Option 0 maps to button A
     * and option 1 to button B.
     */
    AnswerBean mAnswerBeanA = new AnswerBean();
    AnswerBean mAnswerBeanB = new AnswerBean();
    /**
     * Stays empty if the question request fails or returns no questions. A submit would then send
     * an empty code.
     */
    private String mQuestionCode = "";

    /**
     * The count displayed is computed by updateAnswerNum from realAnswerNum. realAnswerNum is the
     * server total plus local submits.
     */
    private int showAnswerNum = 0;
    private int realAnswerNum = 0;

    @Override
    public String getPageCode() {
        return "v63_prize_answer_column";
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
        setContentView(R.layout.activity_answer_everyday);

        initView();
        initData();
        initListener();
    }

    private void initView() {
        mBtnAnswerA = findViewById(R.id.btn_answer_a);
        mBtnAnswerB = findViewById(R.id.btn_answer_b);
        mIvAnswerA = findViewById(R.id.iv_answer_a);
        mIvAnswerB = findViewById(R.id.iv_answer_b);
        mTvQuestion = findViewById(R.id.tv_question);
        mTvAnswerExplain = findViewById(R.id.tv_answer_explain);
    }

    private void initData() {
        requestUserScore();
       getQuestion();
    }

    private void getQuestion() {
        GetQuestionRequest request = new GetQuestionRequest();
        // Only one question is requested, and only the first one in the response is used.
        request.setQuestionNum(1);
        request.setQuestionBankType(Config.QUESTION_BANK_TYPE);
        NetHelper.getInstance().getQuestion(request, new NetCallback<GetQuestionResponse>() {
            @Override
            public void onSuccess(GetQuestionResponse response) {
                if(response.getQuestionList() != null && response.getQuestionList().size() > 0) {
                    QuestionBean questionBean = response.getQuestionList().get(0);
                    mQuestionCode = questionBean.getCode();
                    mTvQuestion.setText(questionBean.getName());

                    realAnswerNum = response.getTotalAnsweredNum();
                    updateAnswerNum();

                    // Assumes the question has at least two options. Any options beyond the first
                    // two are not shown.
                    mAnswerBeanA = questionBean.getOption().get(0);
                    mAnswerBeanB = questionBean.getOption().get(1);
                    mBtnAnswerA.setText(mAnswerBeanA.getName());
                    mBtnAnswerB.setText(mAnswerBeanB.getName());
                }
            }

            @Override
            public void onError(String message) {
                ToastUtil.showToast(R.string.request_fail);
            }
        });
    }

    private void initListener() {
        mBtnAnswerA.setOnFocusChangeListener(this);
        mBtnAnswerB.setOnFocusChangeListener(this);
        mBtnAnswerA.setOnClickListener(this);
        mBtnAnswerB.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_answer_a:
                answerQuestion(hasAnswerQuestion,"A");
                break;
            case R.id.btn_answer_b:
                answerQuestion(hasAnswerQuestion,"B");
                break;
        }
    }

    /**
     * The checks run in order. An in-flight submit returns silently. An answer already accepted
     * today shows one toast. A balance under ANSWER_SCORE shows another toast. Only when all three
     * pass is the button logged and the answer submitted.
     */
    private void answerQuestion(boolean hasAnswer,String answer){
        if(mSubmitting){
            return;
        }
        if(hasAnswer){
            ToastUtil.showToast(R.string.have_answer_question_today);
        }else if(mUserScore < ANSWER_SCORE){
            ToastUtil.showToast(R.string.no_score_to_answer_question);
        }else{
            AppLogHelper.addButtonLog("v63_answer_button");
            mSubmitting = true;
            submitAnswer(answer);
        }
    }

    private void submitAnswer(String answer){
        SubmitAnswerRequest request = new SubmitAnswerRequest();
        request.setUserid(Config.USER_ID);
        request.setQuestionCode(mQuestionCode);
        // The letter "A" or "B" is sent, not the option bean's own data.
        request.setAnswer(answer);
        request.setChannelCode(BaseConfig.CHANNEL_CODE);
        request.setDescription("答题成功");
        request.setSourceCode("42342");
        request.setVersion(Config.VERSION);
        NetHelper.getInstance().submitAnswer(request, new NetCallback<SubmitAnswerResponse>() {
            @Override
            public void onSuccess(SubmitAnswerResponse response) {
                mSubmitting = false;
                // A null response only clears the in-flight flag, so the user can try again.
                if(response != null){
                    // The count is raised locally instead of fetched again from the server.
                    realAnswerNum += 1;
                    updateAnswerNum();
                    hasAnswerQuestion = true;
                    if(response.isRight()){
                        ToastUtil.showToast(R.string.answer_right_to_get_reward);
                    }else{
                        ToastUtil.showToast(R.string.answer_error);
                    }
                    // The balance is reloaded so that a later click sees the amount left after the
                    // deduction or reward.
                    requestUserScore();
                    HonorShowActivity.checkNewHonor(AnswerEveryDayActivity.this);
                }
            }

            @Override
            public void onError(String message) {
                mSubmitting = false;
                ToastUtil.showToast(R.string.request_fail);
            }
        });
    }

    //界面展示的参与人数由实际答题人数换算而来
    private void updateAnswerNum(){

        // Up to 10000 answers, the count shown is 1000 + 3n, so 200 shows as 1600 and 10000 as
        // 31000. Above that it is 21000 + n, so 10001 shows as 31001, which keeps both formulas
        // equal at the boundary. A negative value leaves the previous number in place.
        if(realAnswerNum >= 0 && realAnswerNum <= 10000){
            showAnswerNum = 1000 + realAnswerNum * 3;
        }
        else if(realAnswerNum > 10000){
            showAnswerNum = 21000 + realAnswerNum;
        }
        mTvAnswerExplain.setText("今日有" + showAnswerNum + "人参与答题 | 答题消耗" + ANSWER_SCORE +"音符、答对奖励"+ ANSWER_RIGHT_SCORE + "音符");
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()){
            case R.id.btn_answer_a:
                mIvAnswerA.setVisibility(hasFocus ? View.VISIBLE:View.GONE);
                break;
            case R.id.btn_answer_b:
                mIvAnswerB.setVisibility(hasFocus ? View.VISIBLE:View.GONE);
                break;
        }
    }

    private void requestUserScore() {
        BaseRequest request = new BaseRequest();
        request.setUserid(Config.USER_ID);
        NetHelper.getInstance().requestUserScore(request, new NetCallback<GetUserScoreResponse>() {
            @Override
            public void onSuccess(GetUserScoreResponse response) {
                // The response is read without a null check. On error, the last known balance is
                // kept.
                mUserScore = response.getIntegralValue();
            }

            @Override
            public void onError(String message) {
                ToastUtil.showToast(R.string.get_score_fail);
            }
        });
    }

}
