/*
 * Lists mounted storage volumes and separates removable ones from internal storage.
 * getAvailableStorageList reads volume paths from StorageManager by reflection, keeps those that
 * exist, and normalizes each to start and end with "/". getAvailableExtendStorageList then removes
 * internal paths, using the per-model table in UsbPathList, or the primary external storage
 * directory when the model has no entry.
 */
package com.torrono.ott.lib.universal.common.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class UsbPathUtil {
    /**
     * 获取可用的存储路径
     */
    public static ArrayList<String> getAvailableStorageList(Context con) {
        StorageManager sm = (StorageManager) con.getSystemService(Context.STORAGE_SERVICE);
        ArrayList<String> result = new ArrayList<>();
        try {
            // getVolumePaths is looked up by name at run time. If the method is missing or the
            // call fails, the exception is printed and the list built so far is returned, which
            // may be empty.
            Method method = StorageManager.class.getMethod("getVolumePaths");
            method.setAccessible(true);
            Object vaule = method.invoke(sm);
            for (int i = 0; i < ((String[]) vaule).length; i++) {
                String path = ((String[]) vaule)[i];
                File file = new File(path);
                if (file.exists()) { // 只保留存在的路径
                    // Example: "/storage/sdcard1" becomes "/storage/sdcard1/", so it compares
                    // equal to table entries that end with "/".
                    if (!path.endsWith("/")) { // 路径统一以"/"结尾,并以"/"开头
                        path += "/";
                    }
                    if (!path.startsWith("/")) {
                        path = "/" + path;
                    }
                    result.add(path);
                }
            }
        } catch (NoSuchMethodException e1) {
            e1.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 过滤内置存储路径
     */
    public static ArrayList<String> getAvailableExtendStorageList(Context con) {
        ArrayList<String> vaule = getAvailableStorageList(con);
        ArrayList<String> result = new ArrayList<>();
        if (vaule != null && vaule.size() > 0) {
            // Build.MODEL is the lookup key; an unknown model gives null and takes the else
            // branch.
            String[] keyPath = UsbPathList.getUsbPathList(Build.MODEL);
            if (keyPath != null && keyPath.length > 0) {
                for (String string : vaule) {
                    boolean isExtend = true;
                    // Table entries get the same normalization as volume paths, so an entry
                    // written without slashes still matches. Example: on a model whose only entry
                    // is "/storage/emulated/0/", that volume is dropped while "/mnt/usb/" is kept.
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
                // With no table entry, only the primary external storage directory, normalized the
                // same way, counts as internal; every other existing volume is returned.
                String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                if (sdPath != null && !sdPath.startsWith("/")) {
                    sdPath = "/" + sdPath;
                }
                if (sdPath != null && !sdPath.endsWith("/")) {
                    sdPath += "/";
                }
                vaule.remove(sdPath);
                result.addAll(vaule);
            }
        }
        return result;
    }
}
