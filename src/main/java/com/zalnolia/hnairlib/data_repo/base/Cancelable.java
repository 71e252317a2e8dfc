package com.zalnolia.hnairlib.data_repo.base;

/**
 * 可取消行为
 */
public interface Cancelable {
  /**
   * 取消
   */
  void cancel();
}
