package com.torrono.kalaok2.net.request;

public class GetUserScoreGoodsRequest extends BaseRequest {
}
