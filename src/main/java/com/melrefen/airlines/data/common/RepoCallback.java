package com.melrefen.airlines.data.common;

/**
 * 操作回调
 */
public interface RepoCallback<D> extends OperateCallback<D> {
    /**
     * 操作成功
     *
     * @param data 结果数据
     */
    @Override
    void onSucceed(D data);
}
