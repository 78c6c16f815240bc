/*
 * Plain holder for one sample of memory-region sizes and GC figures, each a long with its own
 * getter and setter, plus the sample time as text. Values are set one at a time and read back
 * unchanged; nothing here checks ranges, so negative or unset values pass through as given.
 * fastjson names the JSON keys after the getters, which is why WebappTest reads tCommitted, tUsed
 * and fGC.
 */
package com.zalmevel.emonitor.bean;

/**
 * 内存与GC监控数据：E 新生代Eden区，S Survivor区，T 老年代，P 永久代，大小单位KB；
 * YGC/FGC 为回收次数，YGCT/FGCT 为回收耗时，单位毫秒
 */
public class MemBean {

    /**
     * Each long defaults to 0, so a bean filled in part reports 0 for the rest; MonitorTest sets
     * only TCommitted and TUsed.
     */
    private long ECommitted;
    private long EUsed;
    private long SCommitted;
    private long SUsed;
    private long TCommitted;
    private long TUsed;
    private long PCommitted;
    private long PUsed;
    private long YGC;
    private long YGCT;
    private long FGC;
    private long FGCT;
    /**
     * Stays null until setCurrentTime is called.
     */
    private String CurrentTime;

    public long getECommitted() {
        return ECommitted;
    }

    public void setECommitted(long ECommitted) {
        this.ECommitted = ECommitted;
    }

    public long getEUsed() {
        return EUsed;
    }

    public void setEUsed(long EUsed) {
        this.EUsed = EUsed;
    }

    public long getSCommitted() {
        return SCommitted;
    }

    public void setSCommitted(long SCommitted) {
        this.SCommitted = SCommitted;
    }

    public long getSUsed() {
        return SUsed;
    }

    public void setSUsed(long SUsed) {
        this.SUsed = SUsed;
    }

    public long getTCommitted() {
        return TCommitted;
    }

    public void setTCommitted(long TCommitted) {
        this.TCommitted = TCommitted;
    }

    /**
     * MonitorTest expects a thread dump only when TUsed is above 90% of TCommitted.
     */
    public long getTUsed() {
        return TUsed;
    }

    public void setTUsed(long TUsed) {
        this.TUsed = TUsed;
    }

    public long getPCommitted() {
        return PCommitted;
    }

    public void setPCommitted(long PCommitted) {
        this.PCommitted = PCommitted;
    }

    public long getPUsed() {
        return PUsed;
    }

    public void setPUsed(long PUsed) {
        this.PUsed = PUsed;
    }

    public long getYGC() {
        return YGC;
    }

    public void setYGC(long YGC) {
        this.YGC = YGC;
    }

    public long getYGCT() {
        return YGCT;
    }

    public void setYGCT(long YGCT) {
        this.YGCT = YGCT;
    }

    public long getFGC() {
        return FGC;
    }

    public void setFGC(long FGC) {
        this.FGC = FGC;
    }

    public long getFGCT() {
        return FGCT;
    }

    public void setFGCT(long FGCT) {
        this.FGCT = FGCT;
    }

    public String getCurrentTime() {
        return CurrentTime;
    }

    public void setCurrentTime(String CurrentTime) {
        this.CurrentTime = CurrentTime;
    }
}
