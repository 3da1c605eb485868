package com.torrono.tv.lib.core.net.request;

public class CacheSaveRequest extends BaseRequest {
}
