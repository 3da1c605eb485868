/*
 * Configures the shared Universal Image Loader singleton when the application process starts, so
 * later displayImage calls use the same caches, thread pool and downloader.
 */
package com.torrono.letv.singing;

import android.app.Application;

import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.URLConnectionImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class LetvApplication extends Application {

	public LetvApplication() {
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Cache setup runs before any screen, so the image loader is ready when one shows images.
		// 设置ImageCache
		initImageCache();
	}

	/**
	 * The disc cache is capped at 1024 * 1024 * 20 = 20,971,520 bytes. The downloader gets a
	 * 30,000 ms connect timeout and a 60,000 ms read timeout, and up to ten threads load images at
	 * once.
	 */
	private void initImageCache() {
		// Images are kept in a Cache/images folder under the directory StorageUtils picks for this
		// app, and the size-limited disc cache writes into it.
		File cacheDir = StorageUtils.getOwnCacheDirectory(LetvApplication.this, "Cache/images");
		ImageLoader imageLoader = ImageLoader.getInstance();
		// ImageLoader初始化 start
		ImageLoaderConfiguration       config = new ImageLoaderConfiguration.Builder(LetvApplication.this)
				.memoryCacheExtraOptions(480,800)
				.threadPoolSize(10)//线程池内加载的数量
				.threadPriority(4)
				.denyCacheImageMultipleSizesInMemory()
				.offOutOfMemoryHandling()
				.discCache(new TotalSizeLimitedDiscCache(cacheDir, 1024 * 1024 * 20))
				.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.imageDownloader(new URLConnectionImageDownloader(30*1000,60*1000))
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.enableLogging()
				.build();
		// LetvHomeActivity.initImageCache builds the same configuration and also calls init on
		// this singleton.
		imageLoader.init(config);
	}

}
