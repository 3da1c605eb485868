/*
 * Downloads a URL over HTTP with OkHttp into a file. syncDownload blocks on the calling thread,
 * while download runs on OkHttp's background threads and reports progress and the outcome to an
 * OnDownloadListener. download writes only under the external storage root: ensureDownloadDir
 * resolves the requested folder against that root and rejects canonical paths outside it, and the
 * file name is the URL's last path segment. Each call creates its own OkHttpClient.
 */
package com.torrono.ott.blkg.utils;

import android.os.Environment;
import android.support.annotation.NonNull;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;

import com.dralerio.helper.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DownloadUtils {

    /**
     * 文件下载
     */
    public static boolean syncDownload(String url,File file){

        Log.d("DownloadUtils", "执行的线程是：" + Thread.currentThread().getId()+" "+Thread.currentThread().getName());
        boolean isSuccess = false;
        Request request = new Request.Builder().url(url).build();
        OkHttpClient client = new OkHttpClient();
        try {
            // execute blocks, so this cannot run on the Android main thread, where network calls
            // are refused.
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                // A 2xx response hands the body to getFileFromResponse, which closes its stream;
                // otherwise the body is closed here. An IOException from the call returns false.
                isSuccess = getFileFromResponse(response,file);
            } else {
                response.body().close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return isSuccess;
    }


    private static boolean getFileFromResponse(Response response,File file){
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        byte[] bytes = new byte[2048];
        int len = 0;
        long currentSize = 0l;
        int progress = 0;
        long total = 0l;
        boolean isSuccess = true;
        try {

            inputStream = response.body().byteStream();
            // contentLength is -1 when the server sends no length.
            total = response.body().contentLength();

            // FileOutputStream truncates an existing file, and a partial file remains if copying
            // fails.
            fileOutputStream = new FileOutputStream(file);

            while ((len = inputStream.read(bytes)) != -1){

                fileOutputStream.write(bytes,0,len);
                currentSize += len;
                // Example: 1024 of 4096 bytes gives 0.25 * 100 = 25.
                progress = (int) (currentSize * 1.0f/total * 100);
            }

            fileOutputStream.flush();

        }catch (Exception e){
            e.printStackTrace();
            // Any failure while reading or writing turns the result false; errors while closing in
            // the finally block do not.
            isSuccess = false;

        }finally{

            if (inputStream != null){
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (fileOutputStream != null){
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        return isSuccess;
    }

    public static void download(final String url, final String saveDir,
                                final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new Callback() {
            // OkHttp calls this on its own thread for connection failures, timeouts and
            // cancellation. Every listener callback here runs off the main thread, so UI work must
            // be posted.
            @Override
            public void onFailure(Call call, IOException e) {
                // 下载失败
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    // The stream is taken before the status check so that the finally block closes
                    // it for error responses too.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // 储存下载文件的目录
                    String savePath = ensureDownloadDir(saveDir);
                    long total = response.body().contentLength();
                    // The name is everything after the last slash, so a URL ending in
                    // /files/app.apk saves as app.apk.
                    File file = new File(savePath, getNameFromUrl(url));
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Progress is reported only when the length is known, because total is -1
                        // otherwise; for example, 512 of 2048 bytes reports 25.
                        if (total > 0) {
                            int progress = (int) (sum * 1.0f / total * 100);
                            // 下载中
                            listener.onDownloading(progress);
                        }
                    }
                    fos.flush();
                    // 下载完成
                    listener.onDownloadSuccess();
                } catch (Exception e) {
                    // A non-2xx status and a save directory outside the external storage root both
                    // end here as failures.
                    listener.onDownloadFailed();
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    private static String ensureDownloadDir(String saveDir) throws IOException {
        // 下载位置，须在外部存储目录之内
        File downloadFile = new File(Environment.getExternalStorageDirectory(), saveDir);
        if (!isInDownloadDir(downloadFile)) {
            throw new IOException("not in the download dir: " + saveDir);
        }
        // mkdirs returns false both when the folder already exists and when it cannot be made; for
        // an existing directory, createNewFile returns false and changes nothing.
        if (!downloadFile.mkdirs()) {
            downloadFile.createNewFile();
        }

        return downloadFile.getAbsolutePath();
    }

    /**
     * 文件是否在下载位置（外部存储目录）之内
     */
    public static boolean isInDownloadDir(File file) {
        try {
            // Appending the separator to both canonical paths stops a sibling such as root-other
            // from matching root. Canonicalization resolves .. segments, so they cannot climb
            // above the root, and a path that cannot be resolved counts as outside.
            return (file.getCanonicalPath() + File.separator).startsWith(Environment.getExternalStorageDirectory().getCanonicalPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @NonNull
    public static String getNameFromUrl(String url) {

        // With no slash, lastIndexOf gives -1 and the whole URL is returned; a trailing slash
        // gives an empty name.
        return url.substring(url.lastIndexOf("/") + 1);
    }

    public static interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess();

        /**
         * @param progress 下载进度
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed();
    }

}
