package com.torrono.tv.lib.core.net.request;

public class SongListByTagRequest extends BaseRequest {
}
