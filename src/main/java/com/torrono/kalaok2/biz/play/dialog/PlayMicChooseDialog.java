/*
 * Lets the user choose between a phone microphone reached through a scanned QR code and a hardware
 * microphone, and reports the choice to a listener. loadData sets the starting mode from config
 * and the saved preference. A click passes the chosen mode to selectMic, which saves it, redraws
 * the selection and calls the listener. While shown, the dialog observes a room-join event on
 * LiveEventBus and reloads the QR code when it fires. The observer is added in onShow and removed
 * in onDismiss.
 */
package com.torrono.kalaok2.biz.play.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.kalaok2.R;

import app.play.dialog.BaseDialogFragment;
import app.play.content.GlobalPlayHelper;
import app.config.AppConfig;
import app.im.ImUserState;
import app.prefs.PrefsUtil;
import app.display.ResourceUtil;
import app.tracklog.TrackLogger;

public class PlayMicChooseDialog extends BaseDialogFragment {

    @BindView(R.id.play_view_bg)
    public View mVBg;
    @BindView(R.id.play_iv_qr_code)
    public ImageView mIvQrCode;
    @BindView(R.id.play_fl_mic_phone)
    public FrameLayout mFlMicPhone;
    @BindView(R.id.play_fl_mic_hardware)
    public FrameLayout mFlMicHardware;
    @BindView(R.id.play_tv_room)
    public TextView mTvRoom;

    public interface MicSelectListener {
        void onPhoneMicSelected();

        void onHardwareMicSelected();
    }

    /**
     * While this is null, selectMic ignores every pick, so nothing is saved or redrawn.
     */
    public MicSelectListener listener;

    /**
     * Holds either "mic_phone" or "mic_hardware". updateMicSelection treats any value other than
     * "mic_phone" as hardware.
     */
    public String micMode;

    @Override
    public int getLayoutId() {
        return R.layout.play_dialog_mic_choose;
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
        mTvRoom.setText(String.format(getString(R.string.play_any_room), ImUserState.getInstance().getRoomId()));
        if (!AppConfig.isQrMicAvailable()) {//码上话筒不可用时使用本地话筒
            micMode = "mic_hardware";
            // The forced value is also written back, so the stored preference matches what is
            // shown.
            PrefsUtil.putString("blkg_record", "key_record_from", micMode);
        } else {
            // Falls back to hardware when no preference has been saved yet.
            micMode = PrefsUtil.getString("blkg_record", "key_record_from", "mic_hardware");
        }
        updateMicSelection();
    }

    @Override
    public boolean shouldWaitForStartProcess() {
        return false;
    }

    public final void updateMicSelection() {
        if ("mic_phone".equals(micMode)) {
            mFlMicPhone.setSelected(true);
            mFlMicHardware.setSelected(false);
        } else {
            mFlMicPhone.setSelected(false);
            mFlMicHardware.setSelected(true);
        }
    }

    /**
     * Ignores the posted Boolean and reloads the QR code on every join event, with retry off.
     */
    public Observer<Boolean> joinObserver = value -> refreshQrCode(false);

    public final void registerJoinObserver() {
        LiveEventBus.get().with("IM.CurrentUserJoinRoomSuccess", Boolean.class).observeForever(joinObserver);
    }

    public final void unregisterJoinObserver() {
        LiveEventBus.get().with("IM.CurrentUserJoinRoomSuccess", Boolean.class).removeObserver(joinObserver);
    }

    public final void selectMic(String mode) {
        if (listener == null) {
            return;
        }
        // Picking the mode that is already active while the player is playing only saves it again
        // and closes the dialog; the listener is not called. Otherwise, for example when switching
        // from hardware to phone, the new mode is saved and highlighted, and onPhoneMicSelected
        // runs.
        if (micMode.equals(mode) && GlobalPlayHelper.getInstance().isPlayerPlaying()) {
            PrefsUtil.putString("blkg_record", "key_record_from", micMode);
            dismiss();
            return;
        }
        micMode = mode;
        PrefsUtil.putString("blkg_record", "key_record_from", micMode);
        updateMicSelection();
        if ("mic_phone".equals(micMode)) {//手机话筒
            TrackLogger.getInstance().logButtonSimple("blkg_record_mic_button", "button");
            listener.onPhoneMicSelected();
        } else {//本地话筒
            TrackLogger.getInstance().logButtonSimple("blkg_record_phone_button", "button");
            listener.onHardwareMicSelected();
        }
    }

    public final void refreshQrCode(boolean retry) {
        // The QR image is requested at the px260 dimension size, and retry is passed through
        // unchanged.
        ImUserState.getInstance().loadQrCodeWithHint(mIvQrCode, ResourceUtil.getDimensionPixelSize(com.torrono.lib.ai.R.dimen.px260), retry);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Pairs with registerJoinObserver in onShow. observeForever is not tied to a lifecycle, so
        // without this removal the observer would keep firing after dismissal.
        unregisterJoinObserver();
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
        registerJoinObserver();
        refreshQrCode(false);
    }

    @OnClick({R.id.play_fl_mic_phone, R.id.play_fl_mic_hardware})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.play_fl_mic_phone:
                TrackLogger.getInstance().logButtonSimple("blkg_mp_input_app_button", "button");
                selectMic("mic_phone");
                break;
            case R.id.play_fl_mic_hardware:
                TrackLogger.getInstance().logButtonSimple("blkg_mp_input_mic_button", "button");
                selectMic("mic_hardware");
                break;
        }
    }

    public void setListener(MicSelectListener listener) {
        this.listener = listener;
    }
}
