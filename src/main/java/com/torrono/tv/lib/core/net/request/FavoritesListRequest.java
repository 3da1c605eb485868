package com.torrono.tv.lib.core.net.request;

public class FavoritesListRequest extends BaseRequest {
}
