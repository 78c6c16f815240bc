/*
 * Integration test that boots the real web application from src/main/webapp in embedded Jetty on a
 * free loopback port and calls its endpoints over HTTP. Every test shares one server, which is
 * started once before the class and stopped after it, together with any Druid pool a test opened.
 * Each request goes through get, which asserts code 200 before the test checks msg or data.
 */
package com.zalmevel.emonitor.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.druid.pool.DruidDataSource;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.lang.management.ManagementFactory;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Scanner;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Starts src/main/webapp with its web.xml in an embedded Jetty and reads each URL over HTTP.
 */
public class WebappTest {

    private static Server server;
    /**
     * Static so that stop can close the pool after the class, even when its test's assertion
     * failed.
     */
    private static DruidDataSource dataSource;

    @BeforeClass
    public static void start() throws Exception {
        // Port 0 lets the operating system pick a free port, and get reads that port back from the
        // connector.
        server = new Server(new InetSocketAddress("127.0.0.1", 0));
        server.setHandler(new WebAppContext("src/main/webapp", "/"));
        server.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        server.stop();
        if (dataSource != null) {
            dataSource.close();
        }
    }

    private static JSONObject get(String path) throws Exception {
        int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
        try (InputStream in = new URL("http://127.0.0.1:" + port + path).openStream();
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            JSONObject result = JSON.parseObject(scanner.next());
            // The path is the assertion message, so a failure names the endpoint that did not
            // return 200.
            assertEquals(path, 200, result.getIntValue("code"));
            return result;
        }
    }

    @Test
    public void healthAndTestAnswerSuccess() throws Exception {
        assertEquals("success", get("/health").getString("msg"));
        assertEquals("success", get("/test").getString("msg"));
    }

    @Test
    public void apmagentIsZeroWithoutAgent() throws Exception {
        // With no APM agent loaded in this JVM, data is expected to be 0.
        assertEquals(0, get("/apmagent").getIntValue("data"));
    }

    @Test
    public void druidDatasourceListsTheHostsDataSource() throws Exception {
        dataSource = new DruidDataSource();
        dataSource.setName("emonitor-test");
        // An in-memory H2 database in the same JVM gives the endpoint a live pool to find by its
        // name.
        dataSource.setUrl("jdbc:h2:mem:emonitor");
        dataSource.init();
        String data = get("/druidDatasource").getString("data");
        assertTrue(data, data.contains("\"Name\":\"emonitor-test\""));
    }

    @Test
    public void currentMemInfoReportsOldGenerationAndLogsALine() throws Exception {
        // A relative path, so it matches the monitor's file only when emonitor.log.dir is unset
        // and the working directory is the project root.
        File log = new File("logs/monitor_2.log");
        long before = log.exists() ? Files.readAllLines(log.toPath(), StandardCharsets.UTF_8).size() : 0;
        // This asks for a full collection before the sample so that the fGC count is above zero.
        System.gc();
        JSONObject data = get("/currentMemInfo").getJSONObject("data");
        assertTrue(data.toString(), data.getLongValue("tCommitted") > 0 && data.getLongValue("tUsed") > 0);
        assertTrue(data.toString(), data.getLongValue("fGC") > 0);
        // Exactly one new line per /currentMemInfo request; a missing file counts as 0 lines
        // before.
        assertEquals(before + 1, Files.readAllLines(log.toPath(), StandardCharsets.UTF_8).size());
    }

    @Test
    public void oaJavaInfoDescribesThisJvm() throws Exception {
        JSONObject data = get("/oaJavaInfo").getJSONObject("data");
        assertEquals(System.getProperty("java.version"), data.getString("java.version"));
        // fastjson's JSONArray is a List, so it equals the runtime's argument list element by
        // element.
        assertEquals(ManagementFactory.getRuntimeMXBean().getInputArguments(), data.getJSONArray("inputArguments"));
    }
}
