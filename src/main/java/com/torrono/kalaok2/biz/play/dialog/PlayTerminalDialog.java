package com.torrono.kalaok2.biz.play.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.torrono.kalaok2.R;

import app.play.dialog.BaseDialogFragment;

/**
 * Asks whether to jump to the end of the song. Enter and Cancel both report to the listener and
 * then dismiss.
 */
public class PlayTerminalDialog extends BaseDialogFragment {

    public Button mBtnEnter;
    public OperationListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_play_terminal;
    }

    @Override
    public boolean shouldReport() {
        return false;
    }

    @Override
    public String getPageCode() {
        return null;
    }

    @Override
    public void loadData() {
    }

    @Override
    public boolean shouldWaitForStartProcess() {
        return false;
    }

    public void setListener(OperationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBtnEnter = view.findViewById(R.id.btn_play_terminal_enter);
        mBtnEnter.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm();
            }
            dismiss();
        });
        view.findViewById(R.id.btn_play_terminal_cancel).setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        });
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
        // Focus starts on enter, so key navigation begins there.
        if (mBtnEnter != null) {
            mBtnEnter.requestFocus();
        }
    }

    public interface OperationListener {

        void onCancel();

        void onConfirm();
    }
}
