package com.torrono.kalaok2.net.request;

public class ScoreReportGetAndDeleteRequest extends BaseRequest {
}
