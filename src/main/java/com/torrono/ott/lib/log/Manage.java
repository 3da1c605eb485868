/*
 * Buffers log lines in memory, writes them to one cache file on a background thread, then zips the
 * cache directory and posts it to an upload address. addLog queues a formatted line and, through
 * cacheLog, starts a CrashThread if none is marked running. That thread polls tempQueue every 10
 * ms while writeThreadLive stays true. uploadLog clears the flag, which ends the writer loop after
 * its current pass, and starts an UploadThread; a later addLog starts a fresh writer.
 */
package com.torrono.ott.lib.log;

import android.text.TextUtils;

import com.torrono.ott.lib.log.utils.DirUtil;
import com.torrono.ott.lib.log.utils.FileUtil;
import com.torrono.ott.lib.log.utils.HttpUtil;

import java.io.File;
import java.util.Collection;
import java.util.concurrent.ConcurrentLinkedQueue;

public class Manage {

    /**
     * Passes formatted lines from addLog callers to the writer thread; lines not yet polled when a
     * writer stops stay queued for the next one.
     */
    private static ConcurrentLinkedQueue tempQueue;
    public static String userid;
    public static String path;
    private static String url;
    private static String mLogLine;
    /**
     * Read and written by callers and the writer thread; true while a CrashThread loop should keep
     * running, and set false by uploadLog.
     */
    private static boolean writeThreadLive;

    static {
        tempQueue = new ConcurrentLinkedQueue();
        writeThreadLive = false;
    }

    public static void setUserid(String userid) {
        Manage.userid = userid;
    }

    public static void setPath(String path) {
        Manage.path = path;
    }

    public static void setUrl(String url) {
        Manage.url = url;
    }

    public static synchronized void addLog(String styp, String tag, String msg) {
        if (LogConfig.getBuilder().getCache()) {
            cacheLog();
            StringBuilder tempBuilder = new StringBuilder("");
            // Tag and msg are joined with no separator, so styp "E", tag "Net", msg "fail" becomes
            // "E/Netfail" plus a newline.
            tempBuilder.append(styp).append("/").append(tag).append(msg).append("\n");
            mLogLine = tempBuilder.toString();
            tempQueue.add(mLogLine);
        }
    }

    public static void cacheLog() {
        // A new writer starts only when none is marked running, so repeated addLog calls share one
        // thread.
        if (!writeThreadLive) {
            writeThreadLive = true;
            new CrashThread().start();
        }
    }

    public static void uploadLog() {
        writeThreadLive = false;
        new UploadThread().start();
    }

    public static class CrashThread extends Thread {

        @Override
        public void run() {
            //写log文件
            String fileFinalName = FileUtil.getGen(LogConfig.getCtx()) + LogConfig.getBuilder().getCachePath() + File.separator +
                    LogConfig.getBuilder().getPrefix() + LogConfig.getBuilder().getSuffix();
            LogConfig.println("本地化文件名：" + fileFinalName);

            try {
                while (writeThreadLive) {
                    if (!tempQueue.isEmpty()) {
                        // At most one line is written per 10 ms pass, so a burst of lines drains
                        // gradually.
                        FileUtil.recordStringLog(fileFinalName, "" + tempQueue.poll());
                    }
                    sleep(10); //写入log线程间隔为10毫秒 即1秒可产生100行log(无并发情况下)
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public static class UploadThread extends Thread {

        @Override
        public void run() {
            //上传日志 压缩文件路径
            String zipPath = FileUtil.getGen(LogConfig.getCtx()) + LogConfig.getBuilder().getCachePath() + File.separator +
                    LogConfig.getBuilder().getPrefix() + ".zip";
            LogConfig.println("压缩路径：" + zipPath);
            File zipFile = new File(zipPath);
            //本地log文件列表
            Collection<File> files = DirUtil.listFiles(FileUtil.getGen(LogConfig.getCtx()) + LogConfig.getBuilder().getCachePath());
            // When the cache directory yields no list, nothing is zipped or uploaded.
            if (files != null) {
                LogConfig.println("压缩目标文件start");
                for (File file : files) {
                    LogConfig.println(file.getPath());
                }
                LogConfig.println("压缩目标文件end");
                //对文件列表进行压缩
                FileUtil.zipFile(files, zipFile);

                //上传日志文件
                LogConfig.println("");
                LogConfig.println("开始上传文件");

                String upLoadUrl = "";
                // Uploading happens only if the builder's address is non-empty; an address set
                // through setUrl then takes precedence over it.
                if (!TextUtils.isEmpty(LogConfig.getBuilder().getUpLoadUrl())) {
                    if (!TextUtils.isEmpty(url)) {
                        upLoadUrl = url;
                    } else {
                        upLoadUrl = LogConfig.getBuilder().getUpLoadUrl();
                    }
                    HttpUtil.postUploadZipFile(upLoadUrl, zipFile);
                } else {
                    LogConfig.println(" >>> 日志上传地址为空");
                }
            }
        }
    }
}
