/*
 * Builds a two-button alert from a title, message, button texts, listeners, cancelability and
 * message alignment, all supplied through the builder. The dialog constructor is private, so the
 * builder's create() is the only way in, and it copies every builder field. Nothing touches views
 * until onCreate inflates the layout, applies cancelability and calls setupViews. setupViews shows
 * each optional part only when its text is non-empty and wires both buttons to their listeners.
 */
package com.obledex.lib.plugin.biz.dialog;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obledex.lib.plugin.R;

/**
 * 升级提示框
 */
public class UpgradeDialog extends Dialog {

    //标题
    private String title;
    //消息内容
    private String message;
    //取消按钮文字
    private String cancelText;
    //确认按钮文字
    private String confirmText;
    //取消按钮监听器
    private DialogListener cancelListener;
    //确认按钮监听器
    private DialogListener confirmListener;
    //弹窗是否可以取消
    private boolean cancelable;
    //对齐方式
    private int alignment = -1;

    private TextView titleView;
    private TextView messageView;
    private Button cancelButton;
    private Button confirmButton;
    private RelativeLayout cancelLayout;
    private RelativeLayout confirmLayout;


    /**
     * Needs API 17 for setTextAlignment. Views that get no text keep the visibility and text the
     * layout declares. For example, a null or empty title leaves the title view as inflated, and a
     * button row is made visible only when its label is non-empty.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void setupViews() {
        //标题、内容、左右按钮
        titleView = findViewById(R.id.tv_title);
        messageView = findViewById(R.id.tv_message);
        cancelButton = findViewById(R.id.btn_cancel);
        confirmButton = findViewById(R.id.btn_confirm);

        //取消按钮
        cancelLayout = findViewById(R.id.rl_negative);
        //确认按钮
        confirmLayout = findViewById(R.id.rl_positive);

        //设置标题
        if (!TextUtils.isEmpty(this.title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(this.title);
        }

        //设置提示消息
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }

        //对齐方式
        if (4 == alignment) {
            messageView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else if (1 == alignment) {
            messageView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
        } else if (2 == alignment) {
            messageView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        } else if (3 == alignment) {
            messageView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        }

        //设置取消按钮
        if (!TextUtils.isEmpty(cancelText)) {
            cancelLayout.setVisibility(View.VISIBLE);
            cancelButton.setText(cancelText);
        }

        //设置确认按钮
        if (!TextUtils.isEmpty(confirmText)) {
            confirmLayout.setVisibility(View.VISIBLE);
            confirmButton.setText(confirmText);
        }

        //设置取消按钮响应事件监听器
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick(UpgradeDialog.this, v);
                }
            }
        });

        //设置确认按钮响应事件监听器
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onClick(UpgradeDialog.this, v);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert);
        setCancelable(cancelable);
        setupViews();
    }

    /**
     * Private, so instances come only from UpgradeDialogBuilder.create(). Values are copied into
     * fields here, so later builder setter calls do not change this dialog.
     */
    private UpgradeDialog(UpgradeDialogBuilder builder) {
        super(builder.context, builder.theme);
        this.title = builder.title;
        this.message = builder.message;
        this.cancelText = builder.cancelText;
        this.confirmText = builder.confirmText;
        this.cancelListener = builder.cancelListener;
        this.confirmListener = builder.confirmListener;
        this.cancelable = builder.cancelable;
        this.alignment = builder.alignment;
    }

    /**
     * 内部构造器类
     */
    public static class UpgradeDialogBuilder {

        //上下文环境
        private Context context;
        //提示框风格
        private int theme = R.style.Dialog;
        //标题
        private String title;
        //消息内容
        private String message;
        //取消按钮文字
        private String cancelText;
        //确认按钮文字
        private String confirmText;
        //取消按钮监听器
        private DialogListener cancelListener;
        //确认按钮监听器
        private DialogListener confirmListener;
        //弹窗是否可以取消
        private boolean cancelable = true;
        //对齐方式
        private int alignment = -1;

        /**
         * Defaults are theme R.style.Dialog, cancelable true and alignment -1, with all texts and
         * listeners null.
         */
        public UpgradeDialogBuilder(Context context) {
            this.context = context;
        }

        /**
         * Each call builds a new dialog from the builder's current values, so one builder can
         * produce several dialogs.
         */
        public UpgradeDialog create() {
            return new UpgradeDialog(this);
        }

        public UpgradeDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public UpgradeDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Text and listener are set together. Passing empty text still stores the listener, but
         * the button row is not made visible.
         */
        public UpgradeDialogBuilder setCancelButton(String text, DialogListener listener) {
            this.cancelText = text;
            this.cancelListener = listener;
            return this;
        }

        public UpgradeDialogBuilder setConfirmButton(String text, DialogListener listener) {
            this.confirmText = text;
            this.confirmListener = listener;
            return this;
        }

        /**
         * Codes 1 to 4 have an effect; see setupViews for the mapping.
         */
        public UpgradeDialogBuilder setAlignment(int alignment) {
            this.alignment = alignment;
            return this;
        }

        //设置标题
        public UpgradeDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

    }

}
