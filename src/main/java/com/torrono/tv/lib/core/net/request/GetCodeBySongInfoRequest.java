package com.torrono.tv.lib.core.net.request;

public class GetCodeBySongInfoRequest extends BaseRequest {
    private String appVersion;
    private String format;
    private String platform;
    private String playerName;
    private String songName;

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }
}
