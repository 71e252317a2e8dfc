/*
 * Request body holding a coupon number and its PIN; both fields are private and are set only by
 * the public constructor.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class CouponBindRequest {
    private CouponBindRequest() {
    }

    public CouponBindRequest(String couponNo, String couponPin) {
        this.couponNo = couponNo;
        this.couponPin = couponPin;
    }

    private String couponNo;
    private String couponPin;
}
