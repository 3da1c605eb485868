package app.ui.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The small icons of the payment hint (the pay app's icon and its scan button). Placeholder art:
 * one solid shape each, blue for Alipay, green for WeChat, a circle for the icon and a square for
 * the scan button.
 */
public class PayIcons {

    public enum AssetKind {
        ALIPAY_ICON(0xFF1677FF, true),
        ALIPAY_SCAN(0xFF1677FF, false),
        WECHAT_ICON(0xFF07C160, true),
        WECHAT_SCAN(0xFF07C160, false);

        public final int color;
        public final boolean round;

        AssetKind(int color, boolean round) {
            this.color = color;
            this.round = round;
        }
    }

    public static final int SIZE = 32;

    public static Bitmap load(AssetKind kind) {
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(kind.color);
        Canvas canvas = new Canvas(bitmap);
        if (kind.round) {
            canvas.drawCircle(SIZE / 2f, SIZE / 2f, SIZE / 2f, paint);
        } else {
            canvas.drawRect(0, 0, SIZE, SIZE, paint);
        }
        return bitmap;
    }
}
