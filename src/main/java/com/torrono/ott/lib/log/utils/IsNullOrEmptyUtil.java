/*
 * Tests whether a value is null, an empty String, an empty Collection or an empty Map; any other
 * type, including empty arrays and zero numbers, counts as not empty.
 */
package com.torrono.ott.lib.log.utils;

import java.util.Collection;
import java.util.Map;

/**
 * @describe 参数的null和empty判断工具类
 */

public class IsNullOrEmptyUtil {
    /**
     * 不定长参数，只判断第一个参数
     */

    public static boolean isNullOrEmpty(Object... conds) {
        // Only conds[0] is inspected, so ("", "x") returns true; with no arguments it returns
        // false. Calls with two or more arguments select this overload, while a single argument
        // selects the one below.
        if (0 < conds.length) {
            Object str = conds[0];
            if (str == null) {
                return true;
            }
            if (str instanceof String)
                return ((String) str).length() == 0;
            if (str instanceof Collection<?>)
                return ((Collection<?>) str).isEmpty();
            if (str instanceof Map<?, ?>)
                return ((Map<?, ?>) str).isEmpty();
        }
        return false;
    }

    /**
     * 单个参数的方法判断，与上面的意义相同
     *
     * @param str
     */

    public static boolean isNullOrEmpty(Object str) {
        if (str == null) {
            return true;
        }
        if (str instanceof String)
            return ((String) str).length() == 0;
        if (str instanceof Collection<?>)
            return ((Collection<?>) str).isEmpty();
        if (str instanceof Map<?, ?>)
            return ((Map<?, ?>) str).isEmpty();
        return false;
    }

    static void print(String string) {
        System.out.println(string);
    }
}
