/*
 * Holds one group of coupons and activities together with the couponCacheId returned with them.
 * CouponResult keeps one such group for usable coupons and one for unusable ones.
 */
package com.melrefen.airlines.api.eye.model.coupon

import com.google.gson.annotations.SerializedName

class CouponList {
  @SerializedName("couponCacheId")
  var couponCacheId: String? = null
    private set

  @SerializedName("coupons")
  var coupons: List<CouponItem>? = null
    private set

  @SerializedName("activities")
  var activities: List<ActivityItem>? = null
    private set
}
