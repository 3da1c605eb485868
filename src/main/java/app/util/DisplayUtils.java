package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.provider.Settings;
import android.view.View;
import android.view.Window;

import device.info.HardwareInfo;

/**
 * 屏幕相关工具：尺寸换算、分辨率、设备标识、置灰
 */
public class DisplayUtils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 如 "1920x1080"
     */
    public static String getScreenResolution() {
        return HardwareInfo.getScreenWidth() + "x" + HardwareInfo.getScreenHeight();
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * 整个 View 树置灰（饱和度为 0）
     */
    public static void setGrayscale(View view) {
        setGrayscale(view, true);
    }

    public static void setGrayscale(Activity activity, boolean gray) {
        setGrayscale(activity.getWindow(), gray);
    }

    public static void setGrayscale(Window window, boolean gray) {
        if (window != null) {
            setGrayscale(window.getDecorView(), gray);
        }
    }

    private static void setGrayscale(View view, boolean gray) {
        if (view == null) {
            return;
        }
        if (gray) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));
            view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        } else {
            view.setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }
}
