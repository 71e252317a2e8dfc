package com.zalnolia.melrefen.business.coupons.listener;

import com.selnotro.common.bean.BeanEntity;

import java.util.List;

/**
 * Result of {@link com.zalnolia.melrefen.business.coupons.loader.CouponLoader#loadCoupons}, delivered
 * on the main thread. A successful load with no coupons gives an empty list, never null.
 */
public interface CouponLoadListener {

    void onLoadSuccess(List<BeanEntity> list);

    void onLoadFailed();
}
