package app.prefs;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * 文件工具：可用存储空间、删除文件或目录
 */
public class FileUtils {

    /**
     * 数据分区可用空间（MB）
     */
    public static long getAvailableStorage() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getAvailableBytes() / (1024 * 1024);
    }

    /**
     * 删除文件；目录在 recursive 时连同其内容一起删除。返回路径是否已不存在
     */
    public static boolean delete(String path, boolean recursive) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        return delete(new File(path), recursive);
    }

    private static boolean delete(File file, boolean recursive) {
        if (file.isDirectory() && recursive) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child, true);
                }
            }
        }
        return file.delete() || !file.exists();
    }
}
