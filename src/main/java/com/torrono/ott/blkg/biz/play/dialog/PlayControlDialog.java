/*
 * Shows the play-control layout as a full-screen, transparent, cancelable dialog that closes on
 * most key presses. Back on key-down dismisses it; center, left or right on key-down also dismiss
 * it, with left and right first calling the base-class skip callbacks. Other keys and every key-up
 * return false, so the dialog's default handling goes on, and the dismiss and show listeners from
 * the base class are installed only when set.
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

import com.torrono.ott.blkg.R;

public class PlayControlDialog extends AbsPlayDialog {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        // Runs before inflation; it only marks the dialog cancelable.
        initView();

        View view = inflater.inflate(R.layout.dialog_play_control, container, false);

        return view;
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
        setCancelable(true);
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
        // Must precede super, which adds the dialog's content, because window features cannot be
        // requested after content is set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setCanceledOnTouchOutside(false);
        // 外部设置了 dismiss 监听器， 则进行替换
        if(null != dismissListener) {
            getDialog().setOnDismissListener(dismissListener);
        }

        if(null != showListener) {
            getDialog().setOnShowListener(showListener);
        }

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                boolean ret = false;
                // Back is handled on key-down, and the event is consumed.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    ret = true;
                } else {
                    // 菜单栏导航
                    boolean isMenuControl = event.getAction() == KeyEvent.ACTION_DOWN &&
                            (
                                    keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                                            || keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                                            || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                            );

                    if(isMenuControl) {
                        // 两个方向键直接出栈
                        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                            callbackLeftSkip();
                        }

                        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                            callbackRightSkip();
                        }
                        // All three keys dismiss, whether or not a skip callback ran.
                        dismiss();
                        ret = true;
                    }

                }
                // False lets the dialog process unhandled keys itself.
                return ret;
            }
        });
    }
}
