/*
 * Shows an alert dialog with an optional title, message and up to two buttons, configured through
 * a Builder. The Builder's values are copied into the dialog when build runs, but they reach the
 * views only in onCreate, after the layout is inflated. initView then makes the title and each
 * button VISIBLE only when its text is non-empty. Button clicks go to the registered listeners
 * with the dialog and clicked view; the dialog never dismisses itself on click, so listeners must
 * do so.
 */
package com.torrono.qrcode.zxing.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torrono.qrcode.R;

/**
 * 自定义AlertDialog
 */
public class LTAlertDialog extends Dialog {

  private String mTitle;
  private String mMessage;
  private String mNegativeButtonTitle;
  private String mPositiveButtonTitle;
  private OnDialogButtonClickListener mOnNegativeButtonClickListener;
  private OnDialogButtonClickListener mOnPositiveButtonClickListener;
  private boolean mCancelable;
  /**
   * -1 means keep the message view's alignment from the layout; any other value is passed to
   * TextView.setTextAlignment.
   */
  private int mTextAlignment = -1;

  private TextView mTvTitle, mTvMessage;
  private Button mBtnNegative, mBtnPositive;
  private View mSeparator;

  /**
   * Private, so instances come only from Builder.build; fields are copied here, so changing the
   * Builder after build does not affect this dialog.
   */
  private LTAlertDialog(Builder builder) {
    super(builder.context, builder.themeResId);
    mTitle = builder.title;
    mMessage = builder.message;
    mNegativeButtonTitle = builder.negativeButtonTitle;
    mPositiveButtonTitle = builder.positiveButtonTitle;
    mOnNegativeButtonClickListener = builder.onNegativeButtonClickListener;
    mOnPositiveButtonClickListener = builder.onPositiveButtonClickListener;
    mCancelable = builder.cancelable;
    mTextAlignment = builder.textAlignment;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_alert);
    // Taken from the stored flag; the Builder default of true lets the back key and outside
    // touches cancel the dialog.
    setCancelable(mCancelable);
    initView();
  }

  /**
   * Must run after setContentView in onCreate, otherwise every findViewById call returns null.
   */
  private void initView() {
    mTvTitle = (TextView) findViewById(R.id.tv_title);
    mTvMessage = (TextView) findViewById(R.id.tv_message);
    mBtnNegative = (Button) findViewById(R.id.btn_cancel);
    mBtnPositive = (Button) findViewById(R.id.btn_confirm);
    mSeparator = findViewById(R.id.separator);

    if (!TextUtils.isEmpty(mTitle)) {
      mTvTitle.setVisibility(View.VISIBLE);
      mTvTitle.setText(mTitle);
    }

    // An empty message leaves the layout's own text in place, and unlike the title its visibility
    // is never changed here.
    if (!TextUtils.isEmpty(mMessage)) {
      mTvMessage.setText(mMessage);
    }

    if (mTextAlignment != -1) {
      mTvMessage.setTextAlignment(mTextAlignment);
    }

    if (!TextUtils.isEmpty(mNegativeButtonTitle)) {
      mBtnNegative.setVisibility(View.VISIBLE);
      mBtnNegative.setText(mNegativeButtonTitle);
    }

    if (!TextUtils.isEmpty(mPositiveButtonTitle)) {
      mBtnPositive.setVisibility(View.VISIBLE);
      mBtnPositive.setText(mPositiveButtonTitle);
    }

    // Depends only on both listeners being set, not on titles; a listener given with an empty
    // title still counts, so the separator can show beside a hidden button.
    if (null != mOnNegativeButtonClickListener && null != mOnPositiveButtonClickListener) {
      mSeparator.setVisibility(View.VISIBLE);
    }

    // Attached even when the button stays hidden; a click with no listener does nothing.
    mBtnNegative.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (null != mOnNegativeButtonClickListener) {
          mOnNegativeButtonClickListener.onClick(LTAlertDialog.this, v);
        }
      }
    });

    mBtnPositive.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (null != mOnPositiveButtonClickListener) {
          mOnPositiveButtonClickListener.onClick(LTAlertDialog.this, v);
        }
      }
    });
  }

  /**
   * 建造者模式构建LTAlertDialog
   */
  public static class Builder {

    private Context context;
    /**
     * Replaced only by the two-argument constructor.
     */
    private int themeResId = R.style.Dialog;
    private String title;
    private String message;
    private String negativeButtonTitle;
    private String positiveButtonTitle;
    private OnDialogButtonClickListener onNegativeButtonClickListener;
    private OnDialogButtonClickListener onPositiveButtonClickListener;
    /**
     * Default true matches Dialog's own default, so cancelling stays enabled unless
     * setCancelable(false) is called.
     */
    private boolean cancelable = true;
    private int textAlignment = -1;

    public Builder(Context context) {
      this.context = context;
    }

    public Builder(Context context, int themeResId) {
      this.context = context;
      this.themeResId = themeResId;
    }

    public Builder setTextAlignment(int textAlignment) {
      this.textAlignment = textAlignment;
      return this;
    }

    public Builder setCancelable(boolean cancelable) {
      this.cancelable = cancelable;
      return this;
    }

    /**
     * 设置对话框标题
     */
    public Builder setTitle(String title) {
      this.title = title;
      return this;
    }

    /**
     * 设置对话框内容
     */
    public Builder setMessage(String message) {
      this.message = message;
      return this;
    }

    /**
     * 设置对话框的取消按钮
     */
    public Builder setNegativeButton(String title, OnDialogButtonClickListener listener) {
      // Title and listener are set together; calling this again replaces both, and a null listener
      // makes clicks on this button do nothing.
      this.negativeButtonTitle = title;
      this.onNegativeButtonClickListener = listener;
      return this;
    }

    /**
     * 设置对话框的确定按钮
     */
    public Builder setPositiveButton(String title, OnDialogButtonClickListener listener) {
      this.positiveButtonTitle = title;
      this.onPositiveButtonClickListener = listener;
      return this;
    }

    /**
     * 构建LTAlertDialog
     */
    public LTAlertDialog build() {
      // Each call makes a new dialog from the current settings, so one Builder can produce several
      // independent dialogs.
      return new LTAlertDialog(this);
    }

  }
}
