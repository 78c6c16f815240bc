/*
 * Serves the result of MemService.getMonitorInfo as JSON on GET, reading no request parameters;
 * POST writes nothing.
 */
package com.zalmevel.emonitor.controller;

import com.zalmevel.emonitor.service.MemService;
import com.zalmevel.emonitor.service.impl.MemServiceImpl;
import com.zalmevel.emonitor.util.JsonUtil;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CurrentMemInfoServlet extends HttpServlet {
    /**
     * One service instance per servlet object, so every request this servlet handles goes through
     * the same MemServiceImpl.
     */
    private MemService memService = new MemServiceImpl();

    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        response.setContentType("text/json;charset=utf-8");
        response.setHeader("content-type", "text/json;charset=UTF-8");
        // The service result is serialized directly, without the WeaResult wrapper that the health
        // and agent endpoints use.
        response.getWriter().write(JsonUtil.object2json(memService.getMonitorInfo()));
    }

    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    }
}
