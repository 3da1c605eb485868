/*
 * Shows a fixed network-unavailable layout with one confirm button, configured through a nested
 * builder. The builder holds the context, a default theme, cancelable (true unless changed) and an
 * optional listener, and create() copies them into a new dialog. onCreate applies them once the
 * layout is inflated. A confirm tap goes to the listener along with the dialog itself, so the
 * listener decides whether to dismiss it.
 */
package com.obledex.lib.plugin.biz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.obledex.lib.plugin.R;

/**
 * desc: 网络异常弹窗
 */
public class NetworkBrokeDialog extends Dialog {

    private Button confirmButton;
    private DialogListener listener;
    private boolean cancelable;

    public NetworkBrokeDialog(Context context, NetworkBrokeDialogBuilder builder) {
        super(builder.context, builder.theme);
        // Only stored here, because setCancelable is applied in onCreate after the content view is
        // set.
        this.cancelable = builder.cancelable;
        this.listener = builder.listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_network_unavailable);
        setCancelable(cancelable);

        // The button exists only after setContentView, so this lookup must follow it.
        confirmButton = findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(NetworkBrokeDialog.this, v);
                }
            }
        });
    }

    public static class NetworkBrokeDialogBuilder {

        //上下文环境
        private Context context;
        //提示框风格
        private int theme = R.style.Dialog;
        //弹窗是否可以取消
        private boolean cancelable = true;
        //监听器
        private DialogListener listener;

        public NetworkBrokeDialogBuilder(Context context) {
            this.context = context;
        }

        public NetworkBrokeDialog create() {
            return new NetworkBrokeDialog(this.context, this);
        }

        public NetworkBrokeDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public NetworkBrokeDialogBuilder setListener(DialogListener listener) {
            this.listener = listener;
            return this;
        }
    }

}
