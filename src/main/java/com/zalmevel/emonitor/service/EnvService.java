/*
 * Contract for reporting the Java runtime that the host application runs in.
 */
package com.zalmevel.emonitor.service;

public interface EnvService {

    /**
     * OA运行的Java环境信息
     * @return
     */
    Object getOAJavaInfo();
}
