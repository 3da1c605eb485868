package com.torrono.kalaok2.net.request;

public class CommunitySignRequest extends BaseRequest {
}
