package com.torrono.tv.lib.core.net.request;

/**
 * Songs of a tag, up to the given number, for the app version and platform.
 */
public class SongListByTagRequest extends BaseRequest {
    private String tag;
    private int size;
    private String appVersion;
    private String platform;

    public SongListByTagRequest(String tag, int size, String appVersion, String platform) {
        this.tag = tag;
        this.size = size;
        this.appVersion = appVersion;
        this.platform = platform;
    }
}
