/*
 * Storage helpers for the log module: choosing the storage root, appending log lines, pruning old
 * log files, deleting folder trees, zipping, creating nested folders and printing storage
 * capacity. delFile and recordStringLog both locate the log folder as
 * getRootDir(LogConfig.getCtx()) plus the configured cache path, so LogConfig must be set up
 * before either is called. Most failures are printed rather than thrown.
 */
package com.torrono.tv.lib.log.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import app.core.zip.ZipUtils;

import com.torrono.ott.lib.log.utils.DateUtil;
import com.torrono.tv.lib.log.LogConfig;
import com.torrono.tv.lib.log.Printer;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collection;

/**
 * 文件操作类
 */

public class FileUtil {

    /**
     * 删除存储时间为day天前的文件
     */
    public static void delFile(int day) {
        //目标日志父文件
        File targetLogDirectory = new File(getRootDir(LogConfig.getCtx()) + LogConfig.getBuilder().getCachePath());
        // Nothing happens if the log folder is missing. Only files whose names end with the
        // configured suffix are considered, and their age comes from DateUtil.getCurDifferDay
        // applied to the file name.
        if (targetLogDirectory.exists()) {
            Printer.println("日志文件缓存天数： " + "【" + day + "】");
            File[] files = targetLogDirectory.listFiles();
            if (files != null) {
                for (File targetLogFile : files) {
                    if (targetLogFile.getName().endsWith(LogConfig.getBuilder().getSuffix())) {
                        String dateName = targetLogFile.getName();
                        Printer.println("目标日志文件： " + dateName);
                        Printer.println("与今日相隔天数： " + DateUtil.getCurDifferDay(dateName));
                        // The absolute value makes past and future dates count alike: with day 7,
                        // a difference of -7 or 7 deletes the file and 6 keeps it. Day 0 deletes
                        // every matching file, and a failed delete prints nothing.
                        if (Math.abs(DateUtil.getCurDifferDay(dateName)) >= day) {
                            if (targetLogFile.delete()) {
                                Printer.println("【删除[" + dateName + "]日志成功】");
                            }
                        } else {
                            Printer.println("【未过期日志文件】");
                        }
                        Printer.println("");
                    }
                }
            }
        }
    }


    /**
     * 删除目录
     */
    public static void delDir(File dir) {
        // Depth first: children are removed before the folder itself, because File.delete fails on
        // a non-empty directory. A missing path returns at once.
        if (!dir.exists()) {
            return;
        }

        if (dir.isFile()) {
            dir.delete();

        } else if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    delDir(file);
                }
            }
        }

        dir.delete();
    }

    /**
     * 获取存储卡路径
     */
    public static String getRootDir(Context context) {
        String sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);//判断sd卡是否存在
        // External storage is used when it is mounted, or when it is built in rather than
        // removable; otherwise the app cache folder is used. The path always ends with a separator
        // so callers can append relative paths directly, and the context is used only in the
        // fallback.
        if (sdCardExist || !Environment.isExternalStorageRemovable()) {
            sdDir = Environment.getExternalStorageDirectory().getPath() + File.separator;//获取跟目录
        } else {
            sdDir = context.getCacheDir().getPath() + File.separator;
        }
        return sdDir;
    }


    /**
     * 记录日志到日志文件
     */
    public static void recordStringLog(String filePath, String value) {
        File targetLogFile = new File(filePath);
        BufferedWriter bfWriter = null;
        FileWriter fileWriter = null;
        // The configured log folder is created here whatever filePath points to; the file itself
        // is created only if it is missing.
        String targetDir = getRootDir(LogConfig.getCtx()) + LogConfig.getBuilder().getCachePath();
        File dirfile = new File(targetDir);
        if (!dirfile.exists()) {
            dirfile.mkdirs();
        }
        if (!targetLogFile.exists()) {
            try {
                targetLogFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            //追加写操作
            fileWriter = new FileWriter(targetLogFile, true);
            bfWriter = new BufferedWriter(fileWriter);
            // Each call appends value followed by the platform line separator. The finally block
            // closes the writers even when the write fails, and any IOException from opening or
            // writing is printed, not thrown.
            try {
                bfWriter.write(value);
                bfWriter.newLine();
            } finally {
                bfWriter.close();
                fileWriter.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 压缩文件
     *
     * @param files   待压缩的文件集合
     * @param zipFile 待生成zip文件
     */
    public static void zipFile(Collection<File> files, File zipFile) {
        try {
            // IOException is printed here, so the caller cannot tell whether the archive was
            // written.
            ZipUtils.zip(files, zipFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 在存储根目录下逐级创建指定名字的缓存文件夹
     */
    public static void crSdDir(Context context, String... names) {
        String path = "";
        int size = names.length;
        path = FileUtil.getRootDir(context);
        for (int i = 0; i < size; i++) {
            // The path grows one level per name: for names "logs" and "app", root+"logs/" and then
            // root+"logs/app/" are made with mkdir, each after its parent. No names creates
            // nothing.
            path += names[i] + "/";
            File rootDir = new File(path);
            if (!rootDir.exists()) {
                Printer.println("创建缓存文件" + path + "是否成功:" + rootDir.mkdir());
            }
        }
    }


    /**
     * 打印存储卡的总容量和可用容量
     */
    public static void sdCardSize(Context context) {
        String path = Environment.getExternalStorageDirectory().getPath();

        StatFs localStatFs;
        long blockSize = 0;
        long blockCount = 0;
        long fAvailable = 0;

        // If StatFs cannot be built for the path, the method returns without printing anything.
        try {
            localStatFs = new StatFs(path);
        } catch (Exception E) {
            return;
        }

        // From API 18 the long getters are used; older releases use the int getters, widened to
        // long.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && localStatFs != null) {
            blockSize = localStatFs.getBlockSizeLong();
            blockCount = localStatFs.getBlockCountLong();
            fAvailable = localStatFs.getAvailableBlocksLong();
        } else if (localStatFs != null) {   //18以下的使用以前的版本
            blockSize = localStatFs.getBlockSize();
            blockCount = localStatFs.getBlockCount();
            fAvailable = localStatFs.getAvailableBlocks();
        }

        // 当前区块总数 * 每个区块的大小 = 总大小
        String totalSize = Formatter.formatFileSize(context, blockCount * blockSize);
        // Both products are computed in long: 4096-byte blocks times 1,000,000 blocks is
        // 4,096,000,000 bytes, beyond int range.
        String fileSize = Formatter.formatFileSize(context, fAvailable * blockSize);
        Printer.println("总磁盘容量：" + totalSize);
        Printer.println("可用磁盘容量：" + fileSize);
    }

}
