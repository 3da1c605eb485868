/*
 * Dialog showing a QR code, created by the nested Builder. The Builder inflates the layout, sizes
 * the window, pins it to the top left and hands the ImageView to the dialog. While shown, the
 * Builder observes the IM join-room channel and refreshes the code on each event, and it removes
 * that observer on dismiss. Back or any D-pad direction closes the dialog. Enter or center logs a
 * button event and refreshes the code. Show and dismiss are also forwarded to an optional
 * listener.
 */
package com.torrono.ott.blkg.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.common.help.AppLogHelper;
import com.torrono.ott.blkg.im.ImUserHelper;
import com.torrono.ott.blkg.utils.ResourcesUtils;
import com.torrono.ott.blkg.common.event.MsgChannels;

public class OkboxQrDialog extends Dialog {

    /**
     * Set by Builder.create; until then refreshQrCode passes null to the helper.
     */
    private ImageView mQrCodeIv;

    public OkboxQrDialog(Context context) {
        this(context, R.style.DialogThemeOkboxQr);
    }

    public OkboxQrDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setQrCodeIv(ImageView qrCodeIv) {
        mQrCodeIv = qrCodeIv;
    }

    private void refreshQrCode() {
        // Uses the three-argument helper with true, while the Builder's own refresh uses the
        // two-argument form.
        ImUserHelper.getInstance().updateOkboxQrCode(mQrCodeIv, ResourcesUtils.getDimension(R.dimen.px200), true);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        boolean guDaWei;
        // All four arrows and Back close the dialog and consume the key, so focus never moves
        // inside it.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                this.dismiss();
                guDaWei = true;
                break;
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                AppLogHelper.addButtonLog("v63_home_qr_refresh_button@" + AppLogHelper.getPageTarget());
                refreshQrCode();
                guDaWei = true;
                break;
            default:
                // Any other key gets the default Dialog handling.
                guDaWei = super.onKeyDown(keyCode, event);
                break;
        }
        return guDaWei;
    }

    public static class Builder {

        public interface OnOkboxDialogShowOrDismissListener {
            void onShow();
            void onDismiss();
        }

        private final Context mContext;
        private ImageView mIvQrCode;
        private OnOkboxDialogShowOrDismissListener mOnOkboxDialogDismissListener;
        /**
         * Kept as a single instance so the same reference can be removed later. The posted value
         * is ignored, and every event triggers a refresh.
         */
        private Observer<Boolean> mJoinRoomSuccessObserver = new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                updateOkboxQrCode();
            }
        };

        public Builder(Context context) {
            this.mContext = context;
        }

        @SuppressLint("RtlHardcoded")
        public OkboxQrDialog create() {
            // Always uses the default QR theme.
            OkboxQrDialog dialog = new OkboxQrDialog(this.mContext);
            // Inflated without a parent; the size comes from the window attributes set below.
            View contentView = LayoutInflater.from(this.mContext).inflate(R.layout.dialog_okbox_qr, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(contentView);

            // The Builder keeps its own reference. Creating a second dialog from the same builder
            // redirects later refreshes to the newest image view.
            mIvQrCode = (ImageView) contentView.findViewById(R.id.iv_qr_code);
            dialog.setQrCodeIv(mIvQrCode);

            Window window = dialog.getWindow();
            assert window != null;
            WindowManager.LayoutParams lp = window.getAttributes();
            // Width and height come from fixed dimensions. With LEFT|TOP gravity, y offsets the
            // window down from the top edge and x stays at 0.
            lp.width = ResourcesUtils.getDimension(R.dimen.px323);
            lp.height = ResourcesUtils.getDimension(R.dimen.px547);
            lp.y = this.mContext.getResources().getDimensionPixelSize(R.dimen.px90);
            lp.gravity = Gravity.LEFT | Gravity.TOP;
            window.setAttributes(lp);
            window.setWindowAnimations(getWindowAnimations());

            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // This log puts the page target first, while the Enter key log in the dialog
                    // puts it last.
                    AppLogHelper.addButtonLog(AppLogHelper.getPageTarget() + "@v63_home_qr_button");
                    if (mOnOkboxDialogDismissListener != null) {
                        mOnOkboxDialogDismissListener.onShow();
                    }
                    // Registering on every show and unregistering on every dismiss keeps the pairs
                    // balanced. observeForever is not tied to a lifecycle, so the removal is
                    // required.
                    registerLiveEventBus();
                    // Refreshes at once on show instead of waiting for the first event.
                    updateOkboxQrCode();
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The observer is removed before the caller's listener runs.
                    unRegisterLiveEventBus();
                    if (mOnOkboxDialogDismissListener != null) {
                        mOnOkboxDialogDismissListener.onDismiss();
                    }
                }
            });

            return dialog;
        }

        private void updateOkboxQrCode() {
            ImUserHelper.getInstance().updateOkboxQrCode(mIvQrCode, ResourcesUtils.getDimension(R.dimen.px200));
        }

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

        private int getWindowAnimations() {
            return R.style.DialogAnimOkboxQr;
        }

        /**
         * The one listener receives both onShow and onDismiss.
         */
        public Builder setOnOkboxDialogDismissListener(OnOkboxDialogShowOrDismissListener onOkboxDialogDismissListener) {
            this.mOnOkboxDialogDismissListener = onOkboxDialogDismissListener;
            return this;
        }
    }
}
