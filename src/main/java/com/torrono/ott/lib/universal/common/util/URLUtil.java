/*
 * String helpers for URLs built on regular expressions rather than a URL parser. They read a query
 * parameter, set or append one, and take the parent path or the last path segment. `encode` and
 * `decode` use UTF-8 and return "" on empty input or failure. Parameter names are put into
 * patterns unescaped.
 */
package com.torrono.ott.lib.universal.common.util;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class URLUtil {
    /**
     * 获取一个url的父目录
     */
    public static String parent(String url) {
        return url.replaceAll("\\?.*$", "").replaceAll("\\/[^\\/]+?\\/?$", "/");
    }

    /**
     * 获取某个地址中的制定参数的值，获取不到时返回默认值
     *
     * @param url           需要解析的url
     * @param name          要获得值的参数名称
     * @param default_value 如果没有获取到结果，返回的默认值，
     * @param decode        返回的结果是否要进行decode
     */
    public static String getParam(String url, String name, String default_value, Boolean decode) {
        // An empty url or name returns "" whatever default was passed.
        if (default_value == null) default_value = "";
        if (decode == null) decode = false;

        if (isEmpty(url)) {
            default_value = "";
        } else if (isEmpty(name)) {
            default_value = "";
        } else {
            // The lazy group stops at the next "&" or the end, so a trailing "#frag" stays in the
            // value; characters such as "." in `name` act as regex syntax; e.g. "p?a=1&b=2" with
            // name "b" gives "2".
            Pattern pattern = Pattern.compile("(\\?|&)" + name + "=(.*?)(&|$)");
            Matcher matcher = pattern.matcher(url);
            if (matcher.find()) {
                String value = matcher.group(2);
                // An empty value, as in "p?a=&b=2", keeps the default.
                if (!isEmpty(value)) {
                    if (decode) {
                        // A value that fails to decode comes back as "".
                        default_value = decode(value);
                    } else {
                        default_value = value;
                    }
                }
            }
        }
        return default_value;
    }

    public static String getParam(String url, String name, String default_value) {
        return getParam(url, name, default_value, null);
    }

    public static String getParam(String url, String name) {
        return getParam(url, name, null, null);
    }

    /**
     * 获取URL里面的Source值，未获取到时，返回空字符串
     */
    public static String getSource(String url) {
        // Gives "" when there is no `source` parameter, because the default null becomes "".
        return getParam(url, "source");
    }

    /**
     * 获取当前页面的页面名称
     */
    public static String getPageName(String url) {

        Pattern pattern = Pattern.compile("\\/([^\\/]*?$)");
        Matcher matcher = pattern.matcher(url.replaceAll("\\?.*$", ""));
        return matcher.find() ? matcher.group(1) : "";

    }

    /**
     * 获取当前页面的页面名称,去掉后缀名
     */
    public static String getPageNameNoSuffix(String url) {
        // Cuts from the first ".", so "a.b.html" gives "a".
        return getPageName(url).replaceAll("\\..*$", "");
    }

    /**
     * 设置url中?后所包含的参数部分,(已存在的参数）
     *
     * @param name     设置的key
     * @param value    设置的值
     * @param url      进行处理的url
     * @param override 当已存在的时候是否进行覆盖
     * @return 添加参数后对应的url
     */
    public static String setParam(String name, String value, String url, boolean override) {
        // 移除结尾的#
        String newUrl = url.replaceAll("#$", "");

        //如果不包含?
        if (newUrl.indexOf("?") <= 0) {
            // Also reached when "?" is the first character; `value` is not encoded, e.g. ("k",
            // "v", "p") gives "p?k=v".
            newUrl = newUrl + "?" + name + "=" + value;
            //如果以？结尾 
        } else if (newUrl.endsWith("?")) {
            newUrl = newUrl + name + "=" + value;
            //其余情况
        } else {
            //先判断url中是否存在该参数
            String exist_param_value = getParam(newUrl, name);

            //原地址中存在该参数,进行替换
            if (override && !isEmpty(exist_param_value)) {
                // Keeps the delimiters on either side; `quoteReplacement` makes "$" or "\" in the
                // value literal; e.g. ("b", "9", "p?a=1&b=2") gives "p?a=1&b=9".
                newUrl = newUrl.replaceAll("(\\?|&)" + name + "=([^&]*)(&|$)", "$1" + Matcher.quoteReplacement(name + "=" + value) + "$3");

                //其余情况，添加到URL结尾
            } else {
                // With override false, or an existing value that is empty, the pair is appended
                // again: ("a", "2", "p?a=1", false) gives "p?a=1&a=2".
                newUrl = newUrl + "&" + name + "=" + value;
                //end 原地址中存在该参数
            }
            //end 其余情况
        }
        return newUrl;
    }


    public static String setParam(String name, String value, String url) {
        // Replaces an existing value by default.
        return setParam(name, value, url, true);
    }

    /**
     * 对字符串使用URLEncoder编码，统一使用utf-8
     */
    public static String encode(String str) {
        String result = "";
        try {
            // `URLEncoder` turns a space into "+"; null or empty input gives "".
            result = isEmpty(str) ? "" : URLEncoder.encode(str, "utf-8");
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 对URL进行decode
     */
    public static String decode(String str) {
        String result = "";
        try {
            result = isEmpty(str) ? "" : URLDecoder.decode(str, "utf-8");
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 判断是否为空字符串
     */
    public static boolean isEmpty(String str) {
        if (str == null || str.length() == 0) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否为非空字符串
     */
    public static boolean notEmpty(String str) {
        return !isEmpty(str);
    }
}
