package com.torrono.tv.lib.core.net.response.area;

import com.torrono.tv.lib.core.net.response.GetEncryptPlayUrlResponse;

public class ShanDongPlayUrlResponse extends GetEncryptPlayUrlResponse {
}
