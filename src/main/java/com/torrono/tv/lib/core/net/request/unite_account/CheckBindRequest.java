package com.torrono.tv.lib.core.net.request.unite_account;

import com.torrono.tv.lib.core.net.request.BaseRequest;

public class CheckBindRequest extends BaseRequest {
}
