/*
 * Shows two toggle rows, one for barrage and one for expressions, whose visibility and on/off look
 * are read from global AppConfig values. Taps on either row go to a PlaySettingListener, which
 * does the actual toggling, because nothing here writes to AppConfig. After the listener changes a
 * value, refreshSwitches has to be called again to show the new state. clickBarrageSwitch and
 * clickExpressionSwitch imitate a tap, so they go through the same onViewClicked path as a real
 * touch.
 */
package com.torrono.kalaok2.biz.play.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrono.kalaok2.R;

import app.play.dialog.BaseDialogFragment;
import app.config.AppConfig;

public class PlaySettingDialog extends BaseDialogFragment {

    @BindView(R.id.tv_barrage)
    public TextView mTvBarrage;
    @BindView(R.id.cl_barrage_switch)
    public ConstraintLayout mClBarrageSwitch;
    @BindView(R.id.tv_expression)
    public TextView mTvExpression;
    @BindView(R.id.cl_expression_switch)
    public ConstraintLayout mClExpressionSwitch;

    /**
     * Stays null until setSettingListener is called, and while it is null every row tap is
     * ignored.
     */
    public PlaySettingListener settingListener;

    @Override
    public int getLayoutId() {
        return R.layout.kalaok2_dialog_play_setting;
    }

    @Override
    public String getPageCode() {
        return null;
    }

    @Override
    public void loadData() {
        refreshSwitches();
    }

    /**
     * Each row is hidden with GONE when its feature flag is false. Otherwise it is shown, its
     * selected state copies the on/off value, and its label switches between the on and off text.
     */
    public void refreshSwitches() {
        // 获取设置状态并更新UI
        if (AppConfig.appBarrageFlag) {
            // 更新弹幕开关状态
            mClBarrageSwitch.setVisibility(View.VISIBLE);
            mClBarrageSwitch.setSelected(AppConfig.appBarrage);
            mTvBarrage.setText(AppConfig.appBarrage ? "弹幕已开" : "弹幕已关");
        } else {
            mClBarrageSwitch.setVisibility(View.GONE);
        }

        // 更新表情开关状态
        if (AppConfig.appEmojiFlag) {
            mClExpressionSwitch.setVisibility(View.VISIBLE);
            mClExpressionSwitch.setSelected(AppConfig.appEmoji);
            mTvExpression.setText(AppConfig.appEmoji ? "表情已开" : "表情已关");
        } else {
            mClExpressionSwitch.setVisibility(View.GONE);
        }
    }


    /**
     * performClick runs the row's click listener, so the tap reaches onViewClicked just like a
     * touch would. The null check skips the call while the field is not bound, for example after
     * unbind has cleared it.
     */
    public void clickBarrageSwitch() {
        if (mClBarrageSwitch != null) {
            mClBarrageSwitch.performClick();
        }
    }

    public void clickExpressionSwitch() {
        if (mClExpressionSwitch != null) {
            mClExpressionSwitch.performClick();
        }
    }

    @Override
    public boolean shouldReport() {
        return false;
    }

    @Override
    public boolean shouldWaitForStartProcess() {
        return false;
    }

    public void setSettingListener(PlaySettingListener settingListener) {
        this.settingListener = settingListener;
    }

    /**
     * The rows share one handler and are told apart by view id; unknown ids fall through to
     * default and do nothing.
     */
    @OnClick({R.id.cl_expression_switch, R.id.cl_barrage_switch})
    public void onViewClicked(View view) {
        if (settingListener == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.cl_barrage_switch:
                settingListener.onBarrageToggled();
                break;
            case R.id.cl_expression_switch:
                settingListener.onExpressionToggled();
                break;
            default:
                break;
        }
    }

    public interface PlaySettingListener {
        void onExpressionToggled();

        void onBarrageToggled();
    }
}
