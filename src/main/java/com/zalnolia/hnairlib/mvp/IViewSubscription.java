package com.zalnolia.hnairlib.mvp;

import rx.Subscription;

/**
 * View订阅管理 {@link Subscription} 用于解绑
 *
 */
public interface IViewSubscription {
    /**
     * 添加订阅管理
     *
     * @param s 订阅管理
     */
    void addSubscription(Subscription s);
}
