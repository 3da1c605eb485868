/*
 * Static wrapper around android.util.Log that prints only while DEBUG is true. Each level splits a
 * message into 500-character chunks and logs each under the tag with the chunk index appended, for
 * at most 100 chunks. The one-argument forms use the default tag set through setTag.
 */
package com.torrono.tv.lib.core.utils;

import android.text.TextUtils;
import android.util.Log;

/**
 * 日志类
 *
 */
public class LogUtils {
    /**
     * Default tag for the one-argument methods; setTag ignores null or empty values, so this value
     * stays until a non-empty one is given.
     */
    private static String TAG = "zyzd";
    /**
     * Chunk size used by every level.
     */
    private static int LOG_MAXLENGTH = 500;    //logcat单条打印最大长度
    /**
     * Off by default, so nothing is printed until setDebug(true) is called or this public field is
     * set directly.
     */
    public static boolean DEBUG = false;

    /**
     * 设置tag
     *
     * @param tag
     */
    public static final void setTag(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            TAG = tag;
        }
    }

    /**
     * 设置是否打印log
     *
     * @param enable
     */
    public static final void setDebug(boolean enable) {
        DEBUG = enable;
    }

    /**
     * debug消息(小于info)
     *
     * @param msg
     */
    public static final void d(String msg) {
        d(TAG, msg);
    }

    /**
     * debug消息(小于info)
     *
     * @param tag
     * @param msg
     */
    public static final void d(String tag, String msg) {
        /**
         * log太长不全出现解决
         */
        int maxLen = LOG_MAXLENGTH;
        // start and end bound the current chunk, and both move forward by maxLen after each full
        // chunk.
        int start = 0;
        int end = maxLen;
        int i = 0;
        // A null or empty message, or DEBUG being false, prints nothing.
        if (!TextUtils.isEmpty(msg) && DEBUG) {
            int strLen = msg.length();
            // Example: 1200 characters become tag0 [0,500), tag1 [500,1000) and tag2 [1000,1200).
            // The 100-chunk cap means only the first 50000 characters are printed and the rest is
            // dropped.
            for (i = 0; i < 100; i++) {
                if (strLen <= end) {
                    // The chunk index is appended to the tag, so the parts of a long message
                    // appear under several tags.
                    Log.d(tag + i, msg.substring(start, strLen));
                    break;
                } else {
                    Log.d(tag + i, msg.substring(start, end));
                    start = end;
                    end = end + maxLen;
                }
            }
        }
    }

    public static final void e(String msg) {
        e(TAG, msg);
    }

    /**
     * error消息(最高)
     *
     * @param msg
     */
    public static final void e(String tag, String msg) {
        /*
         * log太长不全出现解决
         */
        int maxLen = LOG_MAXLENGTH;
        int start = 0;
        int end = maxLen;
        int i = 0;
        // Same chunking as d, at error level.
        if (!TextUtils.isEmpty(msg) && DEBUG) {
            int strLen = msg.length();
            for (i = 0; i < 100; i++) {
                if (strLen <= end) {
                    Log.e(tag + i, msg.substring(start, strLen));
                    break;
                } else {
                    Log.e(tag + i, msg.substring(start, end));
                    start = end;
                    end = end + maxLen;
                }
            }
        }
    }

    /**
     * info消息(其次)
     *
     * @param msg
     */
    public static final void i(String msg) {
        i(TAG, msg);
    }

    /**
     * info消息(其次)
     *
     * @param msg
     */
    public static final void i(String tag, String msg) {
        /**
         * log太长不全出现解决
         */
        int maxLen = LOG_MAXLENGTH;
        int start = 0;
        int end = maxLen;
        int i = 0;
        // Same chunking as d, at info level.
        if (!TextUtils.isEmpty(msg) && DEBUG) {
            int strLen = msg.length();
            for (i = 0; i < 100; i++) {
                if (strLen <= end) {
                    Log.i(tag + i, msg.substring(start, strLen));
                    break;
                } else {
                    Log.i(tag + i, msg.substring(start, end));
                    start = end;
                    end = end + maxLen;
                }
            }
        }
    }

    /**
     * verbose消息(最低)
     *
     * @param msg
     */
    public static final void v(String msg) {
        v(TAG, msg);
    }

    /**
     * verbose消息(最低)
     *
     * @param msg
     */
    public static final void v(String tag, String msg) {
        /**
         * log太长不全出现解决
         */
        int maxLen = LOG_MAXLENGTH;
        int start = 0;
        int end = maxLen;
        int i = 0;
        // Same chunking as d, at verbose level.
        if (!TextUtils.isEmpty(msg) && DEBUG) {
            int strLen = msg.length();
            for (i = 0; i < 100; i++) {
                if (strLen <= end) {
                    Log.v(tag + i, msg.substring(start, strLen));
                    break;
                } else {
                    Log.v(tag + i, msg.substring(start, end));
                    start = end;
                    end = end + maxLen;
                }
            }
        }
    }

    /**
     * warn消息(high)
     *
     * @param msg
     */
    public static final void w(String msg) {
        w(TAG, msg);
    }

    /**
     * warn消息(high)
     *
     * @param msg
     */
    public static final void w(String tag, String msg) {
        /**
         * log太长不全出现解决
         */
        int maxLen = LOG_MAXLENGTH;
        int start = 0;
        int end = maxLen;
        int i = 0;
        // Same chunking as d, at warn level.
        if (!TextUtils.isEmpty(msg) && DEBUG) {
            int strLen = msg.length();
            for (i = 0; i < 100; i++) {
                if (strLen <= end) {
                    Log.w(tag + i, msg.substring(start, strLen));
                    break;
                } else {
                    Log.w(tag + i, msg.substring(start, end));
                    start = end;
                    end = end + maxLen;
                }
            }
        }
    }

}
