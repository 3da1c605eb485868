package com.torrono.kalaok2.net.request;

public class DrawRequest extends BaseRequest {
}
