/*
 * Repo contract with one void coupon query built from order context.
 */
package com.melrefen.airlines.repo;

import com.melrefen.airlines.repo.request.QueryCouponRequest;
import com.melrefen.airlines.api.model.order.FlightSegInfo;
import com.zalnolia.hnairlib.data_repo.base.Repo;

import java.util.List;

public interface HU0031CouponRepo extends Repo{
    /**
     * Fares and currency pass as strings; passenger ids and flight segments pass as lists.
     */
    void queryAvailCoupons(String channel, String saleChannel, String userId, String totalFare,
                           String currencyCode, String tripType, List<QueryCouponRequest.PassengerId> passengerIds,
                           List<FlightSegInfo> flightInfos);
}
