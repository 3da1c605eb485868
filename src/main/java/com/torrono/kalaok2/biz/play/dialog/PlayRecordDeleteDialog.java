/*
 * A confirm-or-cancel dialog with a title and two buttons that reports the user's choice through a
 * DeleteListener set by the caller. Clicks reach onClick through the binding class. Each button
 * dismisses the dialog and then calls the matching callback. The layout is dl_play_record_delete,
 * and loadData and onShow add nothing beyond the base class.
 */
package com.torrono.kalaok2.biz.play.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrono.kalaok2.R;

import app.play.dialog.BaseDialogFragment;

public class PlayRecordDeleteDialog extends BaseDialogFragment {

    @BindView(R.id.tvTitle)
    public TextView mTvTitle;
    @BindView(R.id.btnDelete)
    public Button mBtnDelete;
    @BindView(R.id.btnCancel)
    public Button mBtnCancel;

    /**
     * Null until setListener is called. It is read at click time.
     */
    public DeleteListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.dl_play_record_delete;
    }

    @Override
    public String getPageCode() {
        return null;
    }

    @Override
    public void loadData() {

    }

    @Override
    public boolean shouldReport() {
        return false;
    }

    @Override
    public boolean shouldWaitForStartProcess() {
        return false;
    }

    public void setListener(DeleteListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.btnDelete, R.id.btnCancel})
    public void onClick(View view) {
        // With no listener set, both buttons do nothing at all: dismiss() runs only together with a
        // callback.
        switch (view.getId()) {
            case R.id.btnDelete:
                if (listener != null) {
                    // dismiss() runs before the callback, so listener code executes after it returns.
                    dismiss();
                    listener.onConfirm();
                }
                break;
            // Same order as the delete branch: dismiss first, then onCancel.
            case R.id.btnCancel:
                if (listener != null) {
                    dismiss();
                    listener.onCancel();
                }
                break;
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
    }

    /**
     * The delete button calls onConfirm and the cancel button calls onCancel, and a click calls at
     * most one of them.
     */
    public interface DeleteListener {
        void onConfirm();

        void onCancel();
    }
}
