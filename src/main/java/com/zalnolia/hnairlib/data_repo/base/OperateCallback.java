package com.zalnolia.hnairlib.data_repo.base;

/**
 * 独立功能操作回调
 */
public interface OperateCallback<R> {
  /**
   * 开始
   */
  void onStarted();

  /**
   * 成功
   * @param data data
   */
  void onSucceed(R data);

  /**
   * 失败
   * @param throwable throwable
   */
  @SuppressWarnings("NullableProblems")
  void onFailed(Throwable throwable);

  /**
   * 取消
   */
  void onCanceled();

  /**
   * 完成
   */
  void onCompleted();
}
