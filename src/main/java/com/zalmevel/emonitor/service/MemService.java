/*
 * Contract for taking one sample of memory and GC figures on demand.
 */
package com.zalmevel.emonitor.service;

public interface MemService {

    /**
     * 当前内存和GC信息
     * @return
     */
    Object getMonitorInfo();
}
