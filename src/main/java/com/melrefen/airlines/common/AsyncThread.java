/*
 * Contract for running a task off the UI thread.
 */
package com.melrefen.airlines.common;

public interface AsyncThread {

    /**
     * 非ui线程上运行任务
     */
    public void runOnWorkThread(Runnable runnable);

}
