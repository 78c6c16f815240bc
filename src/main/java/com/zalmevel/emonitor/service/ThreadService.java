package com.zalmevel.emonitor.service;

/**
 * killByName trims each name, skips blank ones and does nothing while a batch runs.
 */
public interface ThreadService {

    /**
     * 批量中断线程
     * @param name 线程名字 逗号分隔
     */
    void killByName(String name);

    /**
     * 根据URL中断线程
     */
    void killByUrl();
}
