/*
 * Describes one coupon in a coupon list as Gson reads it from JSON. Every value except available
 * stays a string, dates and amounts included, so any parsing happens in callers. Private setters
 * mean only deserialization fills the fields. The companion constants give string codes for the
 * discount kinds, plus one subtype code.
 */
package com.melrefen.airlines.api.eye.model.coupon

import com.google.gson.annotations.SerializedName

class CouponItem {

  @SerializedName("createTime")
  var createTime: String? = null
    private set

  /**
   * Unlike the other fields, this is a non-null Boolean defaulting to false, so a missing or null
   * available key reads as not available.
   */
  @SerializedName("available")
  var available: Boolean = false
    private set

  /**
   * 可用、不可用文案
   */
  @SerializedName("remark")
  var remark: String? = null
    private set

  /**
   * "type": "3",
   */
  @SerializedName("type")
  var type: String? = null
    private set

  /**
   * "status": "ACTIVE",
   */
  @SerializedName("status")
  var status: String? = null
    private set

  /**
   * "preferentialType": "1",
   */
  @SerializedName("preferentialType")
  var preferentialType: String? = null
    private set

  /**
   * 优惠
   */
  @SerializedName("preferentialValue")
  var preferentialValue: String? = null
    private set

  /**
   * 优惠码券名称
   */
  @SerializedName("name")
  var name: String? = null
    private set

  /**
   * "开放自由行拼酒店整套产品 减30%(有效期：2015-01-01至2016-02-13)"
   */
  @SerializedName("title")
  var subTitle: String? = null
    /**
     * The JSON key title lands in subTitle. Likewise, startDate and endDate below land in
     * startDateTime and endDateTime, so search by the JSON key, not the property name.
     */
    private set

  /**
   * 优惠码券分类
   *
   *
   * MAGIC_DEAL("魔法大礼包"),
   * COUPON("优惠券");
   */
  @SerializedName("couponCategory")
  var couponCategory: String? = null
    private set

  /**
   * 优惠码券集团内部二级用户分类
   * GUEST_COUPON_TYPE:会员优惠券,
   * NORMAL_COUPON_TYPE:卡劵优惠券,
   * OTHER_COUPON_TYPE:其他优惠券
   */
  @SerializedName("couponSubType")
  var couponSubType: String? = null
    private set

  /**
   * 优惠码券编号
   */
  @SerializedName("couponCode")
  var couponCode: String? = null
    private set

  /**
   * 优惠码券开始使用时间
   */
  @SerializedName("startDate")
  var startDateTime: String? = null
    private set

  /**
   * 优惠码券截止使用时间
   */
  @SerializedName("endDate")
  var endDateTime: String? = null
    private set

  /**
   * 预估价值
   */
  @SerializedName("estimatedValue")
  var estimatedValue: String? = null
    private set

  /**
   * 领取时间
   */
  @SerializedName("receiveTime")
  var receiveTime: String? = null
    private set

  /**
   * 生效时间
   */
  @SerializedName("useTime")
  var useTime: String? = null
    private set

  /**
   * 归还时间
   */
  @SerializedName("backTime")
  var backTime: String? = null
    private set

  /**
   * 优惠券来源
   */
  @SerializedName("source")
  var source: String? = null
    private set

  @SerializedName("maxAmount")
  var maxAmount: String? = null
    private set

  /**
   * 优惠券可用范围
   */
  @SerializedName("userScopeDesc")
  var userScopeDesc: String? = null
    private set

  /**
   * 优惠券升舱、改签不可以原因
   */
  @SerializedName("unableReason")
  var unableReason: String? = null
    private set

  /**
   * The codes are strings because preferentialType is parsed as a String, so a check such as
   * preferentialType == DISCOUNT_TYPE_DISCOUNT matches the JSON value "1".
   */
  companion object {
    //------------对应【DISCOUNT TYPE】-----------

    /**
     * 减价
     */
    const val DISCOUNT_TYPE_FLAT_REDUCTION = "0"
    /**
     * 折扣
     */
    const val DISCOUNT_TYPE_DISCOUNT = "1"
    /**
     * 定价
     */
    const val DISCOUNT_TYPE_PRICING = "2"
    /**
     * 自定义，通常用于相关问题的描述
     */
    const val DISCOUNT_TYPE_CUSTOM = "3"

    /**
     * 优惠券子类型
     */
    const val COUPON_SUB_TYPE_CHANGE = "CHANGE"
  }
}
