package com.melrefen.airlines.repo.coupon;

import com.melrefen.airlines.api.model.coupon.QueryCouponRequest;
import com.melrefen.airlines.data.common.Repo;

/**
 * HU0031优惠券仓库
 */
public interface HU0031CouponRepo extends Repo {

    /**
     * 获取可用优惠券
     */
    void queryAvailCoupons(QueryCouponRequest request);

    /**
     * 取消请求
     */
    void cancel();
}
