/*
 * Pairs an itinerary id with a mutable coupon list of unspecified element type.
 */
package com.melrefen.airlines.data.model.coupon

data class ActivityItinerary(
    var itineraryId: String,
    /*这里使用的是泛型中的通配符，类似java中表示任意对象，类似数组*/
    var coupons: MutableList<*>
)
