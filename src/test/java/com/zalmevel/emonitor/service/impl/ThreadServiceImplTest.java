/*
 * Checks thread killing against real threads. sleeper starts a daemon thread that sleeps for a
 * minute and ends as soon as it is interrupted, and ended waits up to five seconds for that thread
 * to stop. Each test gives its threads its own names, so name lookups do not match another test's
 * threads.
 */
package com.zalmevel.emonitor.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalmevel.emonitor.util.ThreadUtil;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/**
 * Runs ThreadServiceImpl and ThreadUtil on real sleeping threads.
 */
public class ThreadServiceImplTest {

    private final ThreadServiceImpl service = new ThreadServiceImpl();

    private static Thread sleeper(String name) {
        Thread thread = new Thread(() -> {
            try {
                Thread.sleep(60000L);
            } catch (InterruptedException e) {
                // ends when interrupted
            }
        }, name);
        // Daemon threads do not keep the JVM alive if a test fails before interrupting them.
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    private static boolean ended(Thread thread) throws InterruptedException {
        thread.join(5000L);
        return !thread.isAlive();
    }

    @Test
    public void killByNameTrimsEachNameAndSkipsBlanks() throws Exception {
        Thread a = sleeper("kill-a");
        Thread b = sleeper("kill-b");
        Thread c = sleeper("kill-c");
        // Splits into kill-a, kill-b and blank entries; names are trimmed and blanks skipped, so
        // only a and b are interrupted while c keeps sleeping.
        service.killByName("kill-a, kill-b,,");
        assertTrue(ended(a));
        assertTrue(ended(b));
        assertTrue(c.isAlive());
        c.interrupt();
    }

    @Test
    public void killByNameDoesNothingWhileABatchRuns() throws Exception {
        Thread d = sleeper("kill-d");
        // While this static flag is true, killByName returns without interrupting anything; the
        // finally block resets it so later tests are not blocked.
        ThreadServiceImpl.isInKillThread = true;
        try {
            service.killByName("kill-d");
            d.join(500L);
            assertTrue(d.isAlive());
        } finally {
            ThreadServiceImpl.isInKillThread = false;
            d.interrupt();
        }
    }

    @Test
    public void killThreadsCountsByIdAndRejectsAnEmptyList() throws Exception {
        Thread e = sleeper("kill-e");
        Thread f = sleeper("kill-f");
        // The return value counts the threads matched by id, here 2.
        assertEquals(2, service.killThreads(Arrays.asList(e.getId(), f.getId())));
        assertTrue(ended(e));
        assertTrue(ended(f));
        // An empty id list gives -1 rather than 0.
        assertEquals(-1, service.killThreads(Collections.emptyList()));
    }

    @Test
    public void getThreadListsAllForBlankAndMatchesBySubstring() throws Exception {
        Thread g = sleeper("emonitor-pool-g");
        // An empty filter lists every live thread name, including the test's own thread.
        assertTrue(ThreadUtil.getThread("").contains(Thread.currentThread().getName()));
        assertEquals(Collections.singletonList("emonitor-pool-g"), ThreadUtil.getThread("pool-g"));
        g.interrupt();
    }
}
