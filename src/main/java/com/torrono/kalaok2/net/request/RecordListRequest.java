package com.torrono.kalaok2.net.request;

public class RecordListRequest extends BaseRequest {
}
