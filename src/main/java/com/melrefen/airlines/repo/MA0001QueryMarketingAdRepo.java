package com.melrefen.airlines.repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;

/**
 * 广告位的接口调用
 */
public interface MA0001QueryMarketingAdRepo extends Repo{
    /**
     * 发送获取广告位的请求
     */
    void queryMarketingAd();

}
