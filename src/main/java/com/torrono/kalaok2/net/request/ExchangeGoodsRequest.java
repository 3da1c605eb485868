package com.torrono.kalaok2.net.request;

public class ExchangeGoodsRequest extends BaseRequest {
}
