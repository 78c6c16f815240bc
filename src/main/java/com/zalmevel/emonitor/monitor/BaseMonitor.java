/*
 * Base for monitors that appends text to a log file chosen by a numeric type, creating the
 * directory when it is missing.
 */
package com.zalmevel.emonitor.monitor;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

public abstract class BaseMonitor {

    /**
     * 追加写监控日志到 monitor_{logtype}.log，目录由系统属性 emonitor.log.dir 指定，默认 logs
     * @param info 日志内容
     * @param logtype 日志类型
     */
    protected void writeLog(String info, int logtype) {
        try {
            Path dir = Files.createDirectories(Paths.get(System.getProperty("emonitor.log.dir", "logs")));
            // CREATE with APPEND keeps earlier lines, so each call adds info plus one newline;
            // logtype 2 gives monitor_2.log.
            Files.write(dir.resolve("monitor_" + logtype + ".log"), (info + "\n").getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            // An I/O failure is printed and swallowed, so the caller goes on without its log line.
            e.printStackTrace();
        }
    }
}
