// Stand-in for the WeChat OpenSDK's QR sign-in (diffdev; a sign-in service that can't be reached here): the sign-in
// asks the stand-in server (setting kalaok2.server) for a QR code, and waits until a phone's scan confirms it there.
package com.tencent.mm.opensdk.diffdev;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DiffDevOAuthFactory {

    private DiffDevOAuthFactory() {
    }

    public static IDiffDevOAuth getDiffDevOAuth() {
        return new QrOAuth();
    }

    /**
     * One QR sign-in on a thread of its own: /connect/qrconnect gives the QR code's content, which a phone
     * confirms; /connect/qrconnect/status tells whether it is waiting, confirmed (with an auth code) or expired.
     */
    private static final class QrOAuth implements IDiffDevOAuth {

        private final List<OAuthListener> listeners = new CopyOnWriteArrayList<>();
        private volatile boolean stopped;

        @Override
        public boolean auth(String appId, String scope, String nonceStr, String timestamp, String signature, OAuthListener listener) {
            listeners.add(listener);
            stopped = false;
            String query = "appid=" + Uri.encode(appId) + "&scope=" + Uri.encode(scope) + "&noncestr=" + Uri.encode(nonceStr)
                    + "&timestamp=" + Uri.encode(timestamp) + "&signature=" + Uri.encode(signature);
            new Thread(() -> run(query), "diffdev").start();
            return true;
        }

        private void run(String query) {
            try {
                JSONObject qr = get("/connect/qrconnect?" + query);
                String uuid = qr.getString("uuid");
                byte[] png = render(qr.getString("qrcode"));
                for (OAuthListener l : listeners) {
                    l.onAuthGotQrcode(qr.getString("qrcode"), png);
                }
                while (!stopped) {
                    JSONObject state = get("/connect/qrconnect/status?uuid=" + Uri.encode(uuid));
                    if ("confirmed".equals(state.optString("status"))) {
                        for (OAuthListener l : listeners) {
                            l.onQrcodeScanned();
                        }
                        finish(OAuthErrCode.WechatAuth_Err_OK, state.getString("code"));
                        return;
                    } else if ("expired".equals(state.optString("status"))) {
                        finish(OAuthErrCode.WechatAuth_Err_Timeout, null);
                        return;
                    }
                    Thread.sleep(300);
                }
            } catch (Exception e) {
                finish(OAuthErrCode.WechatAuth_Err_NetworkErr, null);
            }
        }

        private void finish(OAuthErrCode code, String authCode) {
            if (!stopped) {
                for (OAuthListener l : listeners) {
                    l.onAuthFinish(code, authCode);
                }
            }
        }

        private static JSONObject get(String path) throws Exception {
            HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("kalaok2.server") + path).openConnection();
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return new JSONObject(out.toString("UTF-8"));
            } finally {
                connection.disconnect();
            }
        }

        /** A PNG of the QR code of the content, black on white, 300 px square. */
        private static byte[] render(String content) throws Exception {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 300, 300);
            int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            return png.toByteArray();
        }

        @Override
        public boolean stopAuth() {
            stopped = true;
            return true;
        }

        @Override
        public void removeAllListeners() {
            listeners.clear();
        }

        @Override
        public void detach() {
            stopAuth();
            listeners.clear();
        }
    }
}
