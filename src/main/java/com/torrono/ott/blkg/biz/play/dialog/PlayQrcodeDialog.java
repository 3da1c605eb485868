/*
 * Shows a QR code during playback, with a Refresh action and a second text action, and keeps the
 * code current while the dialog is open. On show it subscribes to the join-room-success event on
 * LiveEventBus and draws the code. Each such event redraws it, and the dismiss listener
 * unsubscribes. Keys follow two stages through the static ableFocus flag: before the first Up they
 * act as close or skip commands, and after it the text actions take focus and Down closes. The
 * caller's show and dismiss listeners from the base class are wrapped, so they fire after this
 * class's own work.
 */
package com.torrono.ott.blkg.biz.play.dialog;

import android.app.Dialog;
import android.arch.lifecycle.Observer;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.im.ImUserHelper;
import com.torrono.ott.blkg.utils.ResourcesUtils;
import com.torrono.ott.blkg.common.event.MsgChannels;

public class PlayQrcodeDialog extends AbsPlayDialog implements DialogInterface.OnKeyListener, DialogInterface.OnShowListener {
    private View rootView;
    private ImageView mIvQrcode;
    private TextView mTvRefresh;
    private TextView mTvPinYinAndSo;

    private OnPlayQrCodeDialogListener mOnPlayQrCodeDialogListener;

    /**
     * The flag is static and shared across instances. It is cleared on view creation and in
     * dismiss, so each showing starts in the unfocused stage.
     */
    private static boolean ableFocus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_play_qrcode, container, false);
        ableFocus = false;
        initView();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initView() {
        mIvQrcode = rootView.findViewById(R.id.iv_play_qr_code_content);
        mTvRefresh = rootView.findViewById(R.id.tv_refresh);
        mTvPinYinAndSo = rootView.findViewById(R.id.tv_pinyin_and_so);
        setCancelable(true);
    }

    @Override
    public void dismiss() {
        // Clearing the flag here covers every close that goes through dismiss, including Back, the
        // skip keys and the text action.
        ableFocus = false;
        super.dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setStyle(STYLE_NO_TITLE, R.style.DialogThemeTransparent);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // This listener is always installed, so the event observer is removed on every dismissal.
        // The caller's dismissListener runs afterwards, if one is set.
        getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                unRegisterLiveEventBus();
                if (dismissListener != null) {
                    dismissListener.onDismiss(dialog);
                }
            }
        });

        getDialog().setCanceledOnTouchOutside(false);

        // This class handles keys and show itself, and onShow forwards to the caller's
        // showListener.
        getDialog().setOnKeyListener(this);
        getDialog().setOnShowListener(this);

        mTvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refresh passes true, while the show and join-room paths pass false.
                updateOkboxQrCode(true);
            }
        });

        mTvPinYinAndSo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the click does nothing, not even closing the dialog. When
                // a listener is set, the dialog closes before the listener runs.
                if(mOnPlayQrCodeDialogListener != null) {
                    dismiss();
                    mOnPlayQrCodeDialogListener.onPinYinAndSo();
                }
            }
        });
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // The subscription is added on each show and removed on each dismiss, so there is one per
        // showing.
        registerLiveEventBus();
        updateOkboxQrCode(false);

        // The image holds initial focus. The text actions are made focusable only by the first Up
        // in onKey.
        mIvQrcode.setFocusable(true);
        mIvQrcode.requestFocus();

        if (showListener != null) {
            showListener.onShow(dialog);
        }
    }

    // 当前用户加入房间成功后刷新二维码
    private Observer<Boolean> mJoinRoomSuccessObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(@Nullable Boolean value) {
            // Any post redraws the code, and the Boolean value is not read. Because observeForever
            // is not tied to a lifecycle, this keeps firing until removeObserver runs in the
            // dismiss listener.
            updateOkboxQrCode(false);
        }
    };

    private void registerLiveEventBus() {
        LiveEventBus
                .get()
                .with(MsgChannels.IM_CURRENT_USER_JOIN_ROOM_SUCCESS, Boolean.class)
                .observeForever(mJoinRoomSuccessObserver);
    }

    private void unRegisterLiveEventBus() {
        LiveEventBus
                .get()
                .with(MsgChannels.IM_CURRENT_USER_JOIN_ROOM_SUCCESS, Boolean.class)
                .removeObserver(mJoinRoomSuccessObserver);
    }

    private void updateOkboxQrCode(boolean refresh) {
        // Drawing is delegated to ImUserHelper, with the px260 dimension as the image size and the
        // refresh flag passed through.
        ImUserHelper.getInstance().updateOkboxQrCode(mIvQrcode, ResourcesUtils.getDimension(R.dimen.px260), refresh);
    }

    public PlayQrcodeDialog setOnPlayQrCodeDialogListener(OnPlayQrCodeDialogListener onPlayQrCodeDialogListener) {
        this.mOnPlayQrCodeDialogListener = onPlayQrCodeDialogListener;
        return this;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean intercept = false;

        // Every event is forwarded first, including key-up events that are then left unhandled.
        callbackKeyEvent(keyCode, event);
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            intercept = true;
            dismiss();
        } else if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        } else if (!ableFocus && event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            // 首次按上键时才让按钮可获得焦点
            intercept = true;
            ableFocus = true;
            mTvPinYinAndSo.setFocusable(true);
            mTvRefresh.setFocusable(true);
            mTvPinYinAndSo.requestFocus();
            callbackFirstFocus();
        } else if (!ableFocus && event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
            intercept = true;
            if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT){
                callbackLeftSkip();
            }else if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT){
                callbackRightSkip();
            }
            dismiss();
        } else if (ableFocus && event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            intercept = true;
            dismiss();
        }

        return intercept;
    }

    public interface OnPlayQrCodeDialogListener {
        void onPinYinAndSo();
    }
}
