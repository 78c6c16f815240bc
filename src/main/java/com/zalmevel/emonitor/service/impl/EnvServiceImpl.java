/*
 * Takes a snapshot of the current JVM: it reads selected system properties, the startup arguments,
 * the processor count and the heap limit into an ordered map, then wraps that map in a success
 * result.
 */
package com.zalmevel.emonitor.service.impl;

import com.zalmevel.emonitor.bean.WeaResult;
import com.zalmevel.emonitor.service.EnvService;

import java.lang.management.ManagementFactory;
import java.util.LinkedHashMap;
import java.util.Map;

public class EnvServiceImpl implements EnvService {

    /**
     * Keys are copied as they are into the result; a property that the JVM does not define maps to
     * null.
     */
    private static final String[] PROPERTIES = {"java.version", "java.vendor", "java.home", "java.vm.name",
            "os.name", "os.arch", "user.dir"};

    /**
     * 当前JVM的系统属性、启动参数、CPU数和最大堆内存（字节）
     * @return
     */
    @Override
    public Object getOAJavaInfo() {
        // LinkedHashMap keeps insertion order, so the JSON lists the properties first and the
        // runtime figures after them.
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        for (String key : PROPERTIES) {
            info.put(key, System.getProperty(key));
        }
        info.put("inputArguments", ManagementFactory.getRuntimeMXBean().getInputArguments());
        info.put("availableProcessors", Runtime.getRuntime().availableProcessors());
        // This is Long.MAX_VALUE when the JVM has no heap limit.
        info.put("maxMemory", Runtime.getRuntime().maxMemory());
        return WeaResult.success(info);
    }
}
