/*
 * Keeps one shared manager that installs a game module. It downloads a zip archive into the app
 * files directory with FileHelper, then unpacks it into a folder named after the package, keeping
 * the previous folder as a backup until unpacking succeeds. If unpacking fails, the partial folder
 * is deleted and the backup is renamed back so the earlier version stays usable. The archive is
 * deleted in both cases. Results reach IGameModuleCallback on the download thread, using codes
 * that share numeric values with FileHelper's codes but carry different meanings.
 */
package com.torrono.ott.lib.universal.common.game;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * Description: 游戏模块管理
 **/
public class GameModuleManager {
    private static final String TAG = GameModuleManager.class.getSimpleName();

    private static GameModuleManager mGameModuleManager;
    /**
     * Set only by the first getInstance call, and contexts passed later are ignored; static
     * storage keeps it for the life of the process.
     */
    private static Context mContext;

    /** 游戏模块下载出错 **/
    public static final int RESULT_ERROR_DOWNLOAD = 0x1001;
    /** 游戏模块解压出错 **/
    public static final int RESULT_ERROR_UNZIP = 0x1002;
    /** 游戏模块下载及解压成功 **/
    public static final int RESULT_SUCCESS = 0x1003;

    private GameModuleManager() {
    }

    /**
     * Creates the instance on the first call. The first call must pass a non-null context, because
     * downloadAndUnzip dereferences mContext.
     */
    public static GameModuleManager getInstance(Context context) {
        if (null == mGameModuleManager) {
            synchronized (GameModuleManager.class) {
                if (null == mGameModuleManager) {
                    mGameModuleManager = new GameModuleManager();
                    mContext = context;
                }
            }
        }
        return mGameModuleManager;
    }

    /**
     * 下载并解压游戏模块
     *
     * @param id            下载游戏模块的唯一标识符
     * @param packageName   下载的游戏模块包名
     * @param remoteZipUrl  下载的游戏模块压缩包链接
     * @param callback      回调函数返回0x1001代表下载游戏模块压缩包出错；0x1002代表解压游戏模块压缩包出错；0x1003代表下载及解压成功
     */
    public void downloadAndUnzip(final String id, final String packageName, String remoteZipUrl, final IGameModuleCallback callback) {
        // Returns without any callback when the URL is empty or the callback is null.
        if (TextUtils.isEmpty(remoteZipUrl) || null == callback) return; // remoteZipUrl和回调函数不能为空

        // FileHelper names the archive after the URL's last segment, so it lands directly in the
        // files directory beside the module folders.
        String storePath = mContext.getFilesDir().getPath();
        FileHelper.downloadFile(id, remoteZipUrl, storePath, new FileHelper.IDownloadCallback() {
            @Override
            public void onDownloadResult(String id, int resultCode, String fileStoredPath) {
                if (FileHelper.RESULT_DOWNLOAD_ERROR == resultCode) { // 下载失败
                    Log.i(TAG, "下载出错...");
                    callback.onDownloadAndUnzipResult(id, RESULT_ERROR_DOWNLOAD, "");
                } else if (FileHelper.RESULT_DOWNLOAD_OUT_OF_SPACE == resultCode) { // 存储空间不足
                    Log.i(TAG, "存储容量不足...");
                    callback.onDownloadAndUnzipResult(id, RESULT_ERROR_DOWNLOAD, "");
                } else { // 下载成功
                    // For example, packageName "abc" gives filesDir/abc as the target and
                    // filesDir/abc_backup as the backup.
                    String decompressDir = mContext.getFilesDir().getPath() + File.separator + packageName;
                    String originDirectory = decompressDir; // 原游戏目录
                    String backupDirectory = decompressDir + "_backup"; // 原游戏备份目录
                    // 将原目录重命名为备份文件夹
                    FileHelper.renameFile(originDirectory, backupDirectory);
                    // 创建一个等待被解压到的目录，即原目录名
                    File directory = new File(decompressDir);
                    // If the rename did not happen, the folder still exists and is reused as the
                    // unpack target.
                    if (!directory.exists() && !directory.mkdir()) {
                        callback.onDownloadAndUnzipResult(id, RESULT_ERROR_UNZIP, "");
                        return;
                    }
                    // On failure the cleanup below must keep its order: the partial folder is
                    // removed first, because renameFile refuses an existing destination when
                    // restoring the backup.
                    try {
                        // 将游戏模块压缩包解压到decompressDir目录
                        FileHelper.unZipFile(fileStoredPath, decompressDir);
                    } catch (IOException e) {
                        e.printStackTrace();
                        FileHelper.removeFile(decompressDir); // 删除原目录
                        FileHelper.renameFile(backupDirectory, originDirectory); // 备份目录重命名为原目录
                        FileHelper.removeFile(fileStoredPath); // 删除下载的游戏压缩包
                        callback.onDownloadAndUnzipResult(id, RESULT_ERROR_UNZIP, "");
                        return;
                    }
                    FileHelper.removeFile(fileStoredPath); // 解压成功删除下载的游戏压缩包
                    // The backup is removed only after a successful unpack, when the old version
                    // is no longer needed.
                    FileHelper.removeFile(backupDirectory);

                    // Logs every path under the cache and files directories, for diagnosis only.
                    Log.i(TAG, "*********************" + mContext.getCacheDir().getPath() + "************************");
                    printDirectory(mContext.getCacheDir());
                    Log.i(TAG, "*********************" + mContext.getFilesDir().getPath() + "************************");
                    printDirectory(mContext.getFilesDir());

                    callback.onDownloadAndUnzipResult(id, RESULT_SUCCESS, originDirectory);
                }
            }

            @Override
            public void onDownloadProgress(String id, int progress, int total) {
                // Forwards progress (0 to 100) and the byte total unchanged.
                Log.i(TAG, "id-->" + id);
                Log.i(TAG, "progress-->" + progress);
                Log.i(TAG, "total-->" + total);
                callback.onDownloadProgress(id, progress, total);
            }
        });
    }

    public interface IGameModuleCallback {
        /**
         * 下载并解压结果回调函数
         *
         * @param resultCode 回调结果码代表下载并解压的结果
         */
        void onDownloadAndUnzipResult(String id, int resultCode, String decompressDirectory);

        void onDownloadProgress(String id, int progress, int total);
    }

    /**
     * 递归打印输出指定目录下所有文件
     *
     * @param directory 要打印的目录
     */
    private void printDirectory(File directory) {
        // Depth first, so each child is logged before its parent directory.
        if (directory.exists()) {
            if (directory.isDirectory()) {
                File[] files = directory.listFiles();
                for (File file : files) {
                    printDirectory(file);
                }
            }
            Log.i(TAG, "--" + directory.getPath());
        }
    }
}
