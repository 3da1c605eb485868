package com.torrono.kalaok2;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.torrono.kalaok2";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "standalone";
  public static final int VERSION_CODE = 610;
  public static final String VERSION_NAME = "6.1.0";
  public static final String APP_CHANNEL_CODE = "dangbei";
  public static final String APP_PRODUCT_CODE = "blkg";
  public static final String API_URL = "http://health-service.example:9000/province-api-health/";
  public static final String LOG_UPLOAD_SERVER = "";
  public static final String API_SERVER = "https://api.karaoke-service.example/karaoke-api/";
  public static final String LOG_API = "http://203.0.113.10:9099/province-api-health-test/file/upload";
  public static final boolean IS_CROSSWALK_ENABLED = true;
  public static final String EPG_SERVER = "https://cdn.karaoke-service.example/blkg-epg/login.html";
  public static final boolean IS_HANDLE_ALL_KEY_BY_EPG = false;
  public static final boolean IS_KILL_APK_ON_HOME_KEY_PRESSED = true;
  public static final boolean IS_WHITELIST_ENABLED = false;
  public static final String PLATFORM_SERVER = "http://203.0.113.20:8989/app-config/interface/ott/appconfig";
  public static final boolean IS_SHOW_VERSION_CODE = false;
  public static final String PAGE_PATH = "http://health-service.example:9000/health-epg-v3-ott/";
  public static final String BASE_PATH = "http://health-service.example:9000/health-epg-v3-ott/";
  public static final String ENTER_PAGE = "/ott-xfjst-all/login.json";
}
