package com.melrefen.airlines.api.model.coupon

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A passenger as the coupon query sends it (QueryCouponRequest.passengers). Filled field by field
 * from the booking's selected passenger and card; ids are sent as text, dates in ISO format.
 */
@Parcelize
class CouponPassenger(
    @JvmField var passengerId: String? = null,
    @JvmField var passengerCardId: String? = null,
    @JvmField var key: String? = null,
    @JvmField var passengerType: String? = null,
    @JvmField var idType: String? = null,
    @JvmField var idNo: String? = null,
    @JvmField var surnameCn: String? = null,
    @JvmField var nameCn: String? = null,
    @JvmField var surnameEn: String? = null,
    @JvmField var nameEn: String? = null,
    @JvmField var birthday: String? = null,
    @JvmField var nation: String? = null,
    @JvmField var expirationDate: String? = null,
    @JvmField var issuingCountry: String? = null,
    @JvmField var genderTypeCode: String? = null,
    // 兑换码券：该乘机人使用的兑换码和密码
    @JvmField var coupon: PassengerCoupon? = null,
) : Parcelable
