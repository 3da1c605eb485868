package com.torrono.ott.blkg.biz.game;

/**
 * What a game is started with (as JSON): the user, the app and channel, the API service, and the
 * game's own addresses and names from its column.
 */
public class GameParams {
    public String userId;
    public String userType;
    public String freeMode;
    public String appCode;
    public String channel;
    public String apiService;
    public String extra;
    public String resourceUrl;
    public String gameServerUrl;
    public String packageName;
    public String apkClassName;
    public String appName;
    public String gameCode;
}
