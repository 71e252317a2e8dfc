/*
 * Is the reply to a coupon query. It holds display tips, usable and unusable coupons as separate
 * CouponList groups, recommended codes, and point-to-cash data. The documented pointUseType values
 * say whether that data counts points (0) or people (1). Every field is nullable and filled by
 * Gson, so callers must handle any of them being absent.
 */
package com.melrefen.airlines.api.eye.model.coupon

import com.google.gson.annotations.SerializedName
import com.melrefen.airlines.api.eye.model.book.PointToCashResult

class CouponResult {
  /**
   * 是否能使用,提示内容
   */
  @SerializedName("useTip")
  var useTip: String? = null
    private set

  /**
   * 不可用提示语
   */
  @SerializedName("unusableTip")
  var unusableTip: String? = null
    private set

  /**
   * 形如:最多可使用:2张优惠券
   */
  @SerializedName("useType")
  var useType: String? = null
    private set

  @SerializedName("usableCoupons")
  var usableCoupons: CouponList? = null
    private set

  @SerializedName("unusableCoupons")
  var unusableCoupons: CouponList? = null
    private set

  @SerializedName("recomCoupons")
  var recomCoupons: List<String>? = null
    private set

  /**
   * pointUseType=0，积分数
   * pointUseType=1，人数
   */
  @SerializedName("pointUseType")
  var pointUseType: String? = null
    private set

  @SerializedName("usablePoint")
  var usablePoint: PointToCashResult? = null
    private set
}
