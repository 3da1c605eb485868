/*
 * Shows a full-screen, transparent two-button confirm dialog during playback and reports the
 * choice to a caller-supplied PreludeCallback before closing. Without a callback, both buttons
 * only close the dialog. The key listener forwards keys to the base class but handles Home and
 * Back itself.
 */
package com.torrono.ott.blkg.biz.play.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.common.help.AppLogHelper;
import com.torrono.ott.blkg.utils.ActivityManagerUtils;

public class PlayPreludeDialog extends AbsPlayDialog {

    private View rootView;
    private Button btnEnter;
    private Button btnCancel;

    /**
     * This is optional, and both click handlers check it for null. Closing with Back calls neither
     * of its methods.
     */
    private PreludeCallback preludeCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_play_prelude, container, false);
        initView();
        initListener();
        return rootView;
    }

    public void setPreludeCallback(PreludeCallback preludeCallback) {
        this.preludeCallback = preludeCallback;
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
        btnEnter = rootView.findViewById(R.id.btn_play_prelude_enter);
        btnCancel = rootView.findViewById(R.id.btn_play_prelude_cancel);
        // Initial focus goes to the enter button, so a remote's center key triggers enter by
        // default.
        btnEnter.requestFocus();
        setCancelable(true);
    }

    private void initListener() {
        btnEnter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The enter click is logged before the callback runs; the cancel click is not
                // logged.
                AppLogHelper.addButtonLog("v63_mp_pass_start_button");
                if(preludeCallback != null) {
                    preludeCallback.onEnter();
                }
                dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(preludeCallback != null) {
                    preludeCallback.onCancel();
                }
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setStyle(STYLE_NO_TITLE, R.style.DialogThemeTransparent);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // This must come before super, which adds the content view; requestFeature fails after
        // content is added.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setCanceledOnTouchOutside(false);

        // Inherited listeners are attached only if they are set before this point.
        if (dismissListener != null) {
            getDialog().setOnDismissListener(dismissListener);
        }
        if (showListener != null) {
            getDialog().setOnShowListener(showListener);
        }

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean intercept = false;

                // Home on key-down closes every activity through ActivityManagerUtils. Unlike all
                // other keys, it is not forwarded to callbackKeyEvent.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_HOME) {
                    intercept = true;
                    ActivityManagerUtils.getInstance().finishAllActivity();
                } else {
                    callbackKeyEvent(keyCode, event);
                    // Back dismisses directly, so preludeCallback.onCancel is not invoked on this
                    // path.
                    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                        intercept = true;
                        dismiss();
                    }
                }
                return intercept;
            }
        });
    }

    /**
     * The enter button calls onEnter and the cancel button calls onCancel, each just before the
     * dialog dismisses.
     */
    public interface PreludeCallback {
        void onCancel();
        void onEnter();
    }
}
