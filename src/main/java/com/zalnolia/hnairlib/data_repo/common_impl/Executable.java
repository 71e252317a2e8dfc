package com.zalnolia.hnairlib.data_repo.common_impl;

/**
 * 可执行（{@link #execute()} 方法）
 */
public interface Executable<D> {
  /**
   * 执行
   * @return data #{@link #execute()}返回的值的类型
   */
  D execute() throws Throwable;
}
