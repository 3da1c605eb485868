package com.torrono.tv.lib.core.net.request;

public class AddAddressRequest extends BaseRequest {
}
