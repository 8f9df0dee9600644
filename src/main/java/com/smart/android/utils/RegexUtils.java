/*
 * Checks strings against integer patterns using regular expressions.
 */
package com.smart.android.utils;

import java.util.regex.Pattern;

/**
 * desc: 正则验证工具类
 *
 */
public final class RegexUtils {

    /**
     * 判断是否是正整数
     *
     * @param value 值
     */
    public static boolean isPositiveInteger(String value) {
        if (null == value || "".equals(value)) return false;

        // "10" passes while "0", "012" and "-5" fail; isNumeric accepts "-0" and "007".
        return Pattern.matches("^[1-9]\\d*$", value);
    }

    /**
     * 判断是否是整数（可带负号）
     */
    public static boolean isNumeric(String value) {
        return value != null && Pattern.matches("^-?\\d+$", value);
    }
}
