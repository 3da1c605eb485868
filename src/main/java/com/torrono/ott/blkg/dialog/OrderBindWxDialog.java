/*
 * Full-screen dialog that shows a locally generated QR code and lets Enter or center continue an
 * order. The nested Builder inflates the layout, stretches the window to match its parent and
 * passes its continue listener to the dialog. On each show it focuses the image and encodes
 * mQrContent into a bitmap. Enter or center calls the listener, which decides what happens next.
 * Other keys, Back included, keep the default Dialog behaviour.
 */
package com.torrono.ott.blkg.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.zxing.WriterException;
import com.torrono.ott.blkg.R;
import com.torrono.ott.blkg.utils.ResourcesUtils;
import com.torrono.qrcode.zxing.encode.CodeCreator;

public class OrderBindWxDialog extends Dialog {

    private OnContinueToOrderListener mOnContinueToOrderListener;

    public OrderBindWxDialog(Context context) {
        this(context, R.style.DialogThemeOrderBindWx);
    }

    public OrderBindWxDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean guDaWei;
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // The key is consumed even when no listener is set, and the dialog stays open.
                onContinueToOrder(OrderBindWxDialog.this);
                guDaWei = true;
                break;
            default:
                guDaWei = super.onKeyDown(keyCode, event);
                break;
        }
        return guDaWei;
    }

    private void onContinueToOrder(OrderBindWxDialog orderBindWxDialog) {
        if (mOnContinueToOrderListener != null) {
            mOnContinueToOrderListener.onContinueToOrder(orderBindWxDialog);
        }
    }

    public OrderBindWxDialog setOnContinueToOrderListener(OnContinueToOrderListener onContinueToOrderListener) {
        this.mOnContinueToOrderListener = onContinueToOrderListener;
        return this;
    }

    public interface OnContinueToOrderListener {
        void onContinueToOrder(OrderBindWxDialog orderBindWxDialog);
    }

    public static class Builder {
        private final Activity mActivity;
        /**
         * Must be set before the dialog is shown; it is encoded again on every show.
         */
        private String mQrContent;
        private ImageView mIvQrCode;
        private OnContinueToOrderListener mOnContinueToOrderListener;

        public Builder(Activity act) {
            this.mActivity = act;
        }

        @SuppressLint("RtlHardcoded")
        public OrderBindWxDialog create() {
            final OrderBindWxDialog dialog = new OrderBindWxDialog(this.mActivity);
            View contentView = LayoutInflater.from(this.mActivity).inflate(R.layout.dialog_order_bind_wx, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(contentView);

            mIvQrCode = (ImageView) contentView.findViewById(R.id.iv_qr_code);

            Window window = dialog.getWindow();
            assert window != null;
            WindowManager.LayoutParams lp = window.getAttributes();
            // -1 is MATCH_PARENT, so the window fills the screen in both directions.
            lp.width = -1;
            lp.height = -1;
            window.setAttributes(lp);

            // The listener is copied when create runs. Setting a new one on the builder afterwards
            // does not reach a dialog that already exists.
            dialog.setOnContinueToOrderListener(mOnContinueToOrderListener);
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // Focus goes to the QR image before the bitmap is generated.
                    mIvQrCode.requestFocus();
                    onUpdateQrCode();
                }
            });
            return dialog;
        }

        private void onUpdateQrCode() {
            try {
                // Encodes a square code at the px250 dimension. On WriterException the stack trace
                // is printed and the image keeps its previous content.
                Bitmap qrBitmap = CodeCreator.createQRCode(mQrContent, ResourcesUtils.getDimension(R.dimen.px250));
                mIvQrCode.setImageBitmap(qrBitmap);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }

        public Builder setOnContinueToOrderListener(OnContinueToOrderListener onContinueToOrderListener) {
            this.mOnContinueToOrderListener = onContinueToOrderListener;
            return this;
        }

        /**
         * Returns the builder so calls can be chained before create.
         */
        public Builder setQrContent(String qrContent) {
            this.mQrContent = qrContent;
            return this;
        }
    }
}
