/*
 * Helpers for patch installation: an environment check that returns status codes, a free-space
 * test on the data partition, a stack scan for an Xposed frame, and stack-trace text reduced to
 * the deepest cause and cut at the first non-ASCII character.
 */
package app.tinker;

import android.os.Environment;
import android.os.StatFs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public class TinkerUtils {


    /**
     * Checks run in a fixed order and the first failure wins: -20 when patching is disabled, -22
     * when maxMemory is below 45, -21 when disk space is short, else 0; with maxMemory 40 and too
     * little disk the result is -22.
     */
    public static int checkInstallEnvironment(long size, int maxMemory) {
        if (TinkerUtils.isPatchDisabled()) {
            return -20;
        }
        if (maxMemory < 45) {
            return -22;
        }
        if (!hasEnoughDisk(size)) {
            return -21;
        }

        return 0;
    }

    public static boolean isPatchDisabled() {
        return false;
    }

    @Deprecated
    public static boolean hasEnoughDisk(long limit) {
        long available = 0;
        long total = 0;
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            available = availableBlocks * blockSize;
            long totalBlocks = stat.getBlockCount();
            total = totalBlocks * blockSize;
        } catch (Exception e) {
        }

        // total stays 0 when StatFs fails, which gives false; the test is strict, so 1000 free
        // blocks of 4096 bytes (4,096,000) against a limit of 4,096,000 gives false.
        return total != 0 && available > limit;
    }


    public static boolean hasXposedInStack(Throwable throwable) {
        final StackTraceElement[] stackTraceElements = throwable.getStackTrace();
        for (StackTraceElement s : stackTraceElements) {
            final String className = s.getClassName();
            if (className != null && className.contains("de.robv.android.xposed.XposedBridge")) {
                return true;
            }
        }
        return false;
    }

    public static String getStackTraceString(Throwable e) {
        String ret = null;

        ByteArrayOutputStream ba = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(ba);
        try {
            Throwable cause = e;
            // Only the innermost cause is printed, so the traces of the outer exceptions are
            // dropped from the result.
            while (cause.getCause() != null) {
                cause = cause.getCause();
            }

            cause.printStackTrace(ps);
            ret = ba.toString();
            ret = stripNonAscii(ret);
        } finally {
            try {
                ba.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }

        return ret;
    }

    // Cuts the string off at the first non-ASCII character
    public static String stripNonAscii(String src) {
        if (src == null) {
            return null;
        }

        boolean needStrip = false;
        char[] chars = src.toCharArray();
        if (chars == null) {
            return null;
        }
        int i = 0;
        for (; i < chars.length; i++) {
            if (chars[i] > 127) {
                chars[i] = 0;
                needStrip = true;
                break;
            }
        }

        if (needStrip) {
            return new String(chars, 0, i);
        }

        return src;
    }
}
