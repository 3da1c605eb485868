/*
 * Configures Glide once at startup from the memory the device has free at that moment. With under
 * 500 MB free, images decode as RGB_565, disk caching is turned off and the memory cache holds
 * about one screen of images. Otherwise images decode as ARGB_8888, the disk cache strategy is
 * automatic and the memory cache holds about two screens.
 */
package com.torrono.tv.lib.core.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide配置类
 */
@GlideModule
public class  CustomGlideModule extends AppGlideModule {

    /**
     * Threshold in megabytes, compared with availMem after dividing its bytes by 1024 twice; for
     * example, 419430400 bytes free gives 400, which is below 500, so the low-memory settings are
     * chosen.
     */
    private final int LOW_MEMORY = 500;

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false keeps Glide from scanning the manifest for other modules, so only the
        // settings below apply.
        return false;
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        //配置构建者
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // Without an ActivityManager the builder is left untouched and Glide keeps its own
        // defaults.
        if (activityManager != null) {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);

            RequestOptions requestOptions = new RequestOptions();

            MemorySizeCalculator memorySizeCalculator = null;

            //根据当前设备的可用内存调整解码格式
            if(((memoryInfo.availMem / 1024L) / 1024L) < LOW_MEMORY){
                //当前可用内存小于500M的设置
                requestOptions.format(DecodeFormat.PREFER_RGB_565);
                requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
                requestOptions.skipMemoryCache(false);

                //自动计算缓存的图片数量
                memorySizeCalculator = new MemorySizeCalculator.Builder(context).setMemoryCacheScreens(1).build();
            }else{
                //当前可用内存不小于500M的设置
                requestOptions.format(DecodeFormat.PREFER_ARGB_8888);
                requestOptions.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                requestOptions.skipMemoryCache(false);
                //自动计算缓存的图片数量
                memorySizeCalculator = new MemorySizeCalculator.Builder(context).setMemoryCacheScreens(2).build();
            }

            // Both branches assign the calculator, so it is never null here; the cache size it
            // reports follows the screen count chosen above.
            builder.setMemoryCache(new LruResourceCache(memorySizeCalculator.getMemoryCacheSize()));
            builder.setDefaultRequestOptions(requestOptions);
        }
    }

}
