/*
 * Queues formatted log lines, writes them to a file on a background writer thread, and on upload
 * stops the writer, zips the cache directory and posts the archive. Each new writer joins the one
 * before it, and the upload thread joins the current writer. This keeps lines in order and makes
 * sure the file is complete before zipping.
 */
package com.torrono.ott.lib.log;

import android.text.TextUtils;

import com.torrono.ott.lib.log.utils.DirUtil;
import com.torrono.ott.lib.log.utils.FileUtil;
import com.torrono.ott.lib.log.utils.HttpUtil;

import java.io.File;
import java.util.Collection;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 日志本地缓存与压缩上传
 */
public class LogManager {
    /**
     * Lock-free queue shared by addLog callers and the active writer thread.
     */
    private static ConcurrentLinkedQueue tempQueue = new ConcurrentLinkedQueue();
    public static String path;
    public static String userid;
    /**
     * Set through setUrl; when non-empty it takes precedence over the Builder's upload url.
     */
    private static String url;
    private static String mLogLine;
    private static volatile boolean writeThreadLive = false;
    private static volatile Thread writeThread;

    // 设置用户id
    public static void setUserid(String userid) {
        LogManager.userid = userid;
    }

    // 提供设置写入路径的方法
    public static void setPath(String path) {
        LogManager.path = path;
    }

    public static void setUrl(String url) {
        LogManager.url = url;
    }

    /**
     * Does nothing unless caching is on. Otherwise it restarts the writer if needed and queues
     * "type/tag" followed directly by msg and a newline; for example ("E", "Net", ": down") gives
     * "E/Net: down\n".
     */
    public synchronized static void addLog(String type, String tag, String msg) {
        if (LogConfig.getBuilder().getCache()) {

            cacheLog();

            StringBuilder builder = new StringBuilder("");
            builder.append(type).append("/").append(tag).append(msg);
            builder.append("\n");
            mLogLine = builder.toString();
            tempQueue.add(mLogLine);
        }
    }

    /* 开启日志线程 */
    public static void cacheLog() {
        // When reached from addLog this runs under the class lock, so one writer is started per
        // stop; the new thread keeps the old one so it can join it.
        if (!writeThreadLive) {
            writeThreadLive = true;
            CrashThread thread = new CrashThread();
            thread.previous = writeThread;
            writeThread = thread;
            thread.start();
        }
    }

    /* 停止日志写入线程，开启日志上传线程 */
    public synchronized static void uploadLog() {
        // Clearing the flag ends the writer's main loop, and the next addLog then starts a new
        // writer.
        writeThreadLive = false;
        UploadThread thread = new UploadThread();
        thread.writer = writeThread;
        thread.start();
    }

    public static class UploadThread extends Thread {
        private Thread writer;

        @Override
        public void run() {
            if (writer != null) {
                try {
                    writer.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            String fileName = FileUtil.getRootDir(LogConfig.getCtx()) + LogConfig.getBuilder().getCachePath() + File.separator
                    + LogConfig.getBuilder().getPrefix() + ".zip";
            Printer.println("压缩路径：" + fileName);
            File zipFile = new File(fileName);

            Collection<File> resFileList = DirUtil.listFiles(FileUtil.getRootDir(LogConfig.getCtx()) + LogConfig.getBuilder().getCachePath());
            // A null listing skips both zipping and upload.
            if (resFileList != null) {
                Printer.println("压缩目标文件start");
                for (File file : resFileList) {
                    Printer.println(file.getPath());
                }
                Printer.println("压缩目标文件end");
                FileUtil.zipFile(resFileList, zipFile);
                Printer.println("");
                Printer.println("开始上传文件");
                // The url from setUrl wins; otherwise the Builder's url (default "upload.do") is
                // used. With both empty nothing is sent, but the zip has already been made.
                if (!TextUtils.isEmpty(url) || !TextUtils.isEmpty(LogConfig.getBuilder().getUpLoadUrl())) {
                    String upLoadUrl;
                    if (!TextUtils.isEmpty(url)) {
                        upLoadUrl = url;
                    } else {
                        upLoadUrl = LogConfig.getBuilder().getUpLoadUrl();
                    }
                    HttpUtil.postUploadZipFile(upLoadUrl, zipFile);
                } else {
                    Printer.println(" >>> 日志上传地址为空");
                }
            }
        }
    }


    public static class CrashThread extends Thread {
        private Thread previous;

        @Override
        public void run() {
            String fileName = FileUtil.getRootDir(LogConfig.getCtx()) + LogConfig.getBuilder().getCachePath()
                    + File.separator + LogConfig.getBuilder().getPrefix() + LogConfig.getBuilder().getSuffix();
            Printer.println("本地化文件名：" + fileName);
            try {
                if (previous != null) {
                    previous.join();
                }
                // Takes at most one line per pass with a 10 ms sleep, so a live writer stores
                // roughly 100 lines a second at most. The loop also ends once this thread is no
                // longer the current writer.
                while (writeThreadLive && writeThread == this) {
                    if (!tempQueue.isEmpty()) {
                        FileUtil.recordStringLog(fileName, tempQueue.poll() + "");
                    }
                    sleep(10);
                }
                Object line;
                // Drains whatever is left after stopping, so lines queued before uploadLog are in
                // the file before the upload thread's join returns.
                while ((line = tempQueue.poll()) != null) {
                    FileUtil.recordStringLog(fileName, line + "");
                }

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
