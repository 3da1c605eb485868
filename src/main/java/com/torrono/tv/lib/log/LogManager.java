/*
 * Buffers log lines in a concurrent queue and drains them to the cache file on a background writer
 * thread. uploadLog clears writeThreadLive, and a separate thread waits for the current writer to
 * finish flushing, zips the cache directory and posts the zip. writeThreadLive and writeThread are
 * shared across threads. Each new writer joins the one it replaced, so only one thread writes at a
 * time and lines stay in order.
 */
package com.torrono.tv.lib.log;

import android.text.TextUtils;

import com.torrono.tv.lib.log.http.HttpUtils;
import com.torrono.tv.lib.log.utils.DirUtil;
import com.torrono.tv.lib.log.utils.FileUtil;

import java.io.File;
import java.util.Collection;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * LOG管理者.
 */
public class LogManager {

    /** 日志需要上传到的server及端口 */
    private static String url;
    /** 本地化目录 */
    public static String path;
    /** 用户id */
    public static String userid;
    // 日志缓存的队列
    private static ConcurrentLinkedQueue tempQueue = new ConcurrentLinkedQueue();
    // 日志线程当前状态
    private static volatile boolean writeThreadLive = false;
    private static volatile Thread writeThread;
    private static String mLogLine;

    /**
     * 设置用户id
     * @param id
     */
    public static void setUserid(String id) {
        userid = id;
    }

    /**
     * 设置日志本地化的目录地址.
     * @param p
     */
    public static void setPath(String p) {
        path = p;
    }

    /**
     * 设置需要上传日志的url.
     * @param u
     */
    public static void setUrl(String u) {
        url = u;
    }

    /**
     * 添加日志.
     * @param tag
     * @param subTag
     * @param debugString
     */
    public synchronized static void addLog(String tag, String subTag, String debugString) {
        // Needs LogConfig.init to have run first, since getBuilder is dereferenced directly; when
        // caching is off the line is dropped.
        if (LogConfig.getBuilder().getCache()) {
            cacheLog();
            StringBuilder sb = new StringBuilder("");
            // No separator sits between subTag and message: tag "A", subTag "B" and message "msg"
            // give "A/Bmsg\n".
            sb.append(tag).append("/").append(subTag).append(debugString).append("\n");
            mLogLine = sb.toString();
            tempQueue.add(mLogLine);
        }
    }

    /**
     * 缓存日志逻辑.
     */
    public static void cacheLog() {
        // Called only from inside synchronized addLog here. After uploadLog clears the flag, the
        // next addLog starts a fresh writer that joins the old one before writing.
        if (!writeThreadLive) {
            writeThreadLive = true;
            // 开启写文件的线程
            CrashThread thread = new CrashThread();
            thread.previous = writeThread;
            writeThread = thread;
            thread.start();
        }
    }

    /**
     * 上传日志逻辑.
     */
    public synchronized static void uploadLog() {
        // 停止写文件线程
        writeThreadLive = false;
        // 将LOG上传到服务器.
        UploadThread thread = new UploadThread();
        // Capturing the current writer lets the upload join it, so queued lines are flushed to the
        // file before it is zipped.
        thread.writer = writeThread;
        thread.start();
    }

    /**
     * LOG上传线程.
     */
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
            //压缩文件路径 = SDCARD根目录 + 日志二级目录 + File.separator + 前缀 + zip
            String zip = FileUtil.getRootDir(LogConfig.getCtx()) + LogConfig.getBuilder().getCachePath() + File.separator + LogConfig.getBuilder().getPrefix() + ".zip";

            Printer.println("压缩路径：" + zip);
            File zipfile = new File(zip);
            // 把log目录所有文件压缩到zip
            Collection<File> tempList = DirUtil.listFiles(FileUtil.getRootDir(LogConfig.getCtx()) + LogConfig.getBuilder().getCachePath());

            // If the directory listing is null, nothing is zipped or uploaded.
            if (null != tempList) {
                Printer.println("压缩目标文件start");

                for (File f : tempList) {
                    Printer.println(f.getPath());
                }

                Printer.println("压缩目标文件end");
                FileUtil.zipFile(tempList, zipfile);

                Printer.println("");
                Printer.println("开始上传文件");

                // A url given to setUrl takes precedence; otherwise the builder's upLoadUrl is
                // used. If both are empty, only a console message is printed.
                if (!TextUtils.isEmpty(LogManager.url) || !TextUtils.isEmpty(LogConfig.getBuilder().getUpLoadUrl())) {
                    String uploadUrl = "";
                    if (!TextUtils.isEmpty(LogManager.url)) {
                        // 使用setUrl设置的地址
                        uploadUrl = LogManager.url;
                    } else {
                        // 使用配置中的上传地址
                        uploadUrl = LogConfig.getBuilder().getUpLoadUrl();
                    }
                    // 把压缩包上传到SERVER
                    HttpUtils.postUploadZipFile(LogConfig.getCtx(), uploadUrl, zipfile, LogConfig.getBuilder().getPrefix() + ".zip");
                } else {
                    // 没有日志上传的地址.
                    Printer.println(" >>> 日志上传地址为空");
                }
            }
        }

    }

    /**
     * LOG写入缓存线程.
     */
    public static class CrashThread extends Thread {
        private Thread previous;

        @Override
        public void run() {
            // 一级目录  + 二级目录 + File.separator + 前缀 + 尾缀.
            String tfile = FileUtil.getRootDir(LogConfig.getCtx()) + LogConfig.getBuilder().getCachePath() + File.separator + LogConfig.getBuilder().getPrefix() + LogConfig.getBuilder().getSuffix();
            Printer.println("本地化文件名：" + tfile);
            try {
                // Waiting for the replaced writer keeps two threads from writing the same file at
                // once and keeps earlier lines first.
                if (previous != null) {
                    previous.join();
                }
                // 写线程标记为存活时一直循环,一旦关闭,则停止.
                while (writeThreadLive && writeThread == this) {
                    // 当队列里不为空,就不断取,不断写入log文件.
                    if (!tempQueue.isEmpty()) {
                        // At most one line is written per 10 ms pass, so a burst can build a
                        // backlog; the loop below drains that backlog.
                        FileUtil.recordStringLog(tfile, tempQueue.poll() + "");
                    }
                    sleep(10);
                }
                Object line;
                // Runs once the flag is cleared or this writer has been replaced, writing whatever
                // is still queued before the thread exits.
                while ((line = tempQueue.poll()) != null) {
                    FileUtil.recordStringLog(tfile, line + "");
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }
}
