/*
 * Downloads a file on a new background thread, writes it to storePath and reports through an
 * optional callback. Progress is reported as a whole percentage, and only when it changes; success
 * passes back the stored path, and a non-200 status or any exception reports failure. Every
 * callback runs on the download thread, not on the caller's thread. HTTPS connections get the same
 * wrapped TLS socket factory as in HttpUtil.
 */
package com.torrono.ott.blkg.tinker;

import app.security.Tls12SocketFactory;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class PatchDownloadUtil{

    /**
     * Returns at once; each call starts its own thread, so results arrive only through the
     * callback.
     */
    public static void downloadPackage(final String packageUrl , final String storePath , final IPackageDownloadCallback iPackageDownloadingCallback) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream is = null;
                FileOutputStream fos=null;
                HttpURLConnection conn = null;
                try {
                    int length=0;


                    URL url = new URL(packageUrl);
                    conn = (HttpURLConnection)url.openConnection();
                    // HTTPS gets the wrapped socket factory. The http branch sets GET explicitly,
                    // which is also HttpURLConnection's default, so both branches use GET.
                    if (packageUrl.startsWith("https")) {
                        HttpsURLConnection httpsConn = (HttpsURLConnection) conn;
                        installTls12SocketFactory(httpsConn);
                        httpsConn.getHostnameVerifier();
                    } else {
                        conn.setRequestMethod("GET");
                    }


                    // getResponseCode opens the connection and sends the request, so no explicit
                    // connect call is needed.
                    int responseCode = conn.getResponseCode();
                    Log.e("wtf" , "下载ResponseCode：" + responseCode);
                    if(HttpURLConnection.HTTP_OK == responseCode){

                        is = conn.getInputStream();
                        File file = new File(storePath);
                        // Creates or truncates the file at storePath; its parent directory must
                        // already exist.
                        fos = new FileOutputStream(file);
                        int len=0;
                        byte[] buffer=new byte[1024];
                        // The total from the Content-Length header, used only to compute progress.
                        int lengthSize = conn.getContentLength();
                        int progress = 0;
                        while((len=is.read(buffer))!=-1){
                            fos.write(buffer,0,len);

                            // 只在百分比变化时回调进度
                            length += len;
                            // Percentage of bytes read so far, for example 512 of 2048 bytes gives
                            // 25. Comparing it with the last value sent means each percentage
                            // triggers at most one callback.
                            int p = (int)((float)length/(float)lengthSize*100);
                            int p1 = progress;
                            if((p != p1)){
                                progress = p;
                                if(iPackageDownloadingCallback!=null)
                                    iPackageDownloadingCallback.onPackageDownloadProgress(progress);
                            }
                        }
                        fos.flush();
                        // Success is reported after the flush but before the finally block closes
                        // the stream.
                        if(iPackageDownloadingCallback!=null)
                            iPackageDownloadingCallback.onPackageDownloadSuccess(storePath);
                    }else{
                        if(iPackageDownloadingCallback!=null)
                            iPackageDownloadingCallback.onPackageDownloadFailure();
                    }

                } catch (Exception e) {
                    // Both connection errors and read or write errors partway through end up here,
                    // so a partly written file can remain at storePath.
                    e.printStackTrace();
                    Log.e("wtf" , "下载错误：" + e.getMessage());
                    if(iPackageDownloadingCallback!=null)
                        iPackageDownloadingCallback.onPackageDownloadFailure();
                } finally {
                    // Each resource is closed in its own try, so one failed close does not skip
                    // the others.
                    if(is!=null){
                        try {
                            is.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if(fos!=null){
                        try {
                            fos.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if(conn!=null){
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * Callback contract; all three methods are called on the download thread.
     */
    public interface IPackageDownloadCallback {
        void onPackageDownloadSuccess(String path);

        void onPackageDownloadFailure();

        void onPackageDownloadProgress(int progress);
    }

    /**
     * The same steps as HttpUtil's helper: on any exception the connection keeps its original
     * factory, and the caller ignores the returned old factory.
     */
    private static SSLSocketFactory installTls12SocketFactory(HttpsURLConnection connection) {
        SSLSocketFactory oldFactory = connection.getSSLSocketFactory();
        try {
            // Use the platform's default trust managers, wrapped to enable TLS 1.2
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new SecureRandom());
            SSLSocketFactory newFactory = sc.getSocketFactory();
            Tls12SocketFactory tls12SocketFactory = new Tls12SocketFactory(newFactory);
            connection.setSSLSocketFactory(tls12SocketFactory);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return oldFactory;
    }

}
