/*
 * Carries a content URL and lyric text as two public strings with no getters or setters, so
 * callers write the fields directly.
 */
package com.torrono.kalaok2.net.request;

/**
 * 描述：客户端下架歌曲请求参数
 */
public class SongOfflineRequest extends BaseRequest {
    public String contentUrl;
    public String lrcContent;

}
