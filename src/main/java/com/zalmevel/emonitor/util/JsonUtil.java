/*
 * Serializes any object to a JSON string using fastjson's default settings.
 */
package com.zalmevel.emonitor.util;

import com.alibaba.fastjson.JSON;

public class JsonUtil {

    /**
     * 对象转为JSON字符串
     * @param o
     * @return
     */
    public static String object2json(Object o) {
        return JSON.toJSONString(o);
    }
}
