/*
 * Shows a full-screen, transparent dialog for choosing between two radio play modes, single and
 * list, with the choice saved in shared preferences. onCreateView reads the saved mode, which
 * defaults to list, and styles the buttons to mark it. Pressing the other mode's button saves it,
 * tells the registered PlayModeCallback, shows a toast and closes the dialog; pressing the current
 * mode only shows a failure toast. Remote keys follow the same two-phase focus scheme as the
 * feedback dialog: focus starts after the up key, and the callback is cleared on dismiss, so it
 * must be set again before each showing.
 */
package com.torrono.ott.blkg.biz.play.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.utils.ResourcesUtils;
import com.torrono.ott.blkg.utils.ToastUtil;
import com.torrono.tv.lib.log.utils.SPUtils;

public class FmplayModeDialog extends AbsPlayDialog {

  private View rootView;
  private Button btnModeSingle, btnModeList;
  /**
   * Static, so every instance shares it; onCreateView resets it to false and the up key sets it to
   * true.
   */
  private static boolean ableFocus;
  private PlayModeCallback playModeCallback;
  /**
   * Overwritten in onCreateView with the stored value, so the initial list value matters only
   * before the view is created.
   */
  private String radioMode = RADIO_MODE_LIST;
  /**
   * Name of the preferences file; the next constant is the key inside it, and the last two are the
   * only values this class stores there.
   */
  private static final String SP_RADIO_MODE = "sp_radio_mode";
  private static final String KEY_RADIO_MODE = "key_radio_mode";
  private static final String RADIO_MODE_SINGLE = "radio_mode_single";
  private static final String RADIO_MODE_LIST = "radio_mode_list";

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.dialog_fmplay_mode, container, false);
    ableFocus = false;
    // When nothing has been stored yet, the list mode is used.
    radioMode = SPUtils.getString(getContext(), SP_RADIO_MODE, KEY_RADIO_MODE, RADIO_MODE_LIST);
    initView();
    initListener();
    return rootView;
  }

  public void setPlayModeCallback(PlayModeCallback playModeCallback) {
    this.playModeCallback = playModeCallback;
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
    btnModeSingle = (Button) rootView.findViewById(R.id.btn_dialog_fmplay_mode_single);
    btnModeList = (Button) rootView.findViewById(R.id.btn_dialog_fmplay_mode_list);
    // Any stored value other than the single-mode string is styled as list mode.
    if (radioMode.equals(RADIO_MODE_SINGLE)) {
      btnModeSingle.setBackgroundResource(R.drawable.shape_fmplay_mode_bg_selected);
      btnModeSingle.setTextColor(ResourcesUtils.getColor(R.color.color_FF262311));
      btnModeList.setBackgroundResource(R.drawable.shape_fmplay_mode_bg_nomall);
      btnModeList.setTextColor(ResourcesUtils.getColor(R.color.white));
    } else {
      btnModeSingle.setBackgroundResource(R.drawable.shape_fmplay_mode_bg_nomall);
      btnModeSingle.setTextColor(ResourcesUtils.getColor(R.color.white));
      btnModeList.setBackgroundResource(R.drawable.shape_fmplay_mode_bg_selected);
      btnModeList.setTextColor(ResourcesUtils.getColor(R.color.color_FF262311));
    }
    setCancelable(true);
  }

  private void initListener() {
    btnModeSingle.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Comparison uses the mode read at creation; since a successful change also closes the
        // dialog, the next showing reads the new stored value.
        if (!radioMode.equals(RADIO_MODE_SINGLE)) {
          SPUtils.putString(getContext(), SP_RADIO_MODE, KEY_RADIO_MODE, RADIO_MODE_SINGLE);
          callRadioModeChanged(RADIO_MODE_SINGLE);
          ToastUtil.showToast(R.string.change_radio_mode_single_success);
          dismiss();
        } else {
          ToastUtil.showToast(R.string.change_radio_mode_single_fail);
        }
      }
    });
    // The focus flag is not read, so on gaining or losing focus this button gets the focused
    // style, and the list button is repainted as selected or normal according to the stored mode.
    btnModeSingle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean b) {
        btnModeSingle.setBackgroundResource(R.drawable.shape_fmplay_mode_bg_focused);
        btnModeSingle.setTextColor(getResources().getColor(R.color.color_FF262311));
        if (radioMode.equals(RADIO_MODE_SINGLE)) {
          btnModeList.setBackgroundResource(R.drawable.shape_fmplay_mode_bg_nomall);
          btnModeList.setTextColor(getResources().getColor(R.color.white));
        } else {
          btnModeList.setBackgroundResource(R.drawable.shape_fmplay_mode_bg_selected);
          btnModeList.setTextColor(getResources().getColor(R.color.color_FF262311));
        }
      }
    });

    btnModeList.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (!radioMode.equals(RADIO_MODE_LIST)) {
          SPUtils.putString(getContext(), SP_RADIO_MODE, KEY_RADIO_MODE, RADIO_MODE_LIST);
          callRadioModeChanged(RADIO_MODE_LIST);
          ToastUtil.showToast(R.string.change_radio_mode_list_success);
          dismiss();
        } else {
          ToastUtil.showToast(R.string.change_radio_mode_list_fail);
        }
      }
    });
    // Mirror of the single button's focus handling: this button gets the focused style, and the
    // single button is shown as selected only when single is the stored mode.
    btnModeList.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean b) {
        btnModeList.setBackgroundResource(R.drawable.shape_fmplay_mode_bg_focused);
        btnModeList.setTextColor(getResources().getColor(R.color.color_FF262311));
        if (radioMode.equals(RADIO_MODE_SINGLE)) {
          btnModeSingle.setBackgroundResource(R.drawable.shape_fmplay_mode_bg_selected);
          btnModeSingle.setTextColor(getResources().getColor(R.color.color_FF262311));
        } else {
          btnModeSingle.setBackgroundResource(R.drawable.shape_fmplay_mode_bg_nomall);
          btnModeSingle.setTextColor(getResources().getColor(R.color.white));
        }
      }
    });
  }

  /**
   * Nothing is sent without a registered callback or for an empty mode string.
   */
  private void callRadioModeChanged(String radioMode) {
    if (playModeCallback != null) {
      if (!TextUtils.isEmpty(radioMode)) {
        playModeCallback.onModeChanged(radioMode);
      }
    }
  }

  @Override
  public void dismiss() {
    super.dismiss();
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    // Clearing the callback prevents any notification after dismissal and releases the caller's
    // listener.
    playModeCallback = null;
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Style must be set before super.onCreateDialog builds the dialog for the theme to take
    // effect.
    setStyle(STYLE_NO_TITLE, R.style.DialogThemeTransparent); //设置样式
    return super.onCreateDialog(savedInstanceState);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    // The feature is requested before super.onActivityCreated sets the dialog's content, since the
    // window accepts feature requests only before that.
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    super.onActivityCreated(savedInstanceState);
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
        WindowManager.LayoutParams.MATCH_PARENT);
    getDialog().setCanceledOnTouchOutside(false);

    if (dismissListener != null) {
      getDialog().setOnDismissListener(dismissListener);
    }
    if (showListener != null) {
      getDialog().setOnShowListener(showListener);
    }
    getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean isConsumed = false;
        // Each key goes to the base class callback before this listener decides whether to consume
        // it.
        callbackKeyEvent(keyCode, event);
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
          dismiss();
          isConsumed = true;
        } else if (!ableFocus && event.getAction() == KeyEvent.ACTION_DOWN
            && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
          ableFocus = true;
          btnModeSingle.setFocusable(true);
          btnModeList.setFocusable(true);
          // Focus starts on the single-mode button once both buttons become focusable.
          btnModeSingle.requestFocus();
          callbackFirstFocus();
          isConsumed = true;
        } else if (!ableFocus && event.getAction() == KeyEvent.ACTION_DOWN
            && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
            keyCode == KeyEvent.KEYCODE_DPAD_LEFT ||keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
          // Center closes the dialog without either skip callback.
          if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            callbackLeftSkip();
          } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            callbackRightSkip();
          }
          dismiss();
          isConsumed = true;
        } else if (ableFocus && event.getAction() == KeyEvent.ACTION_DOWN
            && keyCode == KeyEvent.KEYCODE_DPAD_DOWN && btnModeList.isFocused()) {
          ableFocus = false;
          dismiss();
          isConsumed = true;
        }
        // Keys not consumed here, such as moving between the two buttons, fall through to the
        // dialog's default handling.
        return isConsumed;
      }
    });
  }

  /**
   * Receives the single-mode or list-mode string, the only two values callRadioModeChanged is
   * given, after that value has been saved.
   */
  public interface PlayModeCallback {

    void onModeChanged(String radioMode);
  }
}
