package com.melrefen.airlines.repo;

import com.melrefen.airlines.repo.request.BagsRequest;
import com.zalnolia.hnairlib.data_repo.base.Repo;

/**
 * 常用选项卡获取行李政策
 */
public interface ESB0001QueryBagInfo extends Repo{
    /**
     * 查询行李政策
     * @param request
     */
    void queryBagsInfo(BagsRequest request);

}
