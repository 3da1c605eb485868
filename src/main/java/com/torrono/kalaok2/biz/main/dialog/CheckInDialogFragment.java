/*
 * Shows the check-in dialog: the sign-in day count, the reward text, and three buttons whose look
 * depends on whether the user has already signed in. Callers store state with setCheckInState and
 * register a CheckInListener. loadData renders that state through refreshViews, which can be
 * called again after the state changes. Pressing check-in either shows a toast when already
 * signed, or logs the press and calls the listener; the other two buttons open the points shop or
 * the rules page. mDefaultSelectId remembers which button opened another page so that onResume
 * returns focus to it, and Back or Escape resets it to the check-in button.
 */
package com.torrono.kalaok2.biz.main.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.biz.integralmall.activity.ScoreExplainActivity;
import com.torrono.kalaok2.biz.integralmall.activity.ScoreShopActivity;

import app.base.BaseFragment;
import app.display.ResourceUtil;
import app.util.Toaster;
import app.tracklog.TrackLogger;

/**
 * @desc 描述：签到详情对话框
 */
public class CheckInDialogFragment extends BaseFragment implements DialogInterface.OnKeyListener {
    @BindView(R.id.iv_check_in_bg) public ImageView mIvCheckInBg;
    @BindView(R.id.tv_check_in_day) public TextView mTvCheckInDay;
    @BindView(R.id.tv_check_in_score) public TextView mTvCheckInScore;
    @BindView(R.id.btn_check_in) public Button mBtnCheckIn;
    @BindView(R.id.btn_point_mall) public Button mBtnPointMall;
    @BindView(R.id.btn_check_in_rule) public Button mBtnCheckInRule;
    /**
     * Render state, read only by refreshViews and the click handler. Until setCheckInState is
     * called, the defaults show zero days and zero reward.
     */
    public boolean isSigned = false;
    public int rewardCount = 0;
    public int signCount = 0;
    public CheckInListener mCheckInListener;
    /**
     * 0：签到按钮，1：积分商城按钮，2：签到规则按钮
     */
    public int mDefaultSelectId = 0;

    @Override
    public String getPageCode() {
        return "";
    }

    @Override
    public boolean shouldReport() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_check_in;
    }

    /**
     * Draws whatever state was stored before the views were first shown.
     */
    @Override
    public void loadData() {
        refreshViews();
    }

    /**
     * Only stores the values. Nothing on screen changes until refreshViews runs, so call it
     * afterwards if the dialog is already showing.
     */
    public void setCheckInState(boolean isSigned, int signCount, int rewardCount) {
        this.isSigned = isSigned;
        this.signCount = signCount;
        this.rewardCount = rewardCount;
    }

    /**
     * Uses the bound views, so it must run after binding. The day text is the count followed by 天,
     * so signCount 7 gives "7天". The score line shows rewardCount in one of two sentences
     * depending on isSigned. Every background and color is set in both branches, so switching
     * state repaints the whole dialog.
     */
    public void refreshViews() {
        mTvCheckInDay.setText(String.format("%d天", signCount));
        if (isSigned) {
            mIvCheckInBg.setBackgroundResource(R.drawable.ic_checked_check_in_bg);
            mTvCheckInDay.setTextColor(ResourceUtil.getColor(R.color.yellow_check_in));
            mTvCheckInScore.setTextColor(ResourceUtil.getColor(R.color.yellow_check_in));
            mTvCheckInScore.setText(String.format("明日签到可领取%d音符 ", rewardCount));
            mBtnCheckIn.setBackgroundResource(R.drawable.selector_has_check_in);
            mBtnPointMall.setBackgroundResource(R.drawable.selector_btn_point_mall_checked);
            mBtnCheckInRule.setBackgroundResource(R.drawable.selector_btn_check_in_rule_checked);
        } else {
            mIvCheckInBg.setBackgroundResource(R.drawable.ic_check_in_bg);
            mTvCheckInDay.setTextColor(ResourceUtil.getColor(R.color.check_in_text_signed));
            mTvCheckInScore.setTextColor(ResourceUtil.getColor(R.color.check_in_text_signed));
            mTvCheckInScore.setText(String.format("签到即可领取%d音符 ", rewardCount));
            mBtnCheckIn.setBackgroundResource(R.drawable.selector_check_in_now);
            mBtnPointMall.setBackgroundResource(R.drawable.selector_btn_point_mall);
            mBtnCheckInRule.setBackgroundResource(R.drawable.selector_btn_check_in_rule);
        }
    }

    public void setCheckInListener(CheckInListener checkInListener) {
        this.mCheckInListener = checkInListener;
    }

    /**
     * Stretches the dialog window to fill the screen and routes its key events to onKey. It reads
     * getDialog(), so the dialog must already exist at this point.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setOnKeyListener(this);
    }

    /**
     * Focuses the button named by mDefaultSelectId. Any value outside 0 to 2 leaves focus where it
     * is.
     */
    @Override
    public void onResume() {
        super.onResume();

        switch (mDefaultSelectId) {
            case 0:
                mBtnCheckIn.requestFocus();
                break;
            case 1:
                mBtnPointMall.requestFocus();
                break;
            case 2:
                mBtnCheckInRule.requestFocus();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean shouldWaitForStartProcess() {
        return false;
    }

    /**
     * On Back or Escape, only resets the remembered focus to the check-in button. Returning false
     * lets the dialog still handle the key itself.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_ESCAPE:
                    mDefaultSelectId = 0;
                    break;
                default:
                    break;
            }
        }
        return false;
    }

    /**
     * When already signed, the press only shows a toast and the listener is not called. The other
     * two buttons record their index before launching, so onResume refocuses that button when the
     * user comes back.
     */
    @OnClick({R.id.btn_check_in, R.id.btn_point_mall, R.id.btn_check_in_rule}) public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_check_in:
                if (isSigned) {
                    Toaster.getInstance().showResource(R.string.has_checked_in);
                } else {
                    TrackLogger.getInstance()
                            .logButtonSimple("blkg_my_signin_button", "button");
                    if (mCheckInListener != null) mCheckInListener.onCheckIn();
                }
                break;
            case R.id.btn_point_mall:
                mDefaultSelectId = 1;
                ScoreShopActivity.launchDefault(hostActivity);
                break;
            case R.id.btn_check_in_rule:
                mDefaultSelectId = 2;
                ScoreExplainActivity.launch(hostActivity);
                break;
            default:
                break;
        }
    }

    public interface CheckInListener {
        void onCheckIn();
    }
}
