/*
 * Downloads a zip of PK result frame images once and remembers where it was unpacked. The
 * directory path saved in preferences is the only record of that. A later call skips the download
 * when the directory exists and holds at least 200 entries. Otherwise the zip is fetched and
 * unpacked into a pkAnimFrame folder beside the downloaded file, and the folder path is saved only
 * after unzipping succeeds.
 */
package app.util;

import android.text.TextUtils;
import android.util.Log;

import app.config.BaseConfig;
import app.core.zip.ZipUtils;
import app.download.DownloadHelper;
import app.download.DownloadListener;
import app.download.DownloadTask;
import app.prefs.PrefsUtil;

import java.io.File;
import java.io.IOException;

public class PkFrameDownloadUtil {
    public static final String zipUrl = BaseConfig.resourceUrl + "pkResultFrameAnim/pkResultFrameAnim.zip";


    public static String getFrameDirPath() {
        return PrefsUtil.getString("sp_blkg", "keyFrame", "");
    }


    public static void downloadFrameAnim() {
        if (!TextUtils.isEmpty(getFrameDirPath())) {
            File frameFile = new File(getFrameDirPath());
            // listFiles returns null when the path is not a readable directory, and the count
            // includes subfolders as well as files.
            if (frameFile.exists() && (frameFile.listFiles() != null && frameFile.listFiles().length >= 200)) {
                Log.d("PkFrameDownloadUtil", "already download");
                // 已下载
                return;
            }
        }


        Log.d("PkFrameDownloadUtil", "checkAndDownloadFile() start: " + zipUrl);

        DownloadTask.download(zipUrl, 0, true, new DownloadListener() {
            @Override
            public void onStart() {
                // Start and cancel are reported to DownloadHelper with this listener, while
                // progress and errors are only logged. A failed download therefore saves no path,
                // and the next call tries again.
                DownloadHelper.start(this);
            }

            @Override
            public void onCancel() {
                DownloadHelper.onStop(this);
            }

            @Override
            public void onProgress(int percent, long progress, long total) {
                Log.d("PkFrameDownloadUtil", "onDownloadLoading() called with: percent = [" + percent + "], progress = [" + progress + "], total = [" + total + "]");

            }

            @Override
            public void onError(int failCode, String error) {
                Log.d("PkFrameDownloadUtil", "onDownloadFail() called with: failedCode = [" + failCode + "], error = [" + error + "]");

            }

            @Override
            public void onSuccess(String filePath) {
                Log.d("PkFrameDownloadUtil", "onDownloadSucceed() called with: filePath = [" + filePath + "]");
                if (TextUtils.isEmpty(filePath)) {
                    return;
                }


                File zipFile = new File(filePath);

                if (!zipFile.exists()) {
                    return;
                }

                Log.d("PkFrameDownloadUtil", "zipFile.getParent: " + zipFile.getParent());
                try {
                    String pepImgUnzipPath = zipFile.getParent() + "/pkAnimFrame";
                    ZipUtils.unzip(zipFile, pepImgUnzipPath);
                    // The path is saved only after unzip returns, so an IOException during
                    // extraction leaves the previous value in place.
                    PrefsUtil.putString("sp_blkg", "keyFrame", pepImgUnzipPath);
                    Log.d("PkFrameDownloadUtil", "onDownloadSucceed() unZip success");


                } catch (IOException e) {
                    Log.e("PkFrameDownloadUtil", "onDownloadSucceed() unZip error");
                    e.printStackTrace();
                }


            }
        });
    }

}
