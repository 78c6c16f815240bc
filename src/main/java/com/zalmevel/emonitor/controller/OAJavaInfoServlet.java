/*
 * Returns EnvService.getOAJavaInfo as JSON on GET, after printing the handling thread's name to
 * standard output; POST does nothing.
 */
package com.zalmevel.emonitor.controller;

import com.zalmevel.emonitor.service.EnvService;
import com.zalmevel.emonitor.service.impl.EnvServiceImpl;
import com.zalmevel.emonitor.util.JsonUtil;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class OAJavaInfoServlet extends HttpServlet {


    /**
     * Created with the servlet and shared by all requests it handles.
     */
    private EnvService envService = new EnvServiceImpl();

    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        response.setContentType("text/json;charset=utf-8");
        response.setHeader("content-type", "text/json;charset=UTF-8");
        // Printed on every request, so each call adds one line to standard output.
        System.out.println("线程名称： "+Thread.currentThread().getName());
        // The service result is serialized as it is, with no WeaResult wrapper.
        response.getWriter().write(JsonUtil.object2json(envService.getOAJavaInfo()));
    }

    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    }
}
