package com.zalnolia.melrefen.business.coupons.listener;

import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;

/**
 * Progress of {@link com.zalnolia.melrefen.business.coupons.loader.CouponLoader#bindCoupon}, delivered
 * on the main thread: start, then success or failure, then finish.
 */
public interface CouponBindListener {

    void onBindStart();

    void onBindSuccess();

    void onBindFailure(ApiThrowable throwable);

    void onBindFinish();
}
