package com.torrono.kalaok2.net.request;

import app.config.UserConfig;

/**
 * A request on the user's ordered list: the user and role are read from UserConfig when it is
 * built.
 */
public class BasePlayListRequest extends BaseRequest {
    public String userId = UserConfig.getUserId();
    public String role = UserConfig.userRole;
}
