package com.zalnolia.hnairlib.data_repo.server_api;

public interface Cache<D> {

    /**
     * 获取缓存
     *
     * @return D 缓存
     */
    D getCache();

    /**
     * 缓存
     *
     * @param data 缓存内容
     */
    void putCache(D data);
}
