package com.torrono.tv.lib.core.net.response.area;

import com.torrono.tv.lib.core.net.response.BaseResponse;

public class ShanDongPlayUrlResponse extends BaseResponse {
}
