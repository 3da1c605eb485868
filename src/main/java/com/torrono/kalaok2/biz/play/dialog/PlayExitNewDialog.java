/*
 * A two-choice exit prompt whose hint and button texts come entirely from its setters. loadData
 * writes hintText, exitText and continueText to the views, so the setters must be called before
 * data loads. The exit and continue buttons close the dialog and then notify ExitNewListener. Back
 * or Escape counts as continue, and onShow focuses the continue button.
 */
package com.torrono.kalaok2.biz.play.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.play.dialog.BaseDialogFragment;

import com.torrono.kalaok2.R;

public class PlayExitNewDialog extends BaseDialogFragment {

  @BindView(R.id.tv_hint_info) public TextView mTvHintInfo;
  @BindView(R.id.btn_exit) public Button mBtnExit;
  @BindView(R.id.btn_continue) public Button mBtnContinue;

  public String hintText;
  public String exitText;
  public String continueText;
  public ExitNewListener listener;

  @Override public int getLayoutId() {
    return R.layout.dialog_play_exit_new;
  }

  @Override public String getPageCode() {
    return null;
  }

  @Override public boolean shouldReport() {
    return false;
  }

  @Override public boolean shouldWaitForStartProcess() {
    return false;
  }

  @Override public void loadData() {
    // The layout text is always replaced, even by null, which a TextView shows as empty.
    mTvHintInfo.setText(hintText);
    mBtnExit.setText(exitText);
    mBtnContinue.setText(continueText);
  }

  public void setListener(ExitNewListener listener) {
    this.listener = listener;
  }

  public void setContinueText(String continueText) {
    this.continueText = continueText;
  }

  public void setExitText(String exitText) {
    this.exitText = exitText;
  }

  public void setHintText(String hintText) {
    this.hintText = hintText;
  }

  /**
   * dismiss() runs before the listener callback, and only when a listener is set. Without a listener,
   * clicks do nothing.
   */
  @OnClick({ R.id.btn_exit, R.id.btn_continue }) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_exit:
        if (listener != null) {
          dismiss();
          listener.onExit();
        }
        break;

      case R.id.btn_continue:
        if (listener != null) {
          dismiss();
          listener.onContinue();
        }
        break;
    }
  }

  /**
   * Only key-down events are consumed. Key-up events and other keys fall through to the base
   * class.
   */
  @Override public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_BACK
      || keyCode == KeyEvent.KEYCODE_ESCAPE)) {
      // Back maps to onContinue without calling dismiss().
      if (listener != null) {
        // The dialog stays on screen here, so the listener must close it if that is wanted.
        listener.onContinue();
      }
      return true;
    }
    return super.onKey(dialog, keyCode, event);
  }

  @Override public void onShow(DialogInterface dialog) {
    super.onShow(dialog);
    mBtnContinue.requestFocus();
  }

  public interface ExitNewListener {
    void onExit();

    void onContinue();
  }
}
