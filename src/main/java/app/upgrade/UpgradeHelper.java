/*
 * Drives the in-app APK update: checkUpgrade, in standalone run mode only, posts the current
 * version and MAC address through requestUpgradeInfo, and a non-null result with an APK URL leads
 * to showUpgradeDialog. Its upgrade button calls downloadApk, which saves the file under the app's
 * files directory and, once the download succeeds, passes it to installApk and startInstall to
 * launch the system installer. Each step runs from the previous step's callback, so the chain only
 * moves on after that step succeeds.
 */
package app.upgrade;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import app.config.BaseConfig;
import app.core.log.Logger;
import app.download.DownloadListener;
import app.download.DownloadTask;
import app.net.HttpManager;
import app.ui.dialog.ConfirmDialog;
import app.util.StringUtils;
import device.info.HardwareInfo;

import com.torrono.androidframework.R;
import com.torrono.androidframework.upgrade.UpgradeInfoBean;
import com.torrono.libnetwork.ApiResponse;
import com.torrono.libnetwork.response.Callback;

import java.io.File;
import java.io.IOException;

public class UpgradeHelper {

    /**
     * Receives the update info, or null for every failure case and when the response carries no
     * data.
     */
    public interface UpgradeCallback {
        void onResult(UpgradeInfoBean upgradeInfoBean);
    }

    public static void installApk(Context context, String packageName, String path) {
        startInstall(context, packageName, path);
    }

    public static void showUpgradeDialog(Activity activity, UpgradeInfoBean upgrade) {
        Logger.d("UpgradeHelper", "展示升级弹框,是否强制" + upgrade.getUpdateStrategy());

        String description = StringUtils.emptyIfNull(upgrade.getDescription());
        // Only the exact "<br/>" form becomes a newline; "<br>" or "<br />" stay in the text.
        description = description.replace("<br/>", "\n");// 回车换行
        // Comparing from the constant means a null strategy falls to the cancelable branch; only
        // "force" removes the cancel button and disables cancelling.
        if ("force".equals(upgrade.getUpdateStrategy())) {
            ConfirmDialog.Builder builder = new ConfirmDialog.Builder(activity);
            builder.setMessage(activity.getString(R.string.version_update));
            builder.setCancelable(false);
            builder.setMessage(description);
            builder.setPositiveButton(activity.getString(R.string.version_upgrade), (d, v) -> {
                d.dismiss();
                downloadApk(activity, upgrade.getApkUrl());
            });

            Dialog dialog = builder.build();
            dialog.show();
        } else {
            ConfirmDialog.Builder builder = new ConfirmDialog.Builder(activity);
            builder.setMessage(activity.getString(R.string.version_update));
            builder.setCancelable(true);
            builder.setMessage(description);
            builder.setPositiveButton(activity.getString(R.string.version_upgrade), (d, v) -> {
                d.dismiss();
                downloadApk(activity, upgrade.getApkUrl());
            });
            builder.setNegativeButton(activity.getString(R.string.base_cancel), (d, v) -> d.dismiss());

            Dialog dialog = builder.build();
            // Cancelling dismisses the dialog without starting a download.
            dialog.setOnCancelListener(DialogInterface::dismiss);
            dialog.show();
        }
    }

    /**
     * Sends the check asynchronously; callback may be null, and every branch of both handlers
     * passes it either the bean or null.
     */
    public static void requestUpgradeInfo(String apkVersionCode, String apkVersionName,
                                          String macAddress, String modelType, UpgradeCallback callback) {
        HttpManager.newPostRequest("gsg/app/check-apk-upgrade")
                .addParam("appCode", BaseConfig.appKey)
                .addParam("channelCode", BaseConfig.channel)
                .addParam("productCode", BaseConfig.appName)
                .addParam("apkVersion", apkVersionName)
                .addParam("apkVersionCode", apkVersionCode)
                .addParam("mac", macAddress)
                .addParam("updateType", modelType)
                .enqueue(new Callback<ApiResponse<UpgradeInfoBean>>() {
                    @Override
                    public void onSuccess(ApiResponse<UpgradeInfoBean> response) {
                        // Missing data is checked before the code, so even an accepted code with
                        // no data yields null.
                        if (response == null || response.getData() == null) {
                            if (callback != null) {
                                callback.onResult(null);
                            }
                            return;
                        }
                        // Only these three codes count as success; any other code, such as 0,
                        // yields null even when data is present.
                        if (response.getCode() == 10003 || response.getCode() == 10006 || response.getCode() == 10002) {   // 请求成功
                            UpgradeInfoBean upgrade = response.getData();
                            Logger.d("UpgradeHelper", "请求成功:" + upgrade);

                            if (callback != null) {
                                callback.onResult(upgrade);
                            }
                        } else {
                            if (callback != null) {
                                callback.onResult(null);
                            }
                        }
                    }

                    @Override
                    public void onError(ApiResponse<UpgradeInfoBean> response) {
                        Logger.e("UpgradeHelper", "onError: 解析数据错误");
                        if (callback != null) {    // 解析数据错误
                            callback.onResult(null);
                        }
                    }
                });
    }

    public static void checkUpgrade(Activity activity) {
        // Any run mode other than "standalone" skips the check entirely.
        if (!BaseConfig.runMode.equals("standalone")) {
            return;
        }

        // Concatenation turns the numeric versionCode into its decimal string, so 42 becomes "42".
        String oldVersionCode = "" + BaseConfig.versionCode;
        String oldVersionName = BaseConfig.versionName;
        String modelType = "base";

        requestUpgradeInfo(oldVersionCode, oldVersionName, HardwareInfo.getMacAddress2(),
                modelType, upgrade -> {
                    Logger.d("UpgradeHelper", "checkApkUpgrade response:" + upgrade);
                    // On this path only a non-null result with a non-empty URL reaches the dialog,
                    // so the dialog never gets an empty APK URL from here.
                    if (upgrade == null) {
                        Logger.d("UpgradeHelper", "无版本更新");
                    } else if (TextUtils.isEmpty(upgrade.getApkUrl())) {
                        Logger.d("UpgradeHelper", "更新包地址没有配置");
                    } else {
                        showUpgradeDialog(activity, upgrade);
                    }
                });
    }

    /**
     * Does nothing when the file is missing. From Android 7.0 a FileProvider content URI is used,
     * with the package name plus ".fileProvider" as authority (package "x.y" gives
     * "x.y.fileProvider"); FileProvider.getUriForFile throws IllegalArgumentException when no
     * provider with that authority covers the file's directory.
     */
    public static void startInstall(Context context, String packName, String path) {
        File file = new File(path);
        if (file.exists()) {
            Logger.d("UpgradeHelper", "文件存在,准备安装" + file.getPath());

            //执行安装
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {// Android7.0
                Logger.d("UpgradeHelper", "适配安卓7.0权根");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);//临时获取content对应file的读写权限
                String authority = packName + ".fileProvider";
                Uri uriFile = FileProvider.getUriForFile(context, authority, file);
                intent.setDataAndType(uriFile, "application/vnd.android.package-archive");
            } else {

                Logger.d("UpgradeHelper", "不适配安卓7.0权根");
                // /data/data/包名 files目录指定权限
                file.setExecutable(true, false);
                file.setReadable(true, false);
                file.setWritable(true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            context.startActivity(intent);
        }
    }

    public static void downloadApk(final Context context, String downloadUrl) {
        if (context == null) {
            return;
        }
        String savePath = context.getFilesDir() + File.separator + getFileName(downloadUrl);//文件存放目录和名字

        File file = new File(savePath);
        // Rejects names that resolve outside the files directory: a URL ending in "/" or "/.."
        // yields "" or "..", and neither path has the files directory as its canonical parent.
        if (!isDirectChild(context.getFilesDir(), file)) {
            Logger.e("UpgradeHelper", "文件名称无效" + file.getPath());
            return;
        }
        Logger.d("UpgradeHelper", "文件信息" + file.getPath() + "文件名称" + file.getName() + "文件" + file.getParent());

        // A file left by an earlier download is removed first, so the new download starts at an
        // empty path.
        if (file.exists()) {
            Logger.d("UpgradeHelper", "已经存在");
            file.delete();
        }
        DownloadTask.downloadToDir(downloadUrl, 0, true, file.getParent(), file.getName(), new DownloadListener() {
            @Override
            public void onStart() {
                Logger.d("UpgradeHelper", "开始下载");
            }

            @Override
            public void onError(int code, String error) {
                Logger.e("UpgradeHelper", "下载失败-_-、...");
            }

            @Override
            public void onProgress(int progressInt, long downloadedLong, long allLong) {

            }

            @Override
            public void onSuccess(String filePath) {
                Logger.d("UpgradeHelper", "下载完成，开始安装 ..." + filePath);
                // Installs from the path computed before the download, not from the filePath the
                // listener reports.
                installApk(context, context.getPackageName(), file.getPath());
            }

            @Override
            public void onCancel() {
                Logger.d("UpgradeHelper", "下载停止-_-、...");
            }
        });
    }

    /**
     * lastIndexOf returns -1 when there is no slash, so the whole string comes back; downloadUrl
     * must not be null.
     */
    public static String getFileName(String downloadUrl) {
        return downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
    }

    private static boolean isDirectChild(File dir, File file) {
        try {
            // Canonical paths resolve "..", "." and symbolic links before the comparison, so only
            // a file whose real parent is dir passes; an IOException counts as not a child.
            File parent = file.getCanonicalFile().getParentFile();
            return parent != null && parent.equals(dir.getCanonicalFile());
        } catch (IOException e) {
            return false;
        }
    }
}
