/*
 * Message dialog with up to two buttons, configured through a nested Builder. The Builder collects
 * the message, button titles, listeners, theme and cancelable flag, and build() copies them into a
 * new dialog. Views are looked up and filled only in onCreate. Each button forwards its click to
 * its listener together with the dialog and the clicked view.
 */
package com.torrono.ott.blkg.dialog;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torrono.ott.blkg.R;

public class CommonDialog extends Dialog {

    private String mMessage;
    private String mNegativeButtonTitle;
    private String mPositiveButtonTitle;
    private OnDialogButtonClickListener mOnNegativeButtonClickListener;
    private OnDialogButtonClickListener mOnPositiveButtonClickListener;
    /**
     * Held until onCreate rather than applied in the constructor.
     */
    private boolean mCancelable;

    private TextView mTvMessage;
    private Button mBtnNegative;
    private Button mBtnPositive;

    public static class Builder {
        private Context context;
        private int themeResId;
        private boolean cancelable;
        private String message;
        private String negativeButtonTitle;
        private String positiveButtonTitle;
        private OnDialogButtonClickListener onNegativeButtonClickListener;
        private OnDialogButtonClickListener onPositiveButtonClickListener;

        public Builder(Context context) {
            // Defaults are the R.style.Dialog theme and a cancelable dialog.
            this.themeResId = R.style.Dialog;
            this.cancelable = true;
            this.context = context;
        }

        public Builder(Context context, int themeResId) {
            // Starts from the default theme, then the argument overwrites it.
            this.themeResId = R.style.Dialog;
            this.cancelable = true;
            this.context = context;
            this.themeResId = themeResId;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int messageId) {
            // The resource is resolved immediately with the builder's context.
            return setMessage(context.getString(messageId));
        }

        /**
         * The title controls visibility. With a null or empty title the button keeps the
         * visibility set in the layout.
         */
        public Builder setNegativeButton(String negativeButtonTitle, OnDialogButtonClickListener negativeButtonClickListener) {
            this.negativeButtonTitle = negativeButtonTitle;
            this.onNegativeButtonClickListener = negativeButtonClickListener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonTitle, OnDialogButtonClickListener positiveButtonClickListener) {
            this.positiveButtonTitle = positiveButtonTitle;
            this.onPositiveButtonClickListener = positiveButtonClickListener;
            return this;
        }

        public CommonDialog build() {
            // Each call makes a new dialog from the builder's current values, so one builder can
            // produce several dialogs.
            return new CommonDialog(this);
        }
    }

    /**
     * Private, so the Builder is the only way to create this dialog.
     */
    private CommonDialog(Builder builder) {
        super(builder.context, builder.themeResId);
        this.mMessage = builder.message;
        this.mNegativeButtonTitle = builder.negativeButtonTitle;
        this.mPositiveButtonTitle = builder.positiveButtonTitle;
        this.mOnNegativeButtonClickListener = builder.onNegativeButtonClickListener;
        this.mOnPositiveButtonClickListener = builder.onPositiveButtonClickListener;
        this.mCancelable = builder.cancelable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        // Replaces Dialog's default cancelable setting with the builder's flag.
        setCancelable(this.mCancelable);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void initView() {
        this.mTvMessage = (TextView) findViewById(R.id.tv_message);
        this.mBtnNegative = (Button) findViewById(R.id.btn_cancel);
        this.mBtnPositive = (Button) findViewById(R.id.btn_confirm);

        // An empty message leaves whatever text the layout defines.
        if (!TextUtils.isEmpty(this.mMessage)) {
            this.mTvMessage.setText(this.mMessage);
        }

        // A button is made visible only when its title is non-empty.
        if (!TextUtils.isEmpty(this.mNegativeButtonTitle)) {
            this.mBtnNegative.setVisibility(View.VISIBLE);
            this.mBtnNegative.setText(this.mNegativeButtonTitle);
        }

        if (!TextUtils.isEmpty(this.mPositiveButtonTitle)) {
            this.mBtnPositive.setVisibility(View.VISIBLE);
            this.mBtnPositive.setText(this.mPositiveButtonTitle);
        }

        // Clicks never dismiss the dialog by themselves; the listener must do it. With no
        // listener, a click does nothing.
        this.mBtnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnNegativeButtonClickListener != null) {
                    mOnNegativeButtonClickListener.onClick(CommonDialog.this, v);
                }
            }
        });

        this.mBtnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPositiveButtonClickListener != null) {
                    mOnPositiveButtonClickListener.onClick(CommonDialog.this, v);
                }
            }
        });

        // Initial D-pad focus goes to the positive button.
        mBtnPositive.requestFocus();
    }
}
