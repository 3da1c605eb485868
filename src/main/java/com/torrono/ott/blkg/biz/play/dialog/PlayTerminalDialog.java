/*
 * Shows a full-screen, transparent confirmation dialog with two buttons and reports the user's
 * choice to an optional TerminalCallback before closing. onCreateView inflates the layout, finds
 * the buttons and wires their click listeners; onCreateDialog and onActivityCreated then style the
 * window and install a key listener. Either button notifies the callback if one is set, then
 * dismisses. The Back key dismisses without notifying the callback. Every key event is first
 * passed to the inherited callbackKeyEvent.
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

/**
 * 影片已到尾端确认弹窗
 */

public class PlayTerminalDialog extends AbsPlayDialog {

    private View rootView;
    private Button btnEnter;
    private Button btnCancel;

    /**
     * Optional listener. While it is null, the buttons only dismiss the dialog, so it must be set
     * through setTerminalCallback before a click for that click to be reported.
     */
    private TerminalCallback terminalCallback;

    public interface TerminalCallback {
        void onEnter();

        void onCancel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Passing false returns the inflated layout without adding it to container; the fragment
        // attaches the returned view itself.
        rootView = inflater.inflate(R.layout.dialog_play_terminal, container, false);

        // initView must run before initListener, because initListener uses the button fields that
        // initView assigns.
        initView();
        initListener();

        return rootView;
    }

    public void setTerminalCallback(TerminalCallback callback) {
        this.terminalCallback = callback;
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
        btnEnter = rootView.findViewById(R.id.btn_play_terminal_enter);
        btnCancel = rootView.findViewById(R.id.btn_play_terminal_cancel);

        // The enter button gets initial focus, so key-driven navigation starts on the confirming
        // choice.
        btnEnter.requestFocus();

        // The dialog stays cancelable, but onActivityCreated turns off cancelling by an outside
        // touch, and the key listener handles Back itself.
        setCancelable(true);
    }

    private void initListener() {
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLogHelper.addButtonLog("v63_mp_to_end_button");
                if(terminalCallback != null) {
                    terminalCallback.onEnter();
                }
                // The callback runs before dismiss, so it is called while the dialog is still
                // showing.
                dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(terminalCallback != null) {
                    terminalCallback.onCancel();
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
        // requestFeature has to happen before the window's content is set, and
        // super.onActivityCreated sets that content. Swapping these two lines makes requestFeature
        // throw.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);

        // A transparent window background and a MATCH_PARENT size let the inflated layout cover
        // the whole screen with its own visuals.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // Every key event, whether down or up and including Back, reaches the parent hook
                // before any local handling.
                callbackKeyEvent(keyCode, event);

                boolean stopPropagation = false;
                // Only the ACTION_DOWN of Back is consumed and dismisses the dialog directly; its
                // ACTION_UP and all other keys return false. The terminal callback is not told
                // about Back.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            stopPropagation = true;
                            dismiss();
                            break;
                        default:
                            break;
                    }
                }

                return stopPropagation;
            }
        });
    }
}
