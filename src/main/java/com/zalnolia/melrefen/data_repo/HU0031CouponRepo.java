/*
 * Extends Repo with one coupon query that mixes plain strings for the route, date, cabin and
 * carrier with two lists reused from other models, passenger ids from QueryCouponRequest and
 * flight segments from VerifyPriceInfo.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.melrefen.data_repo.model.request.QueryCouponRequest;
import com.zalnolia.melrefen.data_repo.model.response.VerifyPriceInfo;
import com.zalnolia.hnairlib.data_repo.base.Repo;

import java.util.List;

public interface HU0031CouponRepo extends Repo {
    /**
     * All seven arguments are positional and five are plain strings, so swapping two of them still
     * compiles; keep the declared order when calling.
     */
    void queryAvailCoupons(String departCity, String arriveCity,
                           String flightDate, String cabinCode, String carrier,
                           List<QueryCouponRequest.PassengerId> passengerIds,
                           List<VerifyPriceInfo.FlightSegInfo> flightSeg
    );
}
