package com.nostra13.universalimageloader.core.download;

/** Stand-in for Universal-Image-Loader's downloader (the 1.6 API); Glide downloads. */
public class URLConnectionImageDownloader {
    public URLConnectionImageDownloader(int connectTimeout, int readTimeout) {
    }
}
