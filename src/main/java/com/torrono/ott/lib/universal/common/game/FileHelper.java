/*
 * Provides static helpers to download a file over HTTP into a directory, report progress and a
 * result code through IDownloadCallback, and unpack, rename and delete files on disk. downloadFile
 * starts a new thread that runs startDownload, so both callback methods are invoked on that worker
 * thread. The downloaded file is named after the last path segment of the URL. Its announced size
 * is checked against the free space from getAvailableSize before anything is written. unZipFile
 * passes every entry path through resolveEntryFile, so only locations inside the target directory
 * are created.
 */
package com.torrono.ott.lib.universal.common.game;

import android.os.Build;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Description: 压缩包下载与解压缩工具类
 **/
public class FileHelper {

    private static final String TAG = FileHelper.class.getSimpleName();

    /**
     * 文件下载成功回调码
     **/
    public static final int RESULT_DOWNLOAD_SUCCESS = 0x1001;
    /**
     * 文件下载失败回调码
     **/
    public static final int RESULT_DOWNLOAD_ERROR = 0x1002;
    /**
     * 存储卡空间不足回调码
     **/
    public static final int RESULT_DOWNLOAD_OUT_OF_SPACE = 0x1003;
    /**
     * 创建文件目录失败回调码
     **/
    public static final int RESULT_DOWNLOAD_CANNOT_CREATE_DIRECTORY = 0x1004;

    /**
     * 启动线程下载文件
     *
     * @param id            下载文件的唯一标识符
     * @param url           下载指定文件的URL
     * @param storePath     文件保存路径
     * @param downloadCallback 回调函数可在结果回调code为RESULT_DOWNLOAD_ERROR、RESULT_DOWNLOAD_OUT_OF_SPACE、
     *                      RESULT_DOWNLOAD_SUCCESS时调用获取文件的存储路径并操作文件
     */
    public static void downloadFile(final String id, final String url, final String storePath, final IDownloadCallback downloadCallback) {
        // A new thread per call, with no pooling, cancellation or limit on concurrent downloads.
        new Thread(new Runnable() {
            @Override
            public void run() {
                startDownload(id, url, storePath, downloadCallback);
            }
        }).start();
    }

    /**
     * 启动并执行文件下载
     *
     * @param id            下载文件的唯一标识符
     * @param url           下载指定文件的URL
     * @param storePath     文件保存路径
     * @param downloadCallback 回调函数可在结果回调code为RESULT_DOWNLOAD_ERROR、RESULT_DOWNLOAD_OUT_OF_SPACE、
     *                      RESULT_DOWNLOAD_SUCCESS时调用获取文件的存储路径并操作文件
     */
    private static void startDownload(String id, String url, String storePath, IDownloadCallback downloadCallback) {
        // An empty URL or a null callback returns without any callback, so the caller is not told
        // the download did not start.
        if (TextUtils.isEmpty(url)) return; // 文件URL不能为空
        if (null == downloadCallback) return; // 回调函数不能为空
        File directory = new File(storePath);
        if (!directory.exists()) {
            // mkdir creates only the last path component, so a storePath whose parent is missing
            // fails here and reports RESULT_DOWNLOAD_CANNOT_CREATE_DIRECTORY.
            if (!directory.mkdir()) { // 创建目录失败
                downloadCallback.onDownloadResult(id, RESULT_DOWNLOAD_CANNOT_CREATE_DIRECTORY, storePath);
                return;
            }
        }
        // 将URL中最后"/"后面的字符串作为文件名
        int index = url.lastIndexOf("/");
        // For example, url "x/pkg/game.zip" with storePath "/data/files" gives
        // "/data/files/game.zip". An existing file of that name is overwritten, and any query
        // string stays part of the name.
        String fileStoredPath = storePath + File.separator + url.substring(index + 1);
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(false);
            httpURLConnection.setRequestMethod("GET");
            // getResponseCode sends the request; any status other than 200 is reported as
            // RESULT_DOWNLOAD_ERROR with nothing written.
            int responseCode = httpURLConnection.getResponseCode();
            if (HttpURLConnection.HTTP_OK == responseCode) { // 接口连接成功
                // getContentLength returns -1 when the server sends no length or the size exceeds
                // the int range.
                int fileTotalLength = httpURLConnection.getContentLength();
                // 判断存储卡的剩余空间是否够用
                int availableStorage = getAvailableSize(storePath);
                // The available size is never negative, so an unknown length (-1) always passes
                // this check, while a length equal to the free space counts as insufficient.
                if (fileTotalLength >= availableStorage) { // 存储卡空间不足回调
                    downloadCallback.onDownloadResult(id, RESULT_DOWNLOAD_OUT_OF_SPACE, fileStoredPath);
                    return;
                }

                File file = new File(fileStoredPath);
                outputStream = new FileOutputStream(file);
                inputStream = httpURLConnection.getInputStream();

                // 循环读取InputStream数据流存入本地文件
                int len = 0;
                int fileDownloadLength = 0;
                byte[] buffers = new byte[1024];
                int lastProgressNum = 0;
                while ((len = inputStream.read(buffers)) != -1) {
                    outputStream.write(buffers, 0, len);
                    fileDownloadLength += len;

                    // Gives the percentage done, truncated; for example, 1024 of 4096 bytes gives
                    // 25. It is reported only when the length is known and the value changed, so
                    // the callback fires at most once per percentage value.
                    int currentProgressNum = (int) (fileDownloadLength / ((float) fileTotalLength) * 100);
                    if (fileTotalLength > 0 && currentProgressNum != lastProgressNum) {
                        // 下载进度回调
                        downloadCallback.onDownloadProgress(id, currentProgressNum, fileTotalLength);
                        lastProgressNum = currentProgressNum;
                    }
                }
                outputStream.flush();
                downloadCallback.onDownloadResult(id, RESULT_DOWNLOAD_SUCCESS, fileStoredPath);
            } else {
                // 接口连接失败回调
                downloadCallback.onDownloadResult(id, RESULT_DOWNLOAD_ERROR, fileStoredPath);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            // The reported path is the intended target, which may be absent or partly written at
            // this point.
            downloadCallback.onDownloadResult(id, RESULT_DOWNLOAD_ERROR, fileStoredPath);
        } catch (IOException e) {
            e.printStackTrace();
            downloadCallback.onDownloadResult(id, RESULT_DOWNLOAD_ERROR, fileStoredPath);
        } finally {
            try {
                if (null != inputStream) inputStream.close();
                if (null != outputStream) outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 返回指定路径下文件系统的可用空间
     *
     * @param sdcard 存储文件的文件路径
     */
    public static int getAvailableSize(String sdcard) {
        // An empty path yields 0, so any download of known positive length then fails the space
        // check.
        if (TextUtils.isEmpty(sdcard)) return 0;
        StatFs fs = new StatFs(sdcard);
        long count;
        long totalCount = 0;
        long size = 0;
        long availableCount = 0;
        // API 18 and later provides the long-returning StatFs getters; older releases use the int
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && fs != null) {
            size = fs.getBlockSizeLong();
            count = fs.getBlockCountLong();
            totalCount = count;
            availableCount = fs.getAvailableBlocksLong();
        } else if (fs != null) {
            size = fs.getBlockSize();
            count = fs.getBlockCount();
            totalCount = count;
            availableCount = fs.getAvailableBlocks();
        }
        // Gives the bytes available to the app; for example, 1000 free blocks of 4096 bytes give
        // 4096000.
        long availableStorage = availableCount * size;
        // If no free blocks are reported, the total capacity is used instead.
        if (availableStorage <= 0) {
            availableStorage = totalCount * size;
        }
        Log.i(TAG, "total:" + totalCount * size);
        Log.i(TAG, "available:" + availableStorage);
        // Clamped to Integer.MAX_VALUE so that large volumes do not wrap negative on the int cast.
        return (int) Math.min(availableStorage, Integer.MAX_VALUE);
    }

    /**
     * 将zipFilePath文件名解压到decompressDirPath目录
     */
    public static void unZipFile(String zipFilePath, String decompressDirPath) throws IOException {
        File zipFile = new File(zipFilePath);
        // A missing archive returns silently, so callers see no error.
        if (!zipFile.exists()) {
            return;
        }
        ZipFile zip = new ZipFile(zipFile);
        try {
            // Entries are handled in archive order. Directory entries only create directories, and
            // file entries create their own parents, so archives without directory entries still
            // unpack.
            for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = entries.nextElement();
                if (entry.isDirectory()) {
                    String dirstr = decompressDirPath + File.separator + entry.getName();
                    File dir = resolveEntryFile(decompressDirPath, dirstr);
                    dir.mkdirs();
                    continue;
                }
                File file = resolveEntryFile(decompressDirPath, decompressDirPath + File.separator + entry.getName());
                // An existing file at the entry path is truncated and overwritten by the
                // FileOutputStream below.
                file.getParentFile().mkdirs();
                file.createNewFile();
                OutputStream out = new FileOutputStream(file);
                InputStream input = null;
                try {
                    input = zip.getInputStream(entry);

                    int len = 0;
                    byte[] buffers = new byte[1024];
                    while ((len = input.read(buffers)) != -1) {
                        out.write(buffers, 0, len);
                    }
                } finally {
                    // The nested finally closes the output even when closing the input throws.
                    try {
                        if (null != input) input.close();
                    } finally {
                        out.close();
                    }
                }
            }
        } finally {
            // Releases the archive whether extraction finished or threw.
            zip.close();
        }
    }

    /**
     * 返回压缩包条目对应的文件，条目路径必须位于解压目录之内
     */
    private static File resolveEntryFile(String decompressDirPath, String entryPath) throws IOException {
        // The canonical form resolves ".." and symlinks, so the comparison works on real
        // locations. The trailing separator stops a sibling such as "out2" from matching base
        // "out".
        String basePath = new File(decompressDirPath + File.separator).getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        File file = new File(entryPath);
        String filePath = file.getCanonicalPath();
        // The second clause accepts the target directory itself. An entry such as "../x" resolves
        // outside the base and throws an IOException, which aborts unZipFile.
        if (!filePath.startsWith(basePath) && !(filePath + File.separator).equals(basePath)) {
            throw new IOException("Zip entry is outside of the target directory: " + entryPath);
        }
        return file;
    }

    /**
     * 修改文件/文件夹名
     *
     * @param oldDir 原文件/文件夹目录
     * @param newDir 目标文件/文件夹目录
     */
    public static boolean renameFile(String oldDir, String newDir) {
        File oldFile = new File(oldDir);
        File newFile = new File(newDir);
        // Refuses to overwrite: returns false when the source is missing or the destination
        // already exists; otherwise returns the result of File.renameTo.
        if (oldFile.exists() && !newFile.exists()) {
            return oldFile.renameTo(newFile);
        }
        return false;
    }

    /**
     * 递归删除指定目录下的文件和文件夹
     *
     * @param fileStoredPath 要删除的文件或目录路径
     */
    public static void removeFile(String fileStoredPath) {
        File file = new File(fileStoredPath);
        // Children are removed depth first so each directory is empty when its own delete runs.
        // Delete failures are ignored, and a nonexistent path does nothing.
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                for (File childFile : children) {
                    removeFile(childFile.getPath());
                }
            }
            file.delete();
        }
    }

    /**
     * Implemented by callers of downloadFile, with both methods running on the download thread.
     * onDownloadProgress receives the total size in bytes taken from the Content-Length header.
     */
    public interface IDownloadCallback {
        /**
         * 文件下载结果回调函数
         *
         * @param id             下载文件的唯一标识符
         * @param resultCode     回调函数的结果代码
         * @param fileStoredPath 下载文件的存储路径
         */
        void onDownloadResult(String id, int resultCode, String fileStoredPath);

        /**
         * 文件下载进度回调函数
         *
         * @param progress 当前文件下载的进度,取值范围为[0 ~ 100]
         * @param total    当前文件总大小
         */
        void onDownloadProgress(String id, int progress, int total);
    }
}
