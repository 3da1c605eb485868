package com.torrono.kalaok2.net.request;

public class SaveHaveAnswerRequest extends BaseRequest {
}
