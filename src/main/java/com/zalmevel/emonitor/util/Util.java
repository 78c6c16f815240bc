/*
 * Lenient float parsing: null or non-numeric text yields the default, so "abc" with default 0
 * gives 0, while " 1.5 " gives 1.5.
 */
package com.zalmevel.emonitor.util;

public class Util {

    /**
     * 字符串转为float，为空或不是数字时返回默认值
     * @param value
     * @param defaultValue
     * @return
     */
    public static float getFloatValue(String value, float defaultValue) {
        try {
            return Float.parseFloat(value);
        } catch (NullPointerException | NumberFormatException e) {
            return defaultValue;
        }
    }
}
