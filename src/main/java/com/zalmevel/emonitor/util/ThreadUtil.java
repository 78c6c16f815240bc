/*
 * Lists the names of the JVM's live threads, taken from Thread.getAllStackTraces, optionally
 * filtered by substring; checkThread reduces that list to whether anything matched.
 */
package com.zalmevel.emonitor.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class ThreadUtil {

    /**
     * 查看改名称的线程是否存在
     * @param threadName
     * @return
     */
    public static boolean checkThread(String threadName) {
        // Because matching is by substring, checking "pool" is true if any thread name contains
        // it, and a blank name is true whenever any thread is live.
        List<String> thread = getThread(threadName);
        if (thread != null && thread.size() != 0) {
            return true;
        }
        return false;
    }

    /**
     * 根据名称查看线程
     * @param name
     * @return
     */
    public static List<String> getThread(String name) {
        List<String> threadNames = new ArrayList<String>();
        Map<Thread, StackTraceElement[]> stackTraces = Thread.getAllStackTraces();
        for (Thread thread : stackTraces.keySet()) {
            // A null, empty or whitespace-only filter returns every name; otherwise the match is a
            // case-sensitive substring, so "exec" matches both "exec-1" and "my-exec".
            if (StringUtils.isNotBlank(name)) {
                if (thread.getName().contains(name)) {
                    threadNames.add(thread.getName());
                }
            } else {
                threadNames.add(thread.getName());
            }
        }
        return threadNames;
    }
}
