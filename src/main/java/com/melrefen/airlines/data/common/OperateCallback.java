package com.melrefen.airlines.data.common;

/**
 * 操作回调
 */
public interface OperateCallback<R> {
    /**
     * 操作一开始
     */
    void onStarted();

    /**
     * 操作成功
     *
     * @param data 结果数据
     */
    void onSucceed(R data);

    /**
     * 操作失败
     *
     * @param throwable 流程抛出异常
     */
    void onFailed(Throwable throwable);

    /**
     * 操作完成（表示：无论最终成功还是异常中断均会调用）
     */
    void onCompleted();

    /**
     * 取消执行
     */
    void onCanceled();
}
