package app.ui.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import app.core.AppContext;

/**
 * The small icons of the payment hint (the pay app's icon and its scan button), read from assets/pay.
 */
public class PayIcons {

    public enum AssetKind {
        ALIPAY_ICON("pay/alipay_icon.png"),
        ALIPAY_SCAN("pay/alipay_scan.png"),
        WECHAT_ICON("pay/wechat_icon.png"),
        WECHAT_SCAN("pay/wechat_scan.png");

        public final String path;

        AssetKind(String path) {
            this.path = path;
        }
    }

    /** The icon, or null when it can't be read. */
    public static Bitmap load(AssetKind kind) {
        try (InputStream in = AppContext.getContext().getAssets().open(kind.path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
