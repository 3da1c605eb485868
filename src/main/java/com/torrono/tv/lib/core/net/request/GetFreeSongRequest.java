package com.torrono.tv.lib.core.net.request;

public class GetFreeSongRequest extends BaseRequest {
}
