package com.torrono.tv.lib.core.net.request;

public class WearMedalRequest extends BaseRequest {
}
