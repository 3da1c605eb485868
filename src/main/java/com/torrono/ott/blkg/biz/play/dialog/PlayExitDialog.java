package com.torrono.ott.blkg.biz.play.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.torrono.ott.blkg.R;

/**
 * Asks whether to leave the play page: OK calls ExitCallback.onEnter, cancel calls onCancel; both
 * close the dialog.
 */
public class PlayExitDialog extends AbsPlayDialog {

    private ExitCallback exitCallback;

    public interface ExitCallback {
        void onEnter();

        void onCancel();
    }

    public void setExitCallback(ExitCallback callback) {
        this.exitCallback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_play_exit, container, false);
        View btnEnter = rootView.findViewById(R.id.btn_ok);
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (exitCallback != null) {
                    exitCallback.onEnter();
                }
                dismiss();
            }
        });
        rootView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (exitCallback != null) {
                    exitCallback.onCancel();
                }
                dismiss();
            }
        });
        btnEnter.requestFocus();
        return rootView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setStyle(STYLE_NO_TITLE, R.style.DialogThemeTransparent);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
    }
}
