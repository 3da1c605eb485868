/*
 * Shows a full-screen game loading dialog with a percentage label and a progress bar, which
 * callers update through updateProgress. Leaving is reported through an ExitListener. Back or
 * Escape and the exit button each call onExit when a listener is set.
 */
package com.torrono.kalaok2.biz.main.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrono.kalaok2.R;

import app.base.BaseFragment;

/**
 * @desc 描述：游戏加载进度对话框
 */
public class GameLoadingDialogFragment extends BaseFragment implements DialogInterface.OnKeyListener {
    @BindView(R.id.tv_progress) public TextView mTvProgress;
    @BindView(R.id.pb_game_loading) public ProgressBar mPbGameLoading;
    @BindView(R.id.btn_exit_game) public Button mBtnExitGame;
    /**
     * Null until setExitListener is called. With no listener set, neither Back nor the button
     * reports an exit.
     */
    public ExitListener mExitListener;

    public void setExitListener(ExitListener exitListener) {
        this.mExitListener = exitListener;
    }

    @Override
    public String getPageCode() {
        return "";
    }

    @Override
    public boolean shouldReport() {
        return false;
    }

    /**
     * Nothing to fetch; content arrives only through updateProgress.
     */
    @Override
    public void loadData() {

    }

    /**
     * Makes the window full-screen and sets onKey as the key handler. It reads getDialog(), so the
     * dialog must already exist at this stage.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setOnKeyListener(this);
    }

    /**
     * Writes the same value to the label and the bar. The %% prints a literal percent sign, so 42
     * shows "42%". The views must be bound, so call it only after the dialog's layout exists.
     */
    public void updateProgress(int progress) {
        mTvProgress.setText(String.format("%d%%", progress));
        mPbGameLoading.setProgress(progress);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back or Escape with a listener set calls onExit, then dismiss, and consumes the key. With no
        // listener, returning false leaves the key to the dialog's default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_ESCAPE:
                    if (mExitListener != null) {
                        mExitListener.onExit();
                        dismiss();
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return false;
    }

    /**
     * The exit button only notifies the listener. Unlike Back, it does not call dismiss here.
     */
    @OnClick(R.id.btn_exit_game) public void onViewClicked(View v) {
        if (v.getId() == R.id.btn_exit_game) {
            if (mExitListener != null) {
                mExitListener.onExit();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_game_loading;
    }

    @Override
    public boolean shouldWaitForStartProcess() {
        return false;
    }

    public interface ExitListener {
        void onExit();
    }
}
