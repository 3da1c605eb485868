package com.torrono.kalaok2.net.request;

public class GetCommunityRequest extends BaseRequest {
}
