/*
 * Interrupts live JVM threads chosen by name or by id, as a Spring service. killByName splits a
 * comma-separated list and passes each trimmed name to killThread, which looks the thread up
 * through getThread and hands it to stopThreadByReflect. killThreads matches a whole list of ids
 * in a single pass instead. Each lookup climbs from the current thread's group to the root group
 * and enumerates recursively, so threads in every subgroup are reachable. A class-level flag keeps
 * name batches from overlapping.
 */
package com.zalmevel.emonitor.service.impl;

import com.zalmevel.emonitor.service.ThreadService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class ThreadServiceImpl implements ThreadService {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * One flag for all instances; checked and set in one step under the class lock, so only one
     * batch runs at a time.
     */
    public static volatile boolean isInKillThread = false;

    /**
     * 批量强制中断线程
     * @param name 线程名字 逗号分隔
     */
    @Override
    public void killByName(String name) {
        int count = -1;
        if(name != null){
        	count = 0;
            synchronized (ThreadServiceImpl.class) {
                // A second caller that finds a batch running returns at once without interrupting
                // anything; it does not wait for the first batch to finish.
                if(isInKillThread){
                    logger.info("isInKillThread, quit killThreadsByName...");
                    return;
                }
                isInKillThread = true;
            }
            try{
                // Each name is trimmed, so "a, b" looks up "b"; blank entries are skipped by
                // killThread.
                String[] threadNames = name.split(",");
                for(int i=0; i<threadNames.length; i++){
                    String threadName = threadNames[i].trim();
                    if(killThread(threadName)){
                        count++;
                    }
                }
            }finally{
                // Cleared in finally so an exception during a lookup cannot leave the flag set and
                // block every later batch.
                isInKillThread = false;
            }
        }
    }

    /**
     * 使用线程名称或得到线程并且中断它
     * @param threadName 线程名称
     * @return boolean 是否中断成功
     */
    public boolean killThread(String threadName){
        if(threadName != null && threadName.trim().length() != 0){
            // Only the first thread whose name matches is interrupted, so other threads sharing
            // that name keep running.
            Thread target = getThread(threadName);
            if(target != null){
                stopThreadByReflect(target);
                return true;
            }
        }
        return false;
    }

    /**
     * 使用线程ID获得线程对象，并中断它
     * @param threadId 线程ID
     * @return boolean 是否中断成功
     */
    public boolean killThread(long threadId){
        Thread target = getThread(threadId);
        if(target != null){
            stopThreadByReflect(target);
            return true;
        }
        return false;
    }

    /**
     * 使用线程ID获得线程对象，并中断它
     * @param toKillIds 线程ID
     * @return int 中断的线程数，列表为空时返回-1
     */
    public int killThreads(List toKillIds){
        int count = 0;
        // -1 means there was nothing to look for, as distinct from 0, which means ids were given
        // but none matched.
        if(toKillIds == null || toKillIds.size() == 0){
            return -1;
        }
        try {
            ThreadGroup rootGroup = Thread.currentThread().getThreadGroup();
            while (rootGroup.getParent() != null) {
                rootGroup = rootGroup.getParent();
            }
            // enumerate fills at most threads.length slots and returns how many it filled, so only
            // the first threadCount entries are read; 20 active threads give a 30-slot array.
            Thread[] threads = new Thread[ (int) (rootGroup.activeCount() * 1.5)];//线程组的线程数目接近实际运行中的线程数目才更准确
            int threadCount = rootGroup.enumerate(threads, true);
            for (int i = 0; i < threadCount; i++) {
                // The id is boxed to Long before contains, so the list must hold Long values; an
                // Integer with the same number never matches.
                if(toKillIds.contains(new Long(threads[i].getId()))){
                    stopThreadByReflect(threads[i]);
                    count ++;
                }
            }
        } catch (Throwable e) {

        }
        // Any error during enumeration is caught, and the count reached so far is returned.
        return count;
    }

    /**
     * 记录日志并中断线程
     * @param t
     */
    void stopThreadByReflect(Thread t) {
        try {
            logger.info("stopThreadByReflect, interrupt threadId: "+t.getId()+", threadName: "+t.getName());
            // interrupt only sets the thread's flag and wakes blocking calls; the thread stops
            // only if its own code reacts to that.
            t.interrupt();
        } catch (Throwable e) {

        }
    }

    /**
     * 中断线程
     * @param t
     */
    void stopThreadByOriMethod(Thread t) throws Throwable {
        // Unlike stopThreadByReflect, this interrupts before logging and lets any exception reach
        // the caller.
        t.interrupt();
        logger.info("stopThreadByOriMethod, interrupt threadId: "+t.getId()+", threadName: "+t.getName());

    }

    /**
     * 通过线程名称取得线程
     * @param threadName
     * @return
     */
    private Thread getThread(String threadName) {
        ThreadGroup rootGroup = Thread.currentThread().getThreadGroup();
        while (rootGroup.getParent() != null) {
            rootGroup = rootGroup.getParent();
        }
        Thread[] threads = new Thread[ (int) (rootGroup.activeCount() * 1.5)];//线程组的线程数目接近实际运行中的线程数目才更准确
        int threadCount = rootGroup.enumerate(threads, true);
        for (int i = 0; i < threadCount; i++) {
            // Exact, case-sensitive comparison; the first match in enumeration order is returned.
            if (threads[i].getName().equals(threadName)) {
                return threads[i];
            }
        }
        return null;
    }


    private Thread getThread(long threadId) {
        ThreadGroup rootGroup = Thread.currentThread().getThreadGroup();
        while (rootGroup.getParent() != null) {
            rootGroup = rootGroup.getParent();
        }
        Thread[] threads = new Thread[ (int) (rootGroup.activeCount() * 1.5)];
        int threadCount = rootGroup.enumerate(threads, true);
        for (int i = 0; i < threadCount; i++) {
            // Ids are unique among live threads, so at most one thread can match.
            if (threads[i].getId() == threadId) {
                return threads[i];
            }
        }
        return null;
    }

    /**
     * 根据URL中断线程
     */
    @Override
    public void killByUrl() {
    }

}
