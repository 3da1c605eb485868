package com.torrono.tv.lib.core.net.request;

public class PraiseRequest extends BaseRequest {
}
