/*
 * Coupon number and PIN for binding; outside code must supply both through the public constructor.
 */
package com.melrefen.airlines.repo.request;

public class CouponBindRequest {
  private String couponNo;
  private String couponPin;

  private CouponBindRequest() {}

  public CouponBindRequest(String couponNo, String couponPin) {
    this.couponNo = couponNo;
    this.couponPin = couponPin;
  }
}
