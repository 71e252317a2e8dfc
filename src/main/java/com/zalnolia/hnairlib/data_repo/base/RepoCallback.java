package com.zalnolia.hnairlib.data_repo.base;

/**
 * 数据仓库独立功能操作回调
 */
public interface RepoCallback<D> extends OperateCallback<D> {
  /**
   * 成功
   * @param data data
   */
  @Override
  @SuppressWarnings("NullableProblems")
  void onSucceed(D data);
}
