package com.nostra13.universalimageloader.core;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Stand-in for Universal-Image-Loader's display options (the 1.6 API): placeholder pictures and
 * whether the memory and disc caches are used, which ImageLoader hands on to Glide (Glide scales
 * to the view's size, ImageScaleType.EXACT).
 */
public class DisplayImageOptions {
    final int stubImage;
    final int imageForEmptyUri;
    final boolean cacheInMemory;
    final boolean cacheOnDisc;

    private DisplayImageOptions(Builder builder) {
        stubImage = builder.stubImage;
        imageForEmptyUri = builder.imageForEmptyUri;
        cacheInMemory = builder.cacheInMemory;
        cacheOnDisc = builder.cacheOnDisc;
    }

    public static DisplayImageOptions createSimple() {
        return new Builder().build();
    }

    public static class Builder {
        private int stubImage;
        private int imageForEmptyUri;
        private boolean cacheInMemory;
        private boolean cacheOnDisc;

        public Builder showStubImage(int resId) {
            stubImage = resId;
            return this;
        }

        public Builder showImageForEmptyUri(int resId) {
            imageForEmptyUri = resId;
            return this;
        }

        public Builder imageScaleType(ImageScaleType type) {
            return this;
        }

        public Builder cacheInMemory() {
            cacheInMemory = true;
            return this;
        }

        public Builder cacheOnDisc() {
            cacheOnDisc = true;
            return this;
        }

        public DisplayImageOptions build() {
            return new DisplayImageOptions(this);
        }
    }
}
