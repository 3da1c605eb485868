package pay.net;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

/**
 * Blocking HTTP calls of the payment flow (run on its worker threads). Each returns the answer's
 * body, or "" when the call fails.
 */
public class HttpUtils {

    public static final Charset UTF_8 = Charset.forName("UTF-8");
    public static final int TIMEOUT = 15 * 1000;

    public static String get(String url) {
        return request("GET", url, null, null);
    }

    /**
     * Posts the JSON object; headers may be null (the body is then sent as application/json).
     */
    public static String post(String url, Map<String, String> headers, JSONObject body) {
        return request("POST", url, headers, body == null ? "{}" : body.toString());
    }

    public static String request(String method, String url, Map<String, String> headers, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection instanceof HttpsURLConnection) {
                HttpsURLConnection https = (HttpsURLConnection) connection;
                https.setSSLSocketFactory(new TlsSocketFactory(https.getSSLSocketFactory()));
            }
            connection.setRequestMethod(method);
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    if (header.getValue() != null) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
            }
            if (body != null) {
                if (headers == null || !headers.containsKey("Content-Type")) {
                    connection.setRequestProperty("Content-Type", "application/json");
                }
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes(UTF_8));
                out.close();
            }
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                Log.w("HttpUtils", method + " " + url + " -> HTTP " + code);
                return "";
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int read;
            while ((read = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, read);
            }
            in.close();
            return new String(buffer.toByteArray(), UTF_8);
        } catch (Exception e) {
            Log.w("HttpUtils", method + " " + url + " failed: " + e);
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
