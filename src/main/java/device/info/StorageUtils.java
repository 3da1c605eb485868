/*
 * Lists storage volume roots and filters out the device's own storage. listVolumePaths gets the
 * raw roots and normalizes them. getExternalPaths then removes either the paths listed for the
 * current model or, when none are listed, the primary external storage directory. Both sides are
 * normalized to a leading and trailing slash, because matching is by string equality.
 */
package device.info;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class StorageUtils {

    /**
     * Example with no model entry: volumes ["/storage/emulated/0/", "/storage/sdcard1/"] and
     * primary "/storage/emulated/0". The primary gains a trailing slash, matches the first volume
     * and is removed, so the result is ["/storage/sdcard1/"]. An empty volume list gives an empty
     * result.
     */
    public static ArrayList<String> getExternalPaths(Context context) {
        ArrayList<String> paths = listVolumePaths(context);
        ArrayList<String> result = new ArrayList<>();
        if (paths != null && paths.size() > 0) {
            String[] excludePaths = ModelStoragePaths.getPathsForModel(android.os.Build.MODEL);
            if (excludePaths == null || excludePaths.length <= 0) {
                String primaryPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                if (primaryPath != null && !primaryPath.startsWith("/")) {
                    primaryPath = "/" + primaryPath;
                }
                if (primaryPath == null || primaryPath.endsWith("/")) {
                } else {
                    primaryPath = primaryPath + "/";
                }
                paths.remove(primaryPath);
                result.addAll(paths);
            } else {
                for (String other : paths) {
                    boolean keep = true;
                    // A volume is dropped if it equals any normalized exclude entry. Null entries
                    // are compared unchanged.
                    for (String exclude : excludePaths) {
                        if (exclude != null && !exclude.startsWith("/")) {
                            exclude = "/" + exclude;
                        }
                        if (exclude == null || exclude.endsWith("/")) {
                        } else {
                            exclude = exclude + "/";
                        }
                        if (other.equals(exclude)) {
                            keep = false;
                        }
                    }
                    if (keep) {
                        result.add(other);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Calls StorageManager.getVolumePaths through reflection and keeps only roots that exist on
     * disk. Reflection failures are logged, and the list built so far is returned, which may be
     * empty.
     */
    public static ArrayList<String> listVolumePaths(Context context) {
        StorageManager sms = (StorageManager) context
                .getSystemService(Context.STORAGE_SERVICE);
        ArrayList<String> list = new ArrayList<>();
        try {
            Method listVolumes = StorageManager.class.getMethod("getVolumePaths");
            listVolumes.setAccessible(true);
            Object result = listVolumes.invoke(sms);
            for (int i = 0; i < ((String[]) result).length; i++) {
                String root = ((String[]) result)[i];
                if (new File(root).exists()) {
                    if (!root.endsWith("/")) {
                        root = root + "/";
                    }
                    if (!root.startsWith("/")) {
                        root = "/" + root;
                    }
                    list.add(root);
                }
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return list;
    }
}
