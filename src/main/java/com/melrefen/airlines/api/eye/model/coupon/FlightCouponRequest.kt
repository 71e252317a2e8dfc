/*
 * Asks for flight coupons for one shopping response id. specialZone is optional and null by
 * default.
 */
package com.melrefen.airlines.api.eye.model.coupon

import com.google.gson.annotations.SerializedName

data class FlightCouponRequest(
        @SerializedName("shoppingResponseId") val shoppingResponseId: String,
        @SerializedName("specialZone") val specialZone: String? = null
)
