package com.torrono.tv.lib.core.net.request;

public class FavoritesDetailListRequest extends BaseRequest {
}
