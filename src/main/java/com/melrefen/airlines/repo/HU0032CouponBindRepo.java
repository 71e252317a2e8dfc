/*
 * Repo contract binding a coupon id to a member id.
 */
package com.melrefen.airlines.repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface HU0032CouponBindRepo extends Repo{
    void bindCoupon(String couponId,String memberId);
}
