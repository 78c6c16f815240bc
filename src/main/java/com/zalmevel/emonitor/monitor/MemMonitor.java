/*
 * Samples JVM memory pools and garbage collectors through the platform MXBeans and fills a MemBean
 * with sizes in KB plus collector counts and times. It then writes one tab-separated log line per
 * sample through writeLog with type 2. getMonitorInfo builds the bean and calls writeMonitorInfo
 * itself. getMonitorToShow returns the latest bean, or null before the first sample. If
 * old-generation usage exceeds 90 percent, a full thread dump is written as well.
 */
package com.zalmevel.emonitor.monitor;

import com.zalmevel.emonitor.bean.MemBean;
import com.zalmevel.emonitor.service.impl.Monitor;
import com.zalmevel.emonitor.util.TimeUtil;
import com.zalmevel.emonitor.util.Util;

import java.lang.management.GarbageCollectorMXBean;
import java.lang.management.ManagementFactory;
import java.lang.management.MemoryPoolMXBean;
import java.lang.management.MemoryUsage;
import java.text.DecimalFormat;
import java.util.List;

public class MemMonitor extends BaseMonitor implements Monitor {
    private static final int logtype = 2;
    public static final String SPLIT_STR = "\t";
    /**
     * Replaced by a new bean on every getMonitorInfo call, and read back by getMonitorToShow and
     * writeMonitorInfo.
     */
    private MemBean mb = null;
    private StringBuffer sbc = new StringBuffer();

    /**
     * Collector names are lowercased once so that the lowercased bean names below can be matched
     * with equals.
     */
    private static final String YGC1 = "Copy".toLowerCase();
    private static final String YGC2 = "ParNew".toLowerCase();
    private static final String YGC3 = "PS Scavenge".toLowerCase();
    private static final String YGC4 = "Garbage collection optimized for short pausetimes Young Collector".toLowerCase();
    private static final String YGC5 = "Garbage collection optimized for throughput Young Collector".toLowerCase();
    private static final String YGC6 = "Garbage collection optimized for deterministic pausetimes Young Collector".toLowerCase();
    private static final String YGC7 = "G1 Young Generation".toLowerCase();

    private static final String OGC1 = "MarkSweepCompact".toLowerCase();
    private static final String OGC2 = "PS MarkSweep".toLowerCase();
    private static final String OGC3 = "ConcurrentMarkSweep".toLowerCase();
    private static final String OGC4 = "Garbage collection optimized for short pausetimes Old Collector".toLowerCase();
    private static final String OGC5 = "Garbage collection optimized for throughput Old Collector".toLowerCase();
    private static final String OGC6 = "Garbage collection optimized for deterministic pausetimes Old Collector".toLowerCase();
    private static final String OGC7 = "G1 Old Generation".toLowerCase();

    @Override
    public void getMonitorInfo() {

        mb = new MemBean();
        String nowdatetime = TimeUtil.getCurrentTimeString();
        // 内存监控
        List<MemoryPoolMXBean> beans = ManagementFactory.getMemoryPoolMXBeans();
        // Pool names are matched by lowercase substring, so "PS Old Gen" and "G1 Old Gen" both
        // land in the old bucket; pools matching none of the four are ignored.
        for (MemoryPoolMXBean bean : beans) {
            String bname = bean.getName().toLowerCase();
            if (bname.indexOf("Eden Space".toLowerCase()) != -1) {
                MemoryUsage usage = bean.getUsage();
                // Bytes are divided by 1024 to give KB, so 10485760 bytes becomes 10240.
                mb.setECommitted(usage.getCommitted() / 1024);
                mb.setEUsed(usage.getUsed() / 1024);
            } else if (bname.indexOf("Survivor Space".toLowerCase()) != -1) {
                MemoryUsage usage = bean.getUsage();
                // Survivor pools, and old pools below, are added to earlier values, so several
                // matching pools sum; eden and perm keep only the last match.
                mb.setSCommitted(mb.getSCommitted()
                        + (usage.getCommitted() / 1024));
                mb.setSUsed(mb.getSUsed() + (usage.getUsed() / 1024));
            } else if (bname.indexOf("Tenured Gen".toLowerCase()) != -1 || bname.indexOf("Old Gen".toLowerCase()) != -1) {
                MemoryUsage usage = bean.getUsage();
                mb.setTCommitted(mb.getTCommitted() + (usage.getCommitted() / 1024));
                mb.setTUsed(mb.getTUsed() + (usage.getUsed() / 1024));
            } else if (bname.indexOf("Perm Gen".toLowerCase()) != -1) {
                MemoryUsage usage = bean.getUsage();
                mb.setPCommitted(usage.getCommitted() / 1024);
                mb.setPUsed(usage.getUsed() / 1024);
            }
        }
        // gc监控
        List<GarbageCollectorMXBean> gBeans = ManagementFactory
                .getGarbageCollectorMXBeans();
        for (GarbageCollectorMXBean bean : gBeans) {
            String bname = bean.getName().toLowerCase();
            // Collector names must match exactly; if more than one matches, the last in the list
            // wins, because values are set, not added.
            if (YGC1.equals(bname) || YGC2.equals(bname) || YGC3.equals(bname) || YGC4.equals(bname) || YGC5.equals(bname)
                    || YGC6.equals(bname) || YGC7.equals(bname)) {
                mb.setYGC(bean.getCollectionCount());
                mb.setYGCT(bean.getCollectionTime());
            }

            if (OGC1.equals(bname) || OGC2.equals(bname) || OGC3.equals(bname) || OGC4.equals(bname) || OGC5.equals(bname)
                    || OGC6.equals(bname) || OGC7.equals(bname)) {
                mb.setFGC(bean.getCollectionCount());
                mb.setFGCT(bean.getCollectionTime());
            }
        }

        mb.setCurrentTime(nowdatetime);
        writeMonitorInfo(mb);
    }


    @Override
    public Object getMonitorToShow() {
        return mb;
    }

    @Override
    public void writeMonitorInfo(Object o) {
        // "###.##" keeps at most two decimals and drops trailing zeros, so 25.0 prints as 25 and
        // 33.333 as 33.33.
        DecimalFormat df = new DecimalFormat("###.##");
        MemBean mm = (MemBean) o;
        sbc = new StringBuffer();
        // The timestamp is read from the field mb, which getMonitorInfo has set to the same bean
        // that is passed in.
        sbc.append(mb.getCurrentTime()).append(SPLIT_STR);
        sbc.append(FormatValueLog(mm.getSCommitted(), mm.getSUsed(), df)).append(SPLIT_STR);
        sbc.append(FormatValueLog(mm.getECommitted(), mm.getEUsed(), df)).append(SPLIT_STR);
        sbc.append(FormatValueLog(mm.getTCommitted(), mm.getTUsed(), df)).append(SPLIT_STR);
        //老年代使用率>90 时输出线程堆栈日志
        if(Util.getFloatValue(FormatValueLog(mm.getTCommitted(), mm.getTUsed(), df),0)>90){
            SysThreadMonitor s = new SysThreadMonitor();
            s.getMonitorInfo();
        }
        sbc.append(FormatValueLog(mm.getPCommitted(), mm.getPUsed(), df)).append(SPLIT_STR);
        sbc.append(mm.getYGC()).append(SPLIT_STR);
        // GC times are cumulative milliseconds, so 1500 ms is logged as 1.5 seconds.
        sbc.append(df.format(mm.getYGCT() / 1000.0F)).append(SPLIT_STR);
        sbc.append(mm.getFGC()).append(SPLIT_STR);
        sbc.append(df.format(mm.getFGCT() / 1000.0F)).append(SPLIT_STR);
        // The total is young plus old time: 1200 ms and 300 ms give 1.5.
        sbc.append(df.format((mm.getFGCT() + mm.getYGCT()) / 1000.0F))
                .append(SPLIT_STR);
        writeLog(sbc.toString(), logtype);
    }

    /**
     * Returns used as a percentage of committed, so 512 of 2048 KB gives "25". A committed size of
     * zero or less returns an empty string, leaving an empty field between tabs.
     */
    public static String FormatValueLog(long commit, long used, DecimalFormat df) {
        if (commit > 0) {
            float d = ((float) used / commit) * 100;
            return df.format(d);
        } else {
            return "";
        }
    }
    public static void main(String[] args) {
        System.out.println(Util.getFloatValue("234.34",0));
    }
}
