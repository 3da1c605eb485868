package com.torrono.kalaok2.util;

import android.os.Environment;
import android.os.StatFs;

/**
 * Storage helper of the first version.
 */
public class CommUtils {
    /** Free bytes of the internal storage (the data partition). */
    public static long getAvailableInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }
}
