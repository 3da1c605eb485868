/*
 * A confirm/cancel dialog whose texts are optional overrides. Callers set title, subTitle, okText
 * and cancelText before it is shown, and onShow copies each non-empty one over the layout's
 * default. Clicks forward to ExitListener.onConfirm or onCancel without dismissing the dialog, so
 * closing is left to the listener. onShow focuses the OK button.
 */
package com.torrono.kalaok2.biz.play.dialog;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.play.dialog.BaseDialogFragment;

import com.torrono.kalaok2.R;

public class PlayExitDialog extends BaseDialogFragment {

  @BindView(R.id.tv_title) public TextView mTvTitle;
  @BindView(R.id.tv_sub_title) public TextView mTvSubTitle;
  @BindView(R.id.btn_ok) public Button mBtnOk;
  @BindView(R.id.btn_cancel) public Button mBtnCancel;

  public String title;
  public String subTitle;
  public String okText;
  public String cancelText;
  public ExitListener listener;

  @Override public int getLayoutId() {
    return R.layout.dialog_play_exit;
  }

  @Override public String getPageCode() {
    return null;
  }

  @Override public boolean shouldWaitForStartProcess() {
    return false;
  }

  @Override public boolean shouldReport() {
    return false;
  }

  /**
   * Nothing is loaded here, because the texts are applied in onShow.
   */
  @Override public void loadData() {
  }

  public void setListener(ExitListener listener) {
    this.listener = listener;
  }

  /**
   * With no listener set, both buttons do nothing, and the dialog stays open.
   */
  @OnClick({ R.id.btn_ok, R.id.btn_cancel }) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_ok:
        if (listener != null) {
          listener.onConfirm();
        }
        break;

      case R.id.btn_cancel:
        if (listener != null) {
          listener.onCancel();
        }
        break;
    }
  }

  @Override public void onShow(DialogInterface dialog) {
    super.onShow(dialog);
    mBtnOk.requestFocus();
    if (!TextUtils.isEmpty(title)) {
      mTvTitle.setText(title);
    }
    if (!TextUtils.isEmpty(subTitle)) {
      mTvSubTitle.setText(subTitle);
    }
    if (!TextUtils.isEmpty(okText)) {
      mBtnOk.setText(okText);
      // A label longer than four characters, such as a five-character one, switches to the px18
      // size. Labels of four or fewer keep the layout's size.
      if (okText.length() > 4) {
        mBtnOk.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(com.torrono.lib.ai.R.dimen.px18));
      }
    }
    if (!TextUtils.isEmpty(cancelText)) {
      mBtnCancel.setText(cancelText);
      if (cancelText.length() > 4) {
        mBtnCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(com.torrono.lib.ai.R.dimen.px18));
      }
    }
  }

  public interface ExitListener {
    void onConfirm();

    void onCancel();
  }
}
