package com.melrefen.airlines.repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;

/**
 * 常用选项卡获取滑动图接口调用
 */
public interface GetSliderRepo extends Repo{
    /**
     * 获取滑动图
     */
    void queryBookAd();
}
