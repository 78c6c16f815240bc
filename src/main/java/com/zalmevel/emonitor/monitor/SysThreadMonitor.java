/*
 * Builds a text thread dump of every live JVM thread and writes it through writeLog with type 5.
 * The dump opens with a timestamp and a VM version header, then lists each thread's name, id, CPU
 * time, state and full stack. getMonitorInfo builds and writes the dump. getMonitorToShow returns
 * the latest buffer, or null before the first call.
 */
package com.zalmevel.emonitor.monitor;

import com.zalmevel.emonitor.service.impl.Monitor;
import com.zalmevel.emonitor.util.TimeUtil;

import java.lang.management.ManagementFactory;
import java.lang.management.ThreadInfo;
import java.lang.management.ThreadMXBean;
import java.util.Properties;

public class SysThreadMonitor extends BaseMonitor implements Monitor{
    private static final int logtype = 5;
    private StringBuffer sb = null;

    @Override
    public void getMonitorInfo() {
        sb = new StringBuffer();
        ThreadMXBean tb =  ManagementFactory.getThreadMXBean();
        String nowdatetime = TimeUtil.getCurrentTimeString();
        Properties props = System.getProperties();

        // 基本信息
        long[] tids = tb.getAllThreadIds();
        sb.append(nowdatetime).append(" \n");
        sb.append("Full thread dump Java HotSpot(TM) Client VM (")
        .append(props.getProperty("java.vm.version"))
        .append(props.getProperty("java.vm.info"))
        .append(" ):").append(" \n");

        // 详细信息
        for (int i = 0; i < tids.length; i++) {
            // ThreadMXBean returns -1 when the thread has ended or CPU time measurement is
            // unsupported or disabled, and that -1 is logged as it is.
            long cputime = tb.getThreadCpuTime(tids[i]);
            // A maximum depth of Integer.MAX_VALUE requests the whole stack. The result is null
            // for a thread that ended after getAllThreadIds was read, so such threads are skipped.
            ThreadInfo info = tb.getThreadInfo(tids[i],Integer.MAX_VALUE);
            if (null != info) {
                // "Thread-0" id="10" CPU Time=21651
                sb.append("\"").append(info.getThreadName())
                .append("\"").append(" ").append("id").append("=\"")
                .append(info.getThreadId()).append("\" ")
                .append("CPU Time=").append(cputime).append(" \n");
                // 线程状态
                Thread.State state = info.getThreadState();
                sb.append("\tjava.lang.Thread.State: ").append(state.name()).append(" \n");
                // 线程堆栈
                StackTraceElement[] stacks = info.getStackTrace();
                if (null != stacks) {
                    for (StackTraceElement stack : stacks) {
                        sb.append("\t\tat ").append(stack.toString()).append("\n");
                    }
                }
            }
        }
        writeMonitorInfo(sb);
    }

    private String getThreadState(Thread.State state,ThreadInfo info){
        //NEW 新建线程,尚未启动

        if(state.name().equals("NEW")){

        }

        return "";
    }

    @Override
    public Object getMonitorToShow() {
        return sb;
    }

    @Override
    public void writeMonitorInfo(Object o) {
        // The buffer is logged in full as one entry.
        writeLog(((StringBuffer) o).toString(), logtype);
    }
}
