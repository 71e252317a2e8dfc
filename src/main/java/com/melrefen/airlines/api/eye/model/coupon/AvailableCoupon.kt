/*
 * Holds a coupon's description, type and value, all kept as raw strings from the JSON. Gson fills
 * them, and callers can only read them.
 */
package com.melrefen.airlines.api.eye.model.coupon

import com.google.gson.annotations.SerializedName

class AvailableCoupon {
    @SerializedName("couponDesc")
    var couponDesc: String? = null
        private set

    @SerializedName("couponType")
    var couponType: String? = null
        private set

    @SerializedName("couponValue")
    var couponValue: String? = null
        private set
}
