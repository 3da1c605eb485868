package com.torrono.kalaok2.net.request;

public class GetUserTasksRequest extends BaseRequest {
}
