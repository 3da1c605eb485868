/*
 * Holds app-wide settings in public static fields, filled from a JSON asset file. The loader reads
 * the asset text, strips comments and whitespace, parses it, copies chosen keys into the fields
 * and derives the EPG home and API endpoint strings from them. Other code reads the fields
 * directly, so they reflect config.txt only after initConfigInfo or loadAssetsSConfig has run;
 * before that they hold their declared defaults or null.
 */
package com.torrono.ott.lib.base.config;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * apk中常用配置信息
 * 
 */
public class BaseConfig
{
    // 配置信息文件名称
    public static final String CONFIG_FILE_PATH = "config.txt";

    /**
     * The loader here never assigns this, NET_ERROR_PAGE, MEDIA_PLAYER_TYPE, IS_APK_AUTHORIZED,
     * NEED_INTERCEPT_KEY_EVENT, USER_ID, WELCOME_IMAGE_DIR or APP_CONFIG_API, so they keep these
     * defaults unless other code sets them.
     */
    public static boolean IS_DEBUG = true;

    // EPG服务器首页地址
    public static String EPG_HOME_SERVER;
    // EPG服务器地址，即EPG首页根目录
    public static String EPG_SERVER;
    // EPG API 服务器地址
    public static String EPG_API_SERVER;
    // 当前apk的包名
    public static String PACKAGE_NAME;
    // APK更新服务器的地址
    public static String APK_UPDATE_SERVER;
    // 渠道编码
    public static String CHANNEL_CODE;
    // 用户ID
    public static String USER_ID;

    // API 服务器地址
    public static String API_SERVER;

    //欢迎图片存放目录
    public static String WELCOME_IMAGE_DIR;

    public static String PLATFORM_SERVER;

    public static String APP_CONFIG_API;

    public static String NET_ERROR_PAGE = "file:///android_asset/html/net_error.html";

    /**
     * 是否在按Home键时关闭当前apk
     */
    public static boolean IS_KILL_APK_ON_HOME_KEY_PRESSED = true;
    
    /**
     * 是否由EPG处理所有的遥控器按键事件
     */
    public static boolean IS_HANDLE_ALL_KEY_BY_EPG = false;
    
    //页面左上角是否显示版本号
    public static boolean IS_SHOW_VERSION_CODE =false;


	//播放器类型
	public static int MEDIA_PLAYER_TYPE =0;


	public static boolean IS_APK_AUTHORIZED = true;

	public static boolean NEED_INTERCEPT_KEY_EVENT = false;
    
    /**
     * 初始化配置信息
     * 
     * 从assets文件夹下读取config.txt配置文件，将读取的数据存放到BaseConfig中
     * 
     * @param context
     */
    public static void initConfigInfo(Context context)
    {
        if (context != null)
        {
            loadAssetsSConfig(context); // 加载包内assets路径下的配置文件
        }
    }
    
    /**
     * 
     * 加载包内assets路径下的配置文件,配置文件名称：config.txt
     * 
     * @param con
     */
    public static void loadAssetsSConfig(Context con)
    {
        if (con == null)
        {
            return;
        }

        String config = BaseConfig.loadAssetText(con.getResources(), CONFIG_FILE_PATH);
        try
        {
            config = BaseConfig.removeJsonComment(config);
            // Only this constructor can throw JSONException, since the opt getters return defaults
            // instead, so a parse failure leaves every field unchanged.
            JSONObject object = new JSONObject(config);
            BaseConfig.CHANNEL_CODE = object.optString("CHANNEL_CODE");
            BaseConfig.EPG_SERVER = object.optString("EPG_SERVER");
            BaseConfig.API_SERVER = object.optString("API_SERVER");

            // A missing EPG_SERVER key gives an empty string, which takes the else branch;
            // "index.html" becomes "index.html?1=1" and "epg/" becomes "epg/login.jsp?1=1".
            if (EPG_SERVER.endsWith(".html") || EPG_SERVER.endsWith(".jsp"))
            {
                BaseConfig.EPG_HOME_SERVER = EPG_SERVER + "?1=1";
            }
            else
            {
                BaseConfig.EPG_HOME_SERVER = EPG_SERVER + "login.jsp?1=1";
            }

            // Paths are joined directly, so API_SERVER needs its trailing separator, as in "api/"
            // giving "api/apk-version/init".
            BaseConfig.EPG_API_SERVER = BaseConfig.API_SERVER + "apk-version/init";
            BaseConfig.APK_UPDATE_SERVER = BaseConfig.API_SERVER + "apk-version/check";
            BaseConfig.PLATFORM_SERVER = object.optString("PLATFORM_SERVER");
            BaseConfig.PACKAGE_NAME = con.getPackageName();
            // optBoolean returns false for a missing key, so a config without these flags turns
            // off IS_KILL_APK_ON_HOME_KEY_PRESSED despite its true default.
            BaseConfig.IS_KILL_APK_ON_HOME_KEY_PRESSED = object.optBoolean("IS_KILL_APK_ON_HOME_KEY_PRESSED");
            BaseConfig.IS_HANDLE_ALL_KEY_BY_EPG = object.optBoolean("IS_HANDLE_ALL_KEY_BY_EPG");
            BaseConfig.IS_SHOW_VERSION_CODE = object.optBoolean("IS_SHOW_VERSION_CODE");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 读取文件
     *
     * @param res resources对应哪个apk的
     * @param path 文件名称
     * @return txt文本内容
     */
    private static String loadAssetText(Resources res, String path)
    {
        AssetManager am = res.getAssets();
        StringBuffer stringBuffer = new StringBuffer();
        try
        {
            // Each line is re-joined with a newline so the line-comment pattern in
            // removeJsonComment can find line ends.
            InputStream is = am.open(path);
            InputStreamReader streamReader = new InputStreamReader(is);
            BufferedReader bufReader = new BufferedReader(streamReader);

            String str = "";
            while ((str = bufReader.readLine()) != null)
            {
                stringBuffer.append(str + "\n");
            }
        }
        catch (IOException e)
        {
            // Any read error discards partial text, so the caller gets empty text rather than a
            // fragment.
            stringBuffer.setLength(0); // 清空
        }
        return stringBuffer.toString();
    }

    /**
     * 去掉json中的注释文件(分为两种，一种是块注释，一种是单行注释)
     * 
     * @param strJson json字符串
     * @return 返回去掉注释后的字符串
     */
    public static String removeJsonComment(String strJson)
    {
        // 采用正则表达式替换"/*********/"和" //"部分
        // \s 代表空白字符
        strJson = strJson.replaceAll("/\\*(.|\\n)*?\\*/", "").replaceAll("\\s//.*\n", "").replaceAll("\\s", "");
        // Block comments are removed first, then a // comment preceded by whitespace up to its
        // newline, then every remaining whitespace character, including any inside string values.
        return strJson;
    }
}
