/*
 * Contract for a monitor: collect a sample, expose it for display, and log a given object.
 */
package com.zalmevel.emonitor.service.impl;

/**
 * 监控项：采集、展示和写日志
 */
public interface Monitor {

    void getMonitorInfo();

    Object getMonitorToShow();

    void writeMonitorInfo(Object o);
}
