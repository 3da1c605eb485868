/*
 * Lists mounted storage directories and picks out the ones that are extra volumes such as USB
 * disks. getAvailableStorageList asks StorageManager for all volume paths by reflection and keeps
 * those that exist, in /path/ form. getAvailableExtendStorageList then removes the built-in paths
 * known for this Build.MODEL from UsbPathList, or, for a model not in the table, only the primary
 * external storage directory.
 */
package com.torrono.ott.lib.base.common.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class UsbPathUtil {

    public static ArrayList<String> getAvailableStorageList(Context context) {
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        ArrayList<String> result = new ArrayList<>();
        try {
            // getVolumePaths is looked up by name through reflection. If one of the four caught
            // reflection errors occurs, the paths gathered so far, possibly none, are returned.
            Method getVolumePathsMethod = StorageManager.class.getMethod("getVolumePaths");
            getVolumePathsMethod.setAccessible(true);
            Object invoke = getVolumePathsMethod.invoke(storageManager);
            for (int i = 0; i < ((String[]) invoke).length; i++) {
                String path = ((String[]) invoke)[i];
                File usbFile = new File(path);
                if (usbFile.exists()) {
                    // Paths are normalized to start and end with a slash so they compare equal to
                    // the UsbPathList entries.
                    if (!path.endsWith("/")) {
                        path += "/";
                    }
                    if (!path.startsWith("/")) {
                        path = "/" + path;
                    }
                    result.add(path);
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
        return result;
    }

    public static ArrayList<String> getAvailableExtendStorageList(Context context) {
        ArrayList<String> vaule = getAvailableStorageList(context);
        ArrayList<String> result = new ArrayList<>();
        if (vaule != null && vaule.size() > 0) {
            String[] keyPath = UsbPathList.getUsbPathList(Build.MODEL);
            if (keyPath != null && keyPath.length > 0) {
                for (String string : vaule) {
                    boolean isExtend = true;
                    // A volume is dropped if it equals any known built-in path after the same
                    // slash normalization, e.g. with {/mnt/sdcard/} and volumes /mnt/sdcard/ and
                    // /mnt/vold/usbdisk1/, only the second is returned.
                    for (String key : keyPath) {
                        if (key != null && !key.startsWith("/")) {
                            key = "/" + key;
                        }
                        if (key != null && !key.endsWith("/")) {
                            key += "/";
                        }
                        if (string.equals(key)) {
                            isExtend = false;
                        }
                    }
                    if (isExtend) {
                        result.add(string);
                    }
                }
            } else {
                String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                if (sdPath != null && !sdPath.startsWith("/")) {
                    sdPath = "/" + sdPath;
                }
                if (sdPath != null && !sdPath.endsWith("/")) {
                    sdPath += "/";
                }
                // Removes only an exact match of the normalized primary storage path. The list is
                // a fresh one from getAvailableStorageList, so removing from it affects no other
                // caller.
                vaule.remove(sdPath);
                result.addAll(vaule);
            }
        }
        return result;
    }
}
