package com.torrono.tv.lib.core.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The thread pools the library runs its background work on.
 */
public class ThreadPoolProxyFactory {
    private static ExecutorService sDownLoadThreadPool;

    /** Downloads run here, three at a time. */
    public static synchronized ExecutorService getDownLoadThreadPoolProxy() {
        if (sDownLoadThreadPool == null) {
            sDownLoadThreadPool = Executors.newFixedThreadPool(3);
        }
        return sDownLoadThreadPool;
    }
}
