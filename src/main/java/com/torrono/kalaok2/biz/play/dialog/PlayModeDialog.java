/*
 * Lets the user pick one of the play modes and starts a page switch for the pick. setModes names
 * modes whose tiles are hidden, and setCurrentMode sets the start mode. loadData applies both,
 * falling back to the saved mode. A click maps the tile to a mode and a target page. Picking the
 * same mode only saves it again; leaving PK asks for confirmation through a LiveEventBus event;
 * any other change is saved, highlighted and posted as a switch event before the dialog closes.
 */
package com.torrono.kalaok2.biz.play.dialog;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.kalaok2.R;
import com.torrono.kalaok2.bean.JumpPlayPageBean;
import com.torrono.kalaok2.enums.JumpPlayPageEnum;
import com.torrono.kalaok2.enums.PlayMode;

import app.play.dialog.BaseDialogFragment;
import app.play.content.PlayModeStore;
import app.util.Toaster;
import app.tracklog.TrackLogger;

public class PlayModeDialog extends BaseDialogFragment {

    @BindView(R.id.play_fl_mode_enjoy)
    public FrameLayout mFlModeEnjoy;
    @BindView(R.id.play_fl_mode_record)
    public FrameLayout mFlModeRecord;
    @BindView(R.id.play_fl_mode_grade)
    public FrameLayout mFlModeGrade;
    @BindView(R.id.play_fl_mode_pk)
    public FrameLayout mFlModePk;

    /**
     * Modes listed here are hidden, not shown. RECORD, GRADE and PK hide their tiles, and ENJOY
     * has no branch, so its tile always stays visible.
     */
    public PlayMode[] modes;
    /**
     * Null until set by setCurrentMode or filled from PlayModeStore in loadData.
     */
    public PlayMode currentMode;

    @Override
    public int getLayoutId() {
        return R.layout.play_dialog_play_mode;
    }

    @Override
    public String getPageCode() {
        return null;
    }

    @Override
    public boolean shouldReport() {
        return false;
    }

    @Override
    public void loadData() {
        if (modes != null && modes.length > 0) {
            for (PlayMode mode : modes) {
                if (PlayMode.RECORD.equals(mode)) {
                    mFlModeRecord.setVisibility(View.GONE);
                } else if (PlayMode.GRADE.equals(mode)) {
                    mFlModeGrade.setVisibility(View.GONE);
                } else if (PlayMode.PK.equals(mode)) {
                    mFlModePk.setVisibility(View.GONE);
                }
            }
        }
        if (currentMode == null) {
            currentMode = PlayModeStore.loadPlayMode();
        }
        updateModeSelection();
    }

    @Override
    public boolean shouldWaitForStartProcess() {
        return false;
    }

    /**
     * All four tiles are cleared first, so only the current mode's tile stays selected; that tile
     * also takes focus.
     */
    public final void updateModeSelection() {
        mFlModeEnjoy.setSelected(false);
        mFlModeRecord.setSelected(false);
        mFlModeGrade.setSelected(false);
        mFlModePk.setSelected(false);
        switch (currentMode) {
            case ENJOY:
                mFlModeEnjoy.setSelected(true);
                mFlModeEnjoy.requestFocus();
                break;
            case RECORD:
                mFlModeRecord.setSelected(true);
                mFlModeRecord.requestFocus();
                break;
            case GRADE:
                mFlModeGrade.setSelected(true);
                mFlModeGrade.requestFocus();
                break;
            case PK:
                mFlModePk.setSelected(true);
                mFlModePk.requestFocus();
                break;
        }
    }

    public void setModes(PlayMode... modes) {
        this.modes = modes;
    }

    @OnClick({R.id.play_fl_mode_enjoy, R.id.play_fl_mode_record, R.id.play_fl_mode_grade, R.id.play_fl_mode_pk})
    public void onViewClicked(View view) {
        PlayMode clickMode = null;
        // Every click posts the bean with firstIn and playNext both false; only the page enum
        // differs per tile.
        JumpPlayPageBean jumpPlayPageBean = new JumpPlayPageBean();
        jumpPlayPageBean.setFirstIn(false);
        jumpPlayPageBean.setPlayNext(false);
        switch (view.getId()) {
            case R.id.play_fl_mode_enjoy:
                TrackLogger.getInstance().logButtonSimple("blkg_mp_general_model_button", "button");
                clickMode = PlayMode.ENJOY;
                jumpPlayPageBean.setPageEnum(JumpPlayPageEnum.ENJOY_PAGE);
                break;
            case R.id.play_fl_mode_record:
                TrackLogger.getInstance().logButtonSimple("blkg_mp_record_model_button", "button");
                clickMode = PlayMode.RECORD;
                jumpPlayPageBean.setPageEnum(JumpPlayPageEnum.RECORD_PAGE);
                break;
            case R.id.play_fl_mode_grade:
                TrackLogger.getInstance().logButtonSimple("blkg_mp_point_model_button", "button");
                clickMode = PlayMode.GRADE;
                jumpPlayPageBean.setPageEnum(JumpPlayPageEnum.GRADE_PAGE);
                break;
            case R.id.play_fl_mode_pk:
                TrackLogger.getInstance().logButtonSimple("blkg_mp_pk_model_button", "button");
                clickMode = PlayMode.PK;
                jumpPlayPageBean.setPageEnum(JumpPlayPageEnum.PK_PAGE);
                break;
        }

        // Clicking the current mode saves it as the stored default and shows a toast. It returns
        // before dismiss, so the dialog stays open.
        if (currentMode == clickMode) {
            PlayModeStore.savePlayMode(clickMode);
            Toaster.getInstance().show("已保存为该模式");
            return;
        }
        // In PK the mode is not changed here. The confirm event carries the target page, and
        // currentMode and the store stay as they were.
        if (PlayMode.PK.equals(currentMode)) {//当前在 PK 模式时，点击其它模式 弹出退出PK提示框
            LiveEventBus.get().with("PlayPageSwitchConfirm", JumpPlayPageBean.class).post(jumpPlayPageBean);
        } else {
            // Example: from ENJOY, clicking the record tile sets RECORD, saves it, moves the
            // highlight and posts PlayPageSwitch with RECORD_PAGE.
            currentMode = clickMode;
            PlayModeStore.savePlayMode(currentMode);
            updateModeSelection();
            LiveEventBus.get().with("PlayPageSwitch", JumpPlayPageBean.class).post(jumpPlayPageBean);
        }
        // Both the confirm path and the direct switch close the dialog.
        dismiss();
    }

    public void setCurrentMode(PlayMode currentMode) {
        this.currentMode = currentMode;
    }

}
