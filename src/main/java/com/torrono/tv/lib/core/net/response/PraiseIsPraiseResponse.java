package com.torrono.tv.lib.core.net.response;

public class PraiseIsPraiseResponse extends BaseResponse {
}
