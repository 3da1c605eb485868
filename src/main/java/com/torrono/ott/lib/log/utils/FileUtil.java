/*
 * Manages the log library's files on device storage: it picks a root directory, appends text lines
 * to log files, prunes old log files in the configured cache folder, deletes directory trees,
 * creates nested folders, zips sets of files and prints storage capacity. The cache folder is the
 * root from getRootDir joined with LogConfig's cache path, so LogConfig must already hold a
 * context and builder before recordStringLog or delFile runs. IOExceptions are caught and printed
 * rather than thrown, so callers get no error signal.
 */
package com.torrono.ott.lib.log.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.util.Log;

import com.torrono.ott.lib.log.LogConfig;
import com.torrono.ott.lib.log.Printer;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collection;

public class FileUtil {

    /**
     * 按照规则将符合条件的将日志文件删除
     */
    public static void delFile(int cacheDay) {
        // Only entries directly inside the cache folder are examined; subfolders are not descended
        // into.
        File file = new File(getRootDir(LogConfig.getCtx()) + LogConfig.getBuilder().getCachePath());
        if (!file.exists()) return;
        Printer.println("日志文件缓存天数： 【" + cacheDay + "】");
        File[] logFile = file.listFiles();
        // listFiles returns null when the path is not a readable directory, so there is nothing to
        // prune.
        if (null == logFile) return;
        for (File f : logFile) {
            String fileName = f.getName();
            if (!fileName.endsWith(LogConfig.getBuilder().getSuffix())) continue;
            Printer.println("目标日志文件： " + fileName);
            Printer.println("与今日相隔天数： " + DateUtil.getCurDifferDay(fileName));
            // The day gap is derived from the file name and taken as an absolute value, so a gap
            // of either sign counts. Example: cacheDay 7 with a gap of -8 gives 8 >= 7 and the
            // file is deleted, while a gap of 3 keeps it.
            if (Math.abs(DateUtil.getCurDifferDay(fileName)) >= cacheDay) {
                // A failed delete is silent; only a success is printed.
                if (f.delete()) {
                    Printer.println("【删除[" + fileName + "]日志成功】");
                }
            } else {
                Printer.println("【未过期日志文件】");
            }
            Printer.println("");
        }
    }

    /**
     * 递归方式 删除目录中所有文件
     *
     * @param file
     */
    public static void delDir(File file) {
        // Depth-first delete: children go first because File.delete cannot remove a non-empty
        // directory.
        if (!file.exists()) return;
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();  //递归删除目录中的子目录下
            if (files == null) return;
            for (File qfile : files) {
                delDir(qfile);
            }
        }
        // Reached for both files and directories; a directory can only be removed here once the
        // loop above has emptied it.
        file.delete();
    }

    /**
     * 获取路径
     * SD：mnt/sdcard/
     * 内部存储：data/data/<application package>/cache/
     *
     * @return
     */
    public static String getRootDir(Context ctx) {
        // The result always ends with a separator, so callers can append a relative path such as
        // the cache path directly.
        boolean sdCardExist = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
        // Built-in (non-removable) external storage is used even when it is not reported as
        // mounted; only when storage is both unmounted and removable does the app cache directory
        // become the root.
        sdCardExist = sdCardExist || !Environment.isExternalStorageRemovable();
        String rootDir;
        if (sdCardExist) {
            rootDir = Environment.getExternalStorageDirectory().getPath() + File.separator;
        } else {
            rootDir = ctx.getCacheDir().getPath() + File.separator;
        }
        return rootDir;
    }

    /**
     * 在【缓存目录】中保存日志文件
     *
     * @param fileName 日志文件名
     * @param text     文件内容
     */
    public static void recordStringLog(String fileName, String text) {

        // The file path is used exactly as given, while the directory created is the configured
        // cache folder; createNewFile succeeds only when the file's parent directory exists.
        File file = new File(fileName);//如果文件夹不存在，则创建文件夹
        String dir = getRootDir(LogConfig.getCtx()) + LogConfig.getBuilder().getCachePath();
        File dirfile = new File(dir);
        if (!dirfile.exists()) {
            boolean mkdir = dirfile.mkdirs();
            Log.i("[cf]", "mkdir: " + mkdir);
        }

        if (!file.exists()) {
            try {
                boolean createNewFile = file.createNewFile();
                Log.i("[cf]", "createNewFile: " + createNewFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The writer opens in append mode, so earlier entries are kept and each call adds the text
        // plus one line break.
        try {
            //true性为可追加内容
            FileWriter filerWriter = new FileWriter(file, true);
            BufferedWriter bufWriter = new BufferedWriter(filerWriter);
            // The finally block closes the writers even when write fails, so the file handle is
            // not left open.
            try {
                //写入内容
                bufWriter.write(text);
                //换行
                bufWriter.newLine();
            } finally {
                //关闭
                bufWriter.close();
                filerWriter.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 将文件数组打包为zip文件输出
     *
     * @param resFileList
     * @param zipFile
     */
    public static void zipFile(Collection<File> resFileList, File zipFile) {
        try {
            // Delegates to ZipUtil; an IOException is printed and not reported to the caller.
            ZipUtil.zipFiles(resFileList, zipFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 在内部存储/SD卡上创建目录/文件夹
     *
     * @param ctx
     * @param folder 存放日志文件的目录
     */
    public static void crSdFile(Context ctx, String... folder) {
        int length = folder.length;
        String genFolder = getRootDir(ctx);
        String filefolder = genFolder;
        // Each folder name extends the previous path, so mkdir rather than mkdirs is enough: the
        // parent was made in the prior iteration. Example: ("log", "crash") creates root/log/ then
        // root/log/crash/. With no names, nothing is created.
        for (int i = 0; i < length; i++) {
            filefolder += folder[i] + "/";
            File file = new File(filefolder);
            if (!file.exists()) {
                Printer.println("创建缓存文件" + filefolder + "是否成功:" + file.mkdir());
            }
        }
    }

    /**
     * @description 打印SDCard的总容量和剩余空间
     */
    public static void sdCardSize(Context ctx) {
        File path = Environment.getExternalStorageDirectory();
        StatFs statFs;
        // StatFs throws for a path it cannot read, and in that case nothing is printed.
        try {
            statFs = new StatFs(path.getPath());
        } catch (Exception e) {
            return;
        }
        long blockSize = 0, blockCount = 0, availableBlocks = 0;
        // The long getters exist from API 18; older devices use the int getters, whose values are
        // widened into the long locals.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && statFs != null) {
            blockSize = statFs.getBlockSizeLong();
            blockCount = statFs.getBlockCountLong();
            availableBlocks = statFs.getAvailableBlocksLong();
        } else if (statFs != null) {
            blockSize = statFs.getBlockSize();
            blockCount = statFs.getBlockCount();
            availableBlocks = statFs.getAvailableBlocks();
        }
        // Products are computed in long, e.g. 4096-byte blocks times 1,000,000 blocks gives
        // 4,096,000,000 bytes, beyond int range, before being formatted as a readable size.
        String totalSize = Formatter.formatFileSize(ctx, blockSize * blockCount);
        String freeSize = Formatter.formatFileSize(ctx, blockSize * availableBlocks);
        Printer.println("总磁盘容量：" + totalSize);
        Printer.println("可用磁盘容量：" + freeSize);
    }
}
