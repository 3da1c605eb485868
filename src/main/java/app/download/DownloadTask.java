/*
 * Runs HTTP file downloads on a worker pool: downloadToDir checks connectivity and the URL, then
 * queues a job that prepares the target file and calls startDownload. startDownload builds an
 * OkHttp client with the platform trust manager and hostname verifier, enqueues a GET, and on a
 * 200 response streams the body through a 1024-byte buffer into the file, reporting progress,
 * throttling and obeying pause and stop. The stopped and paused flags are static and shared by
 * every running download, so one stop() or pause acts on all of them. Outcomes reach the listener
 * as onSuccess, onError with a negative code, or onCancel, and failures while handling a response
 * delete the target file.
 */
package app.download;

import android.text.TextUtils;
import android.util.Log;

import app.core.AppContext;

import app.network.NetworkUtil;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 文件下载
 *
 */
public class DownloadTask {
    /**
     * Log tag for the Log.d calls in prepareFile.
     */
    public static final String TAG = "b";
    /**
     * Set by stop() and checked after each buffer read by every running download; startDownload
     * clears it whenever a new download begins, so a stop() issued before a queued task starts
     * does not cancel that task, and any new start lets all running loops continue.
     */
    public static volatile boolean stopped = false;
    /**
     * While true, each download loop sleeps in one-second steps after its current read until the
     * flag is cleared or stopped is set; within this class it is only ever reset to false, in
     * startDownload.
     */
    public static volatile boolean paused = false;
    public static boolean isStopped() {
        return stopped;
    }

    public static boolean isPaused() {
        return paused;
    }

    /**
     * 中断所有下载任务
     */
    public static void cancelAll() {
        // The flag is set first so running loops throw at their next read and report onCancel;
        // shutdown on the pool is called afterwards.
        stop();
        WorkerPoolHolder.getInstance().shutdown();
    }

    /**
     * 停止 下载
     */
    public static void stop() {
        // Only raises the flag; a loop notices it after its current read completes, not in the
        // middle of a blocking read.
        stopped = true;
    }

    /**
     * Resolved once when the class loads; null when the trust store cannot be loaded or offers no
     * X509TrustManager, and startDownload then keeps OkHttp's default TLS setup.
     */
    public static final X509TrustManager TRUST_MANAGER = createTrustManager();

    /**
     * The platform default hostname verifier, set on every client that startDownload builds.
     */
    public static final HostnameVerifier HOSTNAME_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    /**
     * 获取系统默认的证书校验 TrustManager，获取失败时返回 null
     */
    private static X509TrustManager createTrustManager() {
        try {
            TrustManagerFactory factory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Passing a null KeyStore makes the factory use the platform's default trusted
            // certificate authorities.
            factory.init((KeyStore) null);
            // The first X509TrustManager found is returned and any others are ignored.
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 创建一个使用默认证书校验的 SocketFactory
     *
     * @return 创建失败时返回 null
     */
    public static SSLSocketFactory createSocketFactory() {
        SSLSocketFactory sSLSocketFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // No key managers are given, so the context only verifies the server side, using
            // TRUST_MANAGER and a fresh SecureRandom.
            sc.init(null, new TrustManager[]{TRUST_MANAGER}, new SecureRandom());
            sSLSocketFactory = sc.getSocketFactory();

            // The plain context factory is wrapped in TlsSocketFactory, and callers receive the
            // wrapper rather than the plain factory.
            TlsSocketFactory tlsSocketFactory = new TlsSocketFactory(sSLSocketFactory);
            sSLSocketFactory = tlsSocketFactory;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return sSLSocketFactory;
    }

    public static void download(String url, int limitKbps, boolean saveFile,
                                DownloadListener listener) {
        // Empty dirPath and fileName make prepareFile fall back to the cache directory and a name
        // taken from the URL.
        downloadToDir(url, limitKbps, saveFile, "", "", listener);
    }

    /**
     * @param url       下载地址
     * @param limitKbps 下载限速（KB/s），小于等于 0 时不限速
     * @param saveFile  是否保存文件
     * @param dirPath   保存目录路径
     * @param fileName  保存文件名
     * @param listener  下载回调接口
     */
    public static void downloadToDir(String url, int limitKbps, boolean saveFile, String dirPath,
                                     String fileName, DownloadListener listener) {
        // Both checks run on the caller's thread, so these onError calls (-3 for no network, -4
        // for an empty URL) arrive synchronously before anything is queued.
        if (!NetworkUtil.isNetworkConnected()) {
            if (listener != null) {
                listener.onError(-3, "网络连接异常");
            }
            return;
        }

        // prepareFile is evaluated later, inside the queued job on a pool thread, and only when
        // saveFile is true; otherwise target is null and the body is read but not saved.
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onError(-4, "下载链接为空");
            }
            return;
        }
        // 将下载任务放进下载任务池中
        WorkerPoolHolder.getInstance().execute(() -> startDownload(url,
                saveFile ? prepareFile(url, dirPath, fileName) : null, limitKbps, listener));
    }

    /**
     * 准备下载的文件实例目录
     *
     * @param url      下载地址
     * @param dirPath  保存目录路径，为空或无法创建时使用缓存目录
     * @param fileName 保存文件名，为空时从 url 中截取
     * @return 创建失败时返回 null
     */
    public static File prepareFile(String url, String dirPath, String fileName) {
        File parentDirFile = null;
        String parentDirFilePath = null;
        String fileDownloadUrl = url;

        // A non-empty dirPath gets a trailing separator so the file name can be appended by plain
        // concatenation, e.g. a dir ending in downloads plus a.apk becomes downloads/a.apk.
        if (!TextUtils.isEmpty(dirPath)) {
            parentDirFilePath = dirPath;

            if (!parentDirFilePath.endsWith(File.separator)) {
                parentDirFilePath = parentDirFilePath + File.separator;
            }
            parentDirFile = new File(parentDirFilePath);
            // The mkdirs result is ignored; the exists() check below decides whether this
            // directory is used.
            if (!parentDirFile.exists()) {
                parentDirFile.mkdirs();
            }
        }

        // Covers both an empty dirPath and a directory that could not be created; the app cache
        // directory from AppContext is used instead.
        if (parentDirFile == null || !parentDirFile.exists()) {
            parentDirFilePath = AppContext.getContext().getCacheDir().getPath() + File.separator;
            parentDirFile = new File(parentDirFilePath);
            parentDirFile.mkdirs();
        }

        // 文件名为空时使用默认文件名，从url里面
        if (TextUtils.isEmpty(fileName)) {
            // Takes everything after the last slash, then cuts at the first question mark, so a
            // URL ending in /files/app.apk?v=2 yields app.apk.
            fileName = fileDownloadUrl.substring(fileDownloadUrl.lastIndexOf("/") + 1);
            if (!TextUtils.isEmpty(fileName) && fileName.contains("?")) {
                try {
                    fileName = fileName.substring(0, fileName.indexOf("?"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        File targetFile = new File(parentDirFilePath + fileName);
        Log.d(TAG, "目标下载文件路径： " + targetFile.getPath());
        // An earlier file of the same name is replaced by a new empty file rather than reused.
        if (targetFile.exists()) {
            targetFile.delete();
        }

        try {
            // The createNewFile result is only logged and the file is returned either way; null
            // comes back only on an IOException, and startDownload then reads the body without
            // saving it and reports an empty path.
            targetFile.createNewFile();
            Log.d(TAG, "创建文件结果: " + targetFile.exists());
            return targetFile;
        } catch (IOException e) {
            Log.d(TAG, "创建文件失败");
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 开始下载指定链接上的数据，并保存到指定文件上
     *
     * @param url       下载链接
     * @param target    存储的文件
     * @param limitKbps 下载限速（KB/s），小于等于 0 时不限速
     * @param listener  下载状态监听
     */
    public static void startDownload(String url, File target, int limitKbps,
                                     DownloadListener listener) {
        // Clears the shared flags for every download, not only this one; see stopped.
        stopped = false;
        paused = false;

        // A new OkHttpClient is built for each download, so calls do not share a client or its
        // connection pool.
        final OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        SSLSocketFactory socketFactory = createSocketFactory();
        // OkHttp's sslSocketFactory takes the factory together with its trust manager, so it is
        // set only when both exist; otherwise the client's default TLS setup stays.
        if (socketFactory != null && TRUST_MANAGER != null) {
            httpBuilder.sslSocketFactory(socketFactory, TRUST_MANAGER);
        }
        httpBuilder.hostnameVerifier(HOSTNAME_VERIFIER);
        OkHttpClient httpClient = httpBuilder.build();
        //声明请求的参数
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        // Asks the server to close the connection after this response.
        builder.header("Connection", "close");
        //参数组装到请求中
        httpClient.newCall(builder.build()).enqueue(new Callback() {
            // A failure before any response is reported as -1 with the exception message; the
            // target file is not deleted on this path.
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    listener.onError(-1, e.getLocalizedMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                int responseCode = response.code();
                InputStream is = null;
                OutputStream os = null;
                try {
                    // Only status 200 counts as success; any other status, including 206, goes to
                    // the -5 branch.
                    if (HttpURLConnection.HTTP_OK == responseCode) {

                        if (listener != null) {
                            listener.onStart();
                        }

                        is = response.body().byteStream();

                        // With no target the body is still read in full, so progress and rate
                        // limiting behave the same, but nothing is written.
                        if (target != null) {
                            os = new FileOutputStream(target);
                        }

                        int fileSize = (int) response.body().contentLength();
                        int totalRead = 0;

                        byte[] buf = new byte[1024];
                        int len;

                        // tmpSpeed holds totalRead at the start of the current one-second window
                        // and curTime that window's start time.
                        int tmpSpeed = 0;
                        long curTime = System.currentTimeMillis();
                        // Byte budget per one-second window, e.g. limitKbps 100 gives 102400
                        // bytes.
                        final int maxSpeed = limitKbps * 1024;
                        int percent;

                        // The stop check runs after each read returns, so cancelling waits for a
                        // blocking read to finish.
                        while ((len = is.read(buf)) != -1) {
                            if (isStopped()) {
                                throw new InterruptedException("stop download");
                            }

                            // Pause is also checked after a read, so the buffer already read is
                            // written once the pause ends; a stop during the pause ends the wait,
                            // and the check after the next read that returns data throws.
                            while (isPaused() && !isStopped()) {
                                Thread.sleep(1000);
                            }
                            if (os != null) {
                                os.write(buf, 0, len);
                            }

                            totalRead += len;
                            // Example: 512000 of 1024000 bytes read gives 50.
                            percent = (int) (totalRead / (float) fileSize * 100);

                            // 限速：一秒内读取量超过上限时休眠到本秒结束
                            if (limitKbps > 0) {
                                // timeDiff is the time left in the current window. With limitKbps
                                // 100, if 103424 bytes (101 full buffers) arrive 600 ms into the
                                // window they exceed 102400, so the thread sleeps the remaining
                                // 400 ms and a new window starts at the current total; if the
                                // window runs out first, a new window starts without sleeping.
                                long timeDiff = curTime + 1000 - System.currentTimeMillis();
                                if (timeDiff > 0) {
                                    if (totalRead - tmpSpeed > maxSpeed) {
                                        Thread.sleep(timeDiff);
                                        curTime = System.currentTimeMillis();
                                        tmpSpeed = totalRead;
                                    }
                                } else {
                                    curTime = System.currentTimeMillis();
                                    tmpSpeed = totalRead;
                                }
                            }
                            // Called after every buffer on OkHttp's callback thread, so a
                            // 1048576-byte file gives at least 1024 onProgress calls.
                            if (listener != null) {
                                listener.onProgress(percent, totalRead, fileSize);
                            }
                        }
                        // The output is flushed and closed and the streams are set to null before
                        // onSuccess, so the file is complete when the listener gets its path and
                        // the finally block skips them.
                        if (os != null) {
                            os.flush();
                            os.close();
                            os = null;
                        }
                        is.close();
                        is = null;

                        if (listener != null) {
                            // An empty string, not null, tells the listener that nothing was
                            // saved.
                            String resultFilePath = target == null ? "" : target.getPath();
                            listener.onSuccess(resultFilePath);
                        }
                    } else {
                        // The body is closed here because this branch never opens its stream.
                        response.close();
                        if (listener != null) {
                            listener.onError(-5,
                                    "连接失败，错误码：" + responseCode + "，下载链接： " + url);
                        }

                        if (target != null) {
                            target.delete();
                        }
                    }
                } catch (InterruptedException e) {
                    // Thrown by the stop check or by an interrupted sleep; it is reported as
                    // onCancel rather than an error, and the partial file is removed.
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onCancel();
                    }
                    if (target != null) {
                        target.delete();
                    }
                } catch (MalformedURLException e) {
                    // MalformedURLException extends IOException, so it has to be caught before the
                    // IOException branch for -4 to be reported.
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onError(-4, "非法的下载链接： " + url);
                    }
                    if (target != null) {
                        target.delete();
                    }
                } catch (IOException e) {
                    // Read or write failures during the transfer are reported as -6 and the
                    // partial file is removed.
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onError(-6, "下载IO异常： " + url);
                    }
                    if (target != null) {
                        target.delete();
                    }
                } catch (Exception e) {
                    // Anything else, including an exception thrown by a listener callback inside
                    // the try, is reported as -1.
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onError(-1, "其他下载异常");
                    }
                    if (target != null) {
                        target.delete();
                    }
                } finally {
                    // Reached with is still set only when an exception left the input open; both
                    // closes share one try, and any exception from them is only printed.
                    if (is != null) {
                        try {
                            is.close();
                            os.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }


}
