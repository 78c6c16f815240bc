/*
 * Exposes Druid's data source statistics over GET by calling DruidStatService with the
 * /datasource.json path and rewrapping its JSON reply in a WeaResult. Druid's Content goes out as
 * success data when ResultCode matches RESULT_CODE_SUCCESS. Otherwise, or when the reply is empty
 * or any step throws, a failure with code 500 is written.
 */
package com.zalmevel.emonitor.controller;

import com.alibaba.druid.stat.DruidStatService;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalmevel.emonitor.bean.WeaResult;
import com.zalmevel.emonitor.util.JsonUtil;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;

public class DruidDatasourceServlet extends HttpServlet {


    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

        response.setContentType("text/json;charset=utf-8");
        response.setHeader("content-type", "text/json;charset=UTF-8");
        try {
            String url="/datasource.json";
            // The reply is JSON text holding ResultCode and Content keys, which fastjson parses
            // below.
            String result= DruidStatService.getInstance().service(url);
            if(StringUtils.isNotEmpty(result)){
                JSONObject jsonObject= JSON.parseObject(result);
                Integer resultCode=(Integer)jsonObject.get("ResultCode");
                if(resultCode==DruidStatService.RESULT_CODE_SUCCESS){
                    response.getWriter().write(JsonUtil.object2json(WeaResult.success(jsonObject.get("Content"))));
                }else {
                    // The failure message is Druid's own Content text followed by the requested
                    // path, for example an error text plus ",url:/datasource.json".
                    response.getWriter().write(JsonUtil.object2json(WeaResult.fail(500,(String)jsonObject.get("Content")+",url:"+url)));
                }
            }else {
                response.getWriter().write(JsonUtil.object2json(WeaResult.fail(500,"druid返回为空")));
            }

        }catch (Exception e) {
            e.printStackTrace();
            response.getWriter().write(JsonUtil.object2json(WeaResult.fail(500,"请求druid错误")));
        }

    }
}
