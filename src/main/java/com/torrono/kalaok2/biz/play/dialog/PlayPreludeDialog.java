/*
 * Shows a confirmation with OK and Cancel buttons. Either button calls the matching
 * PreludeListener method when a listener is set and then dismisses. OK takes focus as soon as the
 * dialog shows, and the dialog returns no page code and opts out of reporting.
 */
package com.torrono.kalaok2.biz.play.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrono.kalaok2.R;

import app.play.dialog.BaseDialogFragment;

public class PlayPreludeDialog extends BaseDialogFragment {

    @BindView(R.id.mBtnOk) public Button mBtnOk;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_play_prelude;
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
    public void loadData() {}

    @Override
    public boolean shouldWaitForStartProcess() {
        return false;
    }

    public PreludeListener listener;

    public void setListener(PreludeListener listener) {
        this.listener = listener;
    }


    /**
     * The listener runs before dismiss, and the dialog dismisses even when no listener is set.
     */
    @OnClick({R.id.mBtnOk, R.id.mBtnCancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBtnOk:
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
                break;
            case R.id.mBtnCancel:
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
        // Focus goes to OK so key-based input starts on that button; the null check covers a show
        // before the views are bound.
        if (mBtnOk != null) {
            mBtnOk.requestFocus();
        }
    }

    public interface PreludeListener {

        void onConfirm();
        void onCancel();

    }

}
