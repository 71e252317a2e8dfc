/*
 * Runs background work on one shared pool with 2 core threads, at most 4 threads, a 30-second idle
 * timeout and a 512-slot queue. When the pool and queue are full, tasks are silently dropped.
 */
package com.ixrenix.apaas.flylog.utils;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 工作线程
 */
public class WorkThread {
    /**
     * Rejection handler that does nothing, so overflow tasks are lost without an exception
     * reaching the caller.
     */
    public static class DiscardPolicy implements RejectedExecutionHandler {
        private DiscardPolicy(){}
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {}
    }

    //核心线程2个，最多4个，空闲30秒回收，队列满时直接丢弃任务
    private static final ThreadPoolExecutor workThreadPool = new ThreadPoolExecutor(2, 4, 30, TimeUnit.SECONDS, new ArrayBlockingQueue<>(512), Executors.defaultThreadFactory(), new DiscardPolicy());

    /**
     * 执行任务
     * @param runnable
     */
    public static void execute(Runnable runnable){
        workThreadPool.execute(runnable);
    }

    /**
     * 加入队列
     * @param runnable
     */
    public static void queue(Runnable runnable){
        // Uses the same pool call as execute; the two methods behave identically.
        workThreadPool.execute(runnable);
    }
}
