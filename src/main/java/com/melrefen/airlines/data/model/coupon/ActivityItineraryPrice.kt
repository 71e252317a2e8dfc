/*
 * Pairs a service id with a coupon list of any element type, so reads yield Any?.
 */
package com.melrefen.airlines.data.model.coupon

data class ActivityItineraryPrice(
    var serviceId: String,
    var coupons: MutableList<*>
)
