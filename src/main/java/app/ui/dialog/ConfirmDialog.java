/*
 * Builds a message dialog with up to two buttons. A Builder collects the message, button texts,
 * listeners and cancelable flag, and build passes itself to the constructor, which copies those
 * values through the Builder's static getters. onCreate inflates dialog_confirm, applies the
 * cancelable flag, then calls initViews to fill the views and wire the buttons. A click only calls
 * the matching listener with this dialog and the clicked view; nothing here dismisses the dialog,
 * so the listener must do it.
 */
package app.ui.dialog;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torrono.kalaok2.R;

/**
 * 确定取消确定框
 */
public class ConfirmDialog extends GrayDialog {

    public Button positiveButton;
    public Button negativeButton;
    public TextView messageView;
    public String message;
    public String positiveText;
    public String negativeText;
    public OnButtonClickListener positiveListener;
    public OnButtonClickListener negativeListener;
    public boolean cancelable;

    /**
     * Values are copied once, so changing the Builder after build has no effect on this dialog.
     */
    public ConfirmDialog(Builder builder) {
        super(Builder.getContext(builder), Builder.getThemeResId(builder));
        this.message = Builder.getMessage(builder);
        this.positiveText = Builder.getPositiveText(builder);
        this.negativeText = Builder.getNegativeText(builder);
        this.positiveListener = Builder.getPositiveListener(builder);
        this.negativeListener = Builder.getNegativeListener(builder);
        this.cancelable = Builder.isCancelable(builder);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, which looks up message, positive and negative
        // inside it. The superclass onCreate runs first so grey mode is applied to the window.
        setContentView(R.layout.dialog_confirm);
        setCancelable(cancelable);
        initViews();
    }

    @TargetApi(17)
    public final void initViews() {
        messageView = findViewById(R.id.message);
        positiveButton = findViewById(R.id.positive);
        negativeButton = findViewById(R.id.negative);

        // A null or empty message leaves whatever text the layout defines.
        if(!TextUtils.isEmpty(message)){
            messageView.setText(message);
        }

        // A button is made visible only when its text is non-empty. With empty text, its
        // visibility and label stay as the layout sets them, though it still gets a click listener
        // below.
        if (!TextUtils.isEmpty(positiveText)) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setText(positiveText);
        }

        if (!TextUtils.isEmpty(negativeText)) {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(negativeText);
        }

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positiveListener != null) {
                    positiveListener.onClick(ConfirmDialog.this, v);
                }
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (negativeListener != null) {
                    negativeListener.onClick(ConfirmDialog.this, v);
                }
            }
        });

        // Initial focus goes to the negative button, so an immediate select press triggers the
        // negative action rather than the positive one.
        negativeButton.requestFocus();
    }

    public static class Builder {
        /**
         * Default theme, which the constructor hands to GrayDialog.
         */
        public int themeResId = R.style.DialogTheme;
        public Context context;
        /**
         * Dialogs are cancelable unless setCancelable(false) is called.
         */
        public boolean cancelable = true;
        public String message;
        public String positiveText;
        public String negativeText;
        public OnButtonClickListener posiListener;
        public OnButtonClickListener negaListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The string is resolved through context immediately, so context must be non-null when
         * this is called.
         */
        public Builder setMessage(int resId) {
            setMessage(context.getString(resId));
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * The text and listener are stored together. A null listener leaves the button clickable
         * but with no action.
         */
        public Builder setPositiveButton(String text, OnButtonClickListener listener) {
            this.positiveText = text;
            this.posiListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, OnButtonClickListener listener) {
            this.negativeText = text;
            this.negaListener = listener;
            return this;
        }

        public ConfirmDialog build() {
            return new ConfirmDialog(this);
        }

        /**
         * These static getters let the ConfirmDialog constructor read each field from the Builder
         * it receives.
         */
        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static int getThemeResId(Builder builder) {
            return builder.themeResId;
        }

        public static String getMessage(Builder builder) {
            return builder.message;
        }

        public static String getPositiveText(Builder builder) {
            return builder.positiveText;
        }

        public static String getNegativeText(Builder builder) {
            return builder.negativeText;
        }

        public static OnButtonClickListener getPositiveListener(Builder builder) {
            return builder.posiListener;
        }

        public static OnButtonClickListener getNegativeListener(Builder builder) {
            return builder.negaListener;
        }

        public static boolean isCancelable(Builder builder) {
            return builder.cancelable;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }
    }

}
