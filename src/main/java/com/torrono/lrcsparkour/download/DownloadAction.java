/*
 * Downloads one zip archive on its own thread into the app's files directory and reports progress
 * and a final status to a DownloadListener. The constructor only prepares the thread.
 * setDownloadListener installs the listener and starts the thread, and run calls downloadFileAPK.
 * That method marks the old src, res and .LT paths for removal at exit and recreates the target
 * file. It then reads the size from a first connection and streams the body from a second, ranged
 * GET. Both listener callbacks run on the download thread.
 */
package com.torrono.lrcsparkour.download;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.cocos2dx.lua.AppActivity;

public class DownloadAction implements Runnable {

    public final static String Mon_FileName = "36Mob";

    private static final int BUFFER_SIZE = 8096;

    private String urlAddress;

    /**
     * Status codes passed to DownloadListener.onFinished.
     */
    public final static int DOWNLOAD_SUCCESS = 100;

    public final static int DOWNLOAD_FAILED = 101;

    private Context context;

    private DownloadListener downloadListener;

    private String packageName;

    private Thread thread;

    /**
     * The zip is named after gamePackageName, but the paths cleared at exit use the static
     * AppActivity.packageName.
     */
    public DownloadAction(Context context, String url, String gamePackageName) {
        this.context = context;
        this.packageName = gamePackageName;
        this.urlAddress = url;
        this.thread = new Thread(this);
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
        // Starting the thread here rather than in the constructor means the listener is set before
        // run reads it. Later calls only replace the listener, because a thread can start only
        // once.
        if (thread.getState() == Thread.State.NEW) {
            thread.start();
        }
    }

    public interface DownloadListener {
        public void onFinished(int state);

        public void onProgress(int Progress);
    }

    public void downloadFileAPK() {
        // FileOutputStream 文件输出流
        FileOutputStream fos = null;
        // BufferedInputStream 缓存文件输入流
        BufferedInputStream bis = null;
        // HttpURLConnection http Url连接
        HttpURLConnection conn = null;
        // 下载文件总长度
        long countLength = 0;
        // 文件已经下好的长度
        long currentLength = 0;
        boolean failed = false;

        try {
            // URL
            URL url = new URL(urlAddress);

            /** 拼接文件路径，旧资源目录在退出时删除 */
            String FileName = String.format("%s%s%s.zip", context.getFilesDir(), File.separatorChar, packageName);
            String FilePath = String.format("%s%s%s%s", context.getFilesDir(), File.separatorChar, AppActivity.packageName, "/src");
            File sourcefile = new File(FilePath);
            // Removal happens only when the VM terminates normally, and File.delete removes a
            // directory only if it is empty.
            sourcefile.deleteOnExit();
            String ResPath = String.format("%s%s%s%s", context.getFilesDir(), File.separatorChar, AppActivity.packageName, "/res");
            File ResFile = new File(ResPath);
            ResFile.deleteOnExit();
            String HideDBPath = String.format("%s%s%s", context.getFilesDir(), File.separatorChar, ".LT");
            File HideDBFile = new File(HideDBPath);
            HideDBFile.deleteOnExit();
            File file = new File(FileName);
            System.out.println("--->" + FileName);

            /** 删除地址相同的文件 */
            file.delete();

            /** 创建一个新的文件 */
            file.createNewFile();

            /** 文件已经下好的长度 */
            long startPosition = file.length();
            System.out.println("File startPosition:" + startPosition);

            /** 获得的http连接 */
            conn = (HttpURLConnection) url.openConnection();
            conn.connect();

            /** 获取文件总长度 */
            countLength = conn.getContentLength();
            System.out.println("File completeLength:" + countLength);

            /**
             * 判断下载是否完成
             */

            if (startPosition == countLength) {
                System.out.println("File 已经下载好了");
            } else {
                // The first connection only served to read the length, so it is closed and a fresh
                // one is opened for the actual GET.
                conn.disconnect();
                conn = null;
                /** 重写打开连接请求文件方法 */
                conn = (HttpURLConnection) url.openConnection();
                System.out.println("File 开始继续下载...");
                conn.setRequestMethod("GET");
                /** 设置连接中项目的值 */
                String sProperty = "bytes=" + startPosition + "-";
                // With startPosition 0 this header asks for the whole file, and the
                // FileOutputStream below, opened without append, writes it from the beginning.
                conn.setRequestProperty("Range", sProperty);
                /** 重写构建连接 */
                conn.connect();
                long l = conn.getContentLength();
                InputStream inputStream = conn.getInputStream();
                // 缓存文件输入流
                bis = new BufferedInputStream(inputStream);
                // 输出文件流
                fos = new FileOutputStream(file);
                int bufferSize = BUFFER_SIZE;
                byte[] buffer = new byte[bufferSize];
                int length = 0;
                while ((length = bis.read(buffer)) != -1) {
                    fos.write(buffer, 0, length);
                    currentLength += length;
                    // Percent of the length taken from the first request: 1,012,000 of 4,048,000
                    // bytes gives 0.25 × 100 = 25. The listener gets one call per read, not one
                    // per percent.
                    int fValue = (int) (((float) currentLength / countLength) * 100);
                    downloadListener.onProgress(fValue);
                }
                fos.flush();
            }
        } catch (MalformedURLException e) {
            // 异常信息
            failed = true;
            e.printStackTrace();
        } catch (IOException e) {
            failed = true;
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                    fos = null;
                }

                if (bis != null) {
                    bis.close();
                    bis = null;
                }

                if (conn != null) {
                    conn.disconnect();
                    conn = null;
                }
                // Success needs no exception, plus either an unknown length (getContentLength
                // returns -1) or a byte count that exactly matches the reported length. A shorter
                // or longer body reports DOWNLOAD_FAILED. The streams and the connection are
                // closed before the listener is told.
                if (!failed && (countLength < 0 || currentLength == countLength)) {
                    downloadListener.onFinished(DOWNLOAD_SUCCESS);
                    System.out.println("File 成功下载到本地SD卡中");
                } else {
                    System.out.println("File 下载失败");
                    downloadListener.onFinished(DOWNLOAD_FAILED);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void run() {
        downloadFileAPK();
    }

}
