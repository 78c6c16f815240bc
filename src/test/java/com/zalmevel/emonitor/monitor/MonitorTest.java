/*
 * Runs the monitors directly and reads logs/monitor_5.log, where the tests expect thread dumps to
 * be appended. dumpLog returns the file as text, or an empty string before the file exists, so
 * each test compares the contents before and after a call.
 */
package com.zalmevel.emonitor.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalmevel.emonitor.bean.MemBean;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

public class MonitorTest {

    private static final File DUMP_LOG = new File("logs/monitor_5.log");

    private static String dumpLog() throws Exception {
        return DUMP_LOG.exists() ? new String(Files.readAllBytes(DUMP_LOG.toPath()), StandardCharsets.UTF_8) : "";
    }

    @Test
    public void threadDumpNamesTheCallingThread() throws Exception {
        Thread caller = Thread.currentThread();
        // Collecting a sample here is expected to write a full dump that includes the calling
        // thread.
        new SysThreadMonitor().getMonitorInfo();
        String log = dumpLog();
        assertTrue(log.contains("Full thread dump"));
        // Each thread's line in the dump quotes its name and then its id.
        assertTrue(log.contains("\"" + caller.getName() + "\" id=\"" + caller.getId() + "\""));
    }

    @Test
    public void oldGenerationOver90PercentWritesAThreadDump() throws Exception {
        MemMonitor monitor = new MemMonitor();
        monitor.getMonitorInfo();
        MemBean bean = new MemBean();
        bean.setTCommitted(100);
        bean.setTUsed(90);
        String before = dumpLog();
        monitor.writeMonitorInfo(bean);
        // The limit is strict: 90 used of 100 committed leaves the log unchanged, while 91 adds a
        // dump.
        assertEquals("90% is not over the limit", before, dumpLog());
        bean.setTUsed(91);
        monitor.writeMonitorInfo(bean);
        assertTrue(dumpLog().length() > before.length());
    }
}
