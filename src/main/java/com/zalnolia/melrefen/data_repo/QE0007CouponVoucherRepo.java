/*
 * Declares one coupon query filtered by a status string; it does not extend Repo.
 */
package com.zalnolia.melrefen.data_repo;

public interface QE0007CouponVoucherRepo {
    void queryCoupons(String status);
}
