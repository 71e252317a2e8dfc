/*
 * Contract not extending Repo; queries coupons by a registered mobile string.
 */
package com.melrefen.airlines.repo;

public interface QE0007CouponVoucherRepo {
    void queryCoupons(String regMobile);
}
