package com.torrono.tv.lib.core.net.response.config;

import com.torrono.tv.lib.core.net.response.BaseResponse;

public class LauncherResponse extends BaseResponse {
    private String startTime;
    private String endTime;
    private String startImage;
    private String videoUrl;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStartImage() {
        return startImage;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
