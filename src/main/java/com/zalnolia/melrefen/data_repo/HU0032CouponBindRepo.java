/*
 * Extends Repo with one call that links a coupon code string to an order id string.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface HU0032CouponBindRepo extends Repo {
    void bindCoupon(String orderId, String couponCode);
}
