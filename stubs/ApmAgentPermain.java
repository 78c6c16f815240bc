/*
 * Stand-in for the host's APM agent: a Java agent whose premain starts the thread named
 * "emonitor-watchfile" that /apmagent looks for. It does no monitoring. The README builds it into
 * a jar with this class as Premain-Class; it is not part of the war.
 */
package com.zalmevel.check.agent.runtime;

import java.lang.instrument.Instrumentation;

public class ApmAgentPermain {

    public static void premain(String args, Instrumentation inst) {
        Thread watcher = new Thread(() -> {
            while (true) {
                try {
                    Thread.sleep(60000L);
                } catch (InterruptedException e) {
                    // keeps running, as the agent's thread would
                }
            }
        }, "emonitor-watchfile");
        watcher.setDaemon(true);
        watcher.start();
    }
}
