package com.torrono.kalaok2.net.request;

public class RecordDeleteRequest extends BaseRequest {
}
