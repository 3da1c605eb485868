/*
 * Runs one JSON POST request off the main thread and reports the result to a RequestCallback.
 * doRequest stores the URL, body, Base64 flag and callback, then starts the task. doInBackground
 * calls request, which writes the body and reads up to 1 MiB of a 200 response, Base64-decoding it
 * when the flag is set. onPostExecute then calls requestDidFinished with the text, or
 * requestDidFailed when request returned null.
 */
package com.torrono.lrcsparkour.common;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.util.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@SuppressLint("NewApi")
public final class AsyncHttpRequest extends AsyncTask<Void, Void, String> {
    private String mParamets;
    private String mUrl;
    private volatile boolean isCanceled = false;
    private boolean isLoading = false;
    private boolean isFinished = false;
    private boolean encryption = false;
    private RequestCallback mCallback;
    private HttpURLConnection connection;

    private final static int timeoutConnection = 5000;
    // Set the default socket timeout (SO_TIMEOUT)
    // in milliseconds which is the timeout for waiting for data.
    private final static int timeoutSocket = 5000;

    public boolean isLoading() {
        return isLoading;
    }

    public boolean isCanceled() {
        return isCanceled;
    }

    /**
     * An instance serves one request: if it is loading, finished or cancelled, this throws
     * IllegalStateException. isLoading only turns true once doInBackground starts, so a second
     * call made right after the first is rejected by AsyncTask.execute instead, which also throws
     * for a task that has already started.
     */
    public void doRequest(String url, String paramets, boolean encryption, RequestCallback callback) {
        if (isCanceled || isFinished || isLoading) {
            throw new IllegalStateException();
        }
        this.encryption = encryption;
        mParamets = paramets;
        mUrl = url;
        mCallback = callback;
        this.execute();
    }

    private String request() {
        OutputStream os = null;
        try {
            URL url = new URL(mUrl);
            // Kept in a field rather than a local so onCancelled can disconnect it from the main
            // thread.
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("Connection", "keep-alive");
            connection.addRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setReadTimeout(timeoutSocket);
            connection.setConnectTimeout(timeoutConnection);
            connection.setRequestMethod("POST");
            os = connection.getOutputStream();
            byte[] sendData = mParamets.getBytes();
            os.write(sendData);
            os.flush();
            // Any status other than 200 skips reading and falls through to return null, which is
            // reported as a failure.
            if (connection.getResponseCode() == 200) {
                InputStream is = null;
                String json = null;
                // A read or decode exception is swallowed here, leaving json null so the callback
                // sees a failure.
                try {
                    is = connection.getInputStream();
                    if (encryption) {
                        json = decode(getContent(is));
                    } else {
                        json = getContent(is);
                    }
                } catch (Exception e) {
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                            is = null;
                        }
                        // Nulling os stops the outer finally from closing the same stream a second
                        // time.
                        if (os != null) {
                            os.close();
                            os = null;
                        }
                    } catch (IOException e) {
                    }
                }
                return json;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }

    private static String decode(String str) {
        byte[] buffer = Base64.decode(str, Base64.DEFAULT);
        return new String(buffer);
    }

    /**
     * Fills a 1 MiB buffer until end of stream or until the buffer is full, so only the first
     * 1,048,576 bytes are kept. A 3,000-byte body might arrive as reads of 2,048 and 952 bytes:
     * total reaches 3,000, the next read returns -1, and those 3,000 bytes become the string.
     * Returns null if a read throws.
     */
    public String getContent(InputStream is) {
        String content = null;
        byte[] bt = new byte[1024 * 1024];
        try {
            int total = 0;
            int i;
            while (total < bt.length && (i = is.read(bt, total, bt.length - total)) != -1) {
                total += i;
            }
            content = new String(bt, 0, total);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content;
    }

    @Override
    protected void onCancelled() {
        // The flag makes onPostExecute skip the callback, and disconnecting makes a request
        // blocked in connect or read end with an exception.
        isCanceled = true;
        if (connection != null) {
            connection.disconnect();
        }
    }

    @Override
    protected void onPostExecute(String json) {
        isLoading = false;
        isFinished = true;
        if (!isCanceled && mCallback != null) {
            if (json != null) {
                mCallback.requestDidFinished(json);
            } else {
                mCallback.requestDidFailed();
            }
        }
    }

    @Override
    protected String doInBackground(Void... arg0) {
        isLoading = true;
        return request();
    }

    public interface RequestCallback {
        void requestDidFinished(String json);

        void requestDidFailed();
    }
}
