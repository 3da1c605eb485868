/*
 * Shows a dialog-styled card for a score report. It holds the avatar, nickname, song name and text
 * from a ScoreReportSaveRequest, plus a send-and-share button. The caller sets the request, a
 * Callback2 and a share listener before showing. onCreate sizes the window, onShow fills the views
 * and wires the button, and onDismiss tells the callback.
 */
package com.torrono.kalaok2.biz.play.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.torrono.kalaok2.R;
import com.torrono.kalaok2.net.request.ScoreReportSaveRequest;
import com.torrono.kalaok2.util.RxView;

import app.base.BaseFragment;
import app.community.dialog.SimpleCallback;
import app.config.ImageLoader;
import app.display.ResourceUtil;

public class PlayNotifyPeerDialog extends BaseFragment implements DialogInterface.OnKeyListener, DialogInterface.OnShowListener {

    @BindView(R.id.play_iv_avatar)
    public ImageView mIvAvatar;
    @BindView(R.id.play_tv_nickname)
    public TextView mTvNickname;
    @BindView(R.id.play_tv_song_name)
    public TextView mTvSongName;
    @BindView(R.id.play_tv_paper_work1)
    public TextView mTvPaperWork1;
    @BindView(R.id.play_tv_paper_work2)
    public TextView mTvPaperWork2;
    @BindView(R.id.play_tv_send_and_share)
    public TextView mTvSendAndShare;

    /**
     * Must be set before the dialog is shown; onShow leaves the views empty when it is null.
     */
    public ScoreReportSaveRequest request;
    public Callback2 callback;
    /**
     * Read at click time, so it may be set or replaced after the dialog is shown.
     */
    public SimpleCallback shareListener;

    public void setShareListener(SimpleCallback listener) {
        shareListener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.play_dialog_game_notify_peer;
    }

    @Override
    public int getThemeResId() {
        return R.style.BLdialog;
    }

    @Override
    public void loadData() {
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
    public boolean shouldWaitForStartProcess() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When a dialog exists, the fragment registers itself for show and key events. It then
        // makes the window px340 wide, full height and centred.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnShowListener(this);
            dialog.setOnKeyListener(this);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = ResourceUtil.getDimensionPixelSize(com.torrono.lib.ai.R.dimen.px340);
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.gravity = Gravity.CENTER;
            window.setAttributes(attributes);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (callback != null) {
            callback.onDismiss();
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning false leaves every key, such as back, to the dialog's default handling.
        return false;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Nothing happens unless a request is set and the fragment still has a context.
        // onBeforeShow runs before any view is filled.
        if (request != null && getContext() != null) {
            if (callback != null) {
                callback.onBeforeShow();
            }
            mTvSongName.setText(request.getSongName());
            mTvNickname.setText(request.getNickname());
            ImageLoader.getInstance().loadWithPlaceholder(getContext(), request.getHeadUrl(), mIvAvatar, R.drawable.image_default_avatar_round);
            mTvPaperWork1.setText(request.getPaperWork());
            RxView.setOnClickListeners(view -> {
                if (shareListener != null) {
                    shareListener.onComplete();
                }
            }, mTvSendAndShare);
            // Focus goes to the share button, so key input reaches it first.
            mTvSendAndShare.requestFocus();
        }
    }

    public void setRequest(ScoreReportSaveRequest request) {
        this.request = request;
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    /**
     * onBeforeShow runs from onShow only when a request is present; onDismiss runs after every
     * dismissal.
     */
    public interface Callback2 {
        void onBeforeShow();

        void onDismiss();
    }

}
