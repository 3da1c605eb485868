/*
 * Encodes a string as a UTF-8 QR code bitmap of the requested size, or 200 in any dimension given
 * as zero or less. The encoder's bit matrix is turned into black and white ARGB pixels. The
 * top-left dark pixel then sets how much blank border is cut evenly from all sides, keeping 5
 * pixels. Null or empty text and encoder failures return null.
 */
package app.qrcode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrCodeUtil {

    public static Bitmap createQrCode(String url, int width, int height) {
        if (width <= 0) width = 200;
        if (height <= 0) height = 200;
        if (url == null || "".equals(url) || url.length() < 1) {
            return null;
        }
        Bitmap qrs = null;
        try {
            Hashtable<EncodeHintType, String> hst = new Hashtable<>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, width, height, hst);

            int l = width * height;
            int[] pixels = new int[l];
            int x0 = 0;
            int y0 = 0;
            // x0 and y0 track the smallest column and row holding a dark module. 0 doubles as
            // "none found yet", so a dark pixel at column 0 does not fix x0.
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    if (matrix.get(j, i)) {
                        pixels[i * width + j] = 0xff000000;
                        if (x0 == 0 || j < x0) {
                            x0 = j;
                        }
                        if (y0 == 0 || i < y0) {
                            y0 = i;
                        }
                    } else {
                        pixels[i * width + j] = 0xffffffff;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            // 裁掉四周多余的空白，只保留5像素边距
            if (x0 > 5) {
                x0 -= 5;
                y0 -= 5;
                if (x0 >= 0 && y0 >= 0) {
                    Bitmap cutBitmap = Bitmap.createBitmap(bitmap, x0, y0, width - x0 * 2, height - y0 * 2);
                    bitmap.recycle();
                    bitmap = cutBitmap;
                }
            }
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return qrs;
    }
}
