/*
 * Declares the contract for querying guess points on the flight list from a request object, and
 * for cancelling any such query still running in the repo.
 */
package com.melrefen.airlines.repo.flight;

import com.melrefen.airlines.api.model.flight.FlightListGuessPointRequest;
import com.melrefen.airlines.data.common.Repo;

public interface FlightListGuessPointRepo extends Repo {

    /**
     * 查询竞猜点数
     * @param request 竞猜请求参数
     */
    void queryGuessPoint(FlightListGuessPointRequest request);

    /**
     * 取消该Repo中正在执行的操作
     */
    void cancel();

}
