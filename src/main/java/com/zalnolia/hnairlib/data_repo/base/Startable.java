package com.zalnolia.hnairlib.data_repo.base;

/**
 * 可开始行为
 */
public interface Startable {
  /**
   * 开始
   */
  void start();
}
