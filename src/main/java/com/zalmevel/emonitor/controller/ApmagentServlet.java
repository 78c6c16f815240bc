/*
 * Reports whether the monitoring agent is active, as a JSON success result whose data is 0 or 1. A
 * GET first tries to load the agent's entry class through the request thread's context class
 * loader. It then asks ThreadUtil whether a thread named emonitor-watchfile exists. POST does
 * nothing.
 */
package com.zalmevel.emonitor.controller;

import com.zalmevel.emonitor.bean.WeaResult;
import com.zalmevel.emonitor.service.EnvService;
import com.zalmevel.emonitor.service.impl.EnvServiceImpl;
import com.zalmevel.emonitor.util.JsonUtil;
import com.zalmevel.emonitor.util.ThreadUtil;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ApmagentServlet extends HttpServlet {


    private EnvService envService = new EnvServiceImpl();

    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        response.setContentType("text/json;charset=utf-8");
        response.setHeader("content-type", "text/json;charset=UTF-8");
        // Stays 0 unless both checks pass, so a missing class, a false thread check or any
        // exception still yields a success reply carrying 0.
        int apmstatus=0;
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        try {
            //能加载到agent类后，再检测内存中是否有相应的线程
            classLoader.loadClass("com.zalmevel.check.agent.runtime.ApmAgentPermain");
            if(ThreadUtil.checkThread("emonitor-watchfile")){
                apmstatus=1;
            }
        } catch (Exception e) {
            //加载不到说明没有agent
        }
        response.getWriter().write(JsonUtil.object2json(WeaResult.success(apmstatus)));
    }

    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    }
}
