/*
 * Copies a skin package from the app's assets/skin folder into a directory on disk, and supplies
 * that directory: a skin folder under the cache dir, created on demand.
 */
package app.skin;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SkinFileUtils {

    /**
     * The target path is built before copying and is returned whether or not the copy succeeded,
     * because IOException is only printed.
     */
    public static String copySkinAsset(Context context, String skinApkName, String desPath) {
        final String desFilePath = desPath + File.separator + skinApkName;
        try (InputStream is = context.getAssets().open("skin" + File.separator + skinApkName)) {
            byte[] buffer = new byte[1024];
            int byteCount;
            File file = new File(desPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            try (FileOutputStream fos = new FileOutputStream(desFilePath)) {
                //开始写入
                while ((byteCount = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, byteCount);
                }
                //关闭流
                fos.close();
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return desFilePath;
    }

    /**
     * 获取皮肤存放路径(cache目录)
     */
    public static String getSkinDirPath(Context context) {
        // This is a skin subfolder of the cache dir, created if missing, so callers always get an
        // existing directory path when mkdirs succeeds.
        File filesDir = new File(getCacheDirPath(context), "skin");
        if (!filesDir.exists()) {
            filesDir.mkdirs();
        }
        return filesDir.getAbsolutePath();
    }

    public static String getCacheDirPath(Context context) {
        return context.getCacheDir()
                .getAbsolutePath();
    }

}
