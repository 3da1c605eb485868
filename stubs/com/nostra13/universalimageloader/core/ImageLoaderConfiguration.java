package com.nostra13.universalimageloader.core;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.download.URLConnectionImageDownloader;

/**
 * Stand-in for Universal-Image-Loader's configuration (the 1.6 API). Glide, which does the loading,
 * keeps its own pools, sizes and disc cache; of these settings the default display options are used.
 */
public class ImageLoaderConfiguration {
    final DisplayImageOptions defaultOptions;

    private ImageLoaderConfiguration(Builder builder) {
        defaultOptions = builder.defaultOptions;
    }

    public static class Builder {
        private DisplayImageOptions defaultOptions = DisplayImageOptions.createSimple();

        public Builder(Context context) {
        }

        public Builder memoryCacheExtraOptions(int maxWidth, int maxHeight) {
            return this;
        }

        public Builder threadPoolSize(int size) {
            return this;
        }

        public Builder threadPriority(int priority) {
            return this;
        }

        public Builder denyCacheImageMultipleSizesInMemory() {
            return this;
        }

        public Builder offOutOfMemoryHandling() {
            return this;
        }

        public Builder discCache(TotalSizeLimitedDiscCache discCache) {
            return this;
        }

        public Builder discCacheFileNameGenerator(HashCodeFileNameGenerator generator) {
            return this;
        }

        public Builder imageDownloader(URLConnectionImageDownloader downloader) {
            return this;
        }

        public Builder defaultDisplayImageOptions(DisplayImageOptions options) {
            defaultOptions = options;
            return this;
        }

        public Builder enableLogging() {
            return this;
        }

        public ImageLoaderConfiguration build() {
            return new ImageLoaderConfiguration(this);
        }
    }
}
