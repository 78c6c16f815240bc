/*
 * Formats the current local time, creating a new SimpleDateFormat on each call because that class
 * is not thread-safe.
 */
package com.zalmevel.emonitor.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    /**
     * 当前时间，格式 yyyy-MM-dd HH:mm:ss
     * @return
     */
    public static String getCurrentTimeString() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
