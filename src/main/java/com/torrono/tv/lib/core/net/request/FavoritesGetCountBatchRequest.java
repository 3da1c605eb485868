package com.torrono.tv.lib.core.net.request;

public class FavoritesGetCountBatchRequest extends BaseRequest {
}
