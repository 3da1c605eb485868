package com.nostra13.universalimageloader.cache.disc.impl;

import java.io.File;

/** Stand-in for Universal-Image-Loader's size-limited disc cache (the 1.6 API); Glide keeps the disc cache. */
public class TotalSizeLimitedDiscCache {
    public TotalSizeLimitedDiscCache(File cacheDir, int maxCacheSize) {
    }
}
