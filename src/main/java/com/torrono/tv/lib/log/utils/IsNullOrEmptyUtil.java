/*
 * Null-or-empty checks for strings, collections and maps; any other non-null value, arrays
 * included, counts as not empty.
 */
package com.torrono.tv.lib.log.utils;

import java.util.Collection;
import java.util.Map;

/**
 * 通用非空判断工具
 */
public class IsNullOrEmptyUtil {

    /**
     * 判断第一个参数是否为null 或者 empty的字符串或者集合，无参数时返回false
     */
    public static boolean isNullOrEmpty(Object... os) {
        // Only the first argument is examined: ("", "x") gives true, ("x", "") gives false, and no
        // arguments gives false.
        return 0 < os.length ? IsNullOrEmptyUtil.isNullOrEmpty(os[0]) : false;
    }


    /**
     * 判断对象o是否为null 或者 empty的字符串或者集合
     */
    public static boolean isNullOrEmpty(Object o) {
        // null 判断
        if (null == o) {
            return true;
        }

        // 空字符串判断
        if (o instanceof String) {
            // A string of spaces has a length above zero, so it is not empty.
            return ((String) o).length() == 0;
        }

        // 空集合判断
        if (o instanceof Collection) {
            return ((Collection<?>) o).isEmpty();
        }

        // 空Map判断
        if (o instanceof Map) {
            return ((Map<?, ?>) o).isEmpty();
        }
        // 既不是空字符串，也不是空集合，也不是Map，可能是数字或者数组之类
        return false;

    }

    /**
     * 输出信息
     */
    static void print(String msg) {
        System.out.println(msg);
    }
}
