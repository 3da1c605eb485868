package com.torrono.kalaok2.net.request;

public class GetCommunityUserRequest extends BaseRequest {
}
