/*
 * Pairs a service id with the coupons offered for it; both stay null when the JSON key is absent.
 */
package com.melrefen.airlines.api.eye.model.coupon

import com.google.gson.annotations.SerializedName

class ActivityItineraryPrice {
    @SerializedName("coupons")
    var coupons: List<AvailableCoupon>? = null
        private set

    @SerializedName("serviceId")
    var serviceId: String? = null
        private set
}
