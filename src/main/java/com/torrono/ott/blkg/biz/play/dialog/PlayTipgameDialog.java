/*
 * Shows a full-screen, transparent two-button prompt that cancels itself after a 15-second
 * countdown shown on the cancel button. A main-looper Handler ticks once a second and decrements
 * count; when count reaches zero it calls TipgameCallback.onCancel and dismisses. onCreateView
 * schedules the first tick, and onResume clears any pending ticks before scheduling again. onPause
 * and dismiss clear pending ticks, so at most one tick chain is queued. The buttons notify the
 * optional callback and dismiss; Back dismisses without notifying it.
 */
package com.torrono.ott.blkg.biz.play.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
 * 游戏提示弹窗
 */

public class PlayTipgameDialog extends AbsPlayDialog {

    private View rootView;
    private Button btnEnter;
    private Button btnCancel;

    /**
     * Seconds left on the countdown. Pause and resume do not reset it, so after a resume the
     * countdown carries on from where it stopped instead of starting again at 15.
     */
    private int count = 15;
    private TipgameCallback tipgameCallback;

    /**
     * The handler is bound to the main looper, so handleMessage can update btnCancel directly.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The decrement comes before the check. Starting from 15, the first tick shows 14 and
            // the fifteenth tick reaches 0 and cancels, which makes 15 seconds of uninterrupted
            // running.
            count--;
            if(count <= 0) {
                if(tipgameCallback != null) {
                    tipgameCallback.onCancel();
                }
                dismiss();
            } else {
                // After the first tick the label shows the cancel text followed by "(14s)".
                String cancel = "取消(" + count + "s)";
                btnCancel.setText(cancel);

                // Reschedules itself. The chain stops when count reaches zero, the dialog pauses,
                // or dismiss clears the queue.
                sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    public interface TipgameCallback {
        void onEnter();

        void onCancel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.dialog_play_tipgame, container, false);

        initView();
        initListener();

        // This first tick is queued before the view is shown; the onResume that follows clears it
        // and queues one again, so only one message is pending.
        handler.sendEmptyMessageDelayed(0, 1000);

        return rootView;
    }

    public void setTipgameCallback(TipgameCallback callback) {
        this.tipgameCallback = callback;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing before posting keeps two chains from running at once, which would count down
        // twice per second.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    public void onPause() {
        // The countdown is stopped while the dialog is not in the foreground.
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    private void initView() {
        btnEnter = rootView.findViewById(R.id.btn_play_tipgame_enter);
        btnCancel = rootView.findViewById(R.id.btn_play_tipgame_cancel);

        btnEnter.requestFocus();

        setCancelable(true);
    }

    private void initListener() {
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLogHelper.addButtonLog("v63_mp_explain_button");
                if (tipgameCallback != null) {
                    tipgameCallback.onEnter();
                }
                // dismiss also clears any pending tick, so a later tick cannot call onCancel a
                // second time.
                dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tipgameCallback != null) {
                    tipgameCallback.onCancel();
                }
                // onCancel is called here without the countdown having expired; the handler's own
                // onCancel call cannot follow because dismiss clears the queue.
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        // stop the countdown so it cannot fire onCancel after the dialog is gone
        handler.removeCallbacksAndMessages(null);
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
        // requestFeature must come before super.onActivityCreated sets the window content, or it
        // throws.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);

        // A transparent background and a full-screen size let the layout supply the whole visual,
        // and touching outside cannot cancel the dialog.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // Every key event reaches the parent hook first, whatever its action or code.
                callbackKeyEvent(keyCode, event);

                boolean stopPropagation = false;
                // Only the ACTION_DOWN of Back is consumed. It dismisses the dialog, which also
                // clears the countdown, so neither callback method is called for Back.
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
