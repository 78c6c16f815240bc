/*
 * Serves one memory sample per call and wraps the monitor's displayable result in a success
 * envelope.
 */
package com.zalmevel.emonitor.service.impl;

import com.zalmevel.emonitor.bean.WeaResult;
import com.zalmevel.emonitor.monitor.MemMonitor;
import com.zalmevel.emonitor.service.MemService;

public class MemServiceImpl implements MemService {

    /**
     * 采集一次内存信息并写入内存监控日志
     * @return
     */
    @Override
    public Object getMonitorInfo() {
        // A fresh monitor per request carries no state between calls, and WebappTest expects each
        // request to add one line to monitor_2.log.
        MemMonitor monitor = new MemMonitor();
        monitor.getMonitorInfo();
        return WeaResult.success(monitor.getMonitorToShow());
    }
}
