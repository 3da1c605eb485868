package com.torrono.tv.lib.core.net.response;

public class FavoritesDetailListResponse extends BaseResponse {
}
