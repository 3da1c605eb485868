/*
 * Configures Glide at startup: applyOptions asks isLowMemory about free system memory and uses
 * that answer to choose both the default disk caching for requests and how many screens of images
 * the in-memory LRU cache holds. Manifest parsing is off, so Glide does not look for modules
 * declared in the manifest.
 */
package com.torrono.tv.lib.imageload;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

public class CustomGlideModule extends AppGlideModule {
    public static final String TAG = CustomGlideModule.class.getSimpleName();

    @SuppressLint("CheckResult")
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        RequestOptions defaultOptions = new RequestOptions();
        MemorySizeCalculator.Builder calculatorBuilder = new MemorySizeCalculator.Builder(context);
        // 低内存设备的判断
        if (isLowMemory(context)) {
            defaultOptions.skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE);
            calculatorBuilder.setMemoryCacheScreens(1f);
        } else {
            defaultOptions.skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            calculatorBuilder.setMemoryCacheScreens(2f);
        }
        // The calculator turns the screen count into a byte size for this device, which bounds the
        // LruResourceCache.
        MemorySizeCalculator calculator = calculatorBuilder.build();
        int defaultMemoryCacheSize = calculator.getMemoryCacheSize();
        builder.setMemoryCache(new LruResourceCache(defaultMemoryCacheSize));
        // 设置全局图片加载参数
        builder.setDefaultRequestOptions(defaultOptions);
    }

    public final boolean isLowMemory(Context context) {
        boolean isLowMemory = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Without an ActivityManager the device counts as not low on memory.
        if (am != null) {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(memoryInfo);
            // 可用内存
            long memorySize = memoryInfo.availMem / 1024 / 1024;
            Log.i(TAG, "memorySize = " + memorySize + "M");
            if (memorySize < 500) {
                // 可用内存小于500M为低内存
                isLowMemory = true;
            }
        }
        return isLowMemory;
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
