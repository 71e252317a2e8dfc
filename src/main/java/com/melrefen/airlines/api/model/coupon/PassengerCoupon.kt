/*
 * Pairs a redeem code and password in a Parcelable whose private fields Gson maps to promotionCode
 * and passwd.
 */
package com.melrefen.airlines.api.model.coupon

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class PassengerCoupon constructor(
    @SerializedName("promotionCode")
    private val redeemCode: String,
    @SerializedName("passwd")
    private val redeemPassword: String
) : Parcelable
