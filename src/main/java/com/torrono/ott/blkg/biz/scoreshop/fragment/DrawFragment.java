/*
 * Shows two image tiles, one opening a lucky turntable screen and one a daily quiz screen, and
 * shows a cursor image under whichever tile has focus. The quiz tile checks the cached
 * hasAnswerQuestion flag first. When the flag is false it asks the server and opens the quiz only
 * if the reply says the user has not answered yet, storing that reply in the flag.
 * updateAnswerState lets other code set the flag directly.
 */
package com.torrono.ott.blkg.biz.scoreshop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torrono.ott.blkg.Config;
import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.base.AbsLazyFragment;
import com.torrono.ott.blkg.biz.scoreshop.activity.AnswerEveryDayActivity;
import com.torrono.ott.blkg.biz.scoreshop.activity.LuckTurntableActivity;
import com.torrono.ott.blkg.common.help.AppLogHelper;
import com.torrono.ott.blkg.utils.ImageHelper;
import com.torrono.ott.blkg.utils.ToastUtil;
import com.torrono.tv.lib.core.net.NetHelper;
import com.torrono.tv.lib.core.net.callback.NetCallback;
import com.torrono.tv.lib.core.net.request.CheckHaveAnswerRequest;
import com.torrono.tv.lib.core.net.response.CheckHaveAnswerResponse;

public class DrawFragment extends AbsLazyFragment implements View.OnFocusChangeListener {

    public static final String USER_SCORE = "user_score";
    public static final int UPDATE_SCORE_CODE = 100;
    private ImageView mIvLuckTurntable;
    private ImageView mIvAnswerEveryday;
    private ImageView mIvLuckTurntableCursor;
    private ImageView mIvAnswerEverydayCursor;
    /**
     * Cached daily answer state; once true, quiz clicks show a toast without a network call. It is
     * set from the server reply or by updateAnswerState.
     */
    private boolean hasAnswerQuestion = false;

    @Override
    protected boolean needReload() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_draw, container, false);
            initView();
            initData();
            initListener();
        }
        return mRootView;
    }

    @Override
    protected void loadByLazy() {

    }

    @Override
    public String getPageCode() {
        return null;
    }

    @Override
    protected boolean isAutoAddPageAccessLog() {
        return false;
    }

    @Override
    protected boolean isAutoAddPageBrowseLog() {
        return false;
    }

    private void initView() {
        mIvLuckTurntable = mRootView.findViewById(R.id.iv_luck_turntable);
        mIvAnswerEveryday = mRootView.findViewById(R.id.iv_answer_everyday);
        mIvLuckTurntableCursor = (ImageView) mRootView.findViewById(R.id.iv_luck_turntable_cursor);
        mIvAnswerEverydayCursor = (ImageView) mRootView.findViewById(R.id.iv_answer_everyday_cursor);
        // Pressing up from either tile moves focus to the view with id score_shop_draw.
        mIvLuckTurntable.setNextFocusUpId(R.id.score_shop_draw);
        mIvAnswerEveryday.setNextFocusUpId(R.id.score_shop_draw);
    }

    private void initData() {
        // Both tiles load their drawables with the same width, height and corner radius
        // dimensions.
        ImageHelper.INSTANCE.loadRoundedCornersBySubPath(getActivity(),R.drawable.luck_turntable,R.dimen.px630,R.dimen.px300,R.dimen.px6,mIvLuckTurntable);
        ImageHelper.INSTANCE.loadRoundedCornersBySubPath(getActivity(),R.drawable.answer_everyday,R.dimen.px630,R.dimen.px300,R.dimen.px6,mIvAnswerEveryday);
    }

    private void initListener() {
        // Both tiles share this fragment's onFocusChange, which picks the cursor by view id.
        mIvLuckTurntable.setOnFocusChangeListener(this);
        mIvAnswerEveryday.setOnFocusChangeListener(this);

        mIvLuckTurntable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppLogHelper.addButtonLog("v63_prize_luck_button");
                Intent intent = new Intent(getActivity(), LuckTurntableActivity.class);
                getActivity().startActivity(intent);
            }
        });

        mIvAnswerEveryday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While the flag is false, every click queries the server again, so the latest
                // answer state is used until it turns true.
                if (hasAnswerQuestion) {
                    ToastUtil.showToast(R.string.have_answer_question_today);
                } else {
                    checkHaveAnswerQuestion();
                }
            }
        });
    }


    public void updateAnswerState(boolean hasAnswerQuestion) {
        this.hasAnswerQuestion = hasAnswerQuestion;
    }

    private void checkHaveAnswerQuestion() {
        CheckHaveAnswerRequest request = new CheckHaveAnswerRequest();
        request.setUserid(Config.USER_ID);
        request.setQuestionBankType(Config.QUESTION_BANK_TYPE);
        NetHelper.getInstance().checkHaveAnswer(request, new NetCallback<CheckHaveAnswerResponse>() {
            @Override
            public void onSuccess(CheckHaveAnswerResponse response) {
                if (response != null) {
                    // Stores the server's answer so later clicks can skip the request once it is
                    // true.
                    hasAnswerQuestion = response.isAnswered();
                    if (!response.isAnswered()) {
                        AppLogHelper.addButtonLog("v63_prize_answer_button");
                        // Returns early when the fragment is detached, because starting the quiz
                        // screen needs the activity.
                        if (getActivity() == null) {
                            return;
                        }
                        Intent intent = new Intent(getActivity(), AnswerEveryDayActivity.class);
                        getActivity().startActivity(intent);
                    } else {
                        ToastUtil.showToast(R.string.have_answer_question_today);
                        hasAnswerQuestion = true;
                    }
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showToast(R.string.request_fail);
            }
        });
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Each tile toggles only its own cursor; GONE hides the cursor without keeping its layout
        // space.
        switch (view.getId()) {
            case R.id.iv_luck_turntable:
                mIvLuckTurntableCursor.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                break;
            case R.id.iv_answer_everyday:
                mIvAnswerEverydayCursor.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                break;
            default:
                break;
        }
    }
}
