/*
 * Dialog base class that renders its whole window in grayscale when the app-wide grey mode setting
 * is 1.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;

import app.config.AppConfig;

/**
 * 支持灰白模式的Dialog
 */
public class GrayDialog extends Dialog {

    public Context context;

    public GrayDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 灰白模式
        if (AppConfig.greyMode == 1) {
            if (getWindow() != null) {
                Paint mPaint = new Paint();
                ColorMatrix mColorMatrix = new ColorMatrix();
                mColorMatrix.setSaturation(0);
                mPaint.setColorFilter(new ColorMatrixColorFilter(mColorMatrix));
                getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, mPaint);
            }
        }
    }
}
