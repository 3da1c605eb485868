package com.torrono.letv.singing.communication;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.apache.http.cookie.Cookie;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * The contest's form upload (a work and its data): posts the fields and files as multipart/form-data
 * on a worker thread, tells the progress listener how much of the files went out and the post
 * listener the answer, both on the main thread. One upload at a time; stopConnect ends it.
 */
public class HttpComm {
    public interface OnProgressListener {
        void onProgressChange(int current, int total);
    }

    private static final String BOUNDARY = "----LetvFormBoundary";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile HttpURLConnection connection;

    public HttpComm(Context context) {
    }

    /** Returns 0 once the upload has started. */
    public int postHttp(Context context, final int what, final String url, Cookie cookie, final Map<String, String> params,
                        final Map<String, File> files, boolean multipart, final OnProgressListener progress,
                        final OnHttpPostListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String content = post(url, params, files, progress);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onHttpRespondContent(what, 200, content);
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onException(what, e);
                        }
                    });
                }
            }
        }).start();
        return 0;
    }

    private String post(String url, Map<String, String> params, Map<String, File> files, final OnProgressListener progress)
            throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        connection = conn;
        try {
            conn.setDoOutput(true);
            conn.setChunkedStreamingMode(0);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            for (Map.Entry<String, String> param : params.entrySet()) {
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + param.getKey()
                        + "\"\r\n\r\n" + param.getValue() + "\r\n").getBytes("UTF-8"));
            }
            long total = 0;
            for (File file : files.values()) {
                total += file.length();
            }
            long sent = 0;
            byte[] buffer = new byte[8192];
            for (Map.Entry<String, File> file : files.entrySet()) {
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + file.getKey()
                        + "\"; filename=\"" + file.getValue().getName()
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                try (InputStream in = new FileInputStream(file.getValue())) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        sent += n;
                        final int current = (int) sent;
                        final int all = (int) total;
                        if (progress != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    progress.onProgressChange(current, all);
                                }
                            });
                        }
                    }
                }
                out.write("\r\n".getBytes("UTF-8"));
            }
            out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
            out.flush();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    body.write(buffer, 0, n);
                }
            }
            return body.toString("UTF-8");
        } finally {
            conn.disconnect();
            connection = null;
        }
    }

    public void stopConnect() {
        HttpURLConnection conn = connection;
        if (conn != null) {
            conn.disconnect();
        }
    }
}
