package com.torrono.tv.lib.core.config;

import com.torrono.kalaok2.BuildConfig;

/**
 * The older version's build settings (product, channel, flavor) and server addresses, taken from its
 * BuildConfig. Like the program's app.config.BaseConfig, the kalaok2.server setting replaces the coded
 * hosts (the paths stay).
 */
public class BaseConfig {
    public static String PRODUCT_CODE = BuildConfig.APP_PRODUCT_CODE;
    public static String APP_CODE = BuildConfig.APP_PRODUCT_CODE;
    public static String CHANNEL_CODE = BuildConfig.APP_CHANNEL_CODE;
    public static String PRODUCT_FLAVOR = BuildConfig.FLAVOR;
    public static String PLATFORM = "android";
    /** The API server, ending with '/'. */
    public static String URL_API = app.config.BaseConfig.serverUrl(BuildConfig.API_SERVER);
    /** The user API server, ending with '/'. */
    public static String USER_API = app.config.BaseConfig.serverUrl("https://api.karaoke-service.example/user-api/");
    /** The H5 (EPG) pages' entry. */
    public static String URL_EPG = app.config.BaseConfig.serverUrl(BuildConfig.EPG_SERVER);
    /** Where image sub-paths are resolved, ending with '/'. */
    public static String BASE_PATH = app.config.BaseConfig.serverUrl("https://cdn.karaoke-service.example/");
}
