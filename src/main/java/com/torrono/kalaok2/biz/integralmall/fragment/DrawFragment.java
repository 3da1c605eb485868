/*
 * Shows two image tiles. One opens the lucky turntable screen; the other opens the daily answer
 * screen after a server cache check shows the user has not answered today. onAttach takes the host
 * activity as a ProgressTracker, and loadData uses its id as the up-focus target for both tiles
 * before wiring listeners. The answered flag keeps a positive cache result so that later clicks
 * show a toast without a request.
 */
package com.torrono.kalaok2.biz.integralmall.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.R2;
import com.torrono.kalaok2.biz.integralmall.activity.AnswerEveryDayActivity;
import com.torrono.kalaok2.biz.integralmall.activity.LuckTurntableActivity;
import com.torrono.kalaok2.net.ApiCallback;
import com.torrono.kalaok2.widget.RoundImageView;
import com.torrono.libnetwork.ApiResponse;

import app.base.ComponentSupportFragment;
import app.config.BaseConfig;
import app.config.UserConfig;
import app.ui.model.ProgressTracker;
import app.ui.cardstyle.CardStyleEight;
import app.util.Toaster;
import app.net.HttpManager;
import app.tracklog.TrackLogger;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DrawFragment extends ComponentSupportFragment implements View.OnClickListener {
    @BindView(R2.id.iv_luck_turntable)
    public RoundImageView mIvLuckTurntable; //幸运大转盘
    @BindView(R2.id.iv_answer_everyday)
    public RoundImageView mIvAnswerEveryday;
    /**
     * Only ever set to true in this class, so it holds for the life of the fragment instance.
     */
    public boolean answered = false;
    public ProgressTracker listener;

    @Override
    public boolean shouldReport() {
        return false;
    }

    @Override
    public boolean shouldWaitForStartProcess() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_firstdraw;
    }

    @Override
    public String getPageCode() {
        return "";
    }

    @Override
    public void loadData() {
        // Pressing up from either tile moves focus to the view whose id the host tracker returns.
        mIvLuckTurntable.setNextFocusUpId(listener.getProgress());
        mIvAnswerEveryday.setNextFocusUpId(listener.getProgress());
        initListeners();
    }

    public void requestFocusOnTurntable() {
        mIvLuckTurntable.requestFocus();
    }

    public final void initListeners() {
        mIvLuckTurntable.setOnClickListener(this);
        mIvAnswerEveryday.setOnClickListener(this);
        mIvLuckTurntable.setCursorClass(CardStyleEight.class);
        mIvLuckTurntable.setScale(1.f);
        // Both tiles pass focus changes to the shared component returned by getComponent().
        mIvLuckTurntable.setOnFocusChangeListener(getComponent());
        mIvAnswerEveryday.setCursorClass(CardStyleEight.class);
        mIvAnswerEveryday.setScale(1.f);
        mIvAnswerEveryday.setOnFocusChangeListener(getComponent());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_luck_turntable:
                TrackLogger.getInstance().logButtonSimple("blkg_prize_luck_button", "button");
                LuckTurntableActivity.launch((Context) getActivity());
                break;
            case R.id.iv_answer_everyday:
                // Skips the network check once today's answer has already been seen.
                if (answered) {
                    Toaster.getInstance().showResource(R.string.answered);
                    return;
                }
                loadAnswerStatus();
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (ProgressTracker) getActivity();
    }

    public final void loadAnswerStatus() {
        // Uses the default locale and time zone, so the cache key changes at local midnight. The
        // key is the user id followed directly by the formatted date.
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日");
        Date currentDate = new Date(System.currentTimeMillis());
        String currentDateString = df.format(currentDate);
        // the answer state is cached per user and day
        String cacheKey = UserConfig.getUserId() + currentDateString;
        requestIds.add(HttpManager.newPostRequest("isg/cache/get")
                .addParam("appCode", BaseConfig.appKey).addParam("key", cacheKey)
                .enqueue(new ApiCallback<ApiResponse<String>, String>() {
                    @Override
                    public void onApiSuccess(String response) {
                        // Only the exact value "Y" marks the day as answered. Any other value, or
                        // an empty one, opens the answer screen.
                        if (!TextUtils.isEmpty(response) && "Y".equals(response)) {
                            answered = true;
                        }
                        if (answered) {
                            Toaster.getInstance().showResource(R.string.answered);
                        } else {
                            TrackLogger.getInstance().logButtonSimple("blkg_prize_answer_button", "button");
                            AnswerEveryDayActivity.start((Context) getActivity());
                        }
                    }

                    @Override
                    public void onError(int type, String reason) {
                        super.onError(type, reason);
                        // On a failed lookup the answer screen still opens, without logging the
                        // button event.
                        AnswerEveryDayActivity.start((Context) getActivity());
                    }
                }));
    }

}
