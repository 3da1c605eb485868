package com.torrono.kalaok2.biz.play.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.torrono.kalaok2.R;

import app.play.dialog.BaseDialogFragment;

/**
 * Offers the game column near the end of a song. The listener decides what entering or cancelling
 * does, including dismissing.
 */
public class PlayTipGameDialog extends BaseDialogFragment {

    public Button mBtnEnter;
    public EnterGameListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_play_tipgame;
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

    public void setListener(EnterGameListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBtnEnter = view.findViewById(R.id.btn_play_tipgame_enter);
        mBtnEnter.setOnClickListener(v -> {
            if (listener != null) {
                listener.onEnterGame();
            }
        });
        view.findViewById(R.id.btn_play_tipgame_cancel).setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
        if (mBtnEnter != null) {
            mBtnEnter.requestFocus();
        }
    }

    public interface EnterGameListener {

        void onEnterGame();

        void onCancel();
    }
}
