package com.melrefen.airlines.repo.trips;

import com.zalnolia.hnairlib.data_repo.server_api.Source;

/**
 * The refresh flag and the Source decide how the trip query is served.
 */
public interface HP0003IncomingTripRepo {
    /**
     * 查询行程
     *
     * @param refresh  是否刷新
     * @param source   数据来源
     */
    void queryIncomingTrip(boolean refresh, Source source);
    /**
     * 取消
     */
    void cancel();
}
