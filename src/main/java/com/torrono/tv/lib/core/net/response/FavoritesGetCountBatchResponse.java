package com.torrono.tv.lib.core.net.response;

public class FavoritesGetCountBatchResponse extends BaseResponse {
}
