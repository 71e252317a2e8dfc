package com.zalnolia.melrefen.base;

/**
 * A screen that runs background work on its own worker threads.
 */
public interface WorkThreadRunner {

  /**
   * Runs the task on a worker thread; a screen that is already destroyed drops it.
   */
  void runOnWorkThread(Runnable runnable);
}
