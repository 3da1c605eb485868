package com.torrono.tv.lib.core.net.request;

public class EpgSongListRequest extends BaseRequest {
}
