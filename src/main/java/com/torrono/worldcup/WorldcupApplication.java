/*
 * Configures the Universal Image Loader singleton at application start, on a background thread so
 * that onCreate does not wait for cache setup. Images are cached on disk in a "Cache/images"
 * directory capped at 20 * 1024 * 1024 bytes (20 MB), with file names from hash codes. Decoding
 * for the memory cache is bounded at 480x800, ten loader threads run below normal priority, and
 * downloads use 30000 ms and 60000 ms timeouts.
 */
package com.torrono.worldcup;

import android.app.Application;

import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.URLConnectionImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class WorldcupApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Image loads requested before this thread finishes run before init has been called.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initImageCache();
            }
        }).start();
    }

    /**
     * 初始化缓存
     */
    private void initImageCache() {
        File cacheDir = StorageUtils.getOwnCacheDirectory(this, "Cache/images");
        ImageLoader imageLoader = ImageLoader.getInstance();
        ImageLoaderConfiguration conf = new ImageLoaderConfiguration.Builder(this).memoryCacheExtraOptions(480, 800)
                .threadPoolSize(10).threadPriority(Thread.NORM_PRIORITY - 1).denyCacheImageMultipleSizesInMemory().offOutOfMemoryHandling()
                .discCache(new TotalSizeLimitedDiscCache(cacheDir, 20 * 1024 * 1024)).discCacheFileNameGenerator(new HashCodeFileNameGenerator())
        .imageDownloader(new URLConnectionImageDownloader(30000, 60000))
        .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
        .enableLogging().build();
        imageLoader.init(conf);
    }
}
