/*
 * Shows a full-screen, transparent dialog with four buttons; pressing one sends the button's label
 * as a problem report about the current song and then closes the dialog. The caller supplies song
 * code, name and player through setSongInfo before the user clicks, and reports from one instance
 * are spaced at least fifteen seconds apart. Remote-control keys are handled in two phases: until
 * the user presses up, no button has focus, and center, left or right simply close the dialog.
 * After up, the buttons take focus, and pressing down from the last button closes it again.
 */
package com.torrono.ott.blkg.biz.play.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.torrono.ott.blkg.Config;
import com.torrono.ott.blkg.R;
import com.torrono.kalaok2.util.CommonTools;
import com.torrono.ott.blkg.utils.ToastUtil;
import com.torrono.tv.lib.core.config.BaseConfig;
import com.torrono.tv.lib.core.net.NetHelper;
import com.torrono.tv.lib.core.net.callback.NetCallback;
import com.torrono.tv.lib.core.net.request.FeedbackRequest;
import com.torrono.tv.lib.core.net.response.BaseResponse;
import app.util.StringUtils;

public class FmplayFeedbackDialog extends AbsPlayDialog {

  private View rootView;
  private Button btnAudioError, btnKscError, btnDrawError, btnKscDismiss;
  private String code, name, player;
  /**
   * Static, so it is shared by every instance of this dialog; onCreateView resets it to false and
   * the up key sets it.
   */
  private static boolean ableFocus;
  /**
   * Minimum gap between two sent reports, in milliseconds.
   */
  private int feedbackDisTime = 15 * 1000;
  /**
   * Starts at 0, so the first click always passes the gap check; it is updated only when a report
   * is actually sent.
   */
  private long feedbackLastTime;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.dialog_fmplay_feedback, container, false);
    ableFocus = false;
    initView();
    initListener();
    return rootView;
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  /**
   * Until this is called, code, name and player are null; a null code makes isMp3 false, so the
   * report goes out as "mv".
   */
  public void setSongInfo(String code, String name, String player) {
    this.code = code;
    this.name = name;
    this.player = player;
  }

  private void initView() {
    btnAudioError = (Button) rootView.findViewById(R.id.btn_dialog_fmplay_feedback_audio_error);
    btnKscError = (Button) rootView.findViewById(R.id.btn_dialog_fmplay_feedback_ksc_error);
    btnDrawError = (Button) rootView.findViewById(R.id.btn_dialog_fmplay_feedback_draw_error);
    btnKscDismiss = (Button) rootView.findViewById(R.id.btn_dialog_fmplay_feedback_ksc_dismiss);
    setCancelable(true);
  }

  private void initListener() {
    btnAudioError.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Example: a report sent at 100000 ms sets the last time to 100000; a click at 110000
        // gives 10000, not over 15000, so only the toast appears, while one at 115001 gives 15001
        // and sends again. The dialog is closed either way.
        if (System.currentTimeMillis() - feedbackLastTime > feedbackDisTime) {
          requestFeedback(btnAudioError.getText().toString());
        } else {
          ToastUtil.showToast(R.string.play_feedback);
        }
        dismiss();
      }
    });

    btnKscError.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (System.currentTimeMillis() - feedbackLastTime > feedbackDisTime) {
          requestFeedback(btnKscError.getText().toString());
        } else {
          ToastUtil.showToast(R.string.play_feedback);
        }
        dismiss();
      }
    });

    btnDrawError.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (System.currentTimeMillis() - feedbackLastTime > feedbackDisTime) {
          requestFeedback(btnDrawError.getText().toString());
        } else {
          ToastUtil.showToast(R.string.play_feedback);
        }
        dismiss();
      }
    });

    btnKscDismiss.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (System.currentTimeMillis() - feedbackLastTime > feedbackDisTime) {
          requestFeedback(btnKscDismiss.getText().toString());
        } else {
          ToastUtil.showToast(R.string.play_feedback);
        }
        dismiss();
      }
    });
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    setStyle(STYLE_NO_TITLE, R.style.DialogThemeTransparent); //设置样式
    return super.onCreateDialog(savedInstanceState);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    // The feature must be requested before super.onActivityCreated puts the content view into the
    // dialog, because the window rejects feature requests after that.
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    super.onActivityCreated(savedInstanceState);
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
        WindowManager.LayoutParams.MATCH_PARENT);
    getDialog().setCanceledOnTouchOutside(false);

    // Listeners held by the base class are attached only when set, so a listener set after this
    // point is never attached.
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
        // Every key event is passed to the base class callback first, whether or not this listener
        // then consumes it.
        callbackKeyEvent(keyCode, event);
        // Back is tested first, so it closes the dialog in either phase.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
          dismiss();
          isConsumed = true;
        } else if (!ableFocus && event.getAction() == KeyEvent.ACTION_DOWN
            && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
          ableFocus = true;
          btnAudioError.setFocusable(true);
          btnKscError.setFocusable(true);
          btnDrawError.setFocusable(true);
          btnKscDismiss.setFocusable(true);
          btnAudioError.requestFocus();
          callbackFirstFocus();
          isConsumed = true;
        } else if (!ableFocus && event.getAction() == KeyEvent.ACTION_DOWN
            && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
            keyCode == KeyEvent.KEYCODE_DPAD_LEFT ||
            keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
          // Center closes the dialog without either skip callback.
          if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            callbackLeftSkip();
          } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            callbackRightSkip();
          }
          dismiss();
          isConsumed = true;
        } else if (ableFocus && event.getAction() == KeyEvent.ACTION_DOWN
            && keyCode == KeyEvent.KEYCODE_DPAD_DOWN && btnKscDismiss.isFocused()) {
          ableFocus = false;
          dismiss();
          isConsumed = true;
        }
        // Unconsumed keys, such as arrows between buttons once they have focus, fall through to
        // the dialog's normal handling.
        return isConsumed;
      }
    });
  }

  private void requestFeedback(final String feedType) {
    // An empty label sends nothing and leaves the last send time unchanged, so the next click is
    // not held back.
    if (!StringUtils.isEmpty(feedType)) {
      final FeedbackRequest request = new FeedbackRequest();
      request.setUserid(Config.USER_ID);
      request.setAppVersion(Config.EPG_APP_VERSION);
      request.setCacheable(false);
      request.setCode(code);
      // The label becomes the message, and the type is chosen only from the song code.
      request.setFeedType(isMp3(code) ? "mp3" : "mv");
      request.setMessage(feedType);
      request.setName(name);
      request.setPlatform(BaseConfig.PLATFORM);
      request.setPlayer(player);
      request.setVersion(CommonTools.getVersionName(getActivity()));
      // Success and error show the same toast, so the user sees no difference between the two
      // outcomes.
      NetHelper.getInstance().requestFeedback(request, new NetCallback<BaseResponse>() {
        @Override
        public void onSuccess(BaseResponse info) {
          ToastUtil.showToast(R.string.play_feedback);
        }

        @Override
        public void onError(String error) {
          ToastUtil.showToast(R.string.play_feedback);
        }
      });
      // Stamped when the request is issued, not when it answers, so the fifteen-second gap begins
      // at once whatever the result.
      feedbackLastTime = System.currentTimeMillis();
    }
  }

  /**
   * True only when the code has at least seven characters and the seventh, at index 6, is '3'; for
   * example a five-character code gives false.
   */
  private boolean isMp3(String code) {
    return !StringUtils.isEmpty(code) && code.length() >= 7 && code.charAt(6) == '3';
  }
}
