package com.torrono.lib.ai.net;

/**
 * Settings of the AI services' client: the app code and the server addresses the page gives at
 * init, and the token the server hands out.
 */
public class AiNetConfig {

    public static final String LOG_TAG = "AiLib";

    public static String APP_CODE = "";
    public static String BASE_URL = "";
    public static String BASE_WS = "";
    public static String APP_TOKEN = "";
}
