package com.torrono.tv.lib.core.net.response;

public class FavoritesListResponse extends BaseResponse {
}
