/*
 * Shows a small dialog with a QR code and the current room number, refreshed when it appears and
 * each time an "IM.CurrentUserJoinRoomSuccess" event arrives. onShow starts a forever-observer and
 * fills the views, and onDismiss forwards to the caller's listener and removes that observer, so
 * show and dismiss must pair up. Arrow, back and escape keys close the dialog, and center or enter
 * reloads the QR code. The shown flag makes onKey ignore key-downs until a key-up has been seen
 * after showing. The background URL travels through the fragment arguments from newInstance to
 * onCreate.
 */
package com.torrono.kalaok2.biz.main.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.torrono.kalaok2.R2;
import com.torrono.kalaok2.R;

import app.base.ComponentFragment;
import app.config.ImageLoader;
import app.im.ImUserState;
import app.core.AppContext;
import app.display.ResourceUtil;
import app.skin.SkinResources;
import app.tracklog.TrackLogger;
import skin.SkinConfig;

public class OkboxDialogFragment extends ComponentFragment implements DialogInterface.OnShowListener, DialogInterface.OnKeyListener {

    @BindView(R2.id.cl_bg)
    public ConstraintLayout mClBg;
    @BindView(R2.id.iv_qr_code)
    public ImageView mIvQrCode;
    @BindView(R2.id.tv_room)
    public TextView mTvRoom;
    @BindView(R2.id.tv_refresh_qr_code)
    public TextView mTvRefreshQrCode;

    /**
     * Caller-supplied callbacks, invoked from onDismiss and onShow before this fragment's own
     * work; either may be null.
     */
    public DialogInterface.OnDismissListener dismissListener;
    public DialogInterface.OnShowListener showListener;

    public String backgroundUrl;
    /**
     * Set true at the end of onShow and cleared by any key event that is not ACTION_DOWN; while
     * true, onKey passes key-downs on unhandled.
     */
    public boolean shown = false;

    /**
     * Ignores the posted value: any event re-reads the room id and reloads the QR code.
     */
    public Observer<Boolean> roomJoinObserver = it -> {
        refreshQrCodeAndRoom();
    };

    public final void observeRoomJoin() {
        // observeForever is not tied to a lifecycle, so this registration stays active until
        // removeRoomJoinObserver runs from onDismiss.
        LiveEventBus.get().with("IM.CurrentUserJoinRoomSuccess", Boolean.class).observeForever(roomJoinObserver);
    }

    public final void removeRoomJoinObserver() {
        LiveEventBus.get().with("IM.CurrentUserJoinRoomSuccess", Boolean.class).removeObserver(roomJoinObserver);
    }

    public final void updateBackground() {

        // 非默认皮肤时不显示背景图
        if (!TextUtils.isEmpty(backgroundUrl) && SkinConfig.isDefaultSkin(AppContext.getContext())) {
            ImageLoader.getInstance().loadBackgroundSized(backgroundUrl, mClBg, R.drawable.ic_main_dynamic_placeholder_rectangle, R.drawable.ic_main_skin_okbox_dialog_bg);
        } else {
            mClBg.setBackground(SkinResources.getDrawable(R.drawable.ic_main_skin_okbox_dialog_bg));
        }
    }

    public final void refreshQrCodeAndRoom() {
        // The QR code is sized by the px180 dimension, and the room line is the format_room string
        // filled with the current room id.
        ImUserState.getInstance().loadQrCode(mIvQrCode, ResourceUtil.getDimensionPixelSize(com.torrono.lib.ai.R.dimen.px180));
        mTvRoom.setText(String.format(getString(R.string.format_room), ImUserState.getInstance().getRoomId()));
    }

    @Override
    public boolean shouldReport() {
        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnShowListener(this);
            dialog.setOnKeyListener(this);
            Window window = dialog.getWindow();

            // Fixes the window to px320 by px500, anchored at the top-left and pushed down by
            // px140.
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ResourceUtil.getDimensionPixelSize(com.torrono.lib.ai.R.dimen.px320);
            layoutParams.height = ResourceUtil.getDimensionPixelSize(com.torrono.lib.ai.R.dimen.px500);
            layoutParams.y = ResourceUtil.getDimensionPixelSize(com.torrono.lib.ai.R.dimen.px140);
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            window.setAttributes(layoutParams);
        }
    }

    @Nullable
    @Override
    public String getPageCode() {
        return null;
    }

    @Override
    public boolean shouldWaitForStartProcess() {
        return false;
    }

    @Override
    public int getThemeResId() {
        return R.style.DialogOkbox;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_okbox;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // The key must match the one written in newInstance; without arguments backgroundUrl
            // stays null and updateBackground uses the skin drawable.
            backgroundUrl = args.getString("mBackgroundUrl");
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
        // Balances observeRoomJoin from onShow; without this the forever-observer would keep
        // refreshing the views of a closed dialog.
        removeRoomJoinObserver();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Any key-up or other non-down action clears shown and is consumed. Example: a key held
        // while the dialog appears delivers its down while shown is true, which is passed on; its
        // up then clears shown, so only the next press acts.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            shown = false;
            return true;
        }
        if (shown) {
            return false;
        }
        switch (keyCode) {
            // 方向键与返回键都关闭弹窗
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ESCAPE:
                dismiss();
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // Logs the refresh event before reloading; the key is consumed so the dialog does
                // not handle it further.
                TrackLogger.getInstance().logButtonSimple("blkg_phone_qr_refresh_button", "button");

                //立即刷新二维码
                ImUserState.getInstance().loadQrCodeWithHint(mIvQrCode, ResourceUtil.getDimensionPixelSize(com.torrono.lib.ai.R.dimen.px180), true);
                return true;
            default:
                // Other keys are left to the dialog's default handling.
                return false;
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Logs the display, notifies the caller, registers for room joins before filling the
        // views, and sets shown last so key filtering starts only once the content is in place.
        TrackLogger.getInstance().logButtonSimple("blkg_phone_qr_button", "button");

        if (showListener != null) {
            showListener.onShow(dialog);
        }
        observeRoomJoin();
        refreshQrCodeAndRoom();
        updateBackground();
        shown = true;
    }

    /**
     * A showing dialog is shown again once it has handled a key since it was filled in.
     */
    public boolean needsRefresh() {
        // Returns true before onShow has completed and again after any non-down key event has
        // cleared shown.
        return !shown;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setOnShowListener(DialogInterface.OnShowListener showListener) {
        this.showListener = showListener;
    }

    /**
     * Stores the URL under the argument key that onCreate reads, so it is kept with the arguments
     * if the fragment is recreated.
     */
    public static OkboxDialogFragment newInstance(String backgrounUrl) {
        OkboxDialogFragment fragment = new OkboxDialogFragment();

        Bundle args = new Bundle();
        args.putString("mBackgroundUrl", backgrounUrl);
        fragment.setArguments(args);
        return fragment;
    }
}
