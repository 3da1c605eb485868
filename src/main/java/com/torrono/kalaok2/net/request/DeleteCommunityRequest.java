package com.torrono.kalaok2.net.request;

public class DeleteCommunityRequest extends BaseRequest {
}
